/*
 * Holds a subtitle's styling (position, colors, font, border, shadow, alpha) as a Parcelable data
 * class, so it can be passed between Android components. The constructor defaults and every
 * factory below fall back to PersistStore's default font when no font is given. The factories
 * differ mainly in how the SrtPosition is built. copy() creates a new instance that calls copy()
 * on the position and font rather than reusing those references.
 */
package com.syvavan.clip.module.bean

import android.graphics.PointF
import android.os.Parcelable
import com.syvavan.clip.module.util.PersistStore
import kotlinx.parcelize.Parcelize

/**
 * 字幕配置
 * @param position SrtPosition 字幕位置
 * @param color String 字幕颜色
 * @param fontSize int 字幕字体大小
 * @param fontInfo FontInfo? 字幕字体信息
 * @param borderColor String? 字幕边框颜色
 * @param backgroundColor String? 字幕背景颜色
 * @param shadowColor String? 字幕阴影颜色
 * @param shadowOffset PointF? 字幕阴影偏移
 * @param styleIndex Int? 字幕样式索引
 * @param borderWidth Int?  字幕边框宽度
 * @param alpha Float 字幕透明度
 */
@Parcelize
data class SrtConfig(
    var position: SrtPosition,
    var color:String = "#FFFFFF",
    var fontSize:Int = 61,
    var fontInfo: FontInfo? = PersistStore.getDefaultFontInfo(),
    var borderColor:String? = "#000000",
    var backgroundColor:String? = null,
    var shadowColor:String? = null,
    var shadowOffset:PointF? = null,

    var styleIndex:Int? = null,
    var borderWidth:Int? = 4,
    var alpha:Float = 1F,
): Parcelable{
    /**
     * Unlike a plain field-by-field copy, this always resets shadowColor and shadowOffset to null.
     * A null fontInfo is replaced by the stored default font.
     */
    fun copy(): SrtConfig {
        return SrtConfig(
            position =position.copy(),
            color = color,
            fontSize = fontSize,
            fontInfo = fontInfo?.copy() ?: PersistStore.getDefaultFontInfo(),
            borderColor = borderColor,
            backgroundColor = backgroundColor,
            shadowColor = null,
            shadowOffset = null,
            styleIndex = styleIndex,
            borderWidth = borderWidth,
            alpha =alpha,
        )
    }

    companion object {
        /**
         * Only the fixed default position differs from the constructor defaults.
         */
        fun default(fontInfo: FontInfo? =null) = SrtConfig(
            position = SrtPosition.defaultFixed(),
            color = "#ffffff",
            fontSize =61,
            fontInfo = fontInfo ?: PersistStore.getDefaultFontInfo(),
        )

        /**
         * The position comes from the given height through SrtPosition.defaultByHeight.
         */
        fun srtDefaultByHeight( height:Float,fontInfo: FontInfo? =null) = SrtConfig(
            position = SrtPosition.defaultByHeight(height),
            color = "#ffffff",
            fontSize =61,
            fontInfo = fontInfo ?: PersistStore.getDefaultFontInfo(),
        )




        /**
         * The position is derived from both resolution dimensions.
         */
        fun cartoonDefault( resolutionWidth:Float,resolutionHeight:Float, fontInfo: FontInfo? = null) = SrtConfig(
            position = SrtPosition.cartoonDefault(resolutionWidth,resolutionHeight),
            color = "#ffffff",
            fontSize = 61,
            fontInfo = fontInfo ?: PersistStore.getDefaultFontInfo()
        )

        /**
         * Inverts the usual scheme to black text with a white border.
         */
        fun marketingAccountDefault(fontInfo: FontInfo? = null)=SrtConfig(
            position = SrtPosition.marketingAccountDefault(),
            color = "#000000",
            fontSize = 61,
            borderColor = "#ffffff",
            fontInfo = fontInfo ?: PersistStore.getDefaultFontInfo()
        )

        /**
         * Builds the position directly from literal arguments instead of an SrtPosition factory.
         */
        fun titleDefault(fontInfo: FontInfo? = null) = SrtConfig(
            position = SrtPosition(433F, 100F, true, false, 2),
            color = "#ffffff",
            fontSize = 61,
            fontInfo = fontInfo ?: PersistStore.getDefaultFontInfo()
        )
    }

}
