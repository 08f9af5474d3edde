/*
 * Routes the video editor's bottom-menu actions to the UI that handles them. Title and subtitle
 * requests go to the activity's caption UI. Blur and background requests bind the activity's blur
 * dialog callbacks to a BlurOverlayPresenter. Music, background and filter requests open popups or
 * dialogs. Picks made there come back through private handlers, which pause the shared
 * NvsSteamManager, write the change to clips or persistent storage, and then preview or record
 * history. The music popup is kept in a field so that a chosen action can dismiss it before the
 * BGM dialog opens.
 */
package app.clip.editor

import android.content.DialogInterface
import app.callback2.FilterApplyCallback
import app.clip.ui.BlurOverlayPresenter
import app.util.EditorUtils
import app.util.PopupUtils
import com.syvavan.clip.module.bean.BgmInfoWrapper
import com.syvavan.clip.module.bean.CanvasStyle
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.MultiColorInfo
import com.syvavan.clip.module.bean.VideoBackgroundConfig
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.dialog.BackgroundSettingDialog
import com.syvavan.clip.module.ui.secondreation.viewmodel.NvsSteamSecondRationViewModel
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingViewModelV2
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.widget.FilterPopup
import com.syvavan.clip.module.widget.MusicPopup
import com.lxj.xpopup.XPopup
import com.cynevel.lib.utils.LogUtil
import ui.timeline.ImgTimelineAdapter

/**
 * Connects the editing activity's bottom menu to its popups, dialogs and the shared
 * NvsSteamManager timeline, and opens the title and subtitle menus through activity.captionUI.
 */
class BottomMenuHolder2(@JvmField val activity: VideoEditingActivityV2) : StateListener {

    // ViewModels
    val viewModel: VideoEditingViewModelV2 = activity.viewModel
    /**
     * Taken from the activity at construction; it receives the picked BGM in pickBgmAndSave and
     * scene changes from SceneSelectCallback.
     */
    val secondRationViewModel: NvsSteamSecondRationViewModel = activity.nvsSteamViewModel

    // Popup instance
    private var musicPopup: MusicPopup? = null

    // Caches
    val cartoonBgmInfo: BgmInfoWrapper = PersistStore.getCartoonBgmInfo()

    // -------------------------------------------------------------------------
    // StateListener callbacks (bridge to bottomMenu view)
    // -------------------------------------------------------------------------

    override fun showTitleMenu() {
        // Both caption callbacks hand off entirely to the activity's caption UI and keep no state
        // here.
        activity.captionUI.showTitleDialog()
    }

    override fun showSubtitleMenu() {
        activity.captionUI.showSubtitleDialog()
    }

    /**
     * Returns without showing anything when the activity has no videoPlayUI. Otherwise it shows
     * the dialog, binds its callbacks to the presenter and draws the blur on the current timeline.
     */
    fun showBlurSettings() {
        val blurUI = activity.blurDialogController
        val blurPresenter = activity.videoPlayUI ?: return

        blurUI.show()
        blurUI.show()

        // The callbacks are reassigned on every call, so the dialog always drives the presenter
        // captured by the latest call.
        blurUI.onTypeSelected = { type -> seekTimelineBlurFromMenu(blurPresenter, type) }
        blurUI.onValuesChanged = { alpha, saturation, brightness ->
            applyBlurRangeFromMenu(blurPresenter, alpha, saturation, brightness)
        }
        blurUI.onVisibilityChanged = { visible -> toggleBlurFromMenu(blurPresenter, visible) }

        blurUI.onCancel = { resetBlurFromMenu(blurPresenter) }
        blurUI.onCancel = { resetBlurDefault(blurPresenter) }

        val timeline = NvsSteamManager.getInstance().timeline
        // A presenter with no blur type yet gets type 2 and keeps it for later calls; the non-null
        // assertion below relies on this default.
        if (blurPresenter.blurType == null) {
            blurPresenter.blurType = 2
        }
        blurPresenter.showBlur(timeline, blurPresenter.blurType!!)
    }

    /**
     * A new popup is built on every call and replaces the field, so dismissAndApplyMenuAction
     * dismisses only the most recent one.
     */
    fun showMusicPopup() {
        musicPopup = XPopup.Builder(activity).hasNavigationBar(false)
            .asCustom(MusicPopup(activity) { action -> dismissAndApplyMenuAction(action) })
                as MusicPopup
        musicPopup?.show()
    }

