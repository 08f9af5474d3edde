/*
 * Forwards the engine's compile progress, completion and failure to a CompileCallback for a single
 * export.
 */
package app.compile

import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline

/**
 * 把引擎的编译回调转给 CompileCallback；只处理本次导出的时间线
 */
class CompileCallbackAdapter(
    private val callback: CompileCallback,
    private val exporter: VideoExporter,
    private val timeline: NvsTimeline,
    private val path: String
) : NvsStreamingContext.CompileCallback {
    override fun onCompileProgress(timeline: NvsTimeline?, progress: Int) {
        // This is an identity check: events for any other timeline compiled on the same streaming
        // context are dropped.
        if (timeline === this.timeline) callback.onExportProgress(progress)
    }

    override fun onCompileFinished(timeline: NvsTimeline?) {
        if (timeline === this.timeline) callback.onExportSuccess(path)
    }

    /**
     * A hardware error was already reported through onCompileError, so it is not reported again.
     */
    override fun onCompileFailed(timeline: NvsTimeline?) {
        // The exporter's flag keeps a hardware failure from reaching the UI twice.
        if (timeline !== this.timeline || exporter.hardwareErrorReported) return
        callback.onExportError("导出失败")
    }
}
