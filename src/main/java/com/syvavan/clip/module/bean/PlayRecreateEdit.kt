package com.syvavan.clip.module.bean

/**
 * videoPath and uid start as empty strings, but thumbnailPath starts as null. isSynCloud starts
 * true, so the edit syncs unless it is set to false.
 */
class PlayRecreateEdit {
    /**
     * 视频路径
     */
    var videoPath: String? = ""

    /**
     * 缩略图路径
     */
    var thumbnailPath: String? = null

    /**
     * 视频时长
     */
    var duration = 0L

    /**
     * uuid
     */
    var uid: String? = ""
    var status = 0

//     创建类型
//     * 1.影视解说
//     * 2.故事抄袭
//     * 3.情感文案
//     * 4.口播文案
//     * 5.知识讲解
//     * 6.吐槽搞笑
//     * 7.情感电台
//     * 8.仿解说影视
    var options: String? = null

    // 二创内容，播放时需要的数据都在这里
    var videoContent: VideoContent? = null
    var originalVideoInfo: VideoInfo? = null

    // 剧情
    var plotExplanation: List<PlotExplanation>? = null

    // 标题
    var title: String? = null

    // 解说的相关信息，包括音色，音量等
    var voiceover: Voiceover? = null

    // 是否重新创建过tts
    var isRebuildTTS = false

    // 是否同步编辑内容到云端
    var isSynCloud = true
}
