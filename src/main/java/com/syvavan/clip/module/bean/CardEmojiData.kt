/*
 * Describes an emoji item with a work id, an id, an optional url, a size, a local flag and a
 * last-used timestamp, and passes it through a Parcel. writeToParcel and CREATOR use one fixed
 * field order. equals and hashCode rest on id alone, so entries with the same id match in sets and
 * maps whatever their other fields hold.
 */
package com.syvavan.clip.module.bean

import android.os.Parcel
import android.os.Parcelable

class CardEmojiData(
    var workId: String = "",
    var id: String = "",
    var url: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    var isLocal: Boolean = false,
    var lastUsedTimestamp: Long = 0L
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CardEmojiData> {
        override fun createFromParcel(parcel: Parcel): CardEmojiData {
            // Reads follow the writeToParcel order. workId and id use !! because they are written
            // from non-null Strings, whereas url may come back null.
            return CardEmojiData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<CardEmojiData?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(workId)
        parcel.writeString(id)
        parcel.writeString(url)
        parcel.writeInt(width)
        parcel.writeInt(height)
        // isLocal is stored as 1 or 0 and restored as true for any non-zero int.
        parcel.writeInt(if (isLocal) 1 else 0)
        parcel.writeLong(lastUsedTimestamp)
    }

    // equality is based on id only
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if (other !is CardEmojiData) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        // Hashing only id keeps hashCode consistent with equals, so equal emojis land in the same
        // hash bucket.
        return id.hashCode()
    }

    override fun describeContents(): Int{
        return 0
    }
}
