/*
 * When NvsSteamManager reports prepare, loads the blur configuration into videoPlayUI from the
 * shared instance's timeline.
 */
package video.editing

import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2

// 实时流状态监听
 class SteamStateListener(private val  activity: VideoEditingActivityV2): NvsSteamManager.OnNvsSteamStateListener {

    override fun onPrepare() {
        // With no timeline there is nothing to load from, so the method returns early.
        if(NvsSteamManager.instance.timeline==null)return
        activity.videoPlayUI.loadBlurConfig(NvsSteamManager.instance.timeline!!){}
    }
}
