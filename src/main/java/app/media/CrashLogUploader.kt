/*
 * In debug builds, finds files in the log and crash folders under the external cache dir that have
 * not been sent yet, zips them, uploads the zip and reports the returned URL. A JSON list of
 * records (path, time, size) kept under a key in TextFileStore drives each pass. The list is read,
 * used to skip files already sent, extended with the new files, pruned of records older than seven
 * days, and written back. uploadLogAndCrash runs the log pass before the crash pass, and each pass
 * uses its own key.
 */
package app.media

import android.os.Build
import app.net.RetrofitApiFactory
import com.syvavan.clip.module.bean.httpbean.UploadFile
import com.syvavan.clip.module.bean.httpbean.UploadTokenResp
import com.syvavan.clip.module.util.GsonUtil
import com.google.gson.reflect.TypeToken
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object CrashLogUploader {

    @JvmStatic
    suspend fun uploadLogAndCrash() {
        try {
            // Logs and crashes are only uploaded in debug builds
            if (!LogUtil.sIsDebug) {
                // Release builds return before any record is read, so nothing is uploaded, pruned
                // or deleted.
                return
            }
            // 获取手机型号
            val model = Build.MODEL
            // 获取手机品牌
            val brand = Build.MANUFACTURER
            LogUtil.i("CrashBugLyManager", " Device Model: $model, Manufacturer: $brand")
            var logList =
                TextFileStore.instance.readTextFile("log_upload")
            val logPath = Global.getExternalCacheDir() + "log/"
            // An exception from the log pass reaches the catch below, so the crash pass is skipped
            // for that run.
            zipAndUploadFiles(logList, logPath, "log_upload", "log.zip")
            logList =
                TextFileStore.instance.readTextFile("crash_upload")
            val crashPath = Global.getExternalCacheDir() + "crash/"
            zipAndUploadFiles(logList, crashPath, "crash_upload", "crash.zip")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun zipAndUploadFiles(
        uploadedFilesJson: String?, folderPath: String, keyFile: String, zipName: String
    ) {
        // Parse uploaded files JSON
        val uploadedFiles: ArrayList<UploadFile> = if (!uploadedFilesJson.isNullOrEmpty()) {
            // The list type is built at runtime because generic element types are erased; null or
            // empty JSON gives an empty list instead.
            val type = TypeToken.getParameterized(
                MutableList::class.java, UploadFile::class.java
            ).type
            GsonUtil.fromJson(uploadedFilesJson, type)
        } else {
            ArrayList()
        }

        // Get directory and files in the folderPath
        val directory = File(folderPath)
        if (directory.exists() && directory.isDirectory) {
            // A file is skipped only if both its path and its current length match a record. A log
            // that grew from 1000 to 1500 bytes is sent again in full and gets a second record.
            val filesToUpload =
                (directory.listFiles() ?: emptyArray()).filter { file ->
                    uploadedFiles.none { it.path == file.path && it.size == file.length() }
                }.let { filteredFiles ->
                    ArrayList<File>().apply { addAll(filteredFiles) }
                }
            // Every new file is recorded as uploaded before zipping
            filesToUpload.forEach { file ->
                uploadedFiles += UploadFile(
                    file.path, System.currentTimeMillis(), file.length()
                )
            }

            // Zip files to be uploaded
            if (filesToUpload.isNotEmpty()) {
                // Each pass writes its zip straight into the cache dir under its own name,
                // replacing the previous run's zip.
                val zipFilePath = Global.getExternalCacheDir() + zipName
                try {
                    ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFilePath))).use { zipOut ->
                        for (file in filesToUpload) {
                            // A file removed between listing and zipping is left out of the zip
                            // but still keeps the record added above.
                            if (file.exists()) {
                                FileInputStream(file).use { fileIn ->
                                    val zipEntry = ZipEntry(file.name)
                                    zipOut.putNextEntry(zipEntry)
                                    fileIn.copyTo(zipOut)
                                    zipOut.closeEntry()
                                }
                            }
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    // Returning here skips the record write at the end, so the files just added
                    // are not saved as uploaded and are tried again next run.
                    return
                }

                val apiService = RetrofitApiFactory.instance.apiService
                // If the token request, upload or report throws, the records are not written
                // either, and the same files are retried later.
                val resp: UploadTokenResp = apiService.getUploadToken("zip").data!!
                val url =
                    OssUploader.uploadToOss(resp, zipFilePath, null)
                apiService.reportError(url)
            }
        }
        val keepFiles = ArrayList<UploadFile>()
        uploadedFiles.forEach {
            // 3600 * 24 * 7 * 1000 = 604,800,000 ms (seven days), which fits in an Int. Older
            // records are dropped and their files deleted, so the folder is trimmed even when
            // nothing new was sent.
            if (System.currentTimeMillis() - it.time < 3600 * 24 * 7 * 1000) {
                keepFiles += it
            } else {
                val file = File(it.path)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
        val json = GsonUtil.toJson(keepFiles)
        // The key is overwritten with the kept records only when every step above finished without
        // throwing.
        TextFileStore.instance.writeTextFile(keyFile, json)
    }
}
