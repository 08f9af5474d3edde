/*
 * Defines three integer codes for a position within a video, each with a Chinese display label.
 */
package com.syvavan.clip.module.bean

object VideoPosition {
    const val START = 0
    const val MIDDLE = 1
    const val END = 2
    val allPositions = listOf(START, MIDDLE, END)
    /**
     * Any code other than the three maps to an unknown-position label.
     */
    fun getDisplayName(position: Int): String = when(position) {
        START -> "视频开头"
        MIDDLE -> "视频中间"
        END -> "视频结尾"
        else -> "未知位置"
    }
}
