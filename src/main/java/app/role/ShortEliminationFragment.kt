/*
 * Adapts the elimination editing screen to the short-video flow. It takes the shared view models
 * from the host activity and asks ShortVideoViewModel to load the work for the task id in the
 * fragment arguments. It then follows the resulting LiveData states with a single loading dialog.
 * A successful load builds the host's timeline from the draft and passes the draft's subtitles,
 * duration, images and title to loadCartoonDraft. onCreate casts the context to both
 * ShortVideoActivity and VideoEditingActivityV2, so the host must be both.
 */
package app.role

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.clip.editor.BottomMenuController
import app.clip.secondreation.EliminationFragment
import app.caption.CaptionEditor
import app.caption.WipeOffController
import app.clip.ui.BlurOverlayPresenter
import app.util.PopupUtils
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.databinding.FragmentEliminationBinding
import com.syvavan.clip.module.module.shortvideo.ShortVideoActivity
import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingViewModelV2
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.utils.LogUtil

class ShortEliminationFragment : EliminationFragment() {

    var viewModel2: ShortVideoViewModel? = null
    var taskId: String? = null
    val TAG = "ShortEliminationFragment"

    companion object {
        /** 处理视频数据加载状态 */
        private fun handleVideoState(
            dialog: LoadingDialog,
            host: ShortVideoActivity,
            fragment: ShortEliminationFragment,
            it: StateData<*>,
        ) {
            // While loading, the dialog is shown once and its text is updated on each state; a
            // null loading text keeps the old text.
            if (it.isLoading) {
                if (!dialog.isShow) dialog.show()
                it.loadingText?.let { t -> dialog.setText(t) }
            } else if (it.isSuccess) {
                dialog.dismiss()
                // A success with no draft, or with a null or empty image list, only closes the
                // dialog and loads nothing.
                val draft = it.data as CartoonDraft? ?: return
                if (draft.imgList == null || draft.imgList!!.isEmpty()) return
                // The timeline is created from the draft's width and height ratio before the draft
                // is set on the host, and then the player is hidden.
                host.createTimeline(draft.ratioWidth, draft.ratioHeight)
                host.setVideoEditingData(draft)
                host.setPlayerVisible(false)
                LogUtil.i(
                    fragment.TAG,
                    "ShortEliminationFragment coverPath："+draft.coverPath
                )
                fragment.imgAdapter?.coverPath = draft.coverPath
                fragment.loadCartoonDraft(draft.srtList, draft.during, draft.imgList!!, draft.title)
            } else {
                dialog.dismiss()
                PopupUtils.showToast(it.error)
            }
        }

        /** 处理剧情数据的错误状态 */
        private fun handlePlotState(
            dialog: LoadingDialog,
            it: StateData<*>,
        ) {
            // Only the error state is handled, so loading and success states of the plot data
            // leave the shared dialog as it is.
            if (it.isError) {
                dialog.dismiss()
                PopupUtils.showToast(it.error)
            }
        }
    }

    override fun getCaptionUi(): CaptionEditor = (activity as ShortVideoActivity).captionUI

    override fun getTimelineUi(): BlurOverlayPresenter = (activity as ShortVideoActivity).videoPlayUI

    override fun getOperationUi(): WipeOffController = (activity as ShortVideoActivity).wipeOffCaptionUI

    override fun initBottomMenu() {
        val menuView = (binding!! as FragmentEliminationBinding).rvBottomMenu
        // The controller is not stored; it stays linked to this fragment only through its menu
        // listener.
        BottomMenuController(menuView, 2).apply {
            menuListener = EditorMenuActions(this@ShortEliminationFragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both view models are scoped to the host activity, so the host shares them, and they are
        // assigned before super.onCreate runs.
        viewModel2 = ViewModelProvider(context as ShortVideoActivity).get(ShortVideoViewModel::class.java)
        viewModel = ViewModelProvider(context as VideoEditingActivityV2).get(VideoEditingViewModelV2::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        if (viewModel2 == null) return
        // The task id comes from the "taskId" argument and must be present, because it is forced
        // non-null in the load call.
        taskId = arguments?.getString("taskId")
        viewModel2!!.loadWorksInfo(taskId!!,true)
    }

    override fun initObservers() {
        super.initObservers()
        // Set after the base observers, this replaces the subtitle adapter's timeline listener so
        // that caption visibility follows the timeline display.
        subtitleAdapter?.timelineListener = app.role.CaptionVisibilityListener(this)
    }

    override fun initEvents() {
        super.initEvents()
        if (viewModel2 == null) return
        val host = activity as ShortVideoActivity
        // The same dialog serves both observers, so a plot error can close a dialog that was
        // opened for video loading.
        val dialog = LoadingDialog(requireContext())
        viewModel2!!.videoLiveData.observe(this, app.role.FunctionObserver4(
        ){
            handleVideoState(dialog, host, this@ShortEliminationFragment, it as StateData<*>)
        })
        viewModel2!!.plotDataLiveData.observe(this, app.role.FunctionObserver4(
        ){
            handlePlotState(dialog, it as StateData<*>)
        })
    }
}
