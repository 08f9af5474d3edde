/*
 * Gathers the bottom-menu actions for the editing activity, borrowing its view models and UI parts
 * to open popups for music, filters, borders and effects and to wire the blur panel to the play
 * UI. Music choice flows from showMusicPopup to onBgmChosen to applyBgmConfig, which saves the
 * config and passes it to the streaming view model.
 */
package app.editor

import app.callback2.FilterApplyCallback
import app.clip.editor.StateListener
import app.util.EditorUtils
import com.syvavan.clip.module.bean.BgmInfoWrapper
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.databinding.ActivityVideoSecondRationBinding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.secondreation.VideoSecondRationActivity
import com.syvavan.clip.module.ui.secondreation.viewmodel.NvsSteamSecondRationViewModel
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.widget.FilterPopup
import com.syvavan.clip.module.widget.MusicPopup
import com.lxj.xpopup.XPopup
import com.cynevel.lib.utils.LogUtil

/**
 * 底部菜单的处理：
 *  - 持有 [MusicPopup]、bgmInfo 等局部状态
 *  - 提供标题 / 字幕样式、选音弹窗、模糊设置、滤镜/边框/特效弹窗等入口。
 */
class BottomMenuHolder(
    activity: VideoSecondRationActivity,
    viewBinding: ActivityVideoSecondRationBinding
) : StateListener {

    val activity: VideoSecondRationActivity = activity

    /**
     * Kept so the popup's own selection lambda can dismiss it; each showMusicPopup call replaces
     * it.
     */
    var musicPopup: MusicPopup? = null

    val viewModel: VideoSecondRationViewModel = activity.viewModel
    val nvsSteamViewModel: NvsSteamSecondRationViewModel = activity.nvsSteamViewModel
    /**
     * Read once at construction, so later writes to PersistStore do not show up in this field.
     */
    val bgmInfo: BgmInfoWrapper? = PersistStore.cartoonBgmInfo

    override fun showTitleMenu() {
        LogUtil.i(TAG, "修改标题样式")
        activity.captionUI.showTitleDialog()
    }

    override fun showSubtitleMenu() {
        LogUtil.i(TAG, "修改字幕样式")
        activity.captionUI.showSubtitleDialog()
    }

    /** 选音弹窗 */
    fun showMusicPopup() {
        // The lambda reads musicPopup only when an item is picked, by which time the instance
        // built here is assigned.
        musicPopup = XPopup.Builder(activity)
            .asCustom(MusicPopup(activity) { type ->
                musicPopup?.dismiss()
                onBgmChosen(type)
            }) as MusicPopup
        musicPopup?.show()
    }

    /** 打开模糊设置面板并将回调接到播放 UI */
    fun openBlurSettings() {
        val blurController = activity.blurSettingUI
        // Without a play UI the panel is not shown and no callbacks are attached.
        val presenterUI = activity.videoPlayUI ?: return
        blurController.show()
        blurController.show()
        blurController.onTypeSelected = { presenterUI.showBlur(NvsSteamManager.getInstance().getTimeline(), it) }
        blurController.onValuesChanged = presenterUI::updateBlurParams
        // Confirm keeps the blur; close and cancel remove it.
        blurController.onVisibilityChanged = { presenterUI.hidePanel(it) }
        blurController.onCancel = { presenterUI.hidePanel() }
        blurController.onCancel = { presenterUI.hidePanel() }

        val timeline = NvsSteamManager.getInstance().getTimeline()
        // Type 2 is used only when the play UI has no type yet; a stored type is kept.
        if (presenterUI.blurType == null) presenterUI.blurType = 2
        presenterUI.showBlur(timeline, presenterUI.blurType!!)
    }

    fun onBgmChosen(type: Int) {
        // Only type 0 continues; any other value returns without pausing playback.
        if (type != 0) return
        NvsSteamManager.getInstance().pause()
        EditorUtils.showBgmDialog(activity, PersistStore.cartoonBgmInfo) { applyBgmConfig() }
    }

    private fun applyBgmConfig() {
        val bgmConfigWrapper = EditorUtils.getBgmConfig() ?: return
        val bgmConfig = bgmConfigWrapper
        PersistStore.cartoonBgmInfo = bgmConfig
        // If the view model throws, the background music is cleared, though the config stays saved
        // in PersistStore.
        try {
            nvsSteamViewModel.setBgmInfo(bgmConfig)
        } catch (e: Exception) {
            e.printStackTrace()
            NvsSteamManager.getInstance().cleanBgmMusic()
        }
    }


    /**
     * style sets the popup mode, passed as 1 for filters, 2 for special effects and 3 for borders;
     * a null clip passes a null filter.
     */
    fun showFilterPopup(clip: CartoonImgClip?, style: Int, callback: FilterApplyCallback) {
        XPopup.Builder(activity)
            .asCustom(
                FilterPopup(
                    activity,
                    NvsSteamManager.getInstance().mStreamingContext,
                    clip?.filter,
                    style,
                    callback
                )
            )
            .show()
    }

    companion object {
        private const val TAG = "BottomMenuHolder"
    }
}
