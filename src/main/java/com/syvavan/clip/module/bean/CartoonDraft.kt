/*
 * Holds a draft's subtitle, image, dubbing-audio, watermark and aspect-ratio settings, and
 * flattens it into an Android Parcel so it can be passed between components. writeToParcel writes
 * the properties in declaration order, and the secondary constructor reads them back in exactly
 * that order. CREATOR hands that constructor to Android's Parcelable machinery. A nullable value
 * is framed by a 0/1 presence int, a list by its size followed by each element's own parcel
 * output, and a boolean by a 0/1 int. Adding, removing or reordering a property needs the same
 * change in both writer and reader, or every later value is read from the wrong offset.
 */
package com.syvavan.clip.module.bean

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class, equals, hashCode, copy and toString come from these constructor properties;
 * copy is shallow, so lists and nested configs stay shared between a draft and its copies.
 */
data class CartoonDraft(
    /*
    字幕列表
     */
    var srtList: List<CartoonTimelineItem>,

    /*
    形象照列表
     */
    var imgList: List<CartoonImgClip>?,

    /*
    配音文件地址
     */
    var audioPath: String,

    /*
    口播时长
     */
    var during: Float,

    /*
    是否关闭字幕
     */
    var isCloseSrt: Boolean = false,

    /*
    草稿封面
     */
    var coverPath: String? = null,

    /*
    视频标题
     */
    var title: String = "",

    /*
    视频形象照切换时长
     */
    var effectDuration: Double? = null,

    var isAuto: Boolean = true,

    /*
    声线id
    */
    var modelId: String = "",

    /*
    砍字前字幕列表
     */
    var originSrtList: SrtList? = null,

    /*
    任务id
     */
    var taskId: String? = null,

    var isComplete: Boolean? = false,
    var stepFlag: Int?=0,
    var dragTextArr: ArrayList<TextWaterMarkConfig>? = null,//区别于固定水印，动态水印
    var ratioWidth: Int? = null,
    var ratioHeight: Int? = null,
    var maxPicNum: Int? = 0,
    var originImgList: List<CartoonImgClip>? = ArrayList(),
    var localVideoPath:String? = "",
    var ratioInfo: CartoonRatioInfo? = null,
    var aiAgainMode: Int? = 0,
    var isManual: Boolean? = false,
    var actorRoleList: List<RoleBean>? = ArrayList(),
    var realImgData: List<CartoonImgClip>? = ArrayList(),
    var similarity: Int? = 0,

    var isExport: Boolean? = false,
    var imageQualityId: Int? = null,
    var drawnType: Int = 0,
    var isAnalysisEnable: Boolean = true,
    var timbreInfo: TimbreInfo? = null,//声线信息
    var dynamicWaterMarkConfig: TextWaterMarkConfig? = null,//动态水印配置
    var titleEffectConfig: FilterConfig? = null,
    var handPaintImageList: HandPaintPicList? = null,
    var is_selector: Boolean = false,
    var audioList: List<CartoonImgClip> = ArrayList(),
    var generateType: Int = 1,
    var localId: Long = 0L
) : Parcelable {
    // 按 writeToParcel 的写入顺序读取
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            val arr = ArrayList<CartoonTimelineItem>(size)
            // srtList has no presence flag because it is non-null: the size int is followed
            // directly by that many items, and size 0 yields an empty list.
            repeat(size) {
                arr.add(CartoonTimelineItem.CREATOR.createFromParcel(parcel))
            }
            arr
        },
        parcel.readInt().let {
            // A flag of 0 restores imgList as null, so null and empty lists stay distinct: null is
            // written as [0], empty as [1, 0], and two clips as [1, 2, clip, clip].
            if (it == 0) {
                null
            } else {
                // The element count is read only after a flag of 1, matching the writer, which
                // emits the size only for a non-null list.
                parcel.readInt().let { arrSize ->
                    val arr = ArrayList<CartoonImgClip>(arrSize)
                    repeat(arrSize) {
                        arr.add(CartoonImgClip.CREATOR.createFromParcel(parcel))
                    }
                    arr
                }
            }
        },
        parcel.readString().let { it!! },
        parcel.readFloat(),
        parcel.readInt().let { it != 0 },
        parcel.readString(),
        parcel.readString().let { it!! },
        parcel.readInt().let {
            // effectDuration: the double is present only after a flag of 1.
            if (it == 0) {
                null
            } else {
                parcel.readDouble()
            }
        },
        parcel.readInt().let { it != 0 },
        parcel.readString().let { it!! },
        parcel.readInt().let {
            // originSrtList is rebuilt through the Parcelable.Creator that parcelableCreator looks
            // up for SrtList, rather than through a CREATOR referenced directly.
            if (it == 0) {
                null
            } else parcelableCreator<SrtList>().createFromParcel(parcel)
        },
        parcel.readString(),
        parcel.readInt().let {
            // isComplete takes two ints when present: flag then value, so true is [1, 1], false is
            // [1, 0] and null is [0].
            if (it == 0) {
                null
            } else {
                parcel.readInt() != 0
            }
        },
        parcel.readInt().let {
            // The same flag-then-int pattern repeats for stepFlag here and later for ratioWidth,
            // ratioHeight, maxPicNum, aiAgainMode, similarity and imageQualityId.
            if (it == 0) {
                null
            } else {
                parcel.readInt()
            }
        },
        parcel.readInt().let {
            // dragTextArr, the dynamic-watermark list, uses the flag, size, items framing.
            if (it == 0) {
                null
            } else {
                parcel.readInt().let { arrSize ->
                    val arr = ArrayList<TextWaterMarkConfig>(arrSize)
                    repeat(arrSize) {
                        arr.add(TextWaterMarkConfig.CREATOR.createFromParcel(parcel))
                    }
                    arr
                }
            }
        },
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                parcel.readInt()
            }
        },
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                parcel.readInt()
            }
        },
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                parcel.readInt()
            }
        },
        parcel.readInt().let {
            // originImgList is read as null when the flag was 0, even though its constructor
            // default is an empty list.
            if (it == 0) {
                null
            } else {
                parcel.readInt().let { arrSize ->
                    val arr = ArrayList<CartoonImgClip>(arrSize)
                    repeat(arrSize) {
                        arr.add(CartoonImgClip.CREATOR.createFromParcel(parcel))
                    }
                    arr
                }
            }
        },
        parcel.readString(),
        parcel.readInt().let {
            // ratioInfo follows the plain String localVideoPath, which writeString and readString
            // frame on their own without a flag.
            if (it == 0) {
                null
            } else {
                CartoonRatioInfo.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                parcel.readInt()
            }
        },
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                parcel.readInt() != 0
            }
        },
        parcel.readInt().let {
            // Each RoleBean is rebuilt through the creator that parcelableCreator looks up,
            // mirroring the item-by-item writeToParcel calls in the writer.
            if (it == 0) {
                null
            } else {
                parcel.readInt().let { arrSize ->
                    val arr = ArrayList<RoleBean>(arrSize)
                    repeat(arrSize) {
                        arr.add(parcelableCreator<RoleBean>().createFromParcel(parcel))
                    }
                    arr
                }
            }
        },
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                parcel.readInt().let { arrSize ->
                    val arr = ArrayList<CartoonImgClip>(arrSize)
                    repeat(arrSize) {
                        arr.add(CartoonImgClip.CREATOR.createFromParcel(parcel))
                    }
                    arr
                }
            }
        },
        parcel.readInt().let {
            // similarity sits after realImgData and before isExport; the order must match the
            // writer's sequence exactly.
            if (it == 0) {
                null
            } else {
                parcel.readInt()
            }
        },
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                parcel.readInt() != 0
            }
        },
        parcel.readInt().let {
            // imageQualityId is followed by drawnType and isAnalysisEnable, which are non-null and
            // so are read without a flag.
            if (it == 0) {
                null
            } else {
                parcel.readInt()
            }
        },
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt().let {
            // timbreInfo, dynamicWaterMarkConfig, titleEffectConfig and handPaintImageList each
            // read a presence int, then delegate to their class's CREATOR.
            if (it == 0) {
                null
            } else {
                TimbreInfo.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                TextWaterMarkConfig.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                FilterConfig.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readInt().let {
            // handPaintImageList is followed by is_selector, a bare 0/1 int; any nonzero value
            // reads as true.
            if (it == 0) {
                null
            } else {
                HandPaintPicList.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readInt() != 0,
        parcel.readInt().let { size ->
            val arr = ArrayList<CartoonImgClip>(size)
            // audioList, like srtList, carries no presence flag, and the last two reads are
            // generateType and localId.
            repeat(size) {
                arr.add(CartoonImgClip.CREATOR.createFromParcel(parcel))
            }
            arr
        },
        parcel.readInt(),
        parcel.readLong()
    ) {
    }

    // The written sequence is the contract the parcel constructor reads back, so each branch here
    // must match a read there in both count and type.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Because srtList is non-null, only its size precedes the items.
        dest.writeInt(srtList.size)
        srtList.forEach { it.writeToParcel(dest, flags) }
        // Writes a presence flag, then the size and each clip; a null list costs a single int.
        imgList.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // Items are written back to back with no separators, so each item's writeToParcel
                // must consume exactly what its CREATOR later reads.
                dest.writeInt(it.size)
                it.forEach { item -> item.writeToParcel(dest, flags) }
            }
        }
        // audioPath, title and modelId are read back with a non-null assertion, so a null string
        // reaching these slots would make the parcel constructor throw.
        dest.writeString(audioPath)
        dest.writeFloat(during)
        dest.writeInt(if (isCloseSrt) 1 else 0)
        dest.writeString(coverPath)
        dest.writeString(title)
        // When effectDuration is null, no double is written at all, keeping the stream in step
        // with the reader's flag check.
        effectDuration.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeDouble(it!!)
            }
        }
        dest.writeInt(if (isAuto) 1 else 0)
        dest.writeString(modelId)
        // The nested SrtList writes its own fields inline after the flag.
        originSrtList.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it!!.writeToParcel(dest, flags)
            }
        }
        dest.writeString(taskId)
        // A nullable Boolean needs two ints, because one 0/1 int cannot also encode null.
        isComplete.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (it!!) 1 else 0)
            }

        }

        // stepFlag defaults to 0 but may be set to null, which is written as a lone 0 flag; the
        // reader then restores null, not the default.
        stepFlag.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)

            }

        }
        // The dynamic-watermark list uses the same framing as imgList: flag, size, then items.
        dragTextArr.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { item -> item.writeToParcel(dest, flags)
                }
            }

        }

        // ratioWidth, ratioHeight and maxPicNum are written as three independent flag-plus-value
        // pairs in this fixed order.
        ratioWidth.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        ratioHeight.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        maxPicNum.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }

        // Setting one of the default-empty lists to null survives the round trip as null, because
        // only the flag is written.
        originImgList.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(dest, flags)
                }

            }
        }

        // localVideoPath defaults to "" but is nullable; writeString carries null itself, so it
        // takes no extra flag.
        dest.writeString(localVideoPath)

        ratioInfo.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)

            }
        }

        aiAgainMode.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }

        // isManual and isExport use the same two-int encoding as isComplete.
        isManual.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (it!!) 1 else 0)
            }
        }

        // Each RoleBean is written with its own writeToParcel, which the reader undoes through its
        // creator.
        actorRoleList.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(dest, flags)
                }

            }
        }

        realImgData.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(dest, flags)
                }
            }
        }
        similarity.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }

        isExport.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (it!!) 1 else 0)
            }

        }

        // imageQualityId defaults to null, so by default the writer emits only the 0 flag here.
        imageQualityId.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        // Non-nullable ints and booleans are written bare, so the reader must not expect a flag
        // before them.
        dest.writeInt(drawnType)
        dest.writeInt(if (isAnalysisEnable) 1 else 0)
        // Each nested config writes itself only after a 1 flag; a null config contributes a single
        // 0.
        timbreInfo.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        dynamicWaterMarkConfig.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        titleEffectConfig.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        handPaintImageList.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        // is_selector is encoded as 1 for true and 0 for false.
        dest.writeInt(if (is_selector) 1 else 0)
        // audioList is non-null, so, as with srtList, its size comes first with no presence flag.
        dest.writeInt(audioList.size)
        audioList.forEach { it.writeToParcel(dest, flags) }
        // generateType and localId close the stream, and the reader consumes them last as an int
        // and a long.
        dest.writeInt(generateType)
        dest.writeLong(localId)
    }

    // Returns 0 because none of the written values carries a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // A companion object named CREATOR becomes the static CREATOR field that Android looks up when
    // unparceling this class.
    companion object CREATOR : Parcelable.Creator<CartoonDraft> {
        override fun createFromParcel(parcel: Parcel): CartoonDraft {
            return CartoonDraft(parcel)
        }

        /**
         * Yields an array of nulls that the platform fills when it unparcels an array of drafts.
         */
        override fun newArray(size: Int): Array<CartoonDraft?> {
            return arrayOfNulls(size)
        }
    }
}
