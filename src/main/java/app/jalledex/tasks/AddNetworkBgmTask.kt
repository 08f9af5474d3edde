/*
 * Sets a network track as background music, but only when the wrapper holds a bgmInfo whose URL
 * passes the reachability check. The saved volume is looked up, and the set call is launched on
 * the main dispatcher in the view model's scope.
 */
package app.jalledex.tasks

import androidx.lifecycle.viewModelScope
import com.syvavan.clip.module.bean.BgmInfoWrapper
import com.syvavan.clip.module.ui.secondreation.viewmodel.NvsSteamSecondRationViewModel
import com.syvavan.clip.module.util.PersistStore
import com.cynevel.lib.utils.LogUtil
import app.util.UrlUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddNetworkBgmTask(
    private val wrapper: BgmInfoWrapper,
    private val model: NvsSteamSecondRationViewModel
) {
    fun run() {
        val bgmInfo = wrapper.bgmInfo ?: return
        if (!UrlUtils.isUrlReachable(bgmInfo.url)) {
            LogUtil.i(model.TAG, "网络资源不可用")
            return
        }
        LogUtil.i(model.TAG, "添加网络音乐")
        // The volume is looked up by wrapper.getPlayUrl(), while the track that plays is
        // bgmInfo.url.
        val volume = PersistStore.getBgmVolume(wrapper.getPlayUrl())
        model.viewModelScope.launch(Dispatchers.Main) {
            SetBgmVolumeTask(bgmInfo, volume).run()
        }
    }
}