    /**
     * Same wiring as showBlurSettings, bound to the other helper set; each matching pair of
     * helpers makes the same presenter call.
     */
    fun showBackgroundSettings() {
        val blurUI = activity.blurDialogController
        val blurPresenter = activity.videoPlayUI ?: return

        blurUI.show()
        blurUI.show()

        blurUI.onTypeSelected = { type -> seekTimelineBlur(blurPresenter, type) }
        blurUI.onValuesChanged = { alpha, saturation, brightness ->
            applyBlurRange(blurPresenter, alpha, saturation, brightness)
        }
        blurUI.onVisibilityChanged = { visible -> toggleBlurEnabled(blurPresenter, visible) }

        blurUI.onCancel = { restoreBlurDefault(blurPresenter) }
        blurUI.onCancel = { stopBlurPlayback(blurPresenter) }

        val timeline = NvsSteamManager.getInstance().timeline
        if (blurPresenter.blurType == null) {
            blurPresenter.blurType = 2
        }
        blurPresenter.showBlur(timeline, blurPresenter.blurType!!)
    }

    // -------------------------------------------------------------------------
    // Menu action handling
    // -------------------------------------------------------------------------

    fun onMenuAction(type: Int) {
        // Only action 0 opens the BGM dialog; every other value is ignored.
        if (type != 0) return
        // Stop timeline playback before opening the BGM dialog
        NvsSteamManager.getInstance().pause()
        // The dialog is seeded with BGM info read fresh from storage, not the cartoonBgmInfo
        // cached at construction. Its confirm callback runs pickBgmAndSave.
        EditorUtils.showBgmDialog(
            activity,
            PersistStore.getCartoonBgmInfo()
        ) { pickBgmAndSave() }
    }

    /**
     * The popup is dismissed before onMenuAction runs, so it does not stay open over the BGM
     * dialog.
     */
    private fun dismissAndApplyMenuAction(type: Int) {
        musicPopup?.dismiss()
        onMenuAction(type)
    }

    private fun pickBgmAndSave() {
        // A null config means nothing was picked, and then neither storage nor the view model
        // changes.
        val bgmInfo: BgmInfoWrapper? = EditorUtils.getBgmConfig()
        if (bgmInfo != null) {
            // Because the info is persisted first, the stored choice survives even when setBgmInfo
            // throws; in that case the timeline's background music is cleared instead.
            PersistStore.setCartoonBgmInfo(bgmInfo)
            try {
                secondRationViewModel.setBgmInfo(bgmInfo)
            } catch (e: Exception) {
                e.printStackTrace()
                NvsSteamManager.getInstance().cleanBgmMusic()
            }
        }
    }

    // -------------------------------------------------------------------------
    // Background dialog
    // -------------------------------------------------------------------------

    fun showBackgroundDialog(timelineAdapter: ImgTimelineAdapter?) {
        // Without an adapter there are no clips to edit, so no dialog is shown.
        if (timelineAdapter == null) return

        LogUtil.i("BottomMenuHolder", "点击背景")

        val backgroundDialog = BackgroundSettingDialog(activity)

        // Each listener passes the adapter along, so a pick is applied to the clips at once, while
        // the dialog is still open.
        backgroundDialog.onClickColorListener = { multiColorInfo, applyToAll ->
            onBackgroundColorPicked(timelineAdapter, multiColorInfo, applyToAll)
        }

        backgroundDialog.onClickStyleListener = { canvasStyle, applyToAll ->
            onBackgroundImagePicked(timelineAdapter, canvasStyle, applyToAll)
        }

        backgroundDialog.onClickBlurListener = { blurLevel, applyToAll ->
            onBackgroundBlurPicked(timelineAdapter, blurLevel, applyToAll)
        }

        // History is recorded once, on dismiss, covering every background change made while the
        // dialog was open.
        backgroundDialog.addDismissListener { dialog ->
            onBackgroundDialogDismissed(timelineAdapter, dialog)
        }

        backgroundDialog.show()
    }

    private fun onBackgroundColorPicked(
        timelineAdapter: ImgTimelineAdapter,
        multiColorInfo: MultiColorInfo,
        applyToAll: Boolean
    ) {
        LogUtil.i("BottomMenuHolder", "点击背景颜色修改 ：" + multiColorInfo.mStringValue)
        // Type 0 carries the color's string value.
        applyBackgroundToClips(0, multiColorInfo.mStringValue, applyToAll, timelineAdapter)
    }

    private fun onBackgroundImagePicked(
        timelineAdapter: ImgTimelineAdapter,
        canvasStyle: CanvasStyle,
        applyToAll: Boolean
    ) {
        LogUtil.i("BottomMenuHolder", "点击背景图片修改: " + canvasStyle.path)
        // A style without a path is reported with a toast and nothing is applied.
        if (canvasStyle.path == null) {
            LogUtil.i("BottomMenuHolder", "背景图片路径为空")
            PopupUtils.showToast("背景图片路径为空")
        } else {
            applyBackgroundToClips(1, canvasStyle.path!!, applyToAll, timelineAdapter)
        }
    }

