/*
 * Carries one subtitle entry: two optional strings plus start and end times, parcelled as four
 * values in a fixed order.
 */
package com.syvavan.clip.module.bean.httpbean

import android.os.Parcel
import android.os.Parcelable

/**
 *
 * @description 字幕信息对象
 */
data class WorksInfoSaItem(
        var sentence: String?,
        var text: String?,
        val start_time: Double,
        var end_time: Double
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorksInfoSaItem> = object : Parcelable.Creator<WorksInfoSaItem> {
            override fun createFromParcel(parcel: Parcel): WorksInfoSaItem {
                // Reads in the order writeToParcel writes; no presence flags are used for the
                // strings.
                return WorksInfoSaItem(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readDouble(),
                        parcel.readDouble()

                )
            }

            override fun newArray(size: Int): Array<WorksInfoSaItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match createFromParcel: sentence, text, start_time, end_time. writeString
     * accepts null, so a null sentence or text reads back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sentence)
        dest.writeString(text)
        dest.writeDouble(start_time)
        dest.writeDouble(end_time)
    }
}
