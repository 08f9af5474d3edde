/*
 * Holds video blur settings and moves them through a Parcel, with the Parcel constructor reading
 * fields in the same order writeToParcel writes them. The attached timeline effect is never
 * written, so a rebuilt instance gets null there.
 */
package com.syvavan.clip.module.bean

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable

import com.meicam.sdk.NvsTimelineVideoFx

data class VideoBlurConfig(
    var isOpen: Boolean = false,
    var blurType: Int?,
    var blurNumber: Float = 0f,
    var blurStrength: Float = 0f,
    var point: List<PointF>? = null,
    var fxData: FloatArray? = null,
    var nvsTimelineVideoFx: NvsTimelineVideoFx? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt().let {
            // A zero header means blurType was null; otherwise the following int is the type, so a
            // blurType of 3 is written as [1, 3].
            if (it == 0) null else parcel.readInt()
        },
        parcel.readFloat(),
        parcel.readFloat(),
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            ArrayList<PointF>(size).apply {
                for (i in 0 until size) {
                    add(parcel.readParcelable(VideoBlurConfig::class.java.classLoader))
                }
            }
        } else null,
        parcel.createFloatArray()
    )

    /**
     * Copies each point and float into fresh containers, so edits to the copy's points or data do
     * not reach this instance. A null point list becomes an empty list, null fxData becomes a
     * zero-length array, and the timeline effect is not carried over.
     */
    fun copy(): VideoBlurConfig {
        val pointArray = ArrayList<PointF>()
        point?.forEach {
            pointArray.add(PointF(it.x, it.y))
        }
        val floatArray = FloatArray(fxData?.size ?: 0)
        fxData?.forEachIndexed { index, fl ->
            floatArray[index] = fl
        }
        return VideoBlurConfig(
            isOpen,
            blurType,
            blurNumber,
            blurStrength,
            pointArray,
            floatArray,
            null
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isOpen) 1 else 0)
        parcel.writeInt(blurType?.let {
            parcel.writeInt(1)
            blurType ?: 0
        } ?: 0)
        parcel.writeFloat(blurNumber)
        parcel.writeFloat(blurStrength)
        point?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { pointF ->
                parcel.writeParcelable(pointF, flags)
            }
        } ?: parcel.writeInt(0)
        parcel.writeFloatArray(fxData)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoBlurConfig> {
        override fun createFromParcel(parcel: Parcel): VideoBlurConfig {
            return VideoBlurConfig(parcel)
        }

        override fun newArray(size: Int): Array<VideoBlurConfig?> {
            return arrayOfNulls(size)
        }
    }

}
