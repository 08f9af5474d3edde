/*
 * Completes a suspended caller with the output path. The path is logged under the manager's tag,
 * then the continuation resumes with it as the result.
 */
package com.syvavan.clip.module.manager.nvssteam

import ui.timeline.LogHelper

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 成功回调 - 多视频转音频
 * 使用 LogHelper 记录成功日志并恢复协程返回结果
 */
class MultiAudioConvertSuccessCallback(
    private val manager: NvsSteamManager,
    private val continuation: Continuation<String>
) : (String) -> Unit {
    override fun invoke(outputPath: String) {
        LogHelper.log("suspend版本转换完成: ", outputPath, manager.TAG)
        continuation.resume(outputPath)
    }
}
