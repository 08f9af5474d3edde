/*
 * Holds one clip's id, url and title, plus a thumbnail url that defaults to null.
 */
package com.syvavan.live.bean

data class LiveClipItem(
    val id: String,
    val url: String,
    val title: String,
    val thumbnailUrl: String? = null
)