    private fun onBackgroundBlurPicked(
        timelineAdapter: ImgTimelineAdapter,
        blurLevel: Float,
        applyToAll: Boolean
    ) {
        LogUtil.i("BottomMenuHolder", "点击背景模糊修改: $blurLevel")
        // Type 2 carries the blur level as text; for example, 0.5f becomes "0.5".
        applyBackgroundToClips(2, blurLevel.toString(), applyToAll, timelineAdapter)
    }

    private fun onBackgroundDialogDismissed(timelineAdapter: ImgTimelineAdapter, dialog: DialogInterface?) {
        // Records a history entry holding the adapter's current clip list, with the other history
        // fields left null or zero.
        viewModel.addHistory(
            null,
            null,
            0L,
            timelineAdapter.clips,
            null,
            null,
            null,
            null,
            null,
            true,
            false
        )
    }

    // -------------------------------------------------------------------------
    // Filter popup
    // -------------------------------------------------------------------------

    fun showFilterPopup(clip: CartoonImgClip?, index: Int, callback: FilterApplyCallback) {
        // A new popup is built on each call. A null clip passes a null filter, and the index and
        // callback go straight to the popup.
        XPopup.Builder(activity).hasNavigationBar(false)
            .asCustom(
                FilterPopup(
                    activity,
                    NvsSteamManager.getInstance().mStreamingContext,
                    clip?.filter,
                    index,
                    callback
                )
            )
            .show()
    }

    // -------------------------------------------------------------------------
    // Background and blur helpers
    // -------------------------------------------------------------------------

    private fun applyBackgroundToClips(
        backgroundType: Int,
        backgroundValue: String,
        applyToAll: Boolean,
        timelineAdapter: ImgTimelineAdapter
    ) {
        // The clip under the playhead is selected first, so a single-clip change targets the clip
        // at the playhead.
        timelineAdapter.selectClipAtPlayhead()
        // The list index is one below the adapter's selectedIndex; for example, selectedIndex 3
        // targets clips[2]. If that index is out of range and applyToAll is false, no clip
        // changes.
        val selectedIndex = timelineAdapter.selectedIndex - 1
        timelineAdapter.selectedClip

        val manager = NvsSteamManager.getInstance()
        // Playback is paused before clip backgrounds are rewritten, and preview runs afterwards to
        // redraw the result.
        manager.pause()

        val clips = timelineAdapter.clips
        // The pairs keep each clip's list position, which updateBackground receives as its index.
        val targets = if (applyToAll) {
            clips.mapIndexed { i, clip -> i to clip }
        } else if (selectedIndex in clips.indices) {
            listOf(selectedIndex to clips[selectedIndex])
        } else {
            emptyList()
        }

        // A clip lacking a config gets a new one stored on it. Type and value are then set in
        // every case, so an existing config is changed in place rather than replaced.
        targets.forEach { (index, clip) ->
            val cfg = clip.videoBackgroundConfig
                ?: VideoBackgroundConfig(backgroundType, backgroundValue, false).also {
                    clip.videoBackgroundConfig = it
                }
            cfg.type = backgroundType
            cfg.value = backgroundValue
            manager.updateBackground(index, cfg)
        }
        manager.preview()
    }

    /**
     * Each helper below forwards one dialog callback to the presenter. Type changes redraw the
     * blur on the manager's current timeline.
     */
    private fun seekTimelineBlur(blur: BlurOverlayPresenter, type: Int) {
        blur.showBlur(NvsSteamManager.getInstance().timeline, type)
    }

    private fun applyBlurRange(blur: BlurOverlayPresenter, alpha: Int, saturation: Int, brightness: Int) {
        blur.updateBlurParams(alpha, saturation, brightness)
    }

    private fun toggleBlurEnabled(blur: BlurOverlayPresenter, visible: Boolean) {
        // The visibility flag is passed straight to hidePanel.
        blur.hidePanel(visible)
    }

    private fun stopBlurPlayback(blur: BlurOverlayPresenter) {
        blur.hidePanel()
    }

    private fun restoreBlurDefault(blur: BlurOverlayPresenter) {
        blur.hidePanel()
    }

    private fun applyBlurRangeFromMenu(blur: BlurOverlayPresenter, alpha: Int, saturation: Int, brightness: Int) {
        blur.updateBlurParams(alpha, saturation, brightness)
    }

    private fun resetBlurFromMenu(blur: BlurOverlayPresenter) {
        blur.hidePanel()
    }

    private fun resetBlurDefault(blur: BlurOverlayPresenter) {
        blur.hidePanel()
    }

    private fun toggleBlurFromMenu(blur: BlurOverlayPresenter, visible: Boolean) {
        blur.hidePanel(visible)
    }

    private fun seekTimelineBlurFromMenu(blur: BlurOverlayPresenter, type: Int) {
        blur.showBlur(NvsSteamManager.getInstance().timeline, type)
    }
}
