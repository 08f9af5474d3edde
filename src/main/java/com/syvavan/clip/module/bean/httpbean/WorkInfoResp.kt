/*
 * Wraps the list of WorkInfo entries held in the result field.
 */
package com.syvavan.clip.module.bean.httpbean

data class WorkInfoResp(
    val result : List<WorkInfo>
)
