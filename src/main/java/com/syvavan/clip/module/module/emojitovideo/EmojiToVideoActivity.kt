/*
 * Adapts the V2 video editor to build and edit a video from an emoji draft. initData reads the
 * ChannelInfo extra and asks the ViewModel to load the draft for its task id. onViewReady observes
 * that load and, on success, builds the timeline and hands the clips to the
 * EmojiToVideoEditFragment that initViews created, so initViews must run before a success state
 * arrives. Closing the screen is routed through a save prompt, and a successful save ends the
 * activity through finishSuper. A clip picked elsewhere comes back through onActivityResult and
 * replaces the selected clip in both the adapter and the stream engine.
 */
package com.syvavan.clip.module.module.emojitovideo

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.clip.secondreation.EliminationFragment
import app.emoji.edit.EmojiToVideoCallback
import app.emoji.edit.EmojiToVideoEditFragment
import app.media.ImageUrlCache
import app.util.PopupUtils
import ui.timeline.ImgTimelineAdapter
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.bean.httpbean.ChannelInfo
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.syvavan.clip.module.ui.dialog.ReturnPromptDialog
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2
import com.syvavan.clip.module.util.PersistStore
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.utils.LogUtil
import java.lang.ref.WeakReference

//表情转视频
class EmojiToVideoActivity : VideoEditingActivityV2() {
    /**
     * Closing does not end the activity directly: it shows the save prompt, confirming starts
     * saveEmojiToVideo, and the activity ends only through finishSuper after a successful save.
     */
    override fun finish() {
        val returnPromptDialog = ReturnPromptDialog(this)
        returnPromptDialog.updateTexts(
            "返回页面",
            "是否保存视频编辑内容到草稿？",
            "保存"
        )
        returnPromptDialog.onConfirmClickListener = {
            saveEmojiToVideo(this@EmojiToVideoActivity)
        }
        returnPromptDialog.show()

    }


    val logTag: String = "EmojiToVideoActivity"

    lateinit var emojiToVideoViewModel : EmojiToVideoViewModel

    lateinit var data : ChannelInfo

