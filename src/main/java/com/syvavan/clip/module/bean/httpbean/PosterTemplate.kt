/*
 * Holds an id, a type code and an imgUrl string for one poster template, matching the frame and
 * background shapes.
 */
package com.syvavan.clip.module.bean.httpbean

data class PosterTemplate(val id: Int, val type: Int, val imgUrl: String)
