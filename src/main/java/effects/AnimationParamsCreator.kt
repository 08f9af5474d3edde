package effects

import android.os.Parcel
import android.os.Parcelable

class AnimationParamsCreator : Parcelable.Creator<AnimationParams> {
    /**
     * Fields are read in write order; each is an Int flag, then the double only when the flag is 1.
     */
    override fun createFromParcel(parcel: Parcel) =
        AnimationParams(
            readNullableDouble(parcel),
            readNullableDouble(parcel),
            readNullableDouble(parcel),
            readNullableDouble(parcel),
            readNullableDouble(parcel)
        )

    private fun readNullableDouble(parcel: Parcel): Double? =
        if (parcel.readInt() == 0) null else parcel.readDouble()

    override fun newArray(size: Int): Array<AnimationParams?> = arrayOfNulls(size)
}
