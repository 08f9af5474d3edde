/*
 * Holds a filter's name, package, strength, parameter pairs and optional duration, and moves them
 * through a Parcel. writeToParcel writes the fields in a fixed order, and the nested Creator reads
 * them back in that same order, so the two must change together. The parameter list goes as a
 * count followed by one serialized Pair per entry. The duration goes as a 0/1 flag, followed by
 * the value only when the flag is 1.
 */
package com.syvavan.clip.module.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 滤镜配置数据类
 * 
 * 用于表示视频滤镜效果的配置信息
 * 包含滤镜基本属性、强度设置和效果参数
 * 
 * @property name 滤镜名称
 * @property packageId 滤镜包ID
 * @property strength 滤镜强度
 * @property configArr 滤镜配置参数列表
 * @property duration 时长（可选）
 */
data class FilterConfig(
    var name: String = "",
    var packageId: String = "",
    var strength: Float = 1.0f,
    var configArr: List<Pair<String, Float>> = arrayListOf(),
    var duration: Double? = null
) : Parcelable {

    /**
     * The new object gets the same configArr list reference, not a new list, so both objects share
     * one parameter list.
     */
    fun copy(): FilterConfig {
        return FilterConfig(name, packageId, strength, configArr, duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(packageId)
        dest.writeFloat(strength)
        dest.writeInt(configArr.size)
        configArr.forEach {
            dest.writeSerializable(it)
        }
        if(duration == null) {
            dest.writeInt(0)
        } else{
            dest.writeInt(1)
            dest.writeDouble(duration!!)
        }

    }

    /**
     * 用于Parcelable反序列化
     */
    class Creator : Parcelable.Creator<FilterConfig> {
        override fun createFromParcel(parcel: Parcel): FilterConfig {
            val name = parcel.readString()!!
            val packageId = parcel.readString()!!
            val strength = parcel.readFloat()
            val size = parcel.readInt()
            val list = ArrayList<Any?>(size)
            var i = 0
            while (i != size) {
                list.add(parcel.readSerializable())
                i++
            }
            // Reads the presence flag first. A 0 means no double follows, which matches the write
            // side.
            val duration = if (parcel.readInt() == 0) null else parcel.readDouble()
            @Suppress("UNCHECKED_CAST")
            return FilterConfig(name, packageId, strength, list as List<Pair<String, Float>>, duration)
        }

        override fun newArray(size: Int): Array<FilterConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterConfig> = Creator()
    }
}
