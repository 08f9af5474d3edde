// Waits outside src/test/java until VideoEditingVModel compiles (EditorUtils waits on BackgroundMusicDialog); passes once moved back.
package com.syvavan.clip.module.ui.viewmodel

import com.syvavan.clip.module.TestModule
import android.app.Activity
import android.os.Looper
import android.view.View
import app.database.schema.DraftRepository
import app.net.RetrofitApiFactory
import backend.BackendServer
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.syvavan.clip.module.NvModuleManager
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.DeduplicationOption
import com.syvavan.clip.module.bean.DeduplicationOptionType
import com.syvavan.clip.module.bean.VideoPosition
import com.syvavan.clip.module.bean.httpbean.ChannelInfo
import com.syvavan.clip.module.manager.nvssteam.TestMedia
import com.syvavan.clip.module.util.GsonUtil
import androidx.lifecycle.viewModelScope
import app.category.VideoCategory
import com.meicam.sdk.NvsAudioResolution
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsVideoResolution
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.ref.WeakReference
import kotlin.concurrent.thread

/** The editor's view model against the replacement backend, started as the module starts. */
@RunWith(RobolectricTestRunner::class)
class VideoEditingVModelTest {
    /**
     * The Robolectric application, used to start the module and as the cache directory for test
     * media.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A plain Activity built fresh for each test; checkPoint and loadWorkInfo receive it through a
     * WeakReference.
     */
    private lateinit var activity: Activity

