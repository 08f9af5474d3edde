/*
 * Reads facts about a media file at a path. Duration and display size come from the streaming
 * SDK's file info, and the image check decodes only the file header. A null or empty path returns
 * the neutral result at once. When the SDK cannot read the file, the failure is logged and the
 * same neutral result is returned.
 */
package com.syvavan.clip.module.util

import android.graphics.BitmapFactory
import com.cynevel.lib.utils.LogUtil
import com.meicam.sdk.NvsStreamingContext

/**
 * 读取媒体文件信息：时长、分辨率、是否图片
 */
object VideoUtils {
    private const val TAG = "VideoUtils"

    /**
     * 视频时长，毫秒；读不到时为 0（经由视频 SDK 读取，与时间线所见一致）
     */
    fun getVideoDuration(path: String?): Long {
        if (path.isNullOrEmpty()) return 0L
        val info = NvsStreamingContext.getInstance()?.getAVFileInfo(path)
        if (info == null) LogUtil.e(TAG, "getVideoDuration failed: $path")
        // Dividing by 1000 gives the milliseconds the doc promises, e.g. 5 000 000 becomes 5000.
        return (info?.duration ?: 0L) / 1000
    }

    /**
     * 视频显示分辨率（宽, 高），已按旋转角度交换；读不到时为 null
     */
    fun getVideoResolution(path: String?): Pair<Int, Int>? {
        if (path.isNullOrEmpty()) return null
        val size = NvsStreamingContext.getInstance()?.getAVFileInfo(path)?.getVideoStreamDimension(0)
        if (size == null) LogUtil.e(TAG, "getVideoResolution failed: $path")
        return size?.let { Pair(it.width, it.height) }
    }

    /**
     * 是否是可解码的图片文件
     */
    fun isImageFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val options = BitmapFactory.Options()
        // Only the header is read and no pixels are allocated. On a decode error BitmapFactory
        // sets outWidth to -1, so the check fails.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        return options.outWidth > 0 && options.outHeight > 0
    }
}
