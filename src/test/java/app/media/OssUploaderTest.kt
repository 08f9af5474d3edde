/*
 * Uploads through OssUploader.uploadFile against the backend that TestModule.start launches, which
 * @After stops. One test fetches the returned URL and compares its bytes with the file, and checks
 * that progress was reported. The other expects FileNotFoundException for a path with no file.
 */
package app.media

import com.syvavan.clip.module.TestModule
import backend.BackendServer
import com.syvavan.libcore.module.FileType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.FileNotFoundException
import java.net.URL

/** Uploads: a token from the configured backend, then OSS's multipart upload to the token's domain. */
@RunWith(RobolectricTestRunner::class)
class OssUploaderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        TestModule.start(app)
    }

    @After
    fun stop() = BackendServer.stop()

    @Test
    fun anUploadedFileIsServedBackAtTheReturnedUrl() {
        // Bytes follow it % 251 rather than being all zeros, so the byte comparison checks real
        // content.
        val file = File(app.cacheDir, "voice.mp3").apply { writeBytes(ByteArray(300_000) { (it % 251).toByte() }) }
        val progress = mutableListOf<Float>()
        val url = runBlocking { OssUploader.uploadFile(file.path, FileType.MP3) { progress.add(it) } }
        assertArrayEquals(file.readBytes(), URL(url).readBytes())
        assertTrue(progress.isNotEmpty())
    }

    @Test(expected = FileNotFoundException::class)
    fun aMissingFileFailsBeforeAnyUpload() {
        runBlocking { OssUploader.uploadFile(File(app.cacheDir, "none.mp3").path, FileType.MP3, null) }
    }
}
