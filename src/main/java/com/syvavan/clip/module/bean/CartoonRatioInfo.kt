/*
 * Describes an output frame size in pixels with its ratio label and a numeric id, and can be
 * passed through an Android Parcel. The companion builds five fixed presets, and getRatioInfoById
 * picks one by id, falling back to 4:3. writeToParcel and Creator must keep the same field order:
 * width, height, img, ratio, then a presence flag followed by the id when present.
 */
package com.syvavan.clip.module.bean

import android.os.Parcel
import android.os.Parcelable

data class CartoonRatioInfo(
    val width: Int,
    val height: Int,
    val img: String? = null,
    val ratio: String? = null,
    // 0 w4:h3
    // 1 w1:h1
    // 2 w9:h16
    // 3 w3:h4
    // 4 w16:h9
    val ratioId: Int? = null
) : Parcelable {
    companion object {
        /**
         * Exposes CREATOR as a static Java field, which is where the Android Parcelable mechanism
         * looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CartoonRatioInfo> = Creator()

        fun default(): CartoonRatioInfo {
            return ratio4VS3()
        }

        /**
         * Rebuilds the five presets on each call and returns the one whose ratioId matches; an
         * unknown id such as 7 matches nothing and yields the 4:3 preset with id 0.
         */
        fun getRatioInfoById(id: Int): CartoonRatioInfo {
            val list = mutableListOf<CartoonRatioInfo>()
            list.add(ratio4VS3())
            list.add(ratio1VS1())
            list.add(ratio16VS9())
            list.add(ratio3VS4())
            list.add(ratio9VS16())

            // Each preset has a distinct ratioId, so at most one entry can match.
            val value = list.find { it.ratioId == id }
            return value ?: default()
        }

        fun ratio16VS9(): CartoonRatioInfo {
            return CartoonRatioInfo(
                width = 1920,
                height = 1080,
                img = "",
                ratio = "16:9",
                ratioId = 4,
            )
        }

        fun ratio1VS1(): CartoonRatioInfo {
            return CartoonRatioInfo(
                width = 1080,
                height = 1080,
                img = "",
                ratio = "1:1",
                ratioId = 1,
            )
        }

        fun ratio3VS4(): CartoonRatioInfo {
            return CartoonRatioInfo(
                width = 1080,
                height = 1440,
                img = "",
                ratio = "3:4",
                ratioId = 3,
            )
        }

        fun ratio4VS3(): CartoonRatioInfo {
            return CartoonRatioInfo(
                width = 1440,
                height = 1080,
                img = "",
                ratio = "4:3",
                ratioId = 0,
            )
        }

        fun ratio9VS16(): CartoonRatioInfo {
            return CartoonRatioInfo(
                width = 1080,
                height = 1920,
                img = "",
                ratio = "9:16",
                ratioId = 2,
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in the exact order createFromParcel reads them back; changing one side
     * without the other misaligns every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(img)
        dest.writeString(ratio)
        // A leading 0/1 flag marks whether ratioId is present
        if (ratioId == null) {
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            dest.writeInt(ratioId)
        }
    }

    class Creator : Parcelable.Creator<CartoonRatioInfo> {
        override fun createFromParcel(parcel: Parcel): CartoonRatioInfo {
            // After width, height, img and ratio, a flag of 0 gives a null ratioId without reading
            // further; any other flag makes the next int the id.
            return CartoonRatioInfo(
                width = parcel.readInt(),
                height = parcel.readInt(),
                img = parcel.readString(),
                ratio = parcel.readString(),
                ratioId = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<CartoonRatioInfo?> {
            return arrayOfNulls(size)
        }
    }
}
