/*
 * Describes the fixed output aspect ratios, each with a type code, a label, drawables and a width
 * and height, along with the nested, mutable title styling types. The companion object holds five
 * preset instances, and getResolutionInfoByType turns a stored type code back into one of them.
 * TitleConfig and TitlePosition each define a no-argument copy() that builds new objects, so a
 * copied title can be edited without changing the original's position.
 */
package com.syvavan.clip.module.bean

import android.graphics.PointF
import androidx.annotation.DrawableRes
import com.syvavan.clip.module.R
import com.syvavan.clip.module.util.PersistStore

/**
 * The width and height match the ratio in name; for example, "9:16" is 1080 by 1920.
 */
data class ResolutionInfo(
    val type: Int,
    val name: String,
    @DrawableRes
    val resId: Int,
    @DrawableRes
    val resIdUnselected: Int,
    val width: Int,
    val height: Int
) {

    /**
     * Joins the fields as key:value pairs and leaves out the drawable ids; resolution_16_9 gives
     * "type:2,name:16:9,width:1920,height:1080".
     */
    fun toEventJson(): String {
        return "type:$type,name:$name,width:$width,height:$height"
    }

    /**
     * Defaults are white text at size 61 with a black border of width 4; fontInfo comes from
     * PersistStore.defaultFontInfo when the config is built.
     */
    data class TitleConfig(
        val position: TitlePosition,
        var color: String = "#FFFFFF",
        var fontSize: Int = 61,
        var fontInfo: FontInfo? = PersistStore.defaultFontInfo,
        var borderColor: String? = "#000000",
        var backgroundColor: String? = null,
        var shadowColor: String? = null,
        var shadowOffset: PointF? = null,
        var styleIndex: Int? = null,
        var borderWidth: Int? = 4,
    ) {

        /** Copies this config together with its position and font info. */
        fun copy(): TitleConfig {
            // position becomes a new instance and fontInfo goes through its own copy(), with null
            // staying null; shadowOffset, a mutable PointF, stays shared with the source.
            return TitleConfig(
                position.copy(),
                color,
                fontSize,
                fontInfo?.copy(),
                borderColor,
                backgroundColor,
                shadowColor,
                shadowOffset,
                styleIndex,
                borderWidth,
            )
        }

        companion object

    }

    data class TitlePosition(var x: Float, var y: Float, var isMidX: Boolean, var isMidY: Boolean, var type: Int) {
        fun copy(): TitlePosition {
            return TitlePosition(x, y, isMidX, isMidY, type)
        }
    }

    companion object {
        val resolution_9_16 =
            ResolutionInfo(1, "9:16", R.drawable.app_logo_circle, R.drawable.app_logo_circle, 1080, 1920)

        val resolution_16_9 =
            ResolutionInfo(2, "16:9", R.drawable.app_logo_circle, R.drawable.app_logo_circle, 1920, 1080)

        val resolution_1_1 =
            ResolutionInfo(3, "1:1", R.drawable.app_logo_circle, R.drawable.app_logo_circle, 1080, 1080)

        val resolution_4_3 =
            ResolutionInfo(4, "4:3", R.drawable.app_logo_circle, R.drawable.app_logo_circle, 1440, 1080)

        val resolution_3_4 =
            ResolutionInfo(5, "3:4", R.drawable.app_logo_circle, R.drawable.app_logo_circle, 1080, 1440)

        /**
         * Only codes 1 to 5 are valid; for example, 4 gives the 1440 by 1080 preset, while 0 or 6
         * throws IllegalArgumentException.
         */
        fun getResolutionInfoByType(type: Int): ResolutionInfo {
            return when (type) {
                1 -> {
                    resolution_9_16
                }
                2 -> {
                    resolution_16_9
                }
                3 -> {
                    resolution_1_1
                }
                4 -> {
                    resolution_4_3
                }
                5 -> {
                    resolution_3_4
                }
                else -> {
                    throw IllegalArgumentException("error type")
                }
            }
        }


    }
}
