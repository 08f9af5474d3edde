/*
 * Declares what a host app must supply to the poster editor. It supplies asset and typeface lists,
 * several of them as suspend calls that need a coroutine. It also supplies font download, loading,
 * permission and image-picking hooks that answer through callbacks instead of return values.
 */
package com.syvavan.photoedit.provider

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.syvavan.photoedit.bean.PosterAsset
import com.syvavan.photoedit.bean.TypefaceInfo
import java.lang.ref.WeakReference

/**
 * 海报编辑器数据提供
 */
interface PosterEditorDataProvider {
    /**
     * The result reaches the caller only through the String callback.
     */
    fun downloadFont(font: TypefaceInfo, callback: (String) -> Unit)

    fun getFontList(): List<TypefaceInfo>

    suspend fun getBackgroundList(): List<PosterAsset>
    suspend fun getStickerList(): List<PosterAsset>

    suspend fun getCompositeLayerList(): List<PosterAsset>

    suspend fun getTypefaceList(): List<TypefaceInfo>

    /**
     * @param message 省略时显示默认文案： "加载中..."
     */
    fun showLoading(activity: WeakReference<Activity>, message: String = "加载中...")
    fun hideLoading()

    /**
     * Permission outcome arrives later as a Boolean through callBack.
     */
    fun requestImagePermissions(activity: FragmentActivity, callBack: (Boolean) -> Unit)
    fun pickImage(activity: AppCompatActivity, expectWidth: Int, expectHeight: Int, callback: (String) -> Unit)
}
