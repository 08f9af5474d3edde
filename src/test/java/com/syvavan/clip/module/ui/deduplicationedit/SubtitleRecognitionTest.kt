package com.syvavan.clip.module.ui.deduplicationedit

import android.os.Looper
import backend.BackendServer
import com.cynevel.lib.Global
import com.cynevel.lib.utils.SPUtils
import com.syvavan.clip.module.NvModuleManager
import com.syvavan.clip.module.manager.nvssteam.TestMedia
import com.syvavan.libcore.util.Consts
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
        Global.init(app, false)
        SPUtils.put(Consts.StorageKey.APP_API_HOST, BackendServer.start())
        // Bugly, which the module's start begins, ends the process when one of its own threads fails here.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        NvModuleManager.init(app)
        Thread.setDefaultUncaughtExceptionHandler(handler)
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
