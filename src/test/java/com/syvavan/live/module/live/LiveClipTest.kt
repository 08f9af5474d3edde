/*
 * Exercises the live-clip feature end to end under Robolectric against a replacement backend.
 * setUp initialises Global and points ApiFactory at a Retrofit on that backend, so NetManager's
 * service calls reach it. The tests cover FfmpegCutter's cut and its failures, and the compile
 * history loaded by LiveClipViewModel. They also cover a clip submitted from a live task without a
 * cover, and LiveClipActivity's clip list and timeline handles. A final test covers the message
 * sent when a clip is tapped. Asynchronous results are awaited by idling the main looper in a loop
 * until a state appears or ten seconds pass.
 */
package com.syvavan.live.module.live

import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.MotionEvent
import com.syvavan.clip.module.TestModule
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.Global
import com.syvavan.clip.module.manager.nvssteam.TestMedia
import com.syvavan.libcore.http.ApiFactory
import com.syvavan.libcore.http.IApiFactory
import com.syvavan.libcore.manager.message.IMessageListener
import com.syvavan.libcore.manager.message.MessageManager
import com.syvavan.live.api.NetManager
import com.syvavan.live.bean.LiveCompileHistoryItem
import com.syvavan.live.utils.FfmpegCutter
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LiveClipTest {
    /**
     * The external cache folder that holds test recordings and outputs; set in setUp after Global
     * is initialised.
     */
    private lateinit var cache: File

    @Before
    fun setUp() {
        Global.init(RuntimeEnvironment.getApplication(), false)
        cache = File(Global.getExternalCacheDir())
        // The app hands ApiFactory a Retrofit on its backend; here the backend is the replacement server.
        val retrofit = Retrofit.Builder().baseUrl(BackendServer.start())
            .addConverterFactory(GsonConverterFactory.create()).build()
        // Every service that ApiFactory creates from here on comes from the Retrofit above.
        ApiFactory.instance.setInstance(object : IApiFactory {
            override fun <T> create(serviceClass: Class<T>): T = retrofit.create(serviceClass)
            // Left empty so that a later setInstance cannot swap this factory out.
            override fun setInstance(iApiFactory: IApiFactory) {}
        })
    }

    /**
     * Gathers FfmpegCutter's callbacks so a test can read the outcome after the looper has run.
     */
    private class Outcome : FfmpegCutter.Listener {
        val progress = mutableListOf<Float>()
        var output: String? = null
        var error: Throwable? = null
        /**
         * Each progress value is appended in order, so the last entry is the final report.
         */
        override fun onProgress(progress: Float) { this.progress += progress }
        override fun onLog(line: String) {}
        override fun onCompleted(output: String) { this.output = output }
        override fun onError(throwable: Throwable) { error = throwable }
        override fun onCanceled() {}
    }

    /**
     * overwrite defaults to true; only the refusal case passes false.
     */
    private fun cut(input: String, output: String, startMs: Long, durationMs: Long, overwrite: Boolean = true): Outcome {
        val outcome = Outcome()
        // durationMs is passed twice, as the clip length and as the last option.
        FfmpegCutter.cut(FfmpegCutter.Options(input, output, startMs, durationMs, overwrite, 120_000L, durationMs), outcome)
        // One second of main-looper time lets callbacks posted by the cut arrive before the
        // outcome is returned.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        return outcome
    }

    @Test
    fun aLiveClipIsCutToItsRangeIntoTheClipsFolder() {
        // A 20 000 ms test recording, long enough to hold the 5 000 to 12 000 ms range.
        val recording = TestMedia.video(cache, "record.mp4", 20_000)
        // The clip's name holds its index and its start and end in milliseconds.
        val output = "${Global.getExternalCacheDir()}/live_clips/clip_1_5000_12000.mp4"
        val outcome = cut(recording, output, 5_000, 7_000)
        assertEquals(output, outcome.output)
        // A finished cut ends with a progress of exactly 1.
        assertEquals(1f, outcome.progress.last(), 0f)
        // The written clip is read back as JSON naming its source and its range in microseconds: 5
        // 000 ms start gives 5 000 000 and 7 000 ms length gives 7 000 000.
        val clip = JSONObject(File(output).readText())
        assertEquals(recording, clip.getString("source"))
        assertEquals(5_000_000L, clip.getLong("fromUs"))
        assertEquals(7_000_000L, clip.getLong("durationUs"))
    }

    @Test
    fun aCutFailsForAnUnreadableRecordingOrAClipItMayNotOverwrite() {
        // A recording that does not exist gives an error and no output, and creates no file.
        val missing = cut(File(cache, "gone.mp4").path, File(cache, "out1.mp4").path, 0, 1_000)
        assertTrue(missing.error != null && missing.output == null)
        assertFalse(File(cache, "out1.mp4").exists())

        // An existing file with known text, which a cut with overwrite false must leave untouched.
        val kept = File(cache, "kept.mp4").apply { writeText("earlier clip") }
        val refused = cut(TestMedia.video(cache, "r.mp4", 5_000), kept.path, 0, 1_000, overwrite = false)
        assertTrue(refused.error != null && refused.output == null)
        assertEquals("earlier clip", kept.readText())
    }

    @Test
    fun theCompileHistoryKeepsEachClipAndFillsAMissingCoverFromTheLiveTask() {
        // The live task carries its own cover, used where a submitted clip has none.
        val task = """{"taskId":"live-7","coverUrl":"https://cdn.example/live-7.png","recordUrl":"${cache.path}/record.mp4"}"""
        BackendServer.putLiveTask(task)
        runBlocking {
            // Submitted with an empty cover; its start 5 and end 12 come back as the strings "5"
            // and "12".
            NetManager.liveService.submitLiveCompileTask("https://oss.example/clip-a.mp4", 5, 12, 1, "", "live-7")
            NetManager.liveService.submitLiveCompileTask("https://oss.example/clip-b.mp4", 30, 40, 0, "https://cdn.example/b.png", "live-7")
        }
        val viewModel = LiveClipViewModel()
        viewModel.loadVideoClip(task)
        val looper = shadowOf(Looper.getMainLooper())
        // Polls for up to ten seconds, running the looper, until the list's state is SUCCESS.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.videoClipListLiveData.value?.status != StateData.DataStatus.SUCCESS && System.currentTimeMillis() < deadline) {
            looper.idle()
            Thread.sleep(20)
        }
        val clips = viewModel.videoClipListLiveData.value!!.data!!
        // The history lists the later submission first.
        assertEquals(listOf("https://oss.example/clip-b.mp4", "https://oss.example/clip-a.mp4"), clips.map { it.videoUrl })
        // clip-a's empty cover is filled from the task's coverUrl, while clip-b keeps its own.
        assertEquals(listOf("https://cdn.example/b.png", "https://cdn.example/live-7.png"), clips.map { it.coverUrl })
        assertEquals("5" to "12", clips[1].startTime to clips[1].endTime)
    }

    /** A live task without a cover, whose clip gives no cover frame: the clip still goes to the history. */
    @Test
    fun aClipOfALiveTaskWithoutACoverIsSubmittedToTheHistory() {
        // The test module is stopped in finally, so a failed assertion does not leave it running.
        TestModule.start(RuntimeEnvironment.getApplication())
        try {
            // The task has no coverUrl, so neither the task nor the clip can give a cover.
            val task = """{"taskId":"live-3","recordUrl":"${TestMedia.video(cache, "r3.mp4", 30_000)}"}"""
            BackendServer.putLiveTask(task)
            val viewModel = LiveClipViewModel()
            viewModel.loadVideoClip(task)
            TestModule.waitFor { viewModel.videoClipListLiveData.value?.status == StateData.DataStatus.SUCCESS }
            // Asks for a clip from 5 000 to 12 000 ms; the history later shows it as "5" to "12".
            viewModel.generateVideoClip(5_000, 12_000, 1)
            val ended = listOf(StateData.DataStatus.SUCCESS, StateData.DataStatus.ERROR)
            // Waits for either end state, so that a failure is seen as ERROR instead of a timeout.
            TestModule.waitFor { viewModel.videoProcessingLiveData.value?.status in ended }
            assertEquals(StateData.DataStatus.SUCCESS, viewModel.videoProcessingLiveData.value?.status)
            // Reads the history straight from the backend to check that the clip was recorded.
            val history = runBlocking { NetManager.liveService.getLiveCompileHistory("live-3", 0) }.data!!.list
            assertEquals(listOf("5" to "12"), history.map { it.startTime to it.endTime })
        } finally {
            TestModule.stop()
        }
    }

    @Test
    fun theLiveToolOpensOnTheRecordingAndListsItsClips() {
        // A 60 000 ms recording with one clip already submitted, which the screen should list.
        val task = """{"taskId":"live-9","coverUrl":"https://cdn.example/live-9.png","recordUrl":"${TestMedia.video(cache, "r9.mp4", 60_000)}"}"""
        BackendServer.putLiveTask(task)
        runBlocking { NetManager.liveService.submitLiveCompileTask("https://oss.example/clip-9.mp4", 1, 4, 1, "", "live-9") }
        // The activity takes the whole live task as JSON in the "liveItem" extra.
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), LiveClipActivity::class.java).putExtra("liveItem", task)
        val activity = org.robolectric.Robolectric.buildActivity(LiveClipActivity::class.java, intent).setup().get()
        val list = activity.viewBinding.rvClipList
        val deadline = System.currentTimeMillis() + 10_000
        // The list fills asynchronously, so the looper is run until it has a row or ten seconds
        // pass.
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(1, list.adapter!!.itemCount)
        // A tap on the ready clip selects it: its row is framed.
        TestModule.row(list, 0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A non-null background on the row after the tap marks it as selected.
        assertNotNull(TestModule.row(list, 0).background)
    }

    /** The recording plays; in clip mode its range shows on the timeline and each handle follows a drag. */
    @Test
    fun theClipRangeIsDrawnOnTheTimelineAndItsHandlesDrag() {
        val recording = TestMedia.video(cache, "r60.mp4", 60_000)
        // Tells the shadow player that this file lasts 60 000 ms with no preparation delay, so the
        // activity can learn its duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val task = """{"taskId":"live-60","coverUrl":"","recordUrl":"$recording"}"""
        BackendServer.putLiveTask(task)
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), LiveClipActivity::class.java).putExtra("liveItem", task)
        val activity = org.robolectric.Robolectric.buildActivity(LiveClipActivity::class.java, intent).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 10_000
        // duration stays 0 until the player reports the length; the looper is advanced in 200 ms
        // steps meanwhile.
        while (activity.duration == 0L && System.currentTimeMillis() < deadline) {
            looper.idleFor(java.time.Duration.ofMillis(200))
            Thread.sleep(20)
        }
        val binding = activity.viewBinding
        binding.playerView.performClick()
        binding.btnZoomIn.performClick()
        looper.idleFor(java.time.Duration.ofSeconds(1))
        // Each control must lie inside the window once zoomed.
        for (view in listOf(binding.playerView, binding.btnZoomIn, binding.hsvTimeline, binding.btnGenerateClip)) {
            assertTrue(TestModule.inWindow(view))
        }
        val timeline = binding.timeline
        // The timeline counts the 60 000 ms recording as 60 seconds.
        assertEquals(60, timeline.totalTimeSeconds)
        // When zoomed, the timeline is wider than its scroll view, so reaching the range's end
        // needs a scroll.
        assertTrue(timeline.width > binding.hsvTimeline.width)
        val state = timeline.timePickerState!!
        // The range starts at 0 seconds before any drag.
        assertEquals(0f, state.startTimeSeconds, 0f)
        val endBefore = state.endTimeSeconds

        // Drags a handle, in the window's coordinates, from the given second by the given seconds.
        fun drag(from: Float, by: Float) {
            val at = IntArray(2)
            timeline.getLocationInWindow(at)
            // The handle for second from sits half the component's width plus from times
            // pixelsPerSecond right of the timeline's left. With a width of 100 and 20 px a
            // second, second 10 lies at left + 50 + 200.
            val x = at[0] + timeline.componentWidth / 2 + from * timeline.pixelsPerSecond
            val y = at[1] + timeline.height / 2f
            val decor = activity.window.decorView
            // All four events share this down time, so the view treats them as one gesture.
            val time = SystemClock.uptimeMillis()
            // Down at the handle, a move halfway, a move to the full distance, then up there.
            for ((action, dx) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to by / 2, MotionEvent.ACTION_MOVE to by, MotionEvent.ACTION_UP to by)) {
                decor.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x + dx * timeline.pixelsPerSecond, y, 0))
            }
        }
        drag(0f, 10f)
        // A 10 second drag moves the start by 10 seconds, give or take half a second, and leaves
        // the end where it was.
        assertEquals(10f, state.startTimeSeconds, 0.5f)
        assertEquals(endBefore, state.endTimeSeconds, 0f)
        // Scrolled along to the range's end, its handle drags back by five seconds.
        binding.hsvTimeline.scrollTo((endBefore * timeline.pixelsPerSecond).toInt(), 0)
        looper.idle()
        drag(endBefore, -5f)
        // Dragging the end back by 5 seconds leaves the start at 10.
        assertEquals(endBefore - 5f, state.endTimeSeconds, 0.5f)
        assertEquals(10f, state.startTimeSeconds, 0.5f)
    }

    @Test
    fun tappingAClipAsksForItsEditorWithMessage1010() {
        val received = mutableListOf<Message>()
        val listener = object : IMessageListener {
            // A copy is kept, so any later reuse of the passed message cannot change what is
            // checked.
            override fun onMessage(message: Message): Message? { received += Message.obtain(message); return null }
        }
        MessageManager.getInstance().registerListener(listener)
        // Status 1 marks the clip as ready.
        val clip = LiveCompileHistoryItem(taskId = "clip-1", status = 1)
        LiveClipViewModel().selectAndPlayVideo(clip)
        MessageManager.getInstance().unregisterListener(listener)
        // single() also fails unless exactly one message arrived while the listener was
        // registered.
        assertEquals(1010, received.single().what)
        assertSame(clip, received.single().obj)
    }
}
