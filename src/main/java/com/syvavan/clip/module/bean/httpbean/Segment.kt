/*
 * Pairs an integer index with a text string, with data-class equality over both.
 */
package com.syvavan.clip.module.bean.httpbean

data class Segment(
    val index: Int,
    val text: String
)
