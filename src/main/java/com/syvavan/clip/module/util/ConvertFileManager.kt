/*
 * A single shared instance runs one audio-only conversion at a time through the SDK convertor and
 * reports progress, finish or cancel to one listener. taskId names the running job, and callbacks
 * carrying any other id are ignored. A new convertMp3 releases the previous convertor first. It
 * also deletes the earlier output if that job was cancelled and had not yet finished.
 */
package com.syvavan.clip.module.util

import com.cynevel.lib.utils.LogUtil
import com.meicam.sdk.NvsMediaFileConvertor
import java.io.File
import java.util.Hashtable

/**
 * 提取视频的音频为 mp3，可取消；结果通过 OnConvertListener 回调（主线程）
 */
class ConvertFileManager private constructor() {
    private var listener: OnConvertListener? = null
    /**
     * -1 means no job is running; it is reset to -1 when the job's finish callback arrives.
     */
    private var taskId = -1L
    private var cancelled = false
    private var convertor: NvsMediaFileConvertor? = null
    private var lastOutputPath: String? = null

    interface OnConvertListener {
        /** @param progress 0~100 */
        fun onConvertProgress(progress: Float)

        fun onConvertFinish(outputPath: String?, success: Boolean)

        fun onConvertCancel()
    }

    fun setOnConvertListener(listener: OnConvertListener?) {
        this.listener = listener
    }

    fun convertMp3(inputPath: String?, outputPath: String?) {
        // Bad paths report failure at once and leave the current job untouched.
        if (inputPath.isNullOrEmpty() || outputPath.isNullOrEmpty()) {
            listener?.onConvertFinish(outputPath, false)
            return
        }
        File(outputPath).parentFile?.mkdirs()
        this.convertor?.release()
        if (cancelled && taskId >= 0) lastOutputPath?.let { File(it).delete() }
        cancelled = false
        val convertor = NvsMediaFileConvertor()
        this.convertor = convertor
        lastOutputPath = outputPath
        convertor.setMeidaFileConvertorCallback(object : NvsMediaFileConvertor.MeidaFileConvertorCallback {
            override fun onProgress(taskId: Long, progress: Float) {
                // SDK progress 0..1 is scaled to percent, e.g. 0.42 becomes 42.
                if (taskId == this@ConvertFileManager.taskId && !cancelled) listener?.onConvertProgress(progress * 100)
            }

            override fun onFinish(taskId: Long, inputFile: String, outputFile: String, errorCode: Int) {
                if (taskId != this@ConvertFileManager.taskId) return
                this@ConvertFileManager.taskId = -1L
                if (cancelled) {
                    // A cancelled conversion leaves no file behind; onConvertCancel was already sent.
                    File(outputFile).delete()
                    return
                }
                LogUtil.i(TAG, "convertMp3 finish: $outputFile code:$errorCode")
                listener?.onConvertFinish(outputFile, errorCode == 0)
            }

            override fun notifyAudioMuteRage(taskId: Long, startTime: Long, endTime: Long) {}
        }, true)
        val options = Hashtable<String, Any>()
        options["convertor-no-video"] = true
        // The callback is set before the job starts, so the returned id is stored before any of
        // its callbacks can be matched.
        taskId = convertor.convertMeidaFile(inputPath, outputPath, false, 0, 0, options)
    }

    /** 取消正在进行的转换 */
    fun cancelConvert() {
        // Ignored when no job is running or the job is already cancelled, so onConvertCancel is
        // sent at most once per job.
        if (taskId < 0 || cancelled) return
        cancelled = true
        convertor?.cancelTask(taskId)
        listener?.onConvertCancel()
    }

    companion object {
        private const val TAG = "ConvertFileManager"
        /**
         * Created lazily on first getInstance and shared by every caller.
         */
        private val shared by lazy { ConvertFileManager() }

        @JvmStatic
        fun getInstance(): ConvertFileManager = shared
    }
}
