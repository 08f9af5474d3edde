/*
 * Checks whether the URL in the activity's background-music info can be reached. Only if it can
 * does it start a BgmClipAddTask on the main dispatcher to add the music to the given track. The
 * reachability check runs on whichever thread calls execute; only the adding step is moved to the
 * main thread.
 */
package app.clip.listeners

import app.util.UrlUtils as UrlChecker
import com.syvavan.clip.module.bean.BgmInfo
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.meicam.sdk.NvsAudioTrack
import com.cynevel.lib.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 检查 BGM 网络资源是否可用，可用时在主线程添加到音频轨道。
 */
class BgmCheckTask (
    private val activity: VideoEditingAct,
    private val audioTrack: NvsAudioTrack?
) {

    fun execute() {
        // 判断bgm资源是否可用,不可用则不添加
        val bgmInfo: BgmInfo? = activity.bgmInfo!!.bgmInfo
        // activity.bgmInfo must be non-null here or the !! throws; only a missing inner bgmInfo
        // ends the task quietly.
        if (bgmInfo == null) return
        if (UrlChecker.isUrlReachable(bgmInfo.url)) {
            LogUtil.i(activity.logTag, "网络音乐资源可用")
            GlobalScope.launch(Dispatchers.Main) {
                BgmClipAddTask(audioTrack, bgmInfo, activity).execute()
            }
        } else {
            // An unreachable URL is only logged, and the track is left untouched.
            LogUtil.i(activity.logTag, "网络音乐资源不可用")
        }
    }
}
