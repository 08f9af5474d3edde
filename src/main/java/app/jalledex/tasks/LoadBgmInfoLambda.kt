/*
 * Copies any stored background music info into the view model; when nothing is stored, the view
 * model is left unchanged.
 */
package app.jalledex.tasks

import com.syvavan.clip.module.ui.secondreation.viewmodel.NvsSteamSecondRationViewModel
import com.syvavan.clip.module.util.PersistStore

/** 读取已保存的背景音乐信息并设置到 ViewModel 的异步闭包 */
internal class LoadBgmInfoLambda(private val viewModel: NvsSteamSecondRationViewModel) {
    fun loadBgmInfo() {
        PersistStore.getCartoonBgmInfo()?.let { viewModel.setBgmInfo(it) }
    }
}
