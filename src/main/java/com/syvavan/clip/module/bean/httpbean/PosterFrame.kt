/*
 * Holds an id, a type code and an imgUrl string for one poster frame, the same shape as the
 * background and template classes.
 */
package com.syvavan.clip.module.bean.httpbean

data class PosterFrame(val id: Int, val type: Int, val imgUrl: String)
