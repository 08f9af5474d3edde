/*
 * Lists the kinds of deduplication operation, each with a fixed Chinese label for display.
 */
package com.syvavan.clip.module.bean

/**
 * 去重操作类型枚举
 * 
 * 定义视频去重处理中可用的所有操作类型。
 * 
 * @property displayName 操作类型的中文显示名称
 */
enum class DeduplicationOptionType(val displayName: String) {
    EFFECT("画面特效"),
    FILTER("画面滤镜"),
    TRANSITION("画面转场"),
    MIRROR("画面镜像"),
    FRAME("画面边框"),
    CROP("画面抽帧"),
    SUPPLEMENT("画面补帧"),
    MD5("MD5修改")
}
