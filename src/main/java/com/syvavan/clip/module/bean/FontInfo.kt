/*
 * Holds a font's name, url and default flag, and lets Android pass it between components as a
 * Parcelable.
 */
package com.syvavan.clip.module.bean

import android.os.Parcel
import android.os.Parcelable

data class FontInfo(
    val name: String?,
    val url: String?,
    val isDefault: Boolean = false
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them. Any nonzero int becomes true,
     * so the field order and the 1/0 encoding must change together.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeInt(if (isDefault) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FontInfo> {
        override fun createFromParcel(parcel: Parcel): FontInfo {
            return FontInfo(parcel)
        }

        override fun newArray(size: Int): Array<FontInfo?> {
            return arrayOfNulls(size)
        }
    }
}
