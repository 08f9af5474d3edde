/*
 * Drives the export screen from compile callbacks. Progress updates the label and stores the
 * percentage in exportCode. Success checks that value before saving the file to the gallery and
 * switching the screen to its finished state. Errors clear the progress text and show a toast,
 * while failure and output-ready events do nothing.
 */
package app.editor

import android.view.View
import app.compile.CompileCallback
import app.util.PopupUtils
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.secondreation.SecondVideoExportActivity
import com.cynevel.lib.utils.LogUtil

/**
 * 视频导出回调类
 * 用于处理视频导出过程中的各种状态回调
 *
 * @param activity 视频导出活动实例
 */
class ExportActivityCallback(private val activity: SecondVideoExportActivity) : CompileCallback {

    override fun onExportFailure(code: Int, reason: String) {
    }

    /**
     * 导出成功回调
     * @param outputPath 导出文件路径
     */
    override fun onExportSuccess(outputPath: String) {
        LogUtil.i(activity.TAG, "导出成功:${activity.exportCode}  ${outputPath}")
        // 检查导出进度是否为100%
        if (activity.exportCode != 100) {
            // A success reported before progress reached exactly 100 returns here, so the path is
            // not stored and the gallery save does not start.
            return
        }
        // 保存导出文件路径
        activity.exportedFilePath = outputPath

        // 获取视频时长并保存到相册
        val duration = NvsSteamManager.getInstance().duration
        // The label changes before the save starts and stays until the save block posts the
        // finished state.
        activity.viewBinding!!.tvProgress.setText("保存相册中...")
        // The block runs after saving and posts its view changes through tvProgress, so they run
        // on that view's UI thread.
        activity.viewModel.saveVideoToGallery(activity, outputPath, duration) {
            // 保存完成后更新UI状态
            activity.playerReady = true

            // 在主线程更新UI
            activity.viewBinding!!.tvProgress?.post {
                // 更新UI显示导出完成状态
                activity.viewBinding!!.tvProgress.setText("导出成功")
                activity.viewBinding!!.tvDes.setVisibility(View.INVISIBLE)
                activity.viewBinding!!.layoutComplete.setVisibility(View.VISIBLE)
                activity.viewBinding!!.imageViewPlay.setVisibility(View.VISIBLE)
            }
        }

        // 显示播放控制器
        activity.playerFunction.showControls()
    }

    /**
     * 导出进度回调
     * @param progress 导出进度百分比
     */
    override fun onExportProgress(progress: Int) {
        activity.viewBinding!!.tvProgress.text = "导出中 $progress%"
        // The last reported percentage is kept so that onExportSuccess can check for 100.
        activity.exportCode = progress
    }

    /**
     * 导出错误回调
     * @param errMsg 错误信息
     */
    override fun onExportError(errMsg: String) {
        // 重置UI状态
        activity.viewBinding!!.tvProgress.text = ""
        // Hides the export description area along with clearing the progress text before the
        // toast.
        activity?.viewBinding!!.layoutExportDes.setVisibility(View.GONE)
        // 显示错误提示
        PopupUtils.showToast("导出失败:"+errMsg, activity)
    }

    override fun onOutputReady(outputPath: String) {
    }
}
