/*
 * Makes a URL, a video path, a width and a height Parcelable so they can be passed between Android
 * components; writeToParcel and createFromParcel must use the same field order.
 */
package com.syvavan.clip.module.bean.httpbean

import android.os.Parcel
import android.os.Parcelable

data class VideoMix(val url: String, val videoPath: String, val width: Int, val height: Int) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(videoPath)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoMix> {
        override fun createFromParcel(parcel: Parcel): VideoMix {
            // Reads the fields back in the order writeToParcel wrote them: two strings, then two
            // ints.
            return VideoMix(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<VideoMix?> {
            return arrayOfNulls(size)
        }
    }
}
