package effects

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads what AnimationParams.writeToParcel writes: per field an Int flag, then the double when
 * the flag is 1.
 */
class AnimationParamsCreator : Parcelable.Creator<AnimationParams> {
    override fun createFromParcel(source: Parcel): AnimationParams {
        fun read(): Double? = if (source.readInt() == 1) source.readDouble() else null
        return AnimationParams(read(), read(), read(), read(), read())
    }

    override fun newArray(size: Int): Array<AnimationParams?> = arrayOfNulls(size)
}
