/*
 * Runs one media file conversion as a suspend call. A fresh convertor gets a callback holding the
 * coroutine's continuation and starts converting. The caller then resumes with the callback's
 * success flag.
 */
package com.syvavan.clip.module.manager.nvssteam

import com.meicam.sdk.NvsMediaFileConvertor

import java.util.Hashtable

import kotlin.coroutines.suspendCoroutine

suspend fun convertMediaFileSuspend(
    inputFilePath: String,
    outputFilePath: String,
    isReverseConvert: Boolean,
    fromPosition: Long,
    toPosition: Long,
    options: Hashtable<String, Any>?
): Boolean {
    val convertor = NvsMediaFileConvertor()
    return try { suspendCoroutine { continuation ->
        convertor.setMeidaFileConvertorCallback(ConvertFileCallback(continuation), true)
        convertor.convertMeidaFile(
            inputFilePath,
            outputFilePath,
            isReverseConvert,
            fromPosition,
            toPosition,
            options ?: Hashtable()
        )
    } } finally {
        // Runs after resumption, or if starting the conversion throws, so the convertor is
        // released on every exit path.
        convertor.release()
    }
}
