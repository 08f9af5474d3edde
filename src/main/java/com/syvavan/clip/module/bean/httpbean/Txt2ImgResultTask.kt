/*
 * Holds a task's id, an integer status and an image URL that may be null.
 */
package com.syvavan.clip.module.bean.httpbean

data class Txt2ImgResultTask(
    val taskId: String,
    val status: Int,
    val imageUrl: String?
)
