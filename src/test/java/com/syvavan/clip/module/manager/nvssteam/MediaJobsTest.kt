/*
 * Runs the export and conversion jobs that end in NvsSteamManager: the Flutter split plugin,
 * merging segments with audio, adding music, audio over a colour, watermarking, audio extraction
 * and ConvertFileManager. Inputs are header-only files from TestMedia in the cache subfolder
 * "media". Each job reports through callbacks, listeners or a suspend result, so the tests idle
 * the main looper for posted results before checking them. Outputs are checked with getAVFileInfo,
 * where the tests expect type 0 for video files and 1 for audio-only ones.
 */
package com.syvavan.clip.module.manager.nvssteam

import android.app.Application
import android.os.Looper
import com.cynevel.lib.Global
import com.meicam.sdk.NvsStreamingContext
import com.syvavan.clip.module.bean.VideoSegmentInfo
import com.syvavan.clip.module.util.ConvertFileManager
import com.syvavan.tuiwen.plugin.BelroTecPlugin
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Hashtable

/** The media jobs that end in NvsSteamManager, each from small files written here. */
@RunWith(RobolectricTestRunner::class)
class MediaJobsTest {
    private lateinit var dir: File
    /**
     * A getter, so each use fetches the current singleton, which tearDown destroys after every
     * test.
     */
    private val manager get() = NvsSteamManager.getInstance()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication() as Application
        Global.init(app, false)
        NvsStreamingContext.init(app, "assets:/meishe.lic", 336897)
        dir = File(app.cacheDir, "media").apply { mkdirs() }
    }

    @After
    fun tearDown() {
        manager.destroy()
        NvsStreamingContext.close()
    }

    /**
     * Runs whatever the jobs have posted to the main looper, which is where their results arrive.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun video(name: String, ms: Int) = TestMedia.video(dir, name, ms)

    private fun audio(name: String, ms: Int) = TestMedia.audio(dir, name, ms)

    /**
     * Reads the file type the streaming SDK reports for an output path.
     */
    private fun type(path: String) = NvsStreamingContext.getInstance().getAVFileInfo(path).avFileType

    @Test
    fun splitVideoPluginExportsEachSceneAndReportsTheOneOutsideTheVideo() {
        // The test plays the Dart side: it records every call on the callback channel and sends
        // splitVideo on the method channel.
        val engine = FlutterEngine(RuntimeEnvironment.getApplication())
        engine.plugins.add(BelroTecPlugin())
        val calls = mutableListOf<MethodCall>()
        val dart = engine.dartExecutor.dartMessenger
        dart.setMessageHandler("video_split/callback") { call, result -> calls.add(call); result.success(null) }
        // Against a 3000 ms video, scenes 0 and 1 lie inside it, while scene 2 (5000–6000 ms)
        // starts after its end.
        val scenes = listOf(0 to 1000, 1000 to 2500, 5000 to 6000).map { mapOf("startTimeMs" to it.first, "endTimeMs" to it.second) }
        dart.send("video_split/method", MethodCall("splitVideo", mapOf("inputPath" to video("in.mp4", 3000), "scenes" to scenes)), null)
        idle()

        val finished = calls.filter { it.method == "onSegmentFinished" }.map { it.argument<Int>("index") }
        assertEquals(listOf(0, 1), finished)
        // Only the scene outside the video fails, and its index is passed as the whole argument.
        assertEquals(listOf(2), calls.filter { it.method == "onSegmentFailed" }.map { it.arguments })
        val all = calls.single { it.method == "onAllFinished" }.arguments as List<*>
        assertEquals(2, all.size)
        // onAllFinished lists only the two exported scenes, each expected to be a video file.
        all.forEach { assertEquals(0, type(it as String)) }
    }

    @Test
    fun exportVideoMergesSegmentsWithAudioAndRejectsAnEmptyList() {
        var output: String? = null
        // Segments from two files: 0–1000 ms at speed 1.0 and 500–2500 ms at speed 2.0.
        val segments = listOf(VideoSegmentInfo(video("a.mp4", 2000), 0, 1000, 1.0), VideoSegmentInfo(video("b.mp4", 3000), 500, 2500, 2.0))
        // The lambdas are progress, success and error; the error one throws, so any reported
        // failure fails the test.
        manager.mergeVideoSegmentsWithAudio(segments, audio("voice.wav", 1500), {}, { output = it }, { throw AssertionError(it) })
        idle()
        assertEquals(0, type(output!!))

        var error: String? = null
        // No idle follows, so the test expects an empty list to be rejected at once through the
        // error callback.
        manager.mergeVideoSegmentsWithAudio(emptyList(), null, {}, { throw AssertionError(it) }, { error = it })
        assertTrue(error!!.isNotEmpty())
    }

    @Test
    fun videoAddBgmLoopsTheMusicUnderTheVideo() {
        var output: String? = null
        // Music of 1000 ms under a 3000 ms video, with the two values passed as they stand; only
        // the video output type is checked.
        manager.videoAddBgm(video("v.mp4", 3000), audio("bgm.wav", 1000), 0.5, 1.5, {}, { output = it }, { throw AssertionError(it) })
        idle()
        assertEquals(0, type(output!!))
    }

    @Test
    fun convertMp3ToMp4OverASolidColour() {
        var output: String? = null
        // Opaque black packed as an Int, at 640 by 360 and 30, with no picture given.
        manager.convertMp3ToMp4(audio("song.wav", 2000), null, 0xFF000000.toInt(), 640, 360, 30, {}, { output = it }, { throw AssertionError(it) })
        idle()
        assertEquals(0, type(output!!))
    }

    @Test
    fun videosToAudioJoinsTheSoundOfAllVideosIntoOneFile() {
        val out = File(dir, "audio.mp3").path
        var finished = false
        val listener = object : NvsSteamManager.OnExportListener {
            override fun onExportProgress(progress: Int) {}
            override fun onExportFinish() { finished = true }
            override fun onExportFail() = throw AssertionError()
        }
        // The static call returns true once the job has started; the listener's finish only
        // arrives after idling.
        assertTrue(NvsSteamManager.convertMediaMp3File(listOf(video("x.mp4", 1000), video("y.mp4", 2000)), out, listener))
        idle()
        assertTrue(finished)
        assertEquals(1, type(out))
        // An empty list makes the call return false at once.
        assertFalse(NvsSteamManager.convertMediaMp3File(emptyList(), out, listener))
    }

    @Test
    fun addAiWatermarkStampsTheVideo() {
        var output: String? = null
        manager.addAIWatermark(video("w.mp4", 2000), {}, { output = it }, { throw AssertionError(it) })
        idle()
        // The stamped output is read as text and must contain the watermark text.
        assertTrue(File(output!!).readText().contains("AI生成"))
    }

    @Test
    fun segmentsToAudioSuspendsUntilTheFileIsWrittenAndThrowsOnABadVideo() {
        val out = File(dir, "segments.mp3").path
        // Unconfined runs the coroutine on this thread up to its first suspension; idling delivers
        // the result, and getCompleted would throw if it had not.
        val ok = GlobalScope.async(Dispatchers.Unconfined) {
            manager.convertMultipleVideoSegmentsToAudioSuspend(listOf(VideoSegmentInfo(video("s.mp4", 3000), 1000, 2000, 1.0)), out)
        }
        idle()
        assertEquals(out, ok.getCompleted())
        assertEquals(1, type(out))

        val bad = GlobalScope.async(Dispatchers.Unconfined) {
            // A path that was never written, so the suspend call is expected to end with an
            // exception, not a path.
            manager.convertMultipleVideosToAudioSuspend(listOf(File(dir, "none.mp4").path), out)
        }
        idle()
        assertTrue(bad.getCompletionExceptionOrNull() != null)
    }

    @Test
    fun convertMediaFileWritesTheAudioOnlyFile() {
        val out = File(dir, "cache/video/one.mp3").path
        // Asks the conversion to drop the video stream; the range is 0 to 1000 and the output goes
        // into a nested folder.
        val options = Hashtable<String, Any>().apply { put("convertor-no-video", true) }
        val done = GlobalScope.async(Dispatchers.Unconfined) { manager.convertMediaFile(video("c.mp4", 2000), out, options, 0, 1000) }
        idle()
        assertTrue(done.getCompleted())
        assertEquals(1, type(out))
    }

    /** The extraction manager, its finishes and cancels told into results. */
    private fun extraction(results: MutableList<String>) = ConvertFileManager.getInstance().apply {
        setOnConvertListener(object : ConvertFileManager.OnConvertListener {
            override fun onConvertProgress(progress: Float) {}
            override fun onConvertFinish(outputPath: String?, success: Boolean) { results.add("finish $success") }
            override fun onConvertCancel() { results.add("cancel") }
        })
    }

    @Test
    fun extractAudioFinishesWithTheFileOrCancelsWithNone() {
        val results = mutableListOf<String>()
        val convert = extraction(results)
        val out = File(dir, "extract.mp3")
        // This first conversion is idled to its end before the second one starts.
        convert.convertMp3(video("e.mp4", 2000), out.path)
        idle()
        assertEquals(1, type(out.path))
        val cancelled = File(dir, "cancelled.mp3")
        convert.convertMp3(video("e.mp4", 2000), cancelled.path)
        // Cancelled before any idling, so the test expects a cancel event and no output file.
        convert.cancelConvert()
        idle()
        assertEquals(listOf("finish true", "cancel"), results)
        assertFalse(cancelled.exists())
    }

    @Test
    fun anExtractionCancelledAndStartedAgainLeavesOnlyTheNewFile() {
        val results = mutableListOf<String>()
        val convert = extraction(results)
        val first = File(dir, "a.mp3")
        val second = File(dir, "b.mp3")
        convert.convertMp3(video("r.mp4", 2000), first.path)
        // Cancel and restart come back to back: the cancel must be reported first, the first file
        // must not remain, and only the new file must finish.
        convert.cancelConvert()
        convert.convertMp3(video("r.mp4", 2000), second.path)
        idle()
        assertEquals(listOf("cancel", "finish true"), results)
        assertFalse(first.exists())
        assertEquals(1, type(second.path))
    }
}
