package com.syvavan.clip.module.ui.deduplicationedit

import com.syvavan.clip.module.TestModule
import android.os.Looper
import backend.BackendServer
import com.syvavan.clip.module.manager.nvssteam.TestMedia
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Subtitle recognition: the video's sound is uploaded, the backend transcribes it, the lines fill a gap-free timeline. */
@RunWith(RobolectricTestRunner::class)
class SubtitleRecognitionTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        TestModule.start(app)
    }

    @After
    fun stop() = BackendServer.stop()

    @Test
    fun theRecognisedLinesCoverTheVideoWithoutGaps() {
        val vm = DeduplicationEditViewModel()
        val video = TestMedia.video(app.cacheDir, "talk.mp4", 7000)
        // The SDK reports the conversion on the main thread, so the job runs beside it.
        val job = Thread { runBlocking { vm.realRecognitionSubtitle(video) } }.apply { start() }
        while (job.isAlive) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        shadowOf(Looper.getMainLooper()).idle()
        val items = vm.workInfoLiveData.value!!.data!!
        assertEquals(0.0, items.first().start, 0.0)
        items.zipWithNext().forEach { (a, b) -> assertEquals(a.end, b.start, 0.0) }
        assertEquals(7000.0, items.last().end, 100.0)
        assertTrue(items.any { !it.srt.text.isNullOrEmpty() })
    }
}
