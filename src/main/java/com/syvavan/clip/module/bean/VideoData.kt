/*
 * A mutable, parcelable record of one video source with its path, trim points, current and
 * original durations, and a change flag. The parcel constructor and writeToParcel must keep the
 * same field order, and CREATOR connects them to Android's Parcelable mechanism.
 */
package com.syvavan.clip.module.bean

import android.os.Parcel
import android.os.Parcelable

data class VideoData(
    var path: String = "",
    var trimIn: Long = 0,
    var trimOut: Long = 0,
    var duration: Long = 0,
    var originalDuration: Long = 0,
    var isChange: Boolean = false
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * breaks the round trip; a null path string throws at the !! check.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readLong(),
        source.readLong(),
        source.readLong(),
        source.readLong(),
        source.readInt() != 0
    )

    fun copy(): VideoData {
        val copy = VideoData()
        copy.path = this.path
        copy.trimIn = this.trimIn
        copy.trimOut = this.trimOut
        copy.duration = this.duration
        copy.originalDuration = this.originalDuration
        return copy
    }

    override fun describeContents()= 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeLong(trimIn)
        dest.writeLong(trimOut)
        dest.writeLong(duration)
        dest.writeLong(originalDuration)
        // The flag is written as an int, 1 or 0, and read back as true for any nonzero value.
        dest.writeInt(if (isChange) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoData> = object : Parcelable.Creator<VideoData> {
            override fun createFromParcel(source: Parcel): VideoData = VideoData(source)
            override fun newArray(size: Int): Array<VideoData?> = arrayOfNulls(size)
        }
    }
}
