/*
 * Holds a sentence's sub-items and a duration string, and writes them to an Android Parcel and
 * reads them back. The items are stored as a count followed by each item in WorksInfoSaItem's own
 * parcel layout, so the reader and writer must stay in step.
 */
package com.syvavan.clip.module.bean.httpbean

import android.os.Parcel
import android.os.Parcelable

data class WorksInfoSentencesAddition(
    var sentences : MutableList<WorksInfoSaItem>,
    var duration : String,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        // item count followed by the items, without per-item null markers
        MutableList(parcel.readInt()) { WorksInfoSaItem.CREATOR.createFromParcel(parcel) },
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size goes first so that the reading constructor knows how many items to rebuild
        // before it reads duration.
        dest.writeInt(sentences.size)
        for (item in sentences) {
            item.writeToParcel(dest, flags)
        }
        dest.writeString(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WorksInfoSentencesAddition> {
        override fun createFromParcel(parcel: Parcel): WorksInfoSentencesAddition {
            return WorksInfoSentencesAddition(parcel)
        }

        override fun newArray(size: Int): Array<WorksInfoSentencesAddition?> {
            return arrayOfNulls(size)
        }
    }
}
