/*
 * Saves and loads text files, named by the caller, in one folder under the external cache
 * directory. Writing replaces the whole file and reports I/O errors only to the log. Reading
 * treats an empty file like a missing one.
 */
package app.media

import app.util.FileUtils
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class TextFileStore {
    companion object {
        val instance by lazy { TextFileStore() }
        /**
         * Built once when the companion loads. It ends in "/", so a fileName is appended directly,
         * and a name containing "/" lands in a subfolder.
         */
        val textDir = "${Global.getExternalCacheDir()}/data/text/"
    }


        fun writeTextFile(fileName: String, text: String) {
            val filePath = "$textDir$fileName"
            // The bytes use the default charset and are copied 512 at a time. So 1300 bytes take
            // reads of 512, 512 and 276, and then -1 ends the loop; empty text leaves an empty
            // file.
            val data = text.toByteArray()
            val byteArrayInputStream = ByteArrayInputStream(data)
            val destination = filePath
            val mode = FileUtils.DEFAULT_MODE
            val bufferSize = 512
            val buffer = ByteArray(bufferSize)
            val source = byteArrayInputStream


            var fos: FileOutputStream? = null
            try {
                val destinationFile = File(destination)
                if (destinationFile.exists()) {
                    destinationFile.delete()
                }
                val parentFile = destinationFile.parentFile
                if (!parentFile.exists()) {
                    parentFile.mkdirs()
                }
                fos = FileOutputStream(destinationFile)
                var read: Int
                while (source.read(buffer).also { read = it } > 0) {
                    fos.write(buffer, 0, read)
                }
                fos.flush()
            } catch (e: IOException) {
                e.printStackTrace()
                LogUtil.d("copy: ", e)
            } finally {
                try {
                    // Closing happens even after a failed write; an error from close is printed
                    // and dropped.
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }


        fun readTextFile(fileName: String): String? {
            val filePath = "$textDir$fileName"
            val content = FileUtils.readText(filePath)
            return if (content.isNullOrEmpty()) {
                null
            } else {
                content
            }
        }


}
