/*
 * Holds one caption: its Srt, its SrtConfig style, its placement in a ScaleAndRotateBean and an
 * isBody flag. writeToParcel puts a 1 or 0 presence int before each nullable field and then writes
 * isBody as an int. CREATOR reads the same sequence back, so field order must match on both sides.
 * copy() rebuilds every part, including a new ScaleAndRotateBean.
 */
package com.syvavan.clip.module.bean

import kotlinx.parcelize.parcelableCreator
import app.clip.editing.ScaleAndRotateBean
import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable

data class CaptionData(
    var srt: Srt? = null, // 字幕信息
    var config: SrtConfig? = null, // 字幕样式
    var scaleAndRotateBean: ScaleAndRotateBean? = null,
    var isBody: Boolean = true, // default caption is body
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // scaleAndRotateBean is not written to the parcel
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The presence marker comes first. A 0 means null and nothing else is written for that
        // field; a 1 means the Srt's own data follows.
        srt?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        config?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        // The boolean is stored as an int: true becomes 1, and the reader treats any non-zero
        // value as true.
        dest.writeInt(if (isBody) 1 else 0)
    }

    // isBody keeps its default value in the copy
    fun copy(): CaptionData {
        return CaptionData().apply {
            this.srt = this@CaptionData.srt?.copy()
            this.config = this@CaptionData.config?.copy()
            this.scaleAndRotateBean =
                this@CaptionData.scaleAndRotateBean?.run {
                    // Each scaleFactor element is cast to Number and converted to Float, so
                    // integers such as 2 become 2.0F. A null scaleFactor yields an empty list.
                    val list = arrayListOf<Float>().apply {
                        this@run.scaleFactor?.forEach {
                            this.add((it as Number).toFloat())
                        }
                    }
                    val assetAnchor = this.assetAnchor
                    val translateCaptionPf = this.translateCaptionPf
                    // New PointF objects are built, so the copy shares no point instances with
                    // this caption. A null assetAnchor or translateCaptionPf becomes (0, 0), while
                    // angle and isVertical pass through unchanged.
                    ScaleAndRotateBean(
                        PointF(assetAnchor?.x ?: 0F, assetAnchor?.y ?: 0F),
                        list,
                        angle,
                        PointF(
                            translateCaptionPf?.x ?: 0F,
                            translateCaptionPf?.y ?: 0F
                        ),
                        isVertical
                    )
                }
        }
    }

    companion object CREATOR : Parcelable.Creator<CaptionData> {
        override fun createFromParcel(source: Parcel): CaptionData {
            // Arguments are evaluated in the order written: srt's flag and data first, then
            // config's, then isBody, matching writeToParcel. Since scaleAndRotateBean is never
            // read, it comes back null.
            return CaptionData(
                srt = if (source.readInt() == 0) null else Srt.CREATOR.createFromParcel(source),
                config = if (source.readInt() == 0) null else parcelableCreator<SrtConfig>().createFromParcel(
                    source
                ),
                isBody = source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CaptionData?> {
            return arrayOfNulls(size)
        }

    }
}
