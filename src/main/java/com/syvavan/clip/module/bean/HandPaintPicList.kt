/*
 * Wraps a mutable list of strings so it can travel as a Parcelable. The list is written as a
 * string list and rebuilt with createStringArrayList.
 */
package com.syvavan.clip.module.bean

import android.os.Parcel
import android.os.Parcelable

data class HandPaintPicList(
    var list : ArrayList<String>
): Parcelable {
    /**
     * If the parcel yields a null list, the non-null assertion throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(list)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HandPaintPicList> {
        override fun createFromParcel(parcel: Parcel): HandPaintPicList {
            return HandPaintPicList(parcel)
        }

        override fun newArray(size: Int): Array<HandPaintPicList?> {
            return arrayOfNulls(size)
        }
    }
}
