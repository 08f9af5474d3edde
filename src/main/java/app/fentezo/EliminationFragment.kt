/*
 * Specializes the base elimination fragment for the FenteZo flow. onCreate fetches two view models
 * scoped to the activity before super.onCreate runs. initData asks FenteZoViewModel to load works
 * info for the "taskId" argument. initEvents observes that model's LiveData, driving one loading
 * dialog and, on success, passing the draft to loadCartoonDraft. The caption, timeline and
 * operation getters cast the activity to VideoEditingActivityV2, while initEvents casts it to
 * FenteZoActivity.
 */
package app.fentezo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.caption.CaptionEditor
import app.caption.WipeOffController
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.databinding.FragmentEliminationBinding
import com.syvavan.clip.module.module.fentezo.FenteZoActivity
import com.syvavan.clip.module.module.fentezo.FenteZoViewModel
import com.syvavan.clip.module.ui.dialog.InsufficientPointsDialog
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingViewModelV2
import com.syvavan.clip.module.view.CenterLayoutManager
import com.cynevel.lib.utils.LogUtil
import app.clip.editor.BottomMenuController
import app.clip.secondreation.EliminationFragment as BaseEliminationFragment
import app.callback2.TimeFormatter
import app.clip.ui.BlurOverlayPresenter
import ui.timeline.TimelineAdapter
import app.util.PopupUtils
import kotlin.math.roundToInt

class EliminationFragment : BaseEliminationFragment() {
    private val logTag = "EliminationFragment"
    var fenteZoViewModel: FenteZoViewModel? = null

    override fun initBottomMenu() {
        // The controller is bound to the binding's rvBottomMenu, and every menu action is then
        // delegated to an EliminationActionHandler holding this fragment.
        val controller = BottomMenuController((binding!! as FragmentEliminationBinding).rvBottomMenu, 3)
        controller.menuListener = EliminationActionHandler(this)
    }

    /**
     * Builds one label per whole second of the video. For example, 12.6 seconds rounds to 13
     * labels, for seconds 0 to 12, and a duration that rounds to 0 gives no labels.
     */
    override fun setupTimeRuler(durationSeconds: Float, durationSecondsD: Double) {
        if (binding == null) return
        val labels = mutableListOf<String>()
        val totalSeconds = durationSeconds.roundToInt()
        for (i in 0 until totalSeconds) {
            val label = TimeFormatter.formatDuration(i.toLong())
            labels.add(label)
        }
        // The adapter is given the duration in milliseconds, so 12.6 seconds becomes 12600.0.
        val adapter = TimelineAdapter(
            hostActivity!!,
            durationSeconds * 1000.0
        )
        (binding!! as FragmentEliminationBinding).rvTime.layoutManager = CenterLayoutManager(hostActivity)
        (binding!! as FragmentEliminationBinding).rvTime.adapter = adapter
        // Existing labels are cleared before the new ones are added, and notifyDataSetChanged then
        // redraws the whole ruler.
        adapter.labels.clear()
        adapter.labels.addAll(labels)
        adapter.notifyDataSetChanged()
    }

    override fun initData() {
        arguments?.let {
            // Nothing loads if there are no arguments or no view model; a missing taskId is passed
            // on as an empty string.
            fenteZoViewModel?.loadWorksInfo(it.getString("taskId").orEmpty(),true)
        }
    }

    override fun initEvents() {
        super.initEvents()
        // Without the view model, no observers are registered beyond those set up by
        // super.initEvents.
        val model = fenteZoViewModel?: return
        val activity = activity as FenteZoActivity
        // A single loading dialog is shared by all three observers below, so any of them can
        // dismiss what another showed.
        val loadingDialog = LoadingDialog(requireContext())
        model.videoLiveData.observe(this, FunctionObserver({
            if (it.isLoading) {
                // Repeated loading states only update the text while the dialog is already
                // visible.
                if (!loadingDialog.isShow) loadingDialog.show()
                it.loadingText?.let { text -> loadingDialog.setText(text) }
            } else if (it.isSuccess) {
                loadingDialog.dismiss()
                activity.dataLoaded = true
                // A null draft stops here, after the dialog is dismissed and the data is marked
                // loaded.
                val cartoonDraft = it.data as CartoonDraft? ?: return@FunctionObserver
                // A draft with no images leaves the player visibility and timeline unchanged.
                if (cartoonDraft.imgList == null || cartoonDraft.imgList!!.isEmpty()) return@FunctionObserver
                activity.setPlayerVisible(false)
                LogUtil.i(logTag, "ShortEliminationFragment coverPath：${cartoonDraft.coverPath}")
                imgAdapter?.coverPath = cartoonDraft.coverPath
                loadCartoonDraft(cartoonDraft.srtList, cartoonDraft.during, cartoonDraft.imgList!!,cartoonDraft.title)
            } else {
                loadingDialog.dismiss()
                PopupUtils.showToast(it.error)
                // Only when the error text equals this exact message is the insufficient-points
                // dialog shown on top of the toast.
                if (it.error == "积分不足") {
                    InsufficientPointsDialog(hostActivity!!).show()
                }
            }
        }))

        // Only errors are acted on here; loading and success states of the plot data change
        // nothing.
        model.plotDataLiveData.observe(this,FunctionObserver({
            if (it.isError) {
                loadingDialog.dismiss()
                PopupUtils.showToast(it.error)
            }
        }))

        model.plotExplanationLiveData.observe(this, FunctionObserver({

            if (it.isLoading) {
                // Unlike the works-info observer, this shows the dialog without checking isShow.
                loadingDialog.show()
            } else if (it.isSuccess) {
                loadingDialog.dismiss()
            } else if (it.isError) {
                loadingDialog.dismiss()
            }
        }))
    }

    override fun getCaptionUi(): CaptionEditor {
        return (activity as VideoEditingActivityV2).captionUI
    }
    override fun getTimelineUi(): BlurOverlayPresenter {
        return (activity as VideoEditingActivityV2).videoPlayUI
    }
    override fun getOperationUi(): WipeOffController {
        return (activity as VideoEditingActivityV2).wipeOffCaptionUI
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both models are scoped to the host activity, so they are shared with it, and both are
        // set before the base onCreate runs.
        fenteZoViewModel = ViewModelProvider(getContext() as AppCompatActivity).get(FenteZoViewModel::class.java)
        viewModel = ViewModelProvider(getContext() as AppCompatActivity).get(VideoEditingViewModelV2::class.java)
        super.onCreate(savedInstanceState)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
