/*
 * Wraps a single WorksInfo for parcelling; its parcel layout is exactly the WorksInfo layout, with
 * no extra header.
 */
package com.syvavan.clip.module.bean.httpbean

import android.os.Parcel
import android.os.Parcelable

data class WorksInfoResp(
        val info: WorksInfo
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorksInfoResp> = object : Parcelable.Creator<WorksInfoResp> {
            override fun createFromParcel(parcel: Parcel): WorksInfoResp {
                return WorksInfoResp(WorksInfo.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<WorksInfoResp?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Delegating in both directions keeps the bytes identical, so no wrapper data is written
        // or read.
        info.writeToParcel(dest, flags)
    }
}
