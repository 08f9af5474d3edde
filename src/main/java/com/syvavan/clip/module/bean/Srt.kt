/*
 * Holds one subtitle line with its time range and a dubbing text, passes it between components as
 * a Parcelable, and splits it into shorter timed lines. The optional animation config travels in
 * the parcel behind a presence flag and is deep-copied by copy().
 */
package com.syvavan.clip.module.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 一条字幕：起止时间（毫秒）与文本
 * @param start Double 开始时间
 * @param end Double 结束时间
 * @param text_trans String? 字幕文本
 * @param text_trans_audio String? 配音文本
 */
data class Srt(
    var start: Double,
    var end: Double,
    var text_trans: String?,
    var text_trans_audio: String?,
) : Parcelable {
    /**
     * Not a constructor property, so equals, hashCode and the generated copy ignore it.
     */
    var captionAnimationConfig: CaptionAnimationConfig? = null

    /** 显示的字幕文本 */
    var text: String?
        get() = text_trans
        set(value) {
            text_trans = value
        }

    /**
     * Copies the animation config too, which the generated copy leaves out.
     */
    fun copy(): Srt {
        return Srt(start, end, text_trans, text_trans_audio).also {
            it.captionAnimationConfig = captionAnimationConfig?.copy()
        }
    }

    /**
     * 按行拆分：每行一条字幕，时长按文字长度分摊在 start..end 之间
     */
    fun newSrtList(lines: List<String>): List<Srt> {
        // Each line weighs its length, at least 1, so empty lines still get a share; lines "ab"
        // and "" over 0..300 weigh 2 and 1 and get 0..200 and 200..300.
        val total = lines.sumOf { it.length.coerceAtLeast(1) }.toDouble()
        var at = start
        return lines.map { line ->
            val to = at + (end - start) * line.length.coerceAtLeast(1) / total
            // Each piece starts where the previous one ended, keeps the dubbing text and has no
            // animation config.
            Srt(at, to, line, text_trans_audio).also { at = to }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(start)
        dest.writeDouble(end)
        dest.writeString(text_trans)
        dest.writeString(text_trans_audio)
        // The presence flag goes before the config, and createFromParcel reads the same fields in
        // the same order.
        dest.writeInt(if (captionAnimationConfig == null) 0 else 1)
        captionAnimationConfig?.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Srt> {
        override fun createFromParcel(source: Parcel): Srt {
            return Srt(source.readDouble(), source.readDouble(), source.readString(), source.readString()).also {
                if (source.readInt() != 0) it.captionAnimationConfig = CaptionAnimationConfig.CREATOR.createFromParcel(source)
            }
        }

        override fun newArray(size: Int): Array<Srt?> {
            return arrayOfNulls(size)
        }
    }
}
