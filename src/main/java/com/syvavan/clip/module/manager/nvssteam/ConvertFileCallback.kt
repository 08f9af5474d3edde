/*
 * Bridges the SDK's conversion callback to a suspended coroutine, which resumes with true or false
 * when the convertor reports completion. Progress reports are ignored.
 */
package com.syvavan.clip.module.manager.nvssteam

import com.meicam.sdk.NvsMediaFileConvertor

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ConvertFileCallback(
    private val continuation: Continuation<Boolean>
) : NvsMediaFileConvertor.MeidaFileConvertorCallback {
    override fun onProgress(taskId: Long, progress: Float) {
    }

    override fun onFinish(taskId: Long, inputFile: String, outputFile: String, errorCode: Int) {
        // Only error code zero counts as success; any other code resumes with false rather than
        // throwing. A continuation resumes only once, so this must fire once per conversion.
        if (errorCode == 0) {
            // 转换成功
            continuation.resume(true)
        } else {
            // 转换失败
            continuation.resume(false)
        }
    }

    override fun notifyAudioMuteRage(taskId: Long, startTime: Long, endTime: Long) {
        println("静音区段：$startTime 到 $endTime")
    }
}
