/*
 * Drives the shared video editor in Robolectric against the media SDK, a local test backend and
 * generated test media. Each test builds the editor activity and, where needed, puts clips on the
 * singleton NvsSteamManager timeline. It then clicks views or feeds activity results into the
 * editor and checks the screens it starts. Export tests follow the export button's intent into a
 * built SecondVideoExportActivity, then run the main looper until the progress text or a toast
 * settles. setUp must finish the SDK and module initialisation before any activity is built, and
 * every test ends with TestModule.stop().
 */
package com.syvavan.clip.module.ui.videoeditingv2

import android.app.Application
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Looper
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.ui.act.SettingCoverAct
import android.os.SystemClock
import android.view.View
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import com.cynevel.lib.utils.SPUtils
import com.meicam.sdk.NvsStreamingContext
import com.syvavan.clip.module.R
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.manager.nvssteam.TestMedia
import com.syvavan.clip.module.ui.secondreation.SecondVideoExportActivity
import com.syvavan.clip.module.ui.secondreation.SecondVideoPreviewActivity
import com.syvavan.clip.module.ui.subtitleremoval.SubtitleRemovalActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.syvavan.clip.module.TestModule
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.syvavan.clip.module.NvModuleManager
import backend.BackendServer
import com.syvavan.libcore.util.Consts
import java.io.File
import java.time.Duration

/** The shared editor as its subclasses open it: the toolbar's debug switch and the export button. */
@RunWith(RobolectricTestRunner::class)
class VideoEditingActivityV2Test {
    /**
     * Set fresh in setUp for each test; the tests use it for the cache directory holding test
     * media and for the external files directory.
     */
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        Global.init(app, false)
        // The streaming context is set up with the licence asset before NvModuleManager.init runs
        // and before any timeline is created.
        NvsStreamingContext.init(app, "assets:/meishe.lic", 336897)
        // The value BackendServer.start() returns is stored under the API host key, so the
        // module's requests go to this local backend.
        SPUtils.put(Consts.StorageKey.APP_API_HOST, BackendServer.start())
        // Bugly, which init starts, ends the process when one of its own threads fails here.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        NvModuleManager.init(app)
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    @After
    fun tearDown() = TestModule.stop()

    /** Clicks the editor's export button and opens the screen it starts. */
    private fun export(editor: VideoEditingActivityV2): SecondVideoExportActivity {
        // Under Robolectric the click does not open the screen; it only records the started
        // intent, which the next line reads back.
        editor.findViewById<View>(R.id.btnMainTop).performClick()
        val intent = shadowOf(editor).nextStartedActivity
        assertEquals(SecondVideoExportActivity::class.java.name, intent.component!!.className)
        // The recorded intent is replayed into a real build of the export activity, so its extras
        // reach that screen as they would from the button.
        return Robolectric.buildActivity(SecondVideoExportActivity::class.java, intent).setup().get()
    }

    private fun waitFor(what: () -> Boolean) {
        // Polls for at most 10 s; on timeout it returns without failing, so the caller's own
        // assertion reports the state reached.
        val end = System.currentTimeMillis() + 10_000
        // Each round advances the main looper by 50 ms and sleeps 20 ms, letting SDK threads post
        // results that the next round runs.
        while (!what() && System.currentTimeMillis() < end) { idle(50); SystemClock.sleep(20) }
    }

