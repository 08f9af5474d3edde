/*
 * Extends BlurOverlayPresenter so that closing the panel or applying a configuration also records
 * the current blurConfig in the view model's history.
 */
package app.caption

import app.clip.ui.BlurOverlayPresenter
import com.syvavan.clip.base.BaseActivity
import com.syvavan.clip.module.ui.secondreation.viewmodel.NvsSteamSecondRationViewModel
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.clip.module.view.DrawRect
import com.syvavan.clip.module.view.FyLiveWindow

/**
 * 面板关闭或应用配置后记录历史
 */
class TitleHistoryEditor(
    drawRect: DrawRect,
    liveWindow: FyLiveWindow,
    nsvSteamViewModel: NvsSteamSecondRationViewModel,
    lifecycleOwner: BaseActivity<*>,
    val viewModel: VideoSecondRationViewModel,
) : BlurOverlayPresenter(drawRect, liveWindow, nsvSteamViewModel, lifecycleOwner) {

    override fun hidePanel(animate: Boolean, fromSystem: Boolean) {
        // The history entry is added only after the base class has run its hide logic.
        super.hidePanel(animate, fromSystem)
        viewModel.addHistory(blurConfig = blurConfig)
    }

    override fun applyConfig() {
        super.applyConfig()
        // Unlike hidePanel, applying passes updateMagicFxId = false to addHistory.
        viewModel.addHistory(blurConfig = blurConfig, updateMagicFxId = false)
    }



}
