/*
 * Exercises the singleton NvsSteamManager as the editors drive it. Each test creates it at 1080 by
 * 1920 after initialising the streaming context, then appends header-only clips from TestMedia.
 * The tests then check the listener events of prepare and play, captions following the playhead,
 * replacing a shot in place, and filters and borders replacing only their own kind. tearDown
 * destroys the manager before closing the context.
 */
package com.syvavan.clip.module.manager.nvssteam

import android.app.Application
import android.os.Looper
import com.cynevel.lib.Global
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimelineCaption
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.FilterConfig
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.bean.SrtConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The shared manager as the editors drive it: prepare, playback, captions, replacing a shot. */
@RunWith(RobolectricTestRunner::class)
class EditorTimelineTest {
    /**
     * A getter, so each use reads getInstance() afresh rather than holding an instance across
     * tests.
     */
    private val manager get() = NvsSteamManager.getInstance()
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as Application
        Global.init(app, false)
        NvsStreamingContext.init(app, "assets:/meishe.lic", 336897)
        // Must come after NvsStreamingContext.init, because the manager's timeline is built on
        // that context.
        manager.create(app, 1080, 1920)
    }

    @After
    fun tearDown() {
        manager.destroy()
        NvsStreamingContext.close()
    }

    /**
     * Writes an MP4 header whose stated length is ms, which is the length the manager reads for
     * the clip.
     */
    private fun media(name: String, ms: Int) = TestMedia.video(app.cacheDir, name, ms)

    @Test
    fun prepareAndPlaybackReachTheListenersUntilTheEnd() {
        manager.appendVideoClip(media("one.mp4", 1000))
        val events = mutableListOf<String>()
        manager.addOnNvsSteamStateListener(object : IOnNvsSteamStateListener {
            override fun OnReady() { events.add("ready") }
            override fun OnComplete() { events.add("complete") }
        })
        manager.addOnPlayListener(object : NvsSteamManager.OnPlayListener {
            override fun onPlay() { events.add("play") }
            override fun onPause() { events.add("pause") }
            override fun onStop() { events.add("stop") }
            // Only the first progress event is kept, so the expected list does not depend on how
            // many ticks fire.
            override fun onProgress(timestamp: Long) { if ("progress" !in events) events.add("progress") }
        })
        manager.prepare()
        manager.play()
        // 1500 ms of looper time covers the whole 1000 ms clip, so playback reaches its end and
        // stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(listOf("ready", "play", "progress", "stop", "complete"), events)
        assertFalse(manager.isPlaying)
        // After completion the playhead rests at the clip's end, 1000 ms.
        assertEquals(1000L, manager.timestamp)
    }

    @Test
    fun captionsFollowThePlayhead() {
        manager.appendVideoClip(media("two.mp4", 2000))
        // Two captions cover 0–1000 and 1000–2000 ms, so a preview at 1500 ms falls in the second,
        // index 1.
        val items = listOf(CartoonTimelineItem("a", 0.0, 1000.0, Srt(0.0, 1000.0, "一", "")), CartoonTimelineItem("b", 1000.0, 2000.0, Srt(1000.0, 2000.0, "二", "")))
        manager.addAllCaption(items, SrtConfig.default(), null)
        val seen = mutableListOf<String?>()
        manager.setOnCationListener(object : NvsSteamManager.OnCaptionChangeListener {
            override fun onCaptionChange(caption: NvsTimelineCaption?) { seen.add(caption?.text) }
            override fun onTitleChange(caption: NvsTimelineCaption?) {}
            override fun onAppendCaptionComplete(firstCaption: NvsTimelineCaption) {}
        })
        manager.preview(1500L)
        assertEquals(1, manager.getCurrentTimeCaptionIndex(items))
        // Seeking is expected to report the caption under the new playhead exactly once.
        assertEquals(listOf<String?>("二"), seen)
        // Edits the caption under the playhead, which getCurrentCaption then returns.
        manager.updateCaption("改", null, null)
        assertEquals("改", manager.getCurrentCaption()!!.text)
    }

    @Test
    fun replacingAShotKeepsItsPlaceOnTheTimeline() {
        manager.appendVideoClip(media("a.mp4", 1000))
        manager.appendVideoClip(media("b.mp4", 2000))
        manager.updateVideo(0, media("long.mp4", 4000))
        // Shots of 1000 and 2000 ms: replacing shot 0 with a 4000 ms file keeps 1000 ms for it, so
        // the total stays 3000 ms with two clips.
        assertEquals(3000L, manager.duration)
        assertEquals(2, manager.timeline!!.getVideoTrackByIndex(0).clipCount)
    }

    @Test
    fun replacingAShotKeepsAnUncutShotTheWholeFile() {
        // trimOut 0 is not past trimIn 500, so the whole file is appended.
        manager.appendVideoClip(media("whole.mp4", 2000), 500, 0, false)
        manager.appendVideoClip(media("b.mp4", 1000))
        // Replaces the second shot, and the test checks that the first, whole-file clip is left
        // untouched.
        manager.updateVideo(1, media("c.mp4", 3000))
        val first = manager.timeline!!.getVideoTrackByIndex(0).getClipByIndex(0)
        // Timeline trims are in microseconds: 2000 ms is 2,000,000 µs, from 0 to the file's end.
        assertEquals(0L to 2_000_000L, first.trimIn to first.trimOut)
        assertEquals(2_000_000L, first.outPoint - first.inPoint)
    }

    @Test
    fun effectsReplaceTheirOwnKindOnly() {
        manager.appendVideoClip(media("fx.mp4", 2000))
        manager.updateFilter(0, 1000, FilterConfig("a", "filter-a"))
        // A second filter replaces the first rather than adding to it, leaving one timeline
        // effect, filter-b.
        manager.updateFilter(500, 1000, FilterConfig("b", "filter-b"))
        val filter = manager.timeline!!.firstTimelineVideoFx
        assertEquals("filter-b", filter.timelineVideoFxPackageId)
        assertEquals(null, manager.timeline!!.getNextTimelineVideoFx(filter))
        // Clears borders while only a filter exists; then a border is added and cleanAllFilter
        // must remove filter-b yet keep border-c.
        manager.cleanAllBorder()
        manager.addTimeVideoFx(0, 2000, FilterConfig("c", "border-c"))
        manager.cleanAllFilter()
        val fx = manager.timeline!!.firstTimelineVideoFx
        assertEquals("border-c", fx.timelineVideoFxPackageId)
        assertEquals(null, manager.timeline!!.getNextTimelineVideoFx(fx))
    }
}
