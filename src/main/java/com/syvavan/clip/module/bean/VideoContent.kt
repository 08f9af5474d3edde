/*
 * Groups a mutable list of Speak items with a mutable Content list.
 */
package com.syvavan.clip.module.bean

data class VideoContent(
    val speakList: MutableList<Speak>,
    var contentList: MutableList<Content>
)
