/*
 * Holds mutable, nullable music request fields; name and url default to empty strings, the rest to
 * null.
 */
package com.syvavan.clip.module.bean

data class MusicRequestItemBean(
    var name: String? = "",
    var url: String? = "",
    var iconUrl: String? = null,
    var groupName: String? = null,
    var tts: String? = null
)
