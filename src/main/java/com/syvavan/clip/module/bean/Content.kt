/*
 * Content describes one timed speech segment. It carries the spoken text, an optional rewrite, an
 * audio address and voiceover and mute flags, plus optional nested image-clip, caption, video and
 * audio data, and it can be sent through an Android Parcel. writeToParcel writes the fields in a
 * fixed sequence. CREATOR.createFromParcel reads them back in exactly that sequence, so the two
 * must always change together. Each nullable nested object is preceded by an int flag, 0 for
 * absent and 1 for present, and is then handled by its own writeToParcel or CREATOR. equals,
 * hashCode and toString cover all thirteen constructor properties.
 */
package com.syvavan.clip.module.bean

import android.os.Parcel
import android.os.Parcelable

data class Content(
    var speakId: String = "",              // 说话音轨ID
    var text: String,               // 说话文字
    val start_time: Int,//ms
    var end_time: Int,//ms
    var isVoiceover: Boolean = false,//是否为配音
    var textRewrite: String? = null, //改写后的文本内容
    var index: Int = 0,//编号
    var audioUrl: String? = null, //音频地址
    var isMute: Boolean = false, //是否静音
    var cartoonImgClip: CartoonImgClip? = null,//漫剧切片数据
    var captionData: CaptionData? = null,//字幕数据
    var videoData: VideoData? = null,//视频数据
    var audioData: AudioData? = null,//纯音频数据
) : Parcelable {
    /**
     * The Parcelable creator. Its read order must match writeToParcel field for field, or every
     * later value is read from the wrong slot.
     */
    companion object CREATOR : Parcelable.Creator<Content> {
        override fun createFromParcel(parcel: Parcel): Content {
            // speakId and text are read with !!, so a parcel holding null in either slot throws
            // here. For each nested object, a presence int of 0 gives null and reads nothing more;
            // any other value makes the nested CREATOR parse the object that follows.
            return Content(
                speakId = parcel.readString()!!,
                text = parcel.readString()!!,
                start_time = parcel.readInt(),
                end_time = parcel.readInt(),
                isVoiceover = parcel.readInt() != 0,
                textRewrite = parcel.readString(),
                index = parcel.readInt(),
                audioUrl = parcel.readString(),
                isMute = parcel.readInt() != 0,
                cartoonImgClip = if (parcel.readInt() == 0) null else CartoonImgClip.CREATOR.createFromParcel(parcel),
                captionData = if (parcel.readInt() == 0) null else CaptionData.CREATOR.createFromParcel(parcel),
                videoData = if (parcel.readInt() == 0) null else VideoData.CREATOR.createFromParcel(parcel),
                audioData = if (parcel.readInt() == 0) null else AudioData.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * The array starts filled with nulls, as the Creator contract expects.
         */
        override fun newArray(size: Int): Array<Content?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 means the written data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(speakId)
        dest.writeString(text)
        // Both times are in milliseconds. start_time is a val, so only end_time can change after
        // construction.
        dest.writeInt(start_time)
        dest.writeInt(end_time)
        // Booleans travel as ints: writing gives 1 or 0, and reading treats any non-zero value as
        // true.
        dest.writeInt(if (isVoiceover) 1 else 0)
        dest.writeString(textRewrite)
        dest.writeInt(index)
        dest.writeString(audioUrl)
        dest.writeInt(if (isMute) 1 else 0)
        // The presence flag lets the reader tell an absent nested object from a written one before
        // parsing it.
        if (cartoonImgClip == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The !! is needed because the property is a mutable var, which Kotlin will not
            // smart-cast after the null check.
            cartoonImgClip!!.writeToParcel(dest, flags)
        }
        if (captionData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            captionData!!.writeToParcel(dest, flags)
        }
        if (videoData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            videoData!!.writeToParcel(dest, flags)
        }
        if (audioData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            audioData!!.writeToParcel(dest, flags)
        }
    }

    /**
     * Starts from speakId and folds in each later field as 31 * result + fieldHash. Null nullable
     * fields add 0. It uses the same fields as equals, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = speakId.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + start_time.hashCode()
        result = 31 * result + end_time.hashCode()
        result = 31 * result + isVoiceover.hashCode()
        result = 31 * result + (textRewrite?.hashCode() ?: 0)
        result = 31 * result + index.hashCode()
        result = 31 * result + (audioUrl?.hashCode() ?: 0)
        result = 31 * result + isMute.hashCode()
        result = 31 * result + (cartoonImgClip?.hashCode() ?: 0)
        result = 31 * result + (captionData?.hashCode() ?: 0)
        result = 31 * result + (videoData?.hashCode() ?: 0)
        result = 31 * result + (audioData?.hashCode() ?: 0)
        return result
    }

    /**
     * Compares all thirteen properties in declaration order. Nested objects are compared through
     * their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Content) return false

        if (speakId != other.speakId) return false
        if (text != other.text) return false
        if (start_time != other.start_time) return false
        if (end_time != other.end_time) return false
        if (isVoiceover != other.isVoiceover) return false
        if (textRewrite != other.textRewrite) return false
        if (index != other.index) return false
        if (audioUrl != other.audioUrl) return false
        if (isMute != other.isMute) return false
        if (cartoonImgClip != other.cartoonImgClip) return false
        if (captionData != other.captionData) return false
        if (videoData != other.videoData) return false
        if (audioData != other.audioData) return false

        return true
    }

    /**
     * Lists every property in declaration order, with nested objects shown through their own
     * toString.
     */
    override fun toString(): String {
        return "Content(speakId=$speakId, " +
                "text=$text, " +
                "start_time=$start_time, " +
                "end_time=$end_time, " +
                "isVoiceover=$isVoiceover, " +
                "textRewrite=$textRewrite, " +
                "index=$index, " +
                "audioUrl=$audioUrl, " +
                "isMute=$isMute, " +
                "cartoonImgClip=$cartoonImgClip" +
                ", captionData=$captionData, " +
                "videoData=$videoData, " +
                "audioData=$audioData)"
    }
}
