/*
 * Parcelable pair of token and task id, so both can be passed in an Android Parcel. writeToParcel
 * and Creator.createFromParcel must handle the fields in the same order.
 */
package com.syvavan.clip.module.bean.httpbean

import android.os.Parcel
import android.os.Parcelable

data class ChannelInfo(val token: String, val taskId: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        dest.writeString(taskId)
    }

    class Creator : Parcelable.Creator<ChannelInfo> {
        /**
         * Reads the strings back in write order, token then taskId; each !! throws if its read
         * yields null.
         */
        override fun createFromParcel(source: Parcel): ChannelInfo {
            return ChannelInfo(
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ChannelInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelInfo> = Creator()
    }
}