    @Before
    fun start() {
        TestModule.start(app)
        // The SDK is initialised with the licence asset after TestModule.start and before the
        // activity is built.
        NvModuleManager.initSdk("assets:/meishe.lic")
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** Runs the main looper until done() holds (work on other threads posts back to it). */
    private fun awaitMain(done: () -> Boolean) {
        // Unlike a silent timeout, reaching the 20 s limit makes check throw
        // IllegalStateException, which fails the test at once.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
        // One last idle runs anything posted during the round in which done() became true.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** checkPoint off the main thread, as the view models call it; the confirmation is then pressed. */
    private fun checkAndConfirm(vm: VideoEditingVModel, state: StateLiveData<String>, onEnough: () -> Unit): Boolean {
        // Stays null until the coroutine returns, so awaitMain can tell a false answer from no
        // answer yet.
        var handled: Boolean? = null
        // On Dispatchers.IO the call leaves the test thread free to run the main looper; any
        // dialog it shows is posted there.
        vm.viewModelScope.launch(Dispatchers.IO) {
            handled = vm.checkPoint(WeakReference(activity), "", "1", state, onEnough)
        }
        awaitMain { handled != null }
        // Every call ends by pressing confirm on the newest dialog, so a dialog must have
        // appeared.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return handled!!
    }

    @Test
    fun pointsCheckRefusesUnpaidWorkAndLetsPaidWorkThrough() {
        val vm = VideoEditingVModel()
        val state = StateLiveData<String>()
        var ran = 0
        // With no points the check still returns true, but it reports the error on state and never
        // runs onEnough.
        assertTrue(checkAndConfirm(vm, state) { ran++ })
        assertEquals("未开通会员", state.value!!.error)
        assertEquals(0, ran)
        // The refusal opens the recharge dialog.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnRecharge))

        // Five points on the backend let the second check run onEnough exactly once.
        BackendServer.grantPoints(5)
        assertTrue(checkAndConfirm(vm, StateLiveData()) { ran++ })
        assertEquals(1, ran)
    }

    @Test
    fun aServerWorkBecomesOneLocalDraftThatLaterLoadsReuse() {
        // Two sentences covering 0–4000 ms, sent as JSON to create a work on the test backend.
        val sentences = """[{"text":"第一句","start_time":0,"end_time":1500},{"text":"第二句","start_time":1500,"end_time":4000}]"""
        // runBlocking waits for the suspend call; the taskId it returns names the work the view
        // models load.
        val taskId = runBlocking { RetrofitApiFactory.instance.apiService.createFilmWork(sentences, "", "1") }.data!!.taskId
        val vm = VideoEditingVModel().apply { channelInfo = ChannelInfo("token", taskId) }

        vm.loadWorkInfo(WeakReference(activity))
        // loadWorkInfo finishes off the main thread and sets loadLocalData to true, which the
        // looper loop waits for.
        awaitMain { vm.loadLocalData.value == true }
        // Room refuses queries on the main thread, where Robolectric runs the test.
        val wrapper = runBlocking(Dispatchers.IO) { DraftRepository.getInstance().getDraftByTaskId(taskId) }
        // The view model keeps the database row's id as its draftId.
        assertEquals(wrapper.id, vm.draftId)
        val draft = GsonUtil.fromJson(wrapper.draft, CartoonDraft::class.java)
        assertEquals(listOf("第一句", "第二句"), draft.srtList.map { it.srt.text })
        // Each sentence's start and end times carry over to one image clip.
        assertEquals(listOf(0.0 to 1500.0, 1500.0 to 4000.0), draft.imgList!!.map { it.start to it.end })
        // during is in seconds: the last sentence ends at 4000 ms, which gives 4f.
        assertEquals(4f, draft.during)
        // The server drew a picture for each sentence, so no clip stops the export.
        assertEquals(-1, vm.checkImageDataComplete(draft.imgList!!))
        // The loop keyframes came with the configuration.
        assertTrue(vm.loopKeyframesConfigList.any { it.default })

        // A second view model with the same taskId must find the existing row rather than add
        // another, so its draftId matches the first.
        val again = VideoEditingVModel().apply { channelInfo = ChannelInfo("token", taskId) }
        again.loadWorkInfo(WeakReference(activity))
        awaitMain { again.loadLocalData.value == true }
        assertEquals(vm.draftId, again.draftId)
    }

    @Test
    fun deduplicationOptionsApplyTheNamedEffectsWhereTheyArePlaced() {
        val vm = VideoEditingVModel()
        // Three 1000 ms clips, starting at 0, 1000 and 2000 ms.
        val clips = List(3) { CartoonImgClip(1000, "", "", it * 1000.0, it * 1000.0 + 1000) }
        val filter = DeduplicationOption("1", "滤镜", type = DeduplicationOptionType.FILTER, selectedEffects = listOf("暖阳"),
            isActive = true, positions = listOf(VideoPosition.START))
        val mirror = DeduplicationOption("2", "镜像", type = DeduplicationOptionType.MIRROR, isActive = true)
        // The border option names an effect but leaves isActive at its default.
        val border = DeduplicationOption("3", "边框", type = DeduplicationOptionType.FRAME, selectedEffects = listOf("简框"))
        // The configuration from loadAllConfig is passed in; the filter's effect name must resolve
        // to package F001 through it.
        runBlocking { vm.disVideoOptions(clips, vm.loadAllConfig(), listOf(filter, mirror, border)) }

        // START puts the filter on the first clip only.
        assertEquals("F001", clips[0].filter!!.packageId)
        assertNull(clips[1].filter)
        assertNull(clips[2].filter)
        // The active mirror, with no positions given, applies to every clip.
        assertTrue(clips.all { it.isMirror })
        // An option that is not switched on changes nothing.
        assertTrue(clips.all { it.border == null })
    }

    @Test
    fun montageWorksHaveNoImageOnlyMenus() {
        val vm = VideoEditingVModel()
        val story = vm.bottomMenuList(VideoCategory.TYPE_STORY.value).map { it.key }
        val montage = vm.bottomMenuList(VideoCategory.TYPE_MONTAGE.value).map { it.key }
        // Story works get every EditMenu entry, in declaration order.
        assertEquals(VideoEditingVModel.EditMenu.values().map { it.value }, story)
        assertFalse(montage.contains(VideoEditingVModel.EditMenu.REPAINT.value))
        assertFalse(montage.contains(VideoEditingVModel.EditMenu.KEYFRAME.value))
        assertTrue(montage.contains(VideoEditingVModel.EditMenu.REPLACE.value))
    }

    @Test
    fun aMontageWhoseLastPieceIsUnderAMillisecondStillEndsAtItsLength() {
        // The montage track as VideoEditingAct builds it: a fresh timeline's first video track.
        val res = NvsVideoResolution().apply { imageWidth = 1080; imageHeight = 1920; imagePAR = NvsRational(1, 1) }
        val audio = NvsAudioResolution().apply { sampleRate = 44100; channelCount = 2 }
        // A 30 fps, 44.1 kHz stereo timeline; its first appended video track is the one under
        // test.
        val timeline = NvsStreamingContext.getInstance().createTimeline(res, NvsRational(30, 1), audio, 16)
        val vm = NvsSteamViewModel().apply { videoTrack = timeline.appendVideoTrack() }
        val video = TestMedia.video(app.cacheDir, "montage.mp4", 2000)
        // A 1000.5 ms cut filling 1000.499 ms: the second pass has 499 µs left to fill.
        val clip = CartoonImgClip(0, video, "", 0.0, 0.0, trimIn = 0, trimOut = 1_000_500)
        // during, 1.000499 s, matches the 1_000_499 µs length passed to appendVideoTrack.
        val draft = CartoonDraft(emptyList(), listOf(clip), "", 1.000499f, generateType = VideoCategory.TYPE_MONTAGE.value)
        var built = false
        // Built on a worker: Robolectric's @Test(timeout) only interrupts the test thread, which a
        // loop that never returns ignores.
        val worker = thread(isDaemon = true) { vm.appendVideoTrack(draft, 1_000_499L) { built = true } }
        // join waits at most 10 s; if the worker is still alive, the build loop never ended, and
        // as a daemon it does not keep the JVM running.
        worker.join(10_000)
        assertFalse("appendVideoTrack never returned", worker.isAlive)
        // Anything the build posted to the main looper runs before built is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(built)
        // The track ends at exactly the requested length, including the final 499 µs piece.
        assertEquals(1_000_499L, vm.videoTrack!!.duration)
    }

    companion object {
        @JvmStatic
        @AfterClass
        fun stopServer() = BackendServer.stop()
    }
}
