/*
 * Rebuilds a ReDrawBean from a parcel by reading two strings, then an int that counts as true when
 * it is nonzero.
 */
package app.clip.editing

import android.os.Parcel
import android.os.Parcelable

class ParcelCreator : Parcelable.Creator<ReDrawBean> {
    override fun createFromParcel(parcel: Parcel) =
        ReDrawBean(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0
        )

    override fun newArray(size: Int): Array<ReDrawBean?> = arrayOfNulls(size)
}
