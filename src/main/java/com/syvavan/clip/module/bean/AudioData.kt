/*
 * Parcelable audio clip reference whose CREATOR reads path and duration in the same order
 * writeToParcel writes them; changing either order would corrupt unparcelled values.
 */
package com.syvavan.clip.module.bean

import android.os.Parcel
import android.os.Parcelable

data class AudioData(var path: String = "", var duration: Int = 0) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeInt(duration)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioData> {
            // The !! relies on writeToParcel never writing a null path.
            override fun createFromParcel(parcel: Parcel) = AudioData(parcel.readString()!!, parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<AudioData>(size)

        }
    }
}
