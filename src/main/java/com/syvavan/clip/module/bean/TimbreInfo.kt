/*
 * Carries the original audio's URL and local path, along with the id and file path of the timbre
 * currently applied, through a Parcel. The four fields are written and read in the same order. The
 * three strings are read with !!, so a null string in the parcel throws.
 */
package com.syvavan.clip.module.bean

import android.os.Parcel
import android.os.Parcelable

data class TimbreInfo(
        var originalAudioUrl: String,
        var originalAudioPath: String,
        var currentTimbreId: Int,
        var currentTimbrePath: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(originalAudioUrl)
        parcel.writeString(originalAudioPath)
        parcel.writeInt(currentTimbreId)
        parcel.writeString(currentTimbrePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimbreInfo> {
        override fun createFromParcel(parcel: Parcel): TimbreInfo {
            return TimbreInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TimbreInfo?> {
            return arrayOfNulls(size)
        }
    }
}
