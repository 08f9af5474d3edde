/*
 * One work entry: duration, cover URL, date text, task id and four integer codes.
 */
package com.syvavan.clip.module.bean.httpbean

data class WorkInfo(
    val durations: Double,
    val coverUrl: String,
    val dateAt: String,
    val taskId: String,
    val modelId: Int,
    val status: Int,
    val ratioId: Int,
    val generateType: Int
)
