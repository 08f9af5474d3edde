/*
 * Forwards an export's compile events to a listener. Progress passes straight through. Failure or
 * completion is reported and then the manager is destroyed.
 */
package com.syvavan.clip.module.manager.nvssteam

import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline

internal class Mp3ConvertCompileCallback(
    private val onExportListener: NvsSteamManager.OnExportListener,
    private val nvsSteamManager: NvsSteamManager
) : NvsStreamingContext.CompileCallback {

    override fun onCompileFailed(timeline: NvsTimeline?) {
        onExportListener.onExportFail()
        // The listener is notified before teardown, so it sees the result while the manager still
        // exists.
        nvsSteamManager.destroy()
    }

    override fun onCompileFinished(timeline: NvsTimeline?) {
        onExportListener.onExportFinish()
        nvsSteamManager.destroy()
    }

    override fun onCompileProgress(timeline: NvsTimeline?, progress: Int) {
        onExportListener.onExportProgress(progress)
    }
}
