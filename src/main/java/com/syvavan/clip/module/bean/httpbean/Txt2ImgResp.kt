/*
 * Carries the single task id string of a text-to-image response.
 */
package com.syvavan.clip.module.bean.httpbean

data class Txt2ImgResp(
    val taskId : String
)
