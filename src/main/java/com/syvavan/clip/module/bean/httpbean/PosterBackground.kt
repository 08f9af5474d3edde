/*
 * Holds an id, a type code and an imgUrl string for one poster background, with data-class
 * equality over all three.
 */
package com.syvavan.clip.module.bean.httpbean

data class PosterBackground(val id: Int, val type: Int, val imgUrl: String)
