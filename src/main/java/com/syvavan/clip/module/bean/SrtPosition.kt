/*
 * Holds a subtitle anchor point (x, y, two centring flags and a type code) that can be passed
 * through Android parcels. The companion keeps fixed preset points and picks one from a type code,
 * a content type and an old position code, or builds one from given sizes using fixed ratios.
 * writeToParcel and CREATOR must keep the same field order.
 */
package com.syvavan.clip.module.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Properties are var, so a caller can change any instance it receives, including a shared preset.
 */
data class SrtPosition(var x: Float, var y: Float, var isMidX: Boolean, var isMidY: Boolean, var type: Int) : Parcelable {
    companion object {
        private val srtPosition_9_16_mid = SrtPosition(419.0f, 912.0f, true, true, 2)
        private val srtPosition_9_16_to_16_9_bottom = SrtPosition(419.0f, 1313.0f, true, false, 2)
        private val srtPosition_9_16_to_4_3_bottom = SrtPosition(419.0f, 1412.0f, true, false, 2)
        private val srtPosition_9_16_to_1_1_bottom = SrtPosition(419.0f, 1540.0f, true, false, 2)
        private val srtPosition_16_9_mid = SrtPosition(831.0f, 488.0f, true, true, 2)
        private val srtPosition_16_9_bottom = SrtPosition(831.0f, 927.0f, true, false, 2)
        private val srtPosition_1_1_mid = SrtPosition(419.0f, 492.0f, true, true, 2)
        private val srtPosition_1_1_bottom = SrtPosition(419.0f, 888.0f, true, false, 2)
        private val srtPosition_4_3_mid = SrtPosition(433.0f, 361.0f, true, true, 2)
        private val srtPosition_4_3_bottom = SrtPosition(433.0f, 719.0f, true, false, 2)
        private val srtPosition_3_4_mid = SrtPosition(419.0f, 672.0f, true, true, 2)
        private val srtPosition_3_4_bottom = SrtPosition(419.0f, 1078.0f, true, false, 2)
        private val srtPosition_none = SrtPosition(-1.0f, -1.0f, true, false, 1)
        /**
         * srtPosition 2 selects the bottom variant and any other value selects the mid one. Only
         * the three mid results for type 1 are copies; every other branch returns the shared
         * companion instance itself.
         */
        fun getDefaultSrtPositionByOldPosition(type: Int, contentType: Int, srtPosition: Int): SrtPosition {
            // For type 1 with a contentType other than 1, 2 or 3, nothing returns here and control
            // reaches the final else; e.g. type 1, contentType 4, srtPosition 2 yields
            // srtPosition_9_16_to_16_9_bottom.
            if (type == 1) {
                when (contentType) {
                    1 -> {
                        return if (srtPosition == 2) {
                            srtPosition_9_16_to_16_9_bottom
                        } else {
                            srtPosition_9_16_mid.copy()
                        }
                    }
                    2 -> {
                        return if (srtPosition == 2) {
                            srtPosition_9_16_to_4_3_bottom
                        } else {
                            srtPosition_9_16_mid.copy()
                        }
                    }
                    3 -> {
                        return if (srtPosition == 2) {
                            srtPosition_9_16_to_1_1_bottom
                        } else {
                            srtPosition_9_16_mid.copy()
                        }
                    }
                }
            }
            // A type outside 1 to 5, such as 0 or 9, reaches the final else and gets the
            // srtPosition_9_16 presets.
            if (type == 2) {
                return if (srtPosition == 2) {
                    getSrtPosition_16_9_bottom()
                } else {
                    srtPosition_16_9_mid
                }
            } else if (type == 3) {
                return if (srtPosition == 2) {
                    srtPosition_1_1_bottom
                } else {
                    srtPosition_1_1_mid
                }
            } else if (type == 4) {
                return if (srtPosition == 2) {
                    srtPosition_4_3_bottom
                } else {
                    srtPosition_4_3_mid
                }
            } else if (type == 5) {
                return if (srtPosition == 2) {
                    srtPosition_3_4_bottom
                } else {
                    srtPosition_3_4_mid
                }
            } else {
                return if (srtPosition == 2) {
                    srtPosition_9_16_to_16_9_bottom
                } else {
                    srtPosition_9_16_mid
                }
            }
        }
        /**
         * x is half the width and y is four fifths of the height; width 1080, height 1920 gives
         * (540, 1536).
         */
        fun default_(width: Float, height: Float) : SrtPosition {
            return SrtPosition(width / 2, height * 4 / 5, true, false, 2)
        }
        /**
         * Like default_, but x sits at three fifths of the width; 1080 by 1920 gives (648, 1536).
         */
        fun cartoonDefault(resolutionWidth: Float, resolutionHeight: Float) : SrtPosition {
            return SrtPosition(resolutionWidth * 3 / 5, resolutionHeight * 4/ 5, true, false, 2)
        }
        fun getSrtPosition_16_9_bottom(): SrtPosition {
            return srtPosition_16_9_bottom
        }
        fun marketingAccountDefault(): SrtPosition {
            return SrtPosition(419f,1370f, true, false, 2)
        }
        /**
         * x is fixed at 433 and y is five sixths of the height; height 1200 gives y 1000.
         */
        fun defaultByHeight(height: Float): SrtPosition {
            return SrtPosition(433f,height * 5 / 6, true, false, 2)
        }
        fun defaultFixed(): SrtPosition {
            return SrtPosition(433f,819f, true, false, 2)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SrtPosition> = object : Parcelable.Creator<SrtPosition> {
            override fun createFromParcel(parcel: Parcel): SrtPosition {
                // Kotlin evaluates arguments left to right, so the reads follow the write order x,
                // y, isMidX, isMidY, type; any non-zero int reads back as true.
                return SrtPosition(parcel.readFloat(), parcel.readFloat(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt())
            }

            override fun newArray(size: Int): Array<SrtPosition?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }
    /**
     * Booleans are written as 1 or 0 ints because createFromParcel reads them back with readInt.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(x)
        dest.writeFloat(y)
        dest.writeInt(if (isMidX) 1 else 0)
        dest.writeInt(if (isMidY) 1 else 0)
        dest.writeInt(type)
    }
}
