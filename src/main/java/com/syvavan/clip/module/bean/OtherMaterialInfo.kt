/*
 * Groups material option lists; bgmList and fontList are non-null, while the other five lists may
 * be null.
 */
package com.syvavan.clip.module.bean

data class OtherMaterialInfo(
    val ttsVoiceList: List<TtsVoiceBean>?,
    val speedList: List<VoiceSpeedInfo>?,
    val bgmList: List<BgmInfo>,
    val imageRations: List<ImageRations>?,
    val qualityInfo: List<QualityInfo>?,
    val fontList: List<FontInfo>,
    val bgList: List<CanvasStyle>?
)
