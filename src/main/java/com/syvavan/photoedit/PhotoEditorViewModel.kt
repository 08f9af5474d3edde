/*
 * Backs a poster editor screen with a ViewModel that saves rendered bitmaps and loads editor
 * assets. Export takes the editor view's bitmap, writes it as a JPEG into the shared image
 * collection through MediaStore, and reports the outcome on a StateLiveData. The asset loaders ask
 * PosterEditorBridge.dataProvider for lists of backgrounds, stickers, composite layers or
 * typefaces. Every public loader builds its own StateLiveData, runs its work inside launchIO,
 * posts success or an error with code -1, and returns the LiveData at once for the caller to
 * observe. Typeface loading also works out each font's local cache file from an MD5 of its URL.
 */
package com.syvavan.photoedit

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.syvavan.libcore.mvvm.vm.BaseViewModel
import com.syvavan.photoedit.bean.FontDownloadStatus
import com.syvavan.photoedit.bean.PosterAsset
import com.syvavan.photoedit.bean.TypefaceInfo
import com.syvavan.photoedit.impl.PosterEditorView
import com.syvavan.photoedit.provider.PosterEditorBridge
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.math.BigInteger
import java.security.MessageDigest

class PhotoEditorViewModel : BaseViewModel() {

    val TAG: String = "PhotoEditorViewModel"

    /**
     * Only a weak reference to the view is held; the view is read inside the IO block, after
     * loading has been posted, and the bitmap is exported on that same background thread.
     */
    fun exportImage(weakReferenceView:WeakReference<PosterEditorView>): StateLiveData<String> {
        val mLiveData: StateLiveData<String> = StateLiveData()
        launchIO(mLiveData) {
            mLiveData.postLoading()
            val eidtorview = weakReferenceView.get()
            val context = weakReferenceView.get()!!.context
            // Observers receive success with an empty string when the save succeeds, and an
            // error otherwise.
            val success = saveBitmapToAlbum(
                context = context,
                bitmap = eidtorview!!.exportToBitmap()
            )
            LogUtil.i(TAG, "saveBitmapToAlbum: $success")
            if (success) {
                mLiveData.postSuccess("")
            } else {
                mLiveData.postError(-1, "保存失败")
            }
        }
        return mLiveData
    }


