package app.compile

import app.util.EditorUtils
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.cynevel.lib.utils.LogUtil
import java.io.File
import java.util.Hashtable
import java.util.UUID

/**
 * Error flags live on the instance and persist between exportTimeline calls; only
 * hardwareErrorReported is cleared at the start of each export.
 */
class VideoExporter {

    // --- State Flags for Error Handling ---
    // Set once an error of the respective kind has been reported.
    @JvmField
    var hardwareErrorReported = false
    @JvmField
    var compileErrorReported = false

    /**
     * Starts the timeline compilation process.
     *
     * This function configures the compile callbacks, sets up the compile configurations ,
     * applies the decoding mode, and initiates the export task.
     *
     * @param streamingContext The context used for the compilation session.
     * @param timeline The timeline object to be exported.
     * @param outputDir The directory where the resulting video file will be saved.
     * @param compileHeight The desired height of the output video (e.g., 720, 1080).
     * @param duration The end time of the compiled range of the timeline.
     * @param decodeMode The decoding strategy: 1 for hardware, 2 for software decoding.
     * @param callback The listener for compile progress and result updates (start, completion, error).
     * @return The final full path of the exported MP4 file.
     */
    fun exportTimeline(
        streamingContext: NvsStreamingContext,
        timeline: NvsTimeline,
        outputDir: String,
        compileHeight: Int,
        duration: Long,
        decodeMode: Int,
        callback: CompileCallback
    ): String {

        // --- 1. Path Generation ---
        val fileSeparator = File.separator
        // The name is the MD5 hex of a random UUID, so each call writes a fresh file instead of
        // overwriting an earlier export in outputDir.
        val path =
            outputDir + fileSeparator + EditorUtils.md5Hex(UUID.randomUUID().toString()) + ".mp4"

        // --- 2. Set Streaming SDK Configurations ---
        streamingContext.setCustomCompileVideoHeight(compileHeight)
        streamingContext.setDefaultCaptionFade(false)

        // Register an empty CompileCallback3
        streamingContext.setCompileCallback3 { _, _, _, _, _ -> }

        // Attach the main compilation callbacks
        streamingContext.setCompileCallback(CompileCallbackAdapter(callback, this, timeline, path))
        // Registered on every call, so the lambda captures this call's decodeMode and callback.
        streamingContext.setHardwareErrorCallback { errorCode, message ->
            onHardwareError(
                decodeMode,
                callback,
                streamingContext,
                errorCode,
                message
            )
        }

        // --- 3. Determine Decoding Mode ---

        // Base compile flags
        var compileFlag: Int = 2048

        // Check if software decoding is explicitly requested (mode 2)
        if (decodeMode == 2) {
            // Software mode additionally sets flag bit 1
            compileFlag = 2049
        }

        // Clear any previous compile configurations
        streamingContext.setCompileConfigurations(null)
        val compileConfigurations: Hashtable<String, Any> =
            Hashtable<String, Any>()
        compileConfigurations.put("bitrate", 15000000)
        compileConfigurations.put("use operating rate", true)

        streamingContext.setCompileConfigurations(compileConfigurations)

        // Reset the hardware error flag for the new compilation attempt
        hardwareErrorReported = false
        // --- 4. Initiate Compilation ---

        // Stop whatever the streaming context is currently doing
        streamingContext.stop()

        // Notify UI that compilation is starting
        callback.onCompileStart(path)

        // Runs before compileTimeline so the clips already decode in software for this compile.
        // Only clips on the first video track are switched; an empty track skips the loop.
        if (decodeMode == 2) {
            // If software decoding is selected, explicitly turn on software decoding for all clips
            val videoTrack = timeline.getVideoTrackByIndex(0)
            for (i in 0..<videoTrack.clipCount) {
                val videoClip = videoTrack.getClipByIndex(i)
                videoClip.setSoftWareDecoding(true)
            }
        }

        // Start the timeline compilation
        streamingContext.compileTimeline(
            timeline,
            0,
            duration,
            path,
            256,
            2,
            compileFlag
        )

        // Returned as soon as compilation starts; the file is finished only when the compile
        // callback reports the result.
        return path
    }

    /**
     * In hardware mode every error is reported and stops compilation. Otherwise only the first
     * error is reported. exportTimeline never resets compileErrorReported, so later exports on
     * this instance stay silent here until other code clears it.
     */
    private fun onHardwareError(
        decodeMode: Int,
        callback: CompileCallback,
        streamingContext: NvsStreamingContext,
        errorCode: Int,
        message: String
    ) {
        // Mode 1: report the error, flag it and stop the compilation
        if (decodeMode == 1) {
            callback.onCompileError(errorCode, message)
            LogUtil.i("NvsCompileHandler", "硬件编码失败 s:$message")
            hardwareErrorReported = true
            streamingContext.stop(4)

        } else {
            // Report a generic error only if it hasn't been reported already
            if (!compileErrorReported) {
                callback.onCompileError(errorCode, message)
                LogUtil.i("NvsCompileHandler", "编码失败 s:$message")
                compileErrorReported = true
            }
        }
    }


}
