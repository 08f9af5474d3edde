/*
 * Holds the settings for one text watermark, such as its text, font, opacity, size, position, box,
 * speed, alignment and tag, and moves them through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order. Each nullable number,
 * and fontStyle, is preceded by an int flag where 0 means null and 1 means a value follows. Null
 * fields therefore come back null, and set fields come back with their values.
 */
package com.syvavan.clip.module.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * @property tagCode String?
 * @property content String
 * @property fontName String
 * @property fontPath String
 * @property fontStyle FontStyle?
 * @property alpha Int
 * @property fontSize Float?
 * @property x Int?
 * @property y Int?
 * @property width Int?
 * @property height Int?
 * @property speed Int?
 * @property alignType Int?
 */
data class TextWaterMarkConfig(
        var content: String = "",
        var fontName: String = "系统字体",
        var fontPath: String = "",
        var fontStyle: FontStyle? = null,
        var alpha: Int = 100,
        var fontSize: Float? = null,
        var x: Int? = null,
        var y: Int? = null,
        var width: Int? = null,
        var height: Int? = null,
        var speed: Int? = 1,
        var alignType: Int? = 0,
        //标识码
        var tagCode: String? = null
) : Parcelable {
    /**
     * Writes fields in a fixed order that createFromParcel reads back one by one. Adding, removing
     * or reordering a field here needs the same change there, or every later read shifts onto the
     * wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.content)
        parcel.writeString(this.fontName)
        parcel.writeString(this.fontPath)

        // fontStyle is written inline by its own writeToParcel after the flag, so the reader hands
        // the same parcel straight to FontStyle.CREATOR.
        if (this.fontStyle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.fontStyle?.writeToParcel(parcel, flags)
        }

        parcel.writeInt(this.alpha)

        // For each nullable number, e.g. x = 12, this writes 1 then 12, while x = null writes only
        // 0 and no value follows.
        if (this.fontSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.fontSize?.let { parcel.writeFloat(it) }
        }

        if (this.x == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.x?.let { parcel.writeInt(it) }
        }

        if (this.y == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.y?.let { parcel.writeInt(it) }
        }

        if (this.width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.width?.let { parcel.writeInt(it) }
        }

        if (this.height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.height?.let { parcel.writeInt(it) }
        }

        if (this.speed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.speed?.let { parcel.writeInt(it) }
        }

        if (this.alignType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.alignType?.let { parcel.writeInt(it) }
        }

        // tagCode goes last and needs no flag, because writeString accepts null and readString
        // returns null for it.
        parcel.writeString(this.tagCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextWaterMarkConfig> {
        override fun createFromParcel(parcel: Parcel): TextWaterMarkConfig {
            // Kotlin evaluates these named arguments in the order they are written, so each
            // readString or readInt consumes the parcel in the sequence writeToParcel produced.
            return TextWaterMarkConfig(
                    content = parcel.readString()!!,
                    fontName = parcel.readString()!!,
                    fontPath = parcel.readString()!!,
                    fontStyle = if ((parcel.readInt() == 0)) {
                        null
                    } else {
                        FontStyle.CREATOR.createFromParcel(parcel)
                    },
                    alpha = parcel.readInt(),
                    fontSize = if ((parcel.readInt() == 0)) {
                        null
                    } else {
                        // Reads the float only when the flag is 1, matching the writer, which
                        // skips the value for null.
                        parcel.readFloat()
                    },
                    x = if ((parcel.readInt() == 0)) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    y = if ((parcel.readInt() == 0)) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    width = if ((parcel.readInt() == 0)) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    height = if ((parcel.readInt() == 0)) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    speed = if ((parcel.readInt() == 0)) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    alignType = if ((parcel.readInt() == 0)) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    tagCode = parcel.readString())
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<TextWaterMarkConfig?> {
            return arrayOfNulls(size)
        }
    }
}