    /**
     * Gallery save in three phases: insert a MediaStore row, stream a JPEG into it, then publish
     * it. After the row exists, every failure path deletes it again and returns false, so a failed
     * save leaves no half-written entry. The default name is "IMG_" plus the current epoch
     * milliseconds plus ".jpg".
     */
    fun saveBitmapToAlbum(
        context: Context,
        bitmap: Bitmap,
        filename: String = "IMG_${System.currentTimeMillis()}.jpg"
    ): Boolean {
        val resolver = context.contentResolver
        var outputStream: OutputStream? = null

        // 准备 ContentValues
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, filename)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis()) // 设置拍摄时间
            // On API 29+ the row starts as pending, which keeps it hidden from other apps until
            // step 4 clears the flag, and it is placed under DCIM. Older versions instead get an
            // absolute file path under Pictures/MyApp.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.IS_PENDING, 1) // 标记为未完成
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM) // 保存路径
            } else {
                // For API < 29, we still need to specify the path for older file-based system
                val picturesDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
                val appDir = File(picturesDir, "MyApp") // 你的应用专属目录可以更清晰地区分
                if (!appDir.exists()) {
                    appDir.mkdirs()
                }
                // The file name on disk matches the DISPLAY_NAME put above.
                val fileForOldApi = File(appDir, filename)
                put(MediaStore.Images.Media.DATA, fileForOldApi.absolutePath)
            }
        }

        // 1. 在 MediaStore 中插入新条目
        val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        // A null URI means no row was created, so there is nothing to delete before returning.
        if (imageUri == null) {
            LogUtil.e(TAG, "saveBitmapToAlbum: Failed to create MediaStore entry")
            return false
        }

        try {
            // 2. 获取输出流
            outputStream = resolver.openOutputStream(imageUri)

            if (outputStream == null) {
                LogUtil.e(TAG, "saveBitmapToAlbum: Failed to open output stream")
                resolver.delete(imageUri, null, null) // 清理失败的条目
                return false
            }

            // 3. 压缩并写入图片
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) { // 可调整质量
                // compress reports failure by returning false rather than throwing, so this branch
                // closes the stream and deletes the row itself.
                LogUtil.e(TAG, "saveBitmapToAlbum: Bitmap compress failed")
                outputStream.close()
                resolver.delete(imageUri, null, null) // 清理
                return false
            }

            // --- 确保所有数据都已写入文件 ---
            outputStream.flush() // 刷新流，确保数据写入缓冲区

            // 尝试同步 FileDescriptor 如果它是 FileOutputStream 的实例
            if (outputStream is java.io.FileOutputStream) {
                // sync asks the OS to push the written bytes to storage before the entry is
                // published; if it fails, the failure is only logged and the save goes on.
                try {
                    outputStream.fd.sync()
                } catch (e: Exception) {
                    LogUtil.w(TAG, "saveBitmapToAlbum: Failed to sync FileDescriptor, but continuing", e)
                    // 即使同步失败，也继续，因为文件可能实际上是写入了
                }
            }
            // --- 结束同步 ---
            outputStream.close()

            // 4. (仅对 API 29+) 更新 IS_PENDING 状态表明文件已准备好
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Clearing first means the update changes only IS_PENDING and does not rewrite the
                // name, MIME type or date. An update that touches zero rows counts as a failed
                // save.
                values.clear() // 重用 values 对象
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                val updatedRows = resolver.update(imageUri, values, null, null)
                if (updatedRows == 0) {
                    LogUtil.e(TAG, "saveBitmapToAlbum: Failed to update IS_PENDING")
                    // 如果更新IS_PENDING失败，认为整体操作失败
                    resolver.delete(imageUri, null, null) // 清理
                    return false
                }
            } else {
                // 对于 API < 29, 如果 RELATIVE_PATH 被忽略而使用了 DATA,
                // 需要手动触发媒体扫描，否则文件可能不会立即出现在图库中。
                val actualFilePath = values.getAsString(MediaStore.Images.Media.DATA)
                // On this branch values was never cleared, so DATA still holds the absolute path
                // set during preparation. The scan broadcast is sent only if that file exists.
                if (actualFilePath != null) {
                    val file = File(actualFilePath)
                    if (file.exists()) {
                        // 发送一个广播通知系统更新媒体库
                        val mediaScanIntent =
                            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        mediaScanIntent.data = Uri.fromFile(file)
                        context.sendBroadcast(mediaScanIntent)
                    }
                }
            }

            LogUtil.i(TAG, "saveBitmapToAlbum: Success, filename=$filename")
            return true

        } catch (e: Exception) {
            // imageUri is non-null here, so any exception from opening, compressing, syncing or
            // updating removes the row. A failure during that delete is logged and the method
            // still returns false.
            LogUtil.e(TAG, "saveBitmapToAlbum: Exception occurred", e)
            // 如果发生任何异常，尝试删除已创建的 MediaStore 条目
            try {
                resolver.delete(imageUri, null, null)
            } catch (deleteEx: Exception) {
                LogUtil.e(TAG, "saveBitmapToAlbum: Failed to delete MediaStore entry", deleteEx)
            }
            return false
        } finally {
            // This runs on every exit, including the early returns above. A close failure is only
            // logged and does not change the returned value.
            try {
                outputStream?.close()
            } catch (e: IOException) {
                LogUtil.e(TAG, "saveBitmapToAlbum: Failed to close output stream", e)
            }
        }
    }


    /**
     * 保存成图片
     */
    @Throws(IOException::class)
    fun saveBitmap(savePath: String, bitmap: Bitmap) {
        // Writes the bitmap as a PNG to the given path. PNG is lossless, so the quality value 100
        // has no effect. The result of compress is not checked, and an IOException from opening
        // the file propagates to the caller because there is no catch block.
        var out: FileOutputStream? = null
        try {
            val file = File(savePath)
            // 确保父目录存在
            file.parentFile?.let {
                // Creates any missing parent directories first, so a path such as dir/sub/a.png
                // can be written even when sub does not exist yet.
                if (!it.exists()) {
                    it.mkdirs()
                }
            }

            out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
        } finally {
            out?.apply {
                try {
                    close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * A null dataProvider and an empty list both end up in the same -1 error.
     */
    fun loadCoverData(): StateLiveData<List<PosterAsset>> {
        val mLiveData = StateLiveData<List<PosterAsset>>()
        launchIO(mLiveData) {
            val list = PosterEditorBridge.dataProvider?.getBackgroundList()

            if (!list.isNullOrEmpty()) {
                mLiveData.postSuccess(list)
            } else {
                mLiveData.postError(-1, "没有数据")
            }
        }
        return mLiveData
    }

    /**
     * Same flow as loadCoverData, but it reads the sticker list.
     */
    fun loadBorderData(): StateLiveData<List<PosterAsset>> {
        val mLiveData = StateLiveData<List<PosterAsset>>()
        launchIO(mLiveData) {
            val list = PosterEditorBridge.dataProvider?.getStickerList()

            if (!list.isNullOrEmpty()) {
                mLiveData.postSuccess(list)
            } else {
                mLiveData.postError(-1, "没有数据")
            }
        }
        return mLiveData
    }


    /**
     * Same flow again, reading the composite layer list.
     */
    fun loadTemplateData(): StateLiveData<List<PosterAsset>> {
        val mLiveData = StateLiveData<List<PosterAsset>>()
        launchIO(mLiveData) {
            val list = PosterEditorBridge.dataProvider?.getCompositeLayerList()

            if (!list.isNullOrEmpty()) {
                mLiveData.postSuccess(list)
            } else {
                mLiveData.postError(-1, "没有数据")
            }
        }
        return mLiveData
    }


    /**
     * The provider's TypefaceInfo objects are changed in place: each gets a cache path and a
     * download status before the list is posted.
     */
    fun loadTypefaceData(): StateLiveData<List<TypefaceInfo>> {
        val mLiveData = StateLiveData<List<TypefaceInfo>>()
        launchIO(mLiveData) {
            var list = PosterEditorBridge.dataProvider?.getTypefaceList()
            if (!list.isNullOrEmpty()) {
                list.forEach {
                    // The path is built only from the URL, so the same URL always maps to the same
                    // file, <inner data dir>/ttf/<32 hex chars>.ttf.
                    val filePath: String =
                        "${Global.getInnerDataDir()}/ttf/${md5(it.url)}.ttf"
                    it.path = filePath
                    val file = File(it.path ?: "")
                    // A file that exists but has zero length is treated as not downloaded.
                    if (file.exists() && file.length() > 0) {
                        it.downloadStatus = FontDownloadStatus.DOWNLOADED
                    } else {
                        it.downloadStatus = FontDownloadStatus.NOT_DOWNLOADED
                    }
                }
                // A system font entry with an empty url and path, marked as downloaded, always
                // comes first. For example, three provider fonts give four entries, and the
                // provider's fonts sit at indexes 1 to 3.
                var typefaceInfoList = mutableListOf<TypefaceInfo>()
                typefaceInfoList.add(
                    TypefaceInfo(
                        name = "系统字体",
                        url = "",
                        path = "",
                        downloadStatus = FontDownloadStatus.DOWNLOADED
                    )
                )
                typefaceInfoList.addAll(list)
                mLiveData.postSuccess(typefaceInfoList)
            } else {
                mLiveData.postError(-1, "没有数据")
            }
        }
        return mLiveData
    }

    /**
     * Hashes the UTF-8 bytes of the URL. BigInteger(1, …) reads the digest as a positive number,
     * but toString(16) drops leading zeros: a digest starting with byte 0x0a gives only 31 hex
     * chars, and padStart brings it back to 32 by adding the leading "0".
     */
    fun md5(url: String): String {
        return MessageDigest.getInstance("MD5")
            .digest(url.toByteArray())
            .let { bytes ->
                val bigInt = BigInteger(1, bytes)
                var hex = bigInt.toString(16)
                hex.padStart(32, '0')
            }
    }

}
