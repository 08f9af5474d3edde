/*
 * Holds one sentence of a work (image, audio, text, timing and voice fields) and flattens it into
 * an Android Parcel and back. The secondary constructor must read values in exactly the order
 * writeToParcel writes them, since a Parcel carries no field names. Strings are written directly,
 * but each nullable non-string value is preceded by an int flag: 0 means null, 1 means a value
 * follows. The nested addition is written and read by WorksInfoSentencesAddition's own parcel
 * code, inline in the same stream.
 */
package com.syvavan.clip.module.bean.httpbean

import android.os.Parcel
import android.os.Parcelable

data class WorksInfoSentences(
    val originImage: String?,
    var imageUrl: String?,
    var failUrl: String?,
    val audioUrl: String?,
    var addition: WorksInfoSentencesAddition?,
    val index: Int,
    var text: String?,
    val prompt: String?,
    val start_time: Double?,
    val end_time: Double?,
    val textRewrite: String?,
    val speakId: String?,
    val isVoiceover: Boolean?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            WorksInfoSentencesAddition.CREATOR.createFromParcel(parcel)
        },
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readDouble()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readDouble()
        },
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            // The Boolean arrives as a flag, then 1 or 0, so a written true reads back as true.
            parcel.readInt() != 0
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(originImage)
        dest.writeString(imageUrl)
        dest.writeString(failUrl)
        dest.writeString(audioUrl)
        // addition is a var, so it is copied into a local val to let the null check smart-cast it
        // for the call below.
        val addition = this.addition
        if (addition == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            addition.writeToParcel(dest, flags)
        }
        // index is a non-null Int, so it is written without a presence flag.
        dest.writeInt(index)
        dest.writeString(text)
        dest.writeString(prompt)
        if (start_time == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(start_time)
        }
        if (end_time == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(end_time)
        }
        dest.writeString(textRewrite)
        dest.writeString(speakId)
        if (isVoiceover == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isVoiceover) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires a static CREATOR field to rebuild instances; the named companion object
     * provides it.
     */
    companion object CREATOR : Parcelable.Creator<WorksInfoSentences> {
        override fun createFromParcel(parcel: Parcel): WorksInfoSentences {
            return WorksInfoSentences(parcel)
        }

        override fun newArray(size: Int): Array<WorksInfoSentences?> {
            return arrayOfNulls(size)
        }
    }
}
