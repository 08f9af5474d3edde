/*
 * Copies an existing image file into the shared DCIM/Camera gallery folder and reports the outcome
 * through the given StateLiveData. On Android Q and later, it inserts a MediaStore row with the
 * file name, a JPEG MIME type and a relative path, then streams the file into the returned content
 * URI. On older versions, it writes directly into the public DCIM/Camera directory and broadcasts
 * a media-scanner intent. A missing source file or any exception posts error -1 instead of
 * success.
 */
package app.clip.editing

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.cynevel.basekotlinui.livedata.StateLiveData
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class SaveImageToGalleryCoroutine(private val filePath: String, private val resultLiveData: StateLiveData<Boolean>, private val context: Context) {
    suspend fun run() {
        val file = File(filePath)
        if (!file.exists()) {
            resultLiveData.postError(-1, "文件不存在")
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues()
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName())
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera")

            // insert may return null, in which case the uri!! below throws inside the try and ends
            // in the catch with the generic error.
            val uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            try {
                FileInputStream(file).use { input ->
                    context.getContentResolver().openOutputStream(uri!!).use { output ->
                        val buffer = ByteArray(1024)
                        var read: Int
                        // Copies in 1 KB chunks until read returns -1 at end of stream, and
                        // writing only read bytes keeps the last partial chunk exact.
                        while ((input.read(buffer).also { read = it }) != -1) {
                            if (output != null) {
                                output.write(buffer, 0, read)
                            }
                        }
                        if (output != null) {
                            output.flush()
                        }
                        resultLiveData.postSuccess(true)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Deletes the MediaStore row inserted above, so a failed copy does not leave an
                // entry pointing at incomplete data.
                uri?.let { context.getContentResolver().delete(it, null, null) }
                resultLiveData.postError(-1, "保存失败")
            }
        } else {
            val directory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM + "/Camera"
            )
            if (!directory.exists()) {
                directory.mkdirs()
            }

            // The copy keeps the source file name, and FileOutputStream overwrites any existing
            // file with that name in DCIM/Camera.
            val outputFile = File(directory, file.getName())

            try {
                FileInputStream(file).use { input ->
                    FileOutputStream(outputFile).use { output ->
                        val buffer = ByteArray(1024)
                        var read: Int
                        while ((input.read(buffer).also { read = it }) != -1) {
                            output.write(buffer, 0, read)
                        }
                        output.flush()

                        // Notify the system that a new image has been added
                        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputFile)))
                        resultLiveData.postSuccess(true)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                resultLiveData.postError(-1, "保存失败")
            }
        }
    }

}
