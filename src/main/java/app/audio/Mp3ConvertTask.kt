/*
 * Converts the given text to an MP3 file in the novels directory and reports the outcome to a
 * live-data holder through a convert callback.
 */
package app.audio

import app.util.EditorUtils
import app.util.StoragePaths
import com.syvavan.clip.module.util.ConvertFileManager
import com.cynevel.basekotlinui.livedata.StateLiveData
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.UUID

class Mp3ConvertTask(private val mText: String, private val mResultData: StateLiveData<File>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = convert()

    fun convert() {
        // 设置音频文件的保存路径
        try {
            val filePath = StoragePaths.getNovelsDir()
            val file = File(filePath)
            if (!file.exists()) {
                file.mkdirs()
            }
            // A random UUID passed through md5Hex gives a fresh file name for each call, so
            // earlier outputs are not overwritten.
            val key = UUID.randomUUID().toString()
            // 设置音频文件的保存路径
            val outputFile = filePath + File.separator + EditorUtils.md5Hex(key) + ".mp3"
            val instance = ConvertFileManager.getInstance()
            instance.setOnConvertListener(AudioConvertCallback(mResultData))
            instance.convertMp3(mText, outputFile)
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure anywhere in this block, including directory creation, is posted as error
            // code -1 with the exception message.
            mResultData.postError(-1, e.message)
        }
    }
}
