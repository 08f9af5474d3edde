/*
 * Pairs a start and end time with an NvsVideoClip.
 */
package com.syvavan.clip.module.bean

import com.meicam.sdk.NvsVideoClip

data class VideoSnippetBean(
    val startTime: Double,
    val endTime: Double,
    val nvsVideoClip: NvsVideoClip
){
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, toString and copy.
     */
    var isMirror = false
}
