/*
 * Holds one work record and flattens it into an Android Parcel by hand, so it can be passed
 * between components. writeToParcel and the CREATOR's createFromParcel must visit the fields in
 * the same order, because a Parcel carries no field names. Any field that is added, removed or
 * moved must change both. Nullable Int and list fields are preceded by a 0/1 presence flag. Nested
 * WorksInfoSentences, WorksInfoSaItem, Option and VideoMix items are written through their own
 * writeToParcel.
 */
package com.syvavan.clip.module.bean.httpbean

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

/**
 *
 * @description 作品
 *
 */
data class WorksInfo(
        val taskId: String,//任务id
        val modelId: String,
        val status: Int,
        val sentences: List<WorksInfoSentences>,
        val ratioId: Int?,
        val generateType: Int,
        val duration: Int,
        var srtUrl: List<WorksInfoSaItem>?,
        var mp3Url: String?,
        val localMix: Int?,
        val localPaths: List<String>?,
        val options: List<Option>?,
        val videoMixList: List<VideoMix>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorksInfo> = object : Parcelable.Creator<WorksInfo> {
            // Arguments are evaluated left to right, so each read takes the next value that
            // writeToParcel wrote. For example, ratioId 5 was written as 1 then 5: the flag read
            // is non-zero, and the next readInt gives 5. A flag of 0 yields null without reading
            // another value.
            override fun createFromParcel(parcel: Parcel) = WorksInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt().let { size ->
                        ArrayList<WorksInfoSentences>(size).also { list ->
                            repeat(size) { list.add(WorksInfoSentences.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                        ArrayList<WorksInfoSaItem>(size).also { list ->
                            repeat(size) { list.add(WorksInfoSaItem.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                        ArrayList<Option>(size).also { list ->
                            repeat(size) { list.add(parcelableCreator<Option>().createFromParcel(parcel)) }
                        }
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                        ArrayList<VideoMix>(size).also { list ->
                            repeat(size) { list.add(VideoMix.CREATOR.createFromParcel(parcel)) }
                        }
                    }
            )

            override fun newArray(size: Int) = arrayOfNulls<WorksInfo>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(taskId)
        dest.writeString(modelId)
        dest.writeInt(status)
        // sentences is non-null, so it is written as a bare count followed by each item, with no
        // presence flag.
        dest.writeInt(sentences.size)
        for (i in sentences.indices) {
            sentences[i].writeToParcel(dest, flags)
        }
        if (ratioId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ratioId)
        }
        dest.writeInt(generateType)
        dest.writeInt(duration)

        // srtUrl is a var, so Kotlin cannot smart-cast it after the null check, and each access
        // uses !!.
        if (srtUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A non-null list is written as flag 1, then its size, then each item, so an empty
            // list reads back as empty rather than null.
            dest.writeInt(srtUrl!!.size)
            for (i in srtUrl!!.indices) {
                srtUrl!![i].writeToParcel(dest, flags)
            }
        }

        // writeString accepts null, so mp3Url needs no separate flag.
        dest.writeString(mp3Url)
        if (localMix == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(localMix)
        }
        // writeStringList encodes null itself, which is why localPaths has no flag and is read
        // back with createStringArrayList.
        dest.writeStringList(localPaths)

        // Option items are read back through parcelableCreator, so Option's own layout must match
        // what its writeToParcel emits here.
        if (options == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(options.size)
            for (i in options.indices) {
                options[i].writeToParcel(dest, flags)
            }
        }

        if (videoMixList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(videoMixList.size)
            for (i in videoMixList.indices) {
                videoMixList[i].writeToParcel(dest, flags)
            }
        }

    }

}
