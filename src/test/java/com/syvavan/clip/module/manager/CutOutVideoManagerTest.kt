/*
 * Drives CutOutVideoManager.cutVideo end to end under Robolectric. A bare host activity starts the
 * bridge activity, the bridge starts CommonCutOutVideoActivity for a result, and the trim screen's
 * result is handed back to the bridge, which must finish and report to the callback.
 * openTrimScreen runs the first half and answer runs the second, so each test acts on the trim
 * screen in between. setUp initialises Global and the streaming context, and tearDown closes
 * windows, destroys the shared manager and closes the context.
 */
package com.syvavan.clip.module.manager

import com.syvavan.clip.module.TestModule
import android.app.Activity
import android.app.Application
import android.os.Looper
import com.cynevel.lib.Global
import com.meicam.sdk.NvsStreamingContext
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.manager.nvssteam.TestMedia
import com.syvavan.clip.module.ui.act.CommonCutOutVideoActivity
import com.syvavan.clip.module.util.VideoUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** trimVideo's chain: the manager, its bridge activity and the trim screen answering "videoPath". */
@RunWith(RobolectricTestRunner::class)
class CutOutVideoManagerTest {
    /**
     * Cache subfolder "trim" where each test writes its source video; setUp creates it.
     */
    private lateinit var dir: File

    /**
     * Records whichever callback fires, so the assertions can check the result after the bridge
     * has been answered.
     */
    private class Outcome : CutOutVideoManager.CutOutCallback {
        var path: String? = null
        var error: String? = null
        var cancelled = false
        override fun onSuccess(cutVideoPath: String) { path = cutVideoPath }
        override fun onError(error: String) { this.error = error }
        override fun onCancel() { cancelled = true }
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication() as Application
        Global.init(app, false)
        // Opened here and closed in tearDown, so each test starts with a fresh streaming context.
        NvsStreamingContext.init(app, "assets:/meishe.lic", 336897)
        dir = File(app.cacheDir, "trim").apply { mkdirs() }
    }

    @After
    fun tearDown() {
        TestModule.closeWindows()
        // The manager is a singleton, so it is destroyed here to keep state from one test out of
        // the next.
        NvsSteamManager.getInstance().destroy()
        NvsStreamingContext.close()
    }

    /** Runs cutVideo up to the open trim screen; the bridge is returned with it to take its result. */
    private fun openTrimScreen(source: String, start: Long, end: Long, outcome: Outcome): Pair<CutOutVideoManager.CutOutVideoHelpActivity, CommonCutOutVideoActivity> {
        // A bare activity is enough as host: cutVideo's launch is read back from it with
        // nextStartedActivity.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CutOutVideoManager.instance.cutVideo(host, source, start, end, outcome)
        // The bridge is built from the intent the host recorded, so it receives the extras
        // cutVideo put there.
        val bridge = Robolectric.buildActivity(CutOutVideoManager.CutOutVideoHelpActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val request = shadowOf(bridge).nextStartedActivityForResult.intent
        assertEquals(CommonCutOutVideoActivity::class.java.name, request.component!!.className)
        // cutTime is the window length: start 4000 and end 6000 give 2000.
        assertEquals(end - start, request.getLongExtra("cutTime", 0))
        return bridge to Robolectric.buildActivity(CommonCutOutVideoActivity::class.java, request).setup().get()
    }

    private fun answer(bridge: Activity, screen: Activity) {
        val result = shadowOf(screen)
        // Feeds the trim screen's result code and intent to the bridge as if the activity result
        // had come back.
        shadowOf(bridge).receiveResult(screen.intent, result.resultCode, result.resultIntent)
        // Idling lets the bridge's posted callbacks run before the check that it is finishing.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(bridge.isFinishing)
    }

    @Test
    fun confirmCutsTheWindowIntoItsOwnFileAndReturnsItsPath() {
        val source = TestMedia.video(dir, "source.mp4", 5000)
        val outcome = Outcome()
        // The 2 s window asked for at 4 s would end past the video, so it opens at 3 s.
        val (bridge, screen) = openTrimScreen(source, 4000, 6000, outcome)
        screen.viewBinding.btnConfirm.performClick()
        // The cut runs in real time, so this idles and sleeps 10 ms up to 200 times, about 2 s,
        // until the screen finishes.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // return@repeat only ends this pass: later passes still idle but skip the sleep.
            if (screen.isFinishing) return@repeat
            Thread.sleep(10)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        answer(bridge, screen)

        val cut = outcome.path!!
        assertNotEquals(source, cut)
        // The cut lasts 2000 ms, the asked width, even though the window was moved back to 3 s.
        assertEquals(2000L, VideoUtils.getVideoDuration(cut))
        assertNull(outcome.error)
    }

    @Test
    fun leavingTheTrimScreenIsACancelAndAResultWithoutAPathAnError() {
        val source = TestMedia.video(dir, "source.mp4", 5000)
        val cancelled = Outcome()
        val (bridge, screen) = openTrimScreen(source, 0, 2000, cancelled)
        // The back button is expected to end the screen without a path, which the bridge reports
        // as a cancel.
        screen.viewBinding.ivBackButton.performClick()
        answer(bridge, screen)
        assertTrue(cancelled.cancelled)
        assertNull(cancelled.path)

        val failed = Outcome()
        val (bridge2, screen2) = openTrimScreen(source, 0, 2000, failed)
        // RESULT_OK with no data intent carries no "videoPath", which the test expects to arrive
        // through onError with a non-empty message.
        screen2.setResult(Activity.RESULT_OK)
        screen2.finish()
        answer(bridge2, screen2)
        assertTrue(failed.error!!.isNotEmpty())
    }
}
