/*
 * Wraps a single Txt2ImgResultTask as the task field of a result response.
 */
package com.syvavan.clip.module.bean.httpbean

data class Txt2ImgResultResp(
    val task: Txt2ImgResultTask
)
