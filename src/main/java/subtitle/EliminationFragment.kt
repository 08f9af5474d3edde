/*
 * Loads a video's draft and then recognizes its subtitles, through a ShortVideoViewModel shared
 * with the activity. initData sends the argument video's path, trim points and options to
 * disVideoData. initEvents shows one loading dialog and observes the video and subtitle LiveData,
 * and both handlers share that dialog. A successful draft builds the timeline, applies the draft
 * and starts recognition. The dialog stays up until the subtitle state reports success or error,
 * and recognized subtitles fill the adapter, captions and edit history.
 */
package subtitle

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import app.util.PopupUtils
import app.wrapper.DeduplicationEditFragment
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.databinding.FragmentEliminationBinding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.syvavan.clip.module.ui.dialog.InsufficientPointsDialog
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingViewModelV2
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.utils.LogUtil

class EliminationFragment : DeduplicationEditFragment() {

    var viewModel4: ShortVideoViewModel? = null
    var videoData: VideoData? = null
    var options: String? = null
    var thumbnailPath: String? = null

    private fun scrollTimelineBy(dx: Int) {
        binding?.rvImgtimeline?.scrollBy(-dx, 0)
    }

    override fun initData() {
        // Without arguments nothing is requested; with arguments but no videoData parcelable,
        // videoData!! throws.
        arguments?.let {
            videoData = it.getParcelable("videoData")
            val uid = it.getString("uid")
             options = it.getString("options")
             thumbnailPath = it.getString("thumbnailPath")
            it.getString("voiceover")
            viewModel4?.disVideoData(
                uid,
                videoData!!.path,
                options,
                videoData!!.trimIn,
                videoData!!.trimOut,
                thumbnailPath
            )
        }
    }

    override fun initEvents() {
        super.initEvents()
        val context = requireContext()
        val loadingDialog = LoadingDialog(context)
        // Shown at once, before any state arrives, and passed to both observers so either can
        // update or dismiss it.
        loadingDialog.show()
        val activityV2 = editingActivity!!
        viewModel4?.workInfoLiveData?.observe(this,FunctionObserver{
            onSubtitleStateChanged(loadingDialog,activityV2,it)
        })
        viewModel4?.videoLiveData?.observe(this, FunctionObserver{
            onVideoStateChanged(loadingDialog,activityV2,it)
        })
    }

    override fun recognizeSubtitles() {
        viewModel4?.let {
            // Trim points are multiplied by 1000 before the call, so a trimIn of 2 is sent as
            // 2000.
            val videoPath = videoData!!.path
            it.recognitionSubtitle(
                videoPath,
                videoData!!.trimIn * 1000,
                videoData!!.trimOut * 1000
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both models are set before super.onCreate so they exist when the base class's onCreate
        // runs; viewModel3 becomes the same shared instance.
        viewModel4 = ViewModelProvider(requireActivity()).get(ShortVideoViewModel::class.java)
        viewModel3 = viewModel4
        if (viewModel == null) {
            // Built only when the base class has none; the cast requires the host to be a
            // VideoEditingActivityV2.
            viewModel = ViewModelProvider(context as VideoEditingActivityV2).get(
                VideoEditingViewModelV2::class.java
            )
        }
        super.onCreate(savedInstanceState)

    }

    /**
     *  识别字幕 loading 回调
     */
    private fun onSubtitleStateChanged(
        loadingDialog: LoadingDialog,
        activityV2: VideoEditingActivityV2,
        data: StateData<*>
    ) {
        if (data.isLoading) {
            if (!loadingDialog.isShow()) {
                loadingDialog.show()
            }
            val loadingText = data.loadingText
            if (loadingText != null && !TextUtils.isEmpty(loadingText)) {
                loadingDialog.setText(loadingText)
            }
        } else if (data.isSuccess) {
            // 识别到字幕之后展示
            loadingDialog.dismiss()
            // A null list returns after the dialog is already dismissed, leaving the adapter,
            // captions and history untouched.
            val subtitles = data.data as List<CartoonTimelineItem>? ?: return
            subtitleAdapter?.setItems(subtitles)
            // A third of the stream duration, truncated: a duration of 9000 gives dx 3000, and
            // scrollTimelineBy then scrolls the timeline by -3000 horizontally, posted to the
            // view's queue rather than run at once.
            val dx = (NvsSteamManager.instance.duration/3.0f).toInt()
            binding?.rvImgtimeline?.post { scrollTimelineBy(dx) }
            nvsViewModel?.initCaption(subtitles, null)
            viewModel?.addHistory(null, null, 0, null, subtitles, null, null, null, null, false, false
            )
        } else if (data.isError) {
            loadingDialog.dismiss()
            LogUtil.i(tag, "识别字幕失败")
            PopupUtils.showToast("识别字幕失败")
            // Only the exact insufficient-points error string opens the points dialog; other
            // errors just show the toast.
            if (data.error == "积分不足") {
                InsufficientPointsDialog(activityV2).show()
            }
        }
    }

    /**
     * 视频数据请求回调
     */
    private fun onVideoStateChanged(
        loadingDialog: LoadingDialog,
        activityV2: VideoEditingActivityV2,
        data: StateData<*>
    ) {
        if (data.isLoading) {
            if (!loadingDialog.isShow()) {
                loadingDialog.show()
            }
        } else if (data.isSuccess) {
            val cartoonDraft = data.data as CartoonDraft? // 草稿数据
            if (cartoonDraft==null) {
                loadingDialog.dismiss()
                PopupUtils.showToast("视频数据为空")
                return
            }
            // The timeline is created from the draft's ratio values before the draft is set and
            // applied; the dialog is not dismissed here, so it stays up through recognition.
            activityV2.createTimeline(cartoonDraft.ratioWidth, cartoonDraft.ratioHeight)
            activityV2.setVideoEditingData(cartoonDraft)
            applyCartoonDraft(cartoonDraft) //应用草稿
            recognizeSubtitles() // 去字幕识别
        } else if (data.isError) {
            loadingDialog.dismiss()
            PopupUtils.showToast("加载数据失败")
            if (data.error == "积分不足") {
                InsufficientPointsDialog(activityV2).show()
            }
        }
    }
}
