/*
 * Describes a downloadable font by name and URL, together with its local path and download state.
 * It can be passed between Android components as a Parcelable.
 */
package com.syvavan.photoedit.bean

import android.os.Parcel
import android.os.Parcelable

data class TypefaceInfo(
    val name: String,
    var url: String,
    var path: String?=null,
    var downloadStatus: FontDownloadStatus = FontDownloadStatus.NOT_DOWNLOADED
) : Parcelable {
    override fun toString(): String {
        return "TypefaceInfo(name='$name', path='$path')"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(path)
        // The status is written as its enum name, and createFromParcel reads the four fields back
        // in this same order and restores it with valueOf.
        parcel.writeString(downloadStatus.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Hashes the same four constructor fields that the data class equals compares, so equal
     * instances keep equal hashes.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + downloadStatus.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<TypefaceInfo> {
        override fun createFromParcel(parcel: Parcel): TypefaceInfo {
            // The !! reads require name, url and status to be present; a parcel holding null in
            // any of them throws.
            return TypefaceInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                FontDownloadStatus.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<TypefaceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
