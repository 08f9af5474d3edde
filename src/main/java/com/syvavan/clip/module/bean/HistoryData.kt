/*
 * Holds one saved editing state: title and caption data, a time value, image and timeline lists,
 * blur and wipe-off configs, background music, and video content.
 */
package com.syvavan.clip.module.bean

class HistoryData {
    var title: CaptionData? = null
    var caption:CaptionData? = null
    var time: Long = 0

    var imageList: List<CartoonImgClip>? =null
    var srList:  List<CartoonTimelineItem>? =null
    var videoWipeOffConfig: VideoBlurConfig? =null
    var blurConfig: VideoBlurConfig? =null
    var bgmConfig:BgmConfig? = null
    var videoContent: List<VideoData?>? =null
    /**
     * Transient, so serializers that skip transient fields leave this flag out.
     */
    @Transient
    var isChangeList = false

    /**
     * Builds a new instance by calling copy on each nested object and on every list element, which
     * gives new lists. Null fields and null video entries stay null.
     */
    fun copy():HistoryData{
        return HistoryData().apply {
            title = this@HistoryData.title?.copy()
            caption = this@HistoryData.caption?.copy()
            time = this@HistoryData.time
            imageList = this@HistoryData.imageList?.map { it.copy() }
            srList = this@HistoryData.srList?.map { it.copy() }
            videoWipeOffConfig = this@HistoryData.videoWipeOffConfig?.copy()
            blurConfig = this@HistoryData.blurConfig?.copy()
            bgmConfig = this@HistoryData.bgmConfig?.copy()
            videoContent = this@HistoryData.videoContent?.map { it?.copy() }
            isChangeList = this@HistoryData.isChangeList
        }
    }
}
