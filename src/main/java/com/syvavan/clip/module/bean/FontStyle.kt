/*
 * Describes a text style by its colour strings, shadow offset, style index and border width, and
 * carries it as a Parcelable. writeToParcel and the Parcel constructor must agree on field order
 * and on the flag-then-value layout used for the two nullable ints.
 */
package com.syvavan.clip.module.bean

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable

data class FontStyle(
    var fontColor: String = "#ffffff",
    var borderColor: String? ="#000000",
    var backgroundColor: String? = null,
    var shadowColor: String? = null,
    var shadowOffset: PointF? =null,
    var styleIndex: Int? = null,
    var borderWidth: Int? = 2
) : Parcelable {
    /**
     * Compares the same seven properties that the data-class equals uses.
     */
    fun isSame(data: FontStyle):Boolean{
        return fontColor==data.fontColor&&borderColor==data.borderColor&&backgroundColor==data.backgroundColor&&
                shadowColor==data.shadowColor&&shadowOffset==data.shadowOffset&&styleIndex==data.styleIndex&&borderWidth==data.borderWidth
    }
    /**
     * fontColor is non-null, so a null read here throws. For each nullable Int a flag is read
     * first: 0 means null, otherwise the next int is the value. For example, flag 1 followed by 3
     * gives styleIndex 3.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(FontStyle::class.java.classLoader),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if(parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fontColor)
        parcel.writeString(borderColor)
        parcel.writeString(backgroundColor)
        parcel.writeString(shadowColor)
        parcel.writeParcelable(shadowOffset, flags)
        // Writes flag 0 alone for null, or flag 1 followed by the value, matching the
        // constructor's reads.
        if(styleIndex==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(styleIndex!!)
        }
        if(borderWidth==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(borderWidth!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FontStyle> {
        override fun createFromParcel(parcel: Parcel): FontStyle {
            return FontStyle(parcel)
        }

        override fun newArray(size: Int): Array<FontStyle?> {
            return arrayOfNulls(size)
        }
    }


}
