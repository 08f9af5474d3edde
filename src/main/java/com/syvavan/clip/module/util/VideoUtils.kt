package com.syvavan.clip.module.util

import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import com.cynevel.lib.utils.LogUtil

/**
 * 读取媒体文件信息：时长、分辨率、是否图片
 */
object VideoUtils {
    private const val TAG = "VideoUtils"

    /**
     * 视频时长，毫秒；读不到时为 0
     */
    fun getVideoDuration(path: String?): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            LogUtil.e(TAG, "getVideoDuration failed: $path", e)
            0L
        } finally {
            retriever.release()
        }
    }

    /**
     * 视频显示分辨率（宽, 高），已按旋转角度交换；读不到时为 null
     */
    fun getVideoResolution(path: String?): Pair<Int, Int>? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
            val rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toIntOrNull() ?: 0
            when {
                width <= 0 || height <= 0 -> null
                rotation % 180 != 0 -> Pair(height, width)
                else -> Pair(width, height)
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "getVideoResolution failed: $path", e)
            null
        } finally {
            retriever.release()
        }
    }

    /**
     * 是否是可解码的图片文件
     */
    fun isImageFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        return options.outWidth > 0 && options.outHeight > 0
    }
}