    /** On the launcher's screen the export shows its progress, then its share and done buttons, under the preview. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun exportCompilesTheTimelineToAnMp4AndSavesItToTheGallery() {
        val editor = Robolectric.buildActivity(VideoEditingActivityV2::class.java).setup().get()
        // A 1080x1920 timeline must exist before a clip can be appended to it.
        editor.createTimeline(1080, 1920)
        NvsSteamManager.getInstance().appendVideoClip(TestMedia.video(app.cacheDir, "clip.mp4", 2000))
        NvsSteamManager.getInstance().prepare()

        val screen = export(editor)
        val progress = screen.viewBinding.tvProgress
        // Export runs off the test thread, so the loop waits until the progress text shows the
        // completion string.
        waitFor { progress.text == "导出成功" }
        assertEquals("导出成功", progress.text)
        val out = File(screen.exportedFilePath!!)
        // The output must lie under the app's external clip files directory and be non-empty.
        assertTrue(out.path.startsWith(app.getExternalFilesDir("clip")!!.path) && out.length() > 0)
        assertEquals(View.VISIBLE, screen.viewBinding.layoutComplete.visibility)
        val window = screen.window.decorView
        // The window is drawn first so hidden() can judge the listed views; the assertion expects
        // none of them reported hidden.
        TestModule.draw(window)
        assertEquals(emptyList<String>(), TestModule.hidden(window, R.id.iv_back, R.id.live_window, R.id.tv_progress, R.id.tvShare, R.id.tvComplete))
    }

    /** 字幕消除 on a portrait video whose draft comes before the first layout pass: the preview gets the laid-out container's
     *  height, and the wipe-off box lies on it, its mosaic on the box's region. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aDraftArrivingBeforeTheFirstLayoutPassGetsAPreviewAndAMosaicBox() {
        // A 6 s portrait video at 1080x1920; its 9:16 shape sets the preview size checked below.
        val video = TestMedia.video(app.cacheDir, "portrait.mp4", 6000, 1080, 1920)
        TestModule.grantMedia(app)
        val controller = Robolectric.buildActivity(SubtitleRemovalActivity::class.java,
            Intent().putExtra("videoData", VideoData(video, 0, 6000, 6000))).create().start().resume()
        val editor = controller.get()
        TestModule.waitFor { editor.dataLoaded }
        // Only now is the window laid out; 1500 ms of looper time lets the posted layout work
        // finish.
        controller.visible()
        idle(1500)
        val binding = editor.viewBinding
        // The preview keeps the video's 9:16 shape inside the 448 px high container: 448 × 1080 /
        // 1920 = 252 px wide.
        assertEquals(listOf(448, 252, 448), listOf(binding.flVideoContainer.height, binding.flVideo.width, binding.flVideo.height))
        // The box covers the middle half of the preview each way, listed top-left, bottom-left,
        // bottom-right, top-right: x from 252/4 = 63 to 189, y from 448/4 = 112 to 336.
        assertEquals(listOf(PointF(63f, 112f), PointF(63f, 336f), PointF(189f, 336f), PointF(189f, 112f)), binding.drawRect2.drawRect)
        // The same four corners in the effect's region, centred on 0 with y growing upward: a
        // quarter in from the left edge is x = -0.5, and a quarter down from the top is y = 0.5.
        assertEquals(listOf(-0.5f, 0.5f, -0.5f, -0.5f, 0.5f, -0.5f, 0.5f, 0.5f),
            NvsSteamManager.getInstance().nvsTimelineWipeOffCaptionVideoFx!!.region.toList())
    }

    @Test
    fun exportWithNothingOnTheTimelineFailsAndSavesNothing() {
        // No timeline is created or filled, so export has nothing to compile.
        val editor = Robolectric.buildActivity(VideoEditingActivityV2::class.java).setup().get()
        val screen = export(editor)
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("导出失败") == true }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("导出失败"))
        // After the failure the export description stays hidden, and no output path is recorded.
        assertEquals(View.GONE, screen.viewBinding.layoutExportDes.visibility)
        assertEquals(null, screen.exportedFilePath)
    }

    /**
     * idleFor advances the main looper's clock by ms and runs whatever falls due, so posted delays
     * pass without real waiting; 0 runs only what is due now.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun fiveQuickTapsAndOneMoreOnTheToolbarTurnDebugLoggingOn() {
        val editor = Robolectric.buildActivity(VideoEditingActivityV2::class.java).setup().get()
        val toolbar = editor.findViewById<View>(R.id.rlToolbar)
        // Six clicks, 100 ms apart; after the sixth, the confirmation dialog must be showing.
        repeat(6) { toolbar.performClick(); SystemClock.sleep(100) }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Confirming stores isDebug in SPUtils and sets LogUtil.sIsDebug, which the next two lines
        // check.
        dialog.findViewById<View>(R.id.confirmButton).performClick()
        assertEquals(true, SPUtils.get("isDebug", false))
        assertTrue(LogUtil.sIsDebug)
        // sIsDebug is static, so it is reset here to keep later tests in the same process out of
        // debug logging.
        LogUtil.sIsDebug = false
    }

    @Test
    fun aCoverPickedOnTheCoverScreenBecomesTheDraftsCoverAndTheOpeningFrame() {
        val editor = Robolectric.buildActivity(VideoEditingActivityV2::class.java).setup().get()
        editor.createTimeline(1080, 1920)
        // An empty draft gives the picked cover path a place to be stored.
        editor.setVideoEditingData(CartoonDraft(emptyList(), emptyList(), "", 0f))
        val cover = File(app.cacheDir, "cover.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val ask = Intent(editor, SettingCoverAct::class.java)
        // receiveResult pairs the reply with this recorded request and delivers it to the editor's
        // onActivityResult.
        editor.startActivityForResult(ask, 123456)
        // A path that is not a file is ignored.
        shadowOf(editor).receiveResult(ask, Activity.RESULT_OK, Intent().putExtra("/app/path", cover.path + ".gone"))
        assertEquals(null, editor.videoEditingViewModelV2.cartoonDraft!!.coverPath)
        // Video track 1 holds the cover clip; while the path is missing it stays empty.
        val coverTrack = NvsSteamManager.getInstance().timeline!!.getVideoTrackByIndex(1)
        assertEquals(0, coverTrack.clipCount)
        editor.startActivityForResult(ask, 123456)
        shadowOf(editor).receiveResult(ask, Activity.RESULT_OK, Intent().putExtra("/app/path", cover.path))

        assertEquals(cover.path, editor.videoEditingViewModelV2.cartoonDraft!!.coverPath)
        // A real file sets coverPath and puts exactly one clip on track 1.
        assertEquals(1, coverTrack.clipCount)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theFullscreenPreviewPlaysTheEditedTimelineToItsEnd() {
        val editor = Robolectric.buildActivity(VideoEditingActivityV2::class.java).setup().get()
        editor.createTimeline(1080, 1920)
        val manager = NvsSteamManager.getInstance()
        manager.appendVideoClip(TestMedia.video(app.cacheDir, "shot.mp4", 2000))
        manager.prepare()

        // Built with no extras; the clip it must play was put on the shared NvsSteamManager above.
        val preview = Robolectric.buildActivity(SecondVideoPreviewActivity::class.java).setup().get()
        idle()
        // The preview, its play button and the seek bar row show on the screen, and the seek bar draws.
        TestModule.draw(preview.window.decorView)
        assertEquals(emptyList<String>(), TestModule.hidden(preview.window.decorView, R.id.live_window, R.id.imageViewPlay,
            R.id.iv_play, R.id.tv_start, R.id.seekbar, R.id.tv_end, R.id.layout_narrow))
        assertEquals(2000L, manager.duration)
        preview.viewBinding.imageViewPlay.performClick()
        assertTrue(manager.isPlaying)
        // 2500 ms of looper time runs past the 2000 ms timeline, so playback has ended and stays
        // at the last timestamp, 2000.
        idle(2500)
        assertFalse(manager.isPlaying)
        assertEquals(2000L, manager.timestamp)
    }
}
