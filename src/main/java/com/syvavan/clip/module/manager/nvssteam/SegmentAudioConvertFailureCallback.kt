/*
 * Turns a segment conversion failure into an exception. The message is logged under the manager's
 * tag, and the suspended caller resumes by throwing an Exception that carries it.
 */
package com.syvavan.clip.module.manager.nvssteam

import com.cynevel.lib.utils.LogUtil

import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

/**
 * 失败回调 - 片段分支
 * 使用 LogUtil 记录错误日志并以异常恢复协程
 */
class SegmentAudioConvertFailureCallback(
    private val manager: NvsSteamManager,
    private val continuation: Continuation<String>
) : (String) -> Unit {
    override fun invoke(errorMessage: String) {
        LogUtil.e(manager.TAG, "suspend版本（片段）转换失败: $errorMessage")
        continuation.resumeWithException(Exception(errorMessage))
    }
}
