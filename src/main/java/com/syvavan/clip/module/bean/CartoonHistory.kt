/*
 * Groups subtitle and title styling, timeline items, image clips, a horizontal scroll offset,
 * title text, text overlays and three optional effect settings into one mutable record.
 */
package com.syvavan.clip.module.bean

data class CartoonHistory(
    var srtConfig: SrtConfig,
    var titleConfig: SrtConfig,
    var srt: List<CartoonTimelineItem>,
    var img: List<CartoonImgClip>,
    var scrollX: Int,
    var title: String,
    var dragTextArr: ArrayList<TextWaterMarkConfig>,
    var titleEffectConfig: FilterConfig? = null,
    var videoBlurConfig: VideoBlurConfig? = null,
    var videoBackgroundConfig: VideoBackgroundConfig? = null
)
