/*
 * Reacts to export callbacks on the export screen. It shows percent progress; on success it stores
 * the output path and asks the export view model to save the file to the gallery. When that save
 * completes, the activity is marked as saved and the screen switches to its finished state. Errors
 * clear the progress text, hide the description layout and show the message in a toast. Hardware
 * failures are only logged together with the free data space, and onOutputReady does nothing.
 */
package app.clip.listeners

import android.view.View
import app.compile.CompileCallback
import app.util.PopupUtils as ToastUtil
import com.syvavan.clip.module.ui.act.VideoExportActivity
import com.cynevel.lib.utils.LogUtil

/**
 * 导出回调监听器。
 *
 * - onExportProgress：更新导出进度 UI
 * - onOutputReady：导出文件就绪（无操作）
 * - onExportSuccess：记录导出路径，触发保存到相册
 * - onExportError：清空进度、隐藏导出说明并提示错误
 * - onExportFailure：硬编码失败日志记录
 */
class VideoExportListener(
    private val activity: VideoExportActivity
) : CompileCallback {

    /** 导出进度回调 (0-100) */
    override fun onExportProgress(progress: Int) {
        // For example, a progress of 42 shows 导出中 42%.
        activity.viewBinding.tvProgress.text = "导出中 " + progress + "%"
    }

    /**
     * 导出文件就绪回调，无具体处理。
     */
    override fun onOutputReady(outputPath: String) {
    }

    /**
     * 导出完成回调。
     *
     * - 设置 compileVideoPath
     * - 触发保存到相册流程
     */
    override fun onExportSuccess(outputPath: String) {
        // Integer division by 1000, so 12,345,678 becomes 12,345. timeline must be non-null here
        // or the !! throws.
        val duration = activity.timeline!!.duration / 1000

        // The path is stored before the gallery save starts, so it is already set when the
        // completion callback runs.
        activity.mCompileVideoPath = outputPath
        activity.viewBinding.tvProgress.text = "保存相册中..."

        // 保存到相册，成功回调中标记状态并展示成功界面
        activity.exportViewModel.saveVideoToGallery(
            context = activity,
            videoFilePath = outputPath,
            duration = duration,
            onComped = { onGallerySaved(activity) }
        )
    }

    /**
     * 导出失败回调。
     *
     * - 清空进度文案，隐藏导出说明区域
     * - 显示错误提示 "导出失败"
     */
    override fun onExportError(errMsg: String) {
        activity.viewBinding.tvProgress.text = ""
        activity.viewBinding.layoutExportDes.setVisibility(View.GONE)

        ToastUtil.showToast("导出失败:$errMsg", activity)
    }

    /**
     * 硬编码失败回调。
     *
     * 记录错误码、原因及内存空间信息。
     */
    override fun onExportFailure(code: Int, reason: String) {
        LogUtil.i(
            activity.logTag,
            "onCompileHardwareError: code:" + code + " --" +
                    reason + "内存空间:" + VideoExportActivity.availableDataBytes()
        )
    }

    companion object {
        /**
         * 显示导出成功状态。
         *
         * 隐藏描述文案，展示完成按钮区域和成功提示。
         */
        fun showExportSuccess(activity: VideoExportActivity) {
            activity.viewBinding.tvDes.setVisibility(View.GONE)
            activity.viewBinding.tvProgress.text = "导出成功"
            activity.viewBinding.layoutComplete.setVisibility(View.VISIBLE)
            activity.viewBinding.imageViewPlay.setVisibility(View.VISIBLE)
        }

        /**
         * 保存到相册成功的回调：标记已保存，并在 UI 线程展示成功状态。
         */
        fun onGallerySaved(activity: VideoExportActivity) {
            activity.isGallerySaved = true
            // isGallerySaved is set at once. post queues showExportSuccess on the view's message
            // queue, so the view changes run on the UI thread whichever thread calls onComped.
            activity.viewBinding.tvProgress.post {
                showExportSuccess(activity)
            }
        }
    }
}
