/*
 * Holds optional translation, scale and rotation values and writes them to a Parcel. CREATOR reads
 * them back through AnimationParamsCreator.
 */
package effects

import android.os.Parcel
import android.os.Parcelable

data class AnimationParams(
    var transX: Double?,
    var transY: Double?,
    var scaleX: Double?,
    var scaleY: Double?,
    var rotation: Double?,
) : Parcelable {
    override fun toString(): String {
        return "Animation(transX=$transX, transY=$transY, scaleX=$scaleX, scaleY=$scaleY, rotation=$rotation)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable field is written as a flag: 1 followed by the double, or 0 alone, in the
        // order transX, transY, scaleX, scaleY, rotation. For example, transX 2.5 with the rest
        // null writes 1, 2.5, 0, 0, 0, 0. A reader must consume the values in that order.
        transX?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        transY?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        scaleX?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        scaleY?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        rotation?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnimationParams> = AnimationParamsCreator()
    }
}
