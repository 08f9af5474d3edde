/*
 * Response with canGen flag, canGenType code, and nullable needPoint and point.
 */
package com.syvavan.clip.module.bean.httpbean

data class CheckPointResp(
    val canGen: Boolean,
    val canGenType: Int,
    val needPoint: Boolean?,
    val point: Int?
)
