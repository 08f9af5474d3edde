/*
 * Connects an EliminationFragment subclass to its host VideoEditingActivityV2. onCreate takes the
 * activity-scoped DeduplicationEditViewModel and VideoEditingViewModelV2, and the UI getters
 * return the activity's caption, player and wipe-off components. applyCartoonDraft loads a draft's
 * images and subtitles into the timeline and records history. initEvents watches subtitle
 * recognition, which recognizeSubtitles starts. On success it fills the subtitle list, scrolls the
 * timeline, seeds captions and records history.
 */
package app.wrapper

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.caption.CaptionEditor
import app.caption.WipeOffController
import app.clip.editor.BottomMenuController
import app.clip.secondreation.EliminationFragment
import app.clip.ui.BlurOverlayPresenter
import app.util.PopupUtils
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.deduplicationedit.DeduplicationEditViewModel
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingViewModelV2
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.utils.LogUtil
import java.lang.ref.WeakReference

open class DeduplicationEditFragment : EliminationFragment() {

    /**
     * Set in onCreate from the fragment's context; the getters below use !!, so they throw if
     * called before onCreate.
     */
    var editingActivity: VideoEditingActivityV2? = null
    var viewModel3: DeduplicationEditViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Throws ClassCastException if the host is not a VideoEditingActivityV2.
        editingActivity = context as VideoEditingActivityV2
        // Created only when null, so an instance assigned beforehand is kept.
        if (viewModel3 == null) {
            viewModel3 = ViewModelProvider(requireActivity()).get(DeduplicationEditViewModel::class.java)
        }
        if (viewModel == null) {
            viewModel = ViewModelProvider(context as VideoEditingActivityV2).get(VideoEditingViewModelV2::class.java)
        }
        // Runs last, so both view models are already assigned when the base onCreate runs.
        super.onCreate(savedInstanceState)

    }

    /**
     * Replaces the base initData with no work.
     */
    override fun initData() {

    }

    override fun getCaptionUi(): CaptionEditor {
        return editingActivity!!.captionUI
    }

    override fun getTimelineUi(): BlurOverlayPresenter {
        return editingActivity!!.videoPlayUI
    }

    override fun getOperationUi(): WipeOffController {
        return editingActivity!!.wipeOffCaptionUI
    }


    /**
     * 将草稿数据载入时间轴与编辑状态
     */
    fun applyCartoonDraft(data: CartoonDraft) {
        // A null image list skips the whole load; an empty one makes last() throw
        // NoSuchElementException.
        data.imgList?.let { imgList ->
            setupTimeRuler(data.during, imgList.last().end)
            // leftOffset takes the resolution width and headerIndex the resolution height, as they
            // stand.
            imgAdapter?.leftOffset = NvsSteamManager.getInstance().resolutionWidth
            imgAdapter?.headerIndex = NvsSteamManager.getInstance().resolutionHeight
            imgAdapter?.coverPath = data.coverPath
            loadCartoonDraft(data.srtList, data.during, data.imgList!!, data.title)
            // History entry carries images only; subtitles are recorded separately when
            // recognition succeeds.
            viewModel?.addHistory(imageList = imgList, srList = null)
        }
    }

    override fun initBottomMenu() {
        // Needs binding to be non-null, so this must run after the view is bound.
        BottomMenuController(binding!!.rvBottomMenu, 1).menuListener = EditMenuListener(this)
    }


    override fun initEvents() {
        super.initEvents()
        // One dialog per initEvents call, shared by every state the observer receives.
        val dialog = LoadingDialog(requireContext())
        viewModel3?.workInfoLiveData?.observe(
            this,
            FunctionObserver<StateData<*>>() { dataState ->
                when {
                    dataState.isLoading -> {
                        dialog.setText("识别字幕中...")
                        dialog.show()
                    }

                    dataState.isSuccess -> {
                        dialog.dismiss()
                        @Suppress("UNCHECKED_CAST")
                        val subtitles = (dataState.data as List<CartoonTimelineItem>?) ?: return@FunctionObserver
                        subtitleAdapter?.setItems(subtitles)
                        // Integer part of a third of the duration, e.g. duration 9000 gives 3000.
                        val topMargin: Int = (NvsSteamManager.getInstance().duration / 3f).toInt()
                        // Posted so the scroll runs after the timeline view's pending layout.
                        binding?.rvImgtimeline?.post { scrollTimelineBy(topMargin) }
                        nvsViewModel?.initCaption(subtitles, null)
                        viewModel?.addHistory(imageList = null, srList = subtitles)
                    }

                    dataState.isError -> {
                        dialog.dismiss()
                        LogUtil.i(tag, "识别字幕失败")
                        PopupUtils.showToast("识别字幕失败")
                    }
                }
            })
    }

    // 将时间轴回滚指定距离
    private fun scrollTimelineBy(delta: Int) {
        // Negative x moves back toward the start, e.g. delta 3000 gives scrollBy(-3000, 0).
        binding?.rvImgtimeline?.scrollBy(-delta, 0)
    }

    /**
     * 识别当前草稿视频的字幕
     */
    open fun recognizeSubtitles() {
        // Does nothing when the view model, draft or local path is null. The activity is passed
        // only through a WeakReference.
        viewModel3?.cartoonDraft?.localVideoPath?.let { localVideoPath ->
            viewModel3?.recognitionSubtitle(WeakReference(editingActivity), localVideoPath)
        }
    }
}
