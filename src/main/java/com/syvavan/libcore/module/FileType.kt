/*
 * Upload file kinds, each pairing a numeric type code with an extension.
 */
package com.syvavan.libcore.module

/**
 * 文件类型枚举
 */
enum class FileType(val type: Int, val ext: String) {
    MP3(1, "mp3"),
    IMAGE(1, "png"),
    VIDEO(5, "mp4")
}
