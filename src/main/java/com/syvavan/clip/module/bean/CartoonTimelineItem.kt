/*
 * A timeline entry with an id, a start and end time, and an Srt payload. It is parcelled by
 * writing id, start and end, then handing the same parcel to Srt's own writer; CREATOR reads back
 * in that order.
 */
package com.syvavan.clip.module.bean

import android.os.Parcel
import android.os.Parcelable

data class CartoonTimelineItem(
    val id: String,
    var start: Double,
    var end: Double,
    var srt: Srt
) : Parcelable {
    /**
     * Declared in the class body, so it is left out of data-class equality, is not parcelled, and
     * is true again after copy() or unparcelling.
     */
    var isBody = true

    /**
     * Builds a new item with srt.copy() in place of the current Srt reference.
     */
    fun copy(): CartoonTimelineItem {
        return CartoonTimelineItem(
            id, start, end, srt.copy(
            )
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeDouble(start)
        dest.writeDouble(end)
        srt.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<CartoonTimelineItem> {
        override fun createFromParcel(parcel: Parcel): CartoonTimelineItem {
            return CartoonTimelineItem(
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                srt =  Srt.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CartoonTimelineItem?> {
            return arrayOfNulls(size)
        }
    }
}
