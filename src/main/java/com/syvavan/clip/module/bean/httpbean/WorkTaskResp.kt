/*
 * Carries one task id; unlike Txt2ImgResp, it is not a data class.
 */
package com.syvavan.clip.module.bean.httpbean

class WorkTaskResp(
    val taskId : String
)
