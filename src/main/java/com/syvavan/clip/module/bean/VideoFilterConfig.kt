/*
 * Describes one filter entry; path defaults to empty when omitted.
 */
package com.syvavan.clip.module.bean

data class VideoFilterConfig(
    var showName: String,
    var cover: String,
    var videofxUrl: String,
    var licUrl: String,
    var packageId: String,
    var type: Int,
    var path: String = ""
)
