/*
 * Routes onPrepare to OnReady; NvsSteamManager calls OnComplete when its own timeline reaches its
 * end.
 */
package com.syvavan.clip.module.manager.nvssteam

/**
 * 时间线状态回调：准备完成与播放结束
 */
interface IOnNvsSteamStateListener : NvsSteamManager.OnNvsSteamStateListener {
    /** 时间线准备完成，每次 prepare 都会回调 */
    fun OnReady()

    /** 播放到结尾 */
    fun OnComplete()

    override fun onPrepare() = OnReady()
}
