/*
 * Holds one image clip's timing, source paths, text, effect configs and display flags, and lets it
 * travel through Android Parcels. writeToParcel writes every field in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order. Each nullable nested object is
 * preceded by a 0/1 presence int. A new field must go into the constructor, copy(), writeToParcel
 * and createFromParcel at matching positions, or every later read shifts.
 */
package com.syvavan.clip.module.bean

import android.os.Parcel
import android.os.Parcelable
import effects.AnimationParams

 data class CartoonImgClip(

    var duration: Int = 0,
    var path: String?="",
    var failPath: String?="",
    var start: Double,
    var end: Double,
    var trimIn: Long = 0L,
    var trimOut: Long = 0L,
    var effect: Int = -1,
    var scene: Int = 0,
    var text: String = "",
    var prompt: String = "",
    var isError: Boolean? = false,
    var isFlipHorizontal: Boolean = false,
    var url: String? = "",
    var roleName: MutableList<String>? = mutableListOf(),
    var filter: FilterConfig? = null,
    var specialEffect: FilterConfig? = null,
    var imageType: Int = 0,
    var border: FilterConfig?=null ,//边框效果
    var originalImage: String? = null ,// 原始图片
    var videoBackgroundConfig: VideoBackgroundConfig? = null, // 视频背景配置
    var  videoBlurConfig : VideoBlurConfig?= null,
    var isMirror: Boolean = false,
    var type:Int = 0,
    var isMute:Boolean = false,
    var animation:AnimationParams?= null,

    ) : Parcelable {




    /**
     * Builds a new clip from the current values. Non-null filter, specialEffect, border,
     * videoBackgroundConfig and videoBlurConfig go through their own copy(), while the roleName
     * list instance is passed as is, so both clips share it. A null isError becomes false in the
     * result.
     */
    fun copy(): CartoonImgClip {
        return CartoonImgClip(

            duration,
            path,
            failPath,
            start,
            end,
            trimIn,
            trimOut,
            effect,
            scene,
            text,
            prompt,
            isError ?: false,
            isFlipHorizontal,
            url,
            roleName,
            filter?.copy(),
            specialEffect?.copy(),
            imageType,
            border?.copy(),
            originalImage,
            videoBackgroundConfig?.copy(),
            videoBlurConfig?.copy(),
            isMirror,
            type,
            isMute,
            animation?.run {
                // Constructs a fresh AnimationParams from its five fields so the copy does not
                // hold the same animation object.
                AnimationParams(transX,transY,scaleX,scaleY,rotation)
            }


            )
    }

    /**
     * Returns 0 because no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The sequence of writes here is the wire format. createFromParcel must consume the values in
     * exactly this order and with the same types.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(duration)
        dest.writeString(path)
        dest.writeString(failPath)
        dest.writeDouble(start)
        dest.writeDouble(end)
        dest.writeLong(trimIn)
        dest.writeLong(trimOut)
        dest.writeInt(effect)
        dest.writeInt(scene)
        dest.writeString(text)
        dest.writeString(prompt)
        // isError is tri-state, so it is written as a presence int followed by the value. For
        // example, null writes 0, true writes 1,1 and false writes 1,0.
        if (isError == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isError == true) 1 else 0)
        }
        dest.writeInt(if (isFlipHorizontal) 1 else 0)
        dest.writeString(url)
        dest.writeStringList(roleName)

        // Writes a presence flag, then the nested object's fields inline. The reader only calls
        // FilterConfig.CREATOR after seeing the 1.
        if (filter == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            filter!!.writeToParcel(dest,flags)
        }

        if (specialEffect == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            specialEffect!!.writeToParcel(dest,flags)
        }

        dest.writeInt(imageType)

        if (border == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            border!!.writeToParcel(dest,flags)
        }

        // 写入originalImage（String类型）
        dest.writeString(originalImage)

        // 写入videoBackgroundConfig（Parcelable类型）
        if (videoBackgroundConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            videoBackgroundConfig!!.writeToParcel(dest, flags)
        }

        // 写入videoBlurConfig（Parcelable类型）
        if (videoBlurConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            videoBlurConfig!!.writeToParcel(dest, flags)
        }

        // Booleans are stored as ints, with 1 for true and 0 for false, and are read back with !=
        // 0.
        dest.writeInt(if (isMirror) 1 else 0)
        dest.writeInt(type)
        dest.writeInt(if (isMute) 1 else 0)

        // animation is the last value written, so it must also stay the last value read.
        if (animation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            animation!!.writeToParcel(dest,flags)
        }

    }

    /**
     * Android looks up the static CREATOR field to rebuild instances, which is why the companion
     * object carries that name.
     */
    companion object CREATOR : Parcelable.Creator<CartoonImgClip> {
        /**
         * Arguments are evaluated left to right, so each read lines up with the matching write.
         * text and prompt use !!, so a null string at either position throws instead of producing
         * a clip.
         */
        override fun createFromParcel(parcel: Parcel): CartoonImgClip {
            return CartoonImgClip(
                parcel.readInt(),  // duration
                parcel.readString(),  // path
                parcel.readString(),  // failPath
                parcel.readDouble(),  // start
                parcel.readDouble(),  // end
                parcel.readLong(),    // trimIn
                parcel.readLong(),    // trimOut
                parcel.readInt(),     // effect
                parcel.readInt(),     // scene
                parcel.readString()!!,  // text
                parcel.readString()!!,  // prompt
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,  // isError (Boolean?)
                parcel.readInt() != 0,  // isFlipHorizontal (Boolean)
                parcel.readString(),  // url
                parcel.createStringArrayList(),  // roleName (MutableList<String>?)
                if (parcel.readInt() == 0) null else FilterConfig.CREATOR.createFromParcel(parcel) ,  // filter (可为null)
                if (parcel.readInt() == 0) null else FilterConfig.CREATOR.createFromParcel(parcel) ,  // specialEffect (可为null)
                parcel.readInt(),  // imageType
                if (parcel.readInt() == 0) null else FilterConfig.CREATOR.createFromParcel(parcel),  // border (可为null)
                parcel.readString(),  // originalImage
                if (parcel.readInt() == 0) null else VideoBackgroundConfig.CREATOR.createFromParcel(parcel),  // videoBackgroundConfig (可为null)
                if (parcel.readInt() == 0) null else VideoBlurConfig.CREATOR.createFromParcel(parcel),  // videoBlurConfig (可为null)
                parcel.readInt() != 0,  // isMirror (Boolean)
                parcel.readInt() ,  // type
                parcel.readInt() != 0,  // isMute (Boolean)
                if (parcel.readInt() == 0) null else AnimationParams.CREATOR.createFromParcel(parcel)  // animation (可为null)
            )
        }
        /**
         * Returns an array of nulls of the requested size, which Android fills when reading arrays
         * of clips.
         */
        override fun newArray(size: Int): Array<CartoonImgClip?> {
            return arrayOfNulls(size)
        }


    }

}
