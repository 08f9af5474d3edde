/*
 * Pairs each category with an integer code and a text description.
 */
package com.syvavan.clip.module.bean

enum class CategoryEnum(val value: Int, val desc: String) {
    LIVE_CLIP(value = 20, desc = "直播切片"),
    COMIC_DRAMA(value = 21, desc = "漫剧");
}