    var editorHelper : EmojiToVideoEditFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ImageUrlCache.prefetchUrls()
        // Assigned before super.onCreate so this lateinit property is already set if the base
        // setup calls the overridden init methods that read it. The dialogs and the fragment get
        // the same instance from the activity's provider.
        emojiToVideoViewModel = ViewModelProvider(this)[EmojiToVideoViewModel::class.java]
        super.onCreate(savedInstanceState)
        LogUtil.i(logTag, "EmojiToVideoActivity viewModel: $emojiToVideoViewModel")
    }

    override fun initData() {
        // The extra is read as a plain Parcelable and cast, so a missing or different extra throws
        // here; the token is stored before the draft load that follows.
        data = intent.getParcelableExtra<Parcelable>("channel_info_key") as ChannelInfo
        emojiToVideoViewModel.channelInfo = data
        PersistStore.saveUserToken(data.token)
        // The result is not returned here; it arrives in emojiLiveData, which onViewReady
        // observes.
        emojiToVideoViewModel.loadEmojiToVideoData(WeakReference(this), data.taskId)

    }

    override fun onCoverPicked(s: String) {
        super.onCoverPicked(s)
        // Keeps the edit fragment's cover in step with the cover the base editor just accepted.
        editorHelper?.onCoverChanged(s)
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.transformView.setVisibility(View.VISIBLE)
        // The transform overlay is shown only for this screen, and its touches go to
        // EmojiToVideoCallback.
        viewBinding.transformView.setOnPipTouchListener(EmojiToVideoCallback(this))
    }

    override fun initViews() {
        super.initViews()
        viewBinding.tvTitle.text = "视频剪辑"
        viewBinding.btnMainTop.text = "导出"
        editorHelper = EmojiToVideoEditFragment()
        // editorHelper must exist before the draft succeeds, because onViewReady and
        // onActivityResult both dereference it.
        showFragment(editorHelper!!)
    }

    override fun onViewReady() {
        val loadingDialog = LoadingDialog(this)
        // The first loading state only shows the dialog; later loading states switch its text and
        // use loadingText as the progress label, with a blank label if it is null.
        emojiToVideoViewModel.emojiLiveData.observe(this) { stateData ->
            if (stateData.isLoading) {
                // 显示加载弹窗
                if (!loadingDialog.isShow) {
                    loadingDialog.show()
                } else {
                    loadingDialog.setText("资源下载中...")
                    loadingDialog.setProgress(stateData.loadingText?: "")
                }
            } else if (stateData.isSuccess) {
                // 关闭加载弹窗
                loadingDialog.dismiss()
                // A null draft, a null image list or an empty image list dismisses the dialog but
                // leaves the editor without a timeline.
                val result = stateData.data as CartoonDraft? ?: return@observe
                if (result.imgList == null) {
                    return@observe
                }
                if (result.imgList!!.isEmpty()) {
                    return@observe
                }
                emojiToVideoViewModel.cartoonDraft = result
                // The timeline is sized from the draft's ratio before the editing data is set, and
                // updateAnimations then addresses the clips by their position in imgList.
                createTimeline(result.ratioWidth, result.ratioHeight)
                setVideoEditingData(result)
                setPlayerVisible(false)

                updateAnimations(result.imgList)
                LogUtil.i(logTag, "ShortEliminationFragment coverPath：${result.coverPath}")
                val orEmpty: EliminationFragment? = editorHelper
                orEmpty!!.imgAdapter?.coverPath = result.coverPath

                editorHelper!!
                    .loadCartoonDraft( result.srtList,  result.during,result.imgList!!,result.title)
            } else if (stateData.isError) {
                // 显示错误信息
                loadingDialog.dismiss()
                PopupUtils.showToast(stateData.error)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun  onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1002 with data is handled. Any exception while applying the clip is
        // printed and then ignored.
        if(resultCode == 1002 && data != null){
            try {
                val videoData = data.getParcelableExtra<VideoData>("videoData") ?: return
                val eliminationFragment : EliminationFragment?  =editorHelper
                eliminationFragment?.let {
                     val adapter : ImgTimelineAdapter?  =  it.imgAdapter
                    adapter?.let {
                        it.selectClipAtPlayhead()
                        // Adapter positions run one ahead of clips: with selectedIndex 3 the clip
                        // at index 2 is replaced and adapter item 3 is refreshed.
                        val position = it.selectedIndex-1
                        val clip = it.clips.get(position) as CartoonImgClip?
                        clip?.type = 1
                        clip?.path =videoData.path
                        clip?.trimIn = videoData.trimIn*1000
                        clip?.trimOut = videoData.trimOut*1000
                        // 更新视频
                        NvsSteamManager.getInstance().updateVideo(position,videoData.path,videoData.trimIn,videoData.trimOut)
                        adapter.notifyItemChanged(position + 1)


                    }
                }
            }
            catch (e: Exception){
              e.printStackTrace()
            }

        }
    }


    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Walks the clips in list order, so each clip's index matches its position in the engine's
         * clip list. A clip with an animation sends its translation, scale and rotation. A clip
         * without one sends only scale 0.5 on both axes.
         */
        fun updateAnimations(value: List<CartoonImgClip?>?) {
            if (value == null) {
                return
            }
            var i = 0
            val value1: Iterator<CartoonImgClip?> = value.iterator()
            while (value1.hasNext()) {
                val clip: CartoonImgClip = value1.next()!!
                val index: Int = i++
                val animation = clip.animation
                if (animation != null) {
                    NvsSteamManager.getInstance()
                        .updateAnimalClip(
                            index,
                            animation.transX, animation.transY,
                            animation.scaleX, animation.scaleY, animation.rotation
                        )
                } else {
                    NvsSteamManager.getInstance()
                        .updateAnimalClip(index, scaleX = 0.5, scaleY = 0.5)
                }
            }
        }

        /**
         * 保存
         * @param loadingDialog
         * @param activity
         * @param stateData
         */
         fun onSaveResult(loadingDialog: LoadingDialog,activity: EmojiToVideoActivity,stateData: StateData<Boolean>) {
             // A loading state only changes the text on the dialog that is already showing. An
             // error dismisses the dialog and shows a toast, but leaves the activity open.
             if (stateData.isLoading) {
                 loadingDialog.setText("保存中...")

             } else if (stateData.isSuccess) {
                 loadingDialog.dismiss()
                 PopupUtils.showToast("保存成功")
                // finishSuper skips the prompt override, so the activity ends without asking
                // again.
                activity.finishSuper()
             } else if (stateData.isError) {
                 loadingDialog.dismiss()
                 PopupUtils.showToast(stateData.error)
             }
         }
        /**
         * Each call creates its own dialog and its own result LiveData, and both are observed with
         * this activity as the lifecycle owner.
         */
        private fun saveEmojiToVideo(activity: EmojiToVideoActivity) {
            val loadingDialog = LoadingDialog(activity)
            loadingDialog.show()
            activity.emojiToVideoViewModel.saveEmojiToVideoData().observe(activity) { stateData ->
                onSaveResult(
                    loadingDialog,
                    activity,
                    stateData
                )
            }
        }
    }

    /**
     * Lets the companion object reach the base finish, which the prompt override otherwise hides.
     */
    private fun finishSuper() {
        super.finish()
    }

}
