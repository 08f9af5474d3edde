/*
 * Relays export callbacks from the streaming context to the full-screen preview. Progress updates
 * a label. Failure clears the label, hides the export panel and shows a storage warning. Success
 * resets the compile configuration and scans the output file.
 */
package app.clip.listeners

import android.view.View
import app.util.Logger
import app.util.MediaScanner
import app.util.PopupUtils
import com.syvavan.clip.module.ui.act.FullScreenPreviewAct
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline

class CompileProgressListener(private val activity: FullScreenPreviewAct) : NvsStreamingContext.CompileCallback{

    override fun onCompileProgress(nvsTimeline: NvsTimeline, progress: Int) {
        activity.mBinding.tvProgress.text = "导出中 $progress%"
    }

    override fun onCompileFailed(nvsTimeline: NvsTimeline) {
        activity.mBinding.tvProgress.text = ""
        VisibilityUtils.setVisibility(activity.mBinding.layoutExportDes, "layoutExportDes", activity.mBinding.layoutExportDes, "<this>", View.GONE)
        PopupUtils.showToast("生成失败:请检查手机存储空间", activity)
    }

    override fun onCompileFinished(nvsTimeline: NvsTimeline) {
        // The logged duration only makes sense if compileStartTime was set when the export
        // started.
        Logger.debug("onCompileFinished: 生成耗时： ${System.currentTimeMillis() - activity.compileStartTime}")
        activity.streamingContext!!.setCompileConfigurations(null)
        MediaScanner.scanFile(activity.compileVideoPath)
    }
}
