/*
 * Each callback reads the cartoon subtitle config for cartoonScale and the view model's local id
 * (0 when that id is null), changes one field, saves it back under the same id and passes it to
 * updateCaption. The first and third callbacks both write fontSize.
 */
package app.caption

import app.callback2.ThreeStepCallback
import com.syvavan.clip.module.util.PersistStore

class CaptionStyleHandler(
    val cartoonScale: Float,
    val host: CaptionEditor
) : ThreeStepCallback {
    override fun onFirstValue(param: Int) {
        val config = PersistStore.getCartoonSrtConfig(cartoonScale, host.viewModel.localId ?: 0L)
        config.fontSize = param
        PersistStore.setCartoonSrtConfig(config, host.viewModel.localId ?: 0L)
        host.nvsSteamViewModel.updateCaption(null, config, null)
    }

    override fun onSecondValue(param: Int) {
        val config = PersistStore.getCartoonSrtConfig(cartoonScale, host.viewModel.localId ?: 0L)
        // A param of 50 gives an alpha of 0.5f.
        config.alpha = param / 100.0f
        PersistStore.setCartoonSrtConfig(config, host.viewModel.localId ?: 0L)
        host.nvsSteamViewModel.updateCaption(null, config, null)
    }

    override fun onThirdValue(param: Int) {
        val config = PersistStore.getCartoonSrtConfig(cartoonScale, host.viewModel.localId ?: 0L)
        config.fontSize = param
        PersistStore.setCartoonSrtConfig(config, host.viewModel.localId ?: 0L)
        host.nvsSteamViewModel.updateCaption(null, config, null)
    }
}
