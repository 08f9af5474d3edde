/*
 * Waits for the stream manager's prepare callback. If a timeline exists, it asks the video player
 * UI to load the blur configuration for that timeline. It also passes a block that checks whether
 * the activity is on the elimination step.
 */
package app.editor

import app.clip.secondreation.EliminationFragment
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.secondreation.VideoSecondRationActivity

/**
 * 消除步骤监听器
 * 用于处理消除步骤准备完成的回调
 *
 * @param activity 视频编辑活动实例
 */
class EliminationStepListener(val activity: VideoSecondRationActivity) :
    NvsSteamManager.OnNvsSteamStateListener {
    
    /**
     * 准备完成回调
     * 当时间轴准备完成时进行模糊配置
     */
    override fun onPrepare() {
        // 检查时间轴是否为空
        if (NvsSteamManager.getInstance().timeline == null) {
            // Without a timeline there is nothing to configure, so the blur configuration is not
            // loaded.
            return
        }
        // 配置视频模糊效果
        activity.videoPlayUI.loadBlurConfig(
            NvsSteamManager.getInstance().timeline!!
        ) { 
            // 如果当前步骤为消除步骤
            if (activity.currentStep == EditStep.ELIMINATION.step) {
                // 获取消除步骤的Fragment
                activity.fragments[2] as EliminationFragment
            }
        }
    }
}
