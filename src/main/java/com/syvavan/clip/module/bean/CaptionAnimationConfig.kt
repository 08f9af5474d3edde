/*
 * Bundles three FilterConfig values (animIn, animOut and animComb) so they can travel through a
 * Parcel and be duplicated. writeToParcel hands the Parcel to each FilterConfig in that fixed
 * order, and CREATOR reads them back in the same order, so the two must change together.
 */
package com.syvavan.clip.module.bean

import android.os.Parcel
import android.os.Parcelable

data class CaptionAnimationConfig(
    var animIn: FilterConfig = FilterConfig("", ""),
    var animOut: FilterConfig = FilterConfig("", ""),
    var animComb: FilterConfig = FilterConfig("", ""),
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // There are no flags or length markers between the parts, so createFromParcel depends on
        // this exact sequence.
        animIn.writeToParcel(dest, flags)
        animOut.writeToParcel(dest, flags)
        animComb.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Passes the copy() result of each field into the new instance instead of sharing the current
     * field references.
     */
    fun copy(): CaptionAnimationConfig {
        return CaptionAnimationConfig(
            this.animIn.copy(),
            this.animOut.copy(),
            this.animComb.copy()
        )
    }

    companion object CREATOR : Parcelable.Creator<CaptionAnimationConfig> {
        override fun createFromParcel(source: Parcel): CaptionAnimationConfig {
            return CaptionAnimationConfig(
                FilterConfig.CREATOR.createFromParcel(source),
                FilterConfig.CREATOR.createFromParcel(source),
                FilterConfig.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<CaptionAnimationConfig?> {
            return arrayOfNulls(size)
        }

    }
}
