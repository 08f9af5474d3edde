/*
 * Runs the video translation editing screen on top of the shared editing activity. It reads the
 * channel info and media paths from the launching intent and asks the view model to build a draft.
 * It then watches that draft's state to set up the timeline and load the draft into the embedded
 * draft fragment. Closing the screen first asks whether to save. Only a successful save through
 * the view model actually finishes the activity, and a picked cover image from a returned result
 * is passed to the fragment.
 */
package com.syvavan.clip.module.module.videotranslation

import app.editmenu.EliminationFragment
import app.media.ImageUrlCache
import app.util.PopupUtils

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.ViewModelProvider

import com.syvavan.clip.module.bean.httpbean.ChannelInfo
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.syvavan.clip.module.ui.dialog.ReturnPromptDialog
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2
import com.syvavan.clip.module.util.PersistStore

import java.io.File

class VideoTranslationActivity : VideoEditingActivityV2() {

    val draftProcessor = EliminationFragment()
    lateinit var videoTranslationViewModel: VideoTranslationViewModel
    lateinit var channelInfo: ChannelInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so it is already assigned if the base onCreate goes on to
        // call initData or onViewReady.
        videoTranslationViewModel =
            ViewModelProvider(this)[VideoTranslationViewModel::class.java]
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        ImageUrlCache.prefetchUrls()
        // The cast to a non-null ChannelInfo throws if the extra is missing or holds another
        // Parcelable type.
        channelInfo =
            intent.getParcelableExtra<Parcelable>("channel_info_key") as ChannelInfo

        this.videoTranslationViewModel.channelInfo = channelInfo
        PersistStore.saveUserToken(this.channelInfo.token)
        val videoPath = intent.getStringExtra("videoPath")
        val audioPath = intent.getStringExtra("audioPath")
        val translatedContentUrl = intent.getStringExtra("translatedContentUrl")
        // This returns at once; progress, the built draft or an error reach videoLiveData, which
        // is observed in onViewReady.
        videoTranslationViewModel.createVideo(
            this.channelInfo.taskId,
            videoPath,
            audioPath,
            translatedContentUrl
        )
    }

    override fun initViews() {
        super.initViews()
        showFragment(draftProcessor)
    }

    override fun onViewReady() {
        val dialog = LoadingDialog(this)
        // One dialog serves the whole observation; each loading emission re-shows it and only
        // updates the text when loadingText is non-null.
        videoTranslationViewModel.videoLiveData.observe(this) { data ->
            if (data.isLoading) {
                dialog.show()
                data.loadingText?.let { dialog.setText(it) }
            }
            when {
                data.isSuccess -> {
                    dialog.dismiss()
                    // 获取CartoonDraft并加载到draftProcessor
                    val cartoonDraft = data.data
                    // A success with null data dismisses the dialog but loads nothing.
                    cartoonDraft?.let { cartoon ->
                        createTimeline(cartoon.ratioWidth, cartoon.ratioHeight)
                        setVideoEditingData(cartoon)
                        val imgList = cartoon.imgList
                        // The timeline and editing data are set even without images; only the
                        // fragment load and history entry need a non-null imgList.
                        if (imgList != null) {
                            draftProcessor.loadCartoonDraft(
                                cartoon.srtList,
                                cartoon.during,
                                cartoon.imgList!!,
                                cartoon.title
                            )
                            draftProcessor.imgAdapter?.leftOffset =
                                NvsSteamManager.getInstance().resolutionWidth
                            draftProcessor.imgAdapter?.headerIndex =
                                NvsSteamManager.getInstance().resolutionHeight
                            // Records the loaded image list as the first history entry.
                            draftProcessor.viewModel?.addHistory(
                                imageList = imgList,
                            )
                        }
                    }
                }
                data.isError -> {
                    dialog.dismiss()
                    PopupUtils.showToast("视频数据创建失败: ${data.error}")
                }
            }
        }
    }

    /**
     * Each call creates a new dialog and observes a fresh LiveData from saveVideoData, so repeated
     * confirms start separate saves.
     */
    private fun saveVideo(activity: VideoTranslationActivity) {
        val dialog = LoadingDialog(activity)
        dialog.show()
        videoTranslationViewModel.saveVideoData().observe(activity) { data ->
            when {
                data.isLoading -> dialog.setText("保存中...")
                data.isSuccess -> {
                    dialog.dismiss()
                    PopupUtils.showToast("保存成功")
                    // Calls super.finish because this class's finish only shows the save prompt
                    // and would loop back here.
                    super.finish()
                }
                data.isError -> {
                    dialog.dismiss()
                    PopupUtils.showToast(data.error)
                }
            }
        }
    }

    /**
     * Every finish call, including back navigation that ends in finish, shows the prompt instead
     * of closing. The activity closes only after saveVideo succeeds.
     */
    override fun finish() {
        ReturnPromptDialog(this)
            .apply {
                updateTexts("返回页面", "是否保存视频编辑内容到草稿？", "保存")
                onConfirmClickListener = {
                    saveVideo(this@VideoTranslationActivity)
                }
            }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Only the result for request code 123456 with RESULT_OK is handled. A missing or
            // empty path, or a file that does not exist, is ignored.
            if (requestCode == 123456 && resultCode == RESULT_OK) {
                var path = data?.getStringExtra("/app/path")
                if (path.isNullOrEmpty() || !File(path).exists()) {
                    return
                }
                draftProcessor.onCoverChanged(path)
            }
        } catch (e: Exception) {
            // Failures are only printed, so a bad result never crashes the screen.
            e.printStackTrace()
        }
    }
}
