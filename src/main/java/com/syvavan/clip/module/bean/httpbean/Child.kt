/*
 * Parcelable id and name pair that can be passed in an Android Parcel; writing and reading use the
 * same order: the int first, then the string.
 */
package com.syvavan.clip.module.bean.httpbean

import android.os.Parcel
import android.os.Parcelable

data class Child(val id: Int, val name: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<Child> {
        /**
         * Reads id then name to mirror writeToParcel; swapping the reads would misread both
         * values. The !! throws if the name read yields null.
         */
        override fun createFromParcel(source: Parcel): Child {
            return Child(
                source.readInt(),
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Child?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Static CREATOR field that Android requires for Parcelable classes.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Child> = Creator()
    }
}
