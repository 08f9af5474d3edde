/*
 * Export view model whose methods each hand their work to background execution. checkProhibited
 * and loadWorkInfo create a fresh StateLiveData per call and have a helper fill it inside
 * launchIO. doExport renders a timeline to a file path on an IO coroutine. saveVideoToGallery
 * copies the finished file into the gallery on its own thread and then calls onComped.
 * deleteCacheFile removes the compiled and temporary files on a shared pool. The methods share no
 * state besides TAG, so callers learn of results only through the returned LiveData or the
 * callback.
 */
package com.syvavan.clip.module.ui.viewmodel

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.libcore.mvvm.vm.BaseViewModel
import com.meicam.sdk.NvsTimeline
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.thread.ThreadFactory
import com.cynevel.lib.utils.LogUtil
import app.clip.editing.DraftLoader
import app.clip.editing.ExportResultPoster
import app.clip.editing.TimelineRenderTask
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.TimelineCompiler

/**
 * @description: 视频导出 ViewModel
 */
class ExportViewModel : BaseViewModel() {

    val TAG = "ExportViewModel"

    /**
     * 检查敏感
     */
    fun checkProhibited(): StateLiveData<String> {
        val liveData = StateLiveData<String>()
        // The poster receives both this view model and the LiveData it must fill. Because each
        // call creates its own LiveData, a caller observes only its own check.
        launchIO(liveData) { ExportResultPoster(this@ExportViewModel, liveData).postEmptySuccess() }
        return liveData
    }

    /**
     * 删除缓存文件
     */
    fun deleteCacheFile(mCompileVideoPath: String?, tempPath: String) {
        // Deletion runs on the pool, so this method returns before either file is removed, and the
        // results of delete() are not checked.
        val docPool = ThreadFactory.getNormaPool()
        docPool.execute {
            //删除文件
            if (mCompileVideoPath != null) {
                val exportFile = File(mCompileVideoPath)
                if (exportFile.exists()) {
                    LogUtil.i(TAG, "删除临时文件:${exportFile.absolutePath}")
                    exportFile.delete()
                }
            }
            // An empty tempPath is skipped, whereas a null mCompileVideoPath is what skips the
            // first file.
            if (tempPath.isNotEmpty()) {
                val exportFile = File(tempPath)
                if (exportFile.exists()) {
                    LogUtil.i(TAG, "删除临时文件1:${exportFile.absolutePath}")
                    exportFile.delete()
                }
            }
        }
    }

    /**
     * 视频导出
     */
    fun doExport(mCompileVideoPath: String, timeLine: NvsTimeline?) {
        // Without a timeline nothing is rendered and the caller receives no signal.
        timeLine ?: return
        // 启动一个运行在IO线程的协程
        viewModelScope.launch(Dispatchers.IO) { TimelineRenderTask(timeLine, mCompileVideoPath).render() }
    }

    /**
     * 加载作品信息
     */
    fun loadWorkInfo(taskId: String, isCheckProhibited: Boolean = false): StateLiveData<CartoonDraft> {
        val liveData = StateLiveData<CartoonDraft>()
        // isCheckProhibited defaults to false and is passed straight to DraftLoader together with
        // the LiveData it fills.
        launchIO(liveData) { DraftLoader(taskId, isCheckProhibited, liveData).load() }
        return liveData
    }

    /**
     * 将合成好的视频保存到系统相册（图库）
     */
    fun saveVideoToGallery(
        context: Context,
        videoFilePath: String,
        duration: Long,
        onComped: () -> Unit
    ) {
        // A new single-thread executor is created for each call, and onComped runs on that thread
        // rather than the caller's.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            try {
                val videoFile = File(videoFilePath)
                // A missing source file returns without calling onComped, so anyone waiting on the
                // callback never hears back.
                if (!videoFile.exists()) {
                    // 视频文件不存在
                    return@execute
                }

                // 步骤1：将视频文件信息插入到 MediaStore
                val contentValues = ContentValues().apply {
                    // The gallery entry reuses the source file name, and the MIME type is fixed to
                    // video/mp4 regardless of the file's contents.
                    put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.name)
                    put(MediaStore.Video.Media.MIME_TYPE, "video/mp4") // 根据视频格式设置
                    // 设置视频保存位置（相对路径）
                    put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
                }
                var videoUri: Uri? = null

                // 对于 Android 10（Q）及以上版本
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // 插入到外部存储中的图库视频集合
                    videoUri = context.contentResolver.insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        contentValues
                    )
                    // If the insert fails, nothing is copied, but onComped still runs below.
                    if (videoUri == null) {
                        // 插入失败
                        Log.e("SaveVideo", "Failed to insert video into MediaStore")
                    } else {
                        try {
                        // 复制文件内容
                        context.contentResolver.openOutputStream(videoUri)?.use { outputStream ->
                            FileInputStream(videoFile).use { inputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }

                        // 通知系统相册有文件更新，便于扫描
                        context.sendBroadcast(
                            Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                videoUri
                            )
                        )
                        Log.i("SaveVideo", "Video saved to gallery successfully")
                        } catch (e: Exception) {
                            // Deletes the inserted MediaStore row so that a failed copy does not
                            // leave an empty gallery entry behind.
                            context.contentResolver.delete(videoUri, null, null)
                            Log.e("SaveVideo", "Failed to save video: ${e.message}")
                        }
                    }
                    // Called after both success and failure of the copy. It is skipped only when
                    // an exception escapes to the outer catch.
                    onComped.invoke()
                } else {
                    // 对于 Android 10 以下版本，兼容旧版本：直接复制文件到指定相册目录
                    val saveDir = File(TimelineCompiler.getExportDirectory())
                    if (!saveDir.exists()) saveDir.mkdirs()
                    // The destination keeps the source name, so a file with that name already in
                    // the export directory is overwritten.
                    val destFile = File(saveDir, videoFile.name)
                    try {
                        videoFile.inputStream().use { input ->
                            destFile.outputStream().use { output ->
                                input.copyTo(output)
                            }
                        }
                        // 通知系统相册有文件更新，便于扫描（旧版本可用 broadcast 方式）
                        context.sendBroadcast(
                            Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(destFile)
                            )
                        )
                        Log.i(
                            "SaveVideo",
                            "Video saved to gallery successfully in Movies directory (API 28-)"
                        )
                    } catch (e: Exception) {
                        Log.e("SaveVideo", "Failed to save video: ${e.message}")
                    }
                    // As on the newer path, the callback runs even when the copy failed and was
                    // only logged.
                    onComped.invoke()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // shutdown lets the already queued task finish and then releases the thread, so the method
        // returns while the copy is still running.
        executor.shutdown()
    }
}
