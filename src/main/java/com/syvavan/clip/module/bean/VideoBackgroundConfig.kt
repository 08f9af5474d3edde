/*
 * Carries a background setting (an integer type, an optional string value and an optional
 * selection flag) that can travel through a Parcel, with the Parcel constructor reading fields in
 * exactly the order writeToParcel writes them.
 */
package com.syvavan.clip.module.bean

import android.os.Parcel
import android.os.Parcelable

data class VideoBackgroundConfig(
    var type: Int,
    var value: String?,
    var isSelect: Boolean?
) : Parcelable {

    /**
     * Builds a new instance holding the same three values.
     */
    fun copy(): VideoBackgroundConfig {
        return VideoBackgroundConfig(
            type, value, isSelect
        )
    }

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt().let {
            // A zero header means isSelect was null and nothing more was written; otherwise the
            // next int is the flag, so [1, 0] reads back as false.
            if (it == 0) null else {
                parcel.readInt() != 0
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(value)
        // A leading 1 marks a present value, a lone 0 marks null
        parcel.writeInt(isSelect?.let {
            parcel.writeInt(1)
            if (it) 1 else 0
        } ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoBackgroundConfig> {
        override fun createFromParcel(parcel: Parcel): VideoBackgroundConfig {
            return VideoBackgroundConfig(parcel)
        }

        override fun newArray(size: Int): Array<VideoBackgroundConfig?> {
            return arrayOfNulls(size)
        }
    }
}
