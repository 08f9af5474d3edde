package com.syvavan.live.utils

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import com.meicam.sdk.NvsMediaFileConvertor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Hashtable
import java.util.concurrent.TimeoutException

/**
 * Cuts a time range out of a live recording (a local path or a URL) into its own file, and grabs a
 * clip's first frame as its cover. The cut goes through the video engine's file convertor
 * (NvsMediaFileConvertor), which reports progress and its end on the main thread.
 */
object FfmpegCutter {

    data class Options(
        val input: String,
        val output: String,
        val start_ms: Long,
        val duration_ms: Long,
        val overwrite: Boolean,
        val timeoutMs: Long,
        val totalDurationMs: Long
    )

    interface Listener {
        /** @param progress 0~1 of the clip */
        fun onProgress(progress: Float)
        fun onLog(line: String)
        fun onCompleted(output: String)
        fun onError(throwable: Throwable)
        fun onCanceled()
    }

    /** Cuts [start_ms, start_ms + duration_ms) of the input; exactly one of onCompleted/onError follows. */
    fun cut(options: Options, listener: Listener) {
        val output = File(options.output)
        if (output.exists()) {
            if (!options.overwrite) {
                listener.onError(IOException("${options.output} already exists"))
                return
            }
            output.delete()
        }
        output.parentFile?.mkdirs()
        val fromUs = options.start_ms * 1000
        val toUs = (options.start_ms + options.duration_ms) * 1000
        listener.onLog("cut ${options.input} [$fromUs, $toUs) us -> ${options.output}")
        val main = Handler(Looper.getMainLooper())
        // Both the convertor's callbacks and the timeout run on the main thread.
        var finished = false
        val convertor = NvsMediaFileConvertor()
        var taskId = 0L
        val timeout = Runnable {
            if (finished) return@Runnable
            finished = true
            convertor.cancelTask(taskId)
            convertor.release()
            output.delete()
            listener.onError(TimeoutException("no result within ${options.timeoutMs} ms"))
        }
        convertor.setMeidaFileConvertorCallback(object : NvsMediaFileConvertor.MeidaFileConvertorCallback {
            override fun onProgress(taskId: Long, progress: Float) {
                if (finished) return
                listener.onLog("time=${(progress * options.totalDurationMs).toLong()}ms of ${options.totalDurationMs}ms")
                listener.onProgress(progress.coerceIn(0f, 1f))
            }

            override fun onFinish(taskId: Long, inputFile: String, outputFile: String, errorCode: Int) {
                if (finished) return
                finished = true
                main.removeCallbacks(timeout)
                main.post { convertor.release() }
                if (errorCode == 0) {
                    listener.onCompleted(outputFile)
                } else {
                    File(outputFile).delete()
                    listener.onError(IOException("cutting $inputFile failed, error $errorCode"))
                }
            }

            override fun notifyAudioMuteRage(taskId: Long, startTime: Long, endTime: Long) {}
        }, true)
        main.postDelayed(timeout, options.timeoutMs)
        taskId = convertor.convertMeidaFile(options.input, options.output, false, fromUs, toUs, Hashtable())
    }

    /** Writes the video's first frame to coverPath as PNG; false when no frame could be read. */
    fun getVideoCover(videoPath: String, coverPath: String): Boolean {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(videoPath)
            val frame: Bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC) ?: return false
            FileOutputStream(coverPath).use { frame.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            File(coverPath).delete()
            false
        } finally {
            retriever.release()
        }
    }
}
