/*
 * Holds an image path, prompt and error flag, and is both parcelable and serializable.
 */
package app.clip.editing

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import kotlin.jvm.JvmField

data class ReDrawBean(
    val path: String,
    val prompt: String,
    val error: Boolean,
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    /**
     * CREATOR must read path, prompt, then the int flag (1 for true) in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeString(prompt)
        dest.writeInt(if (error) 1 else 0) // 布尔值转成 int 写入
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReDrawBean> = ParcelCreator()
    }
}
