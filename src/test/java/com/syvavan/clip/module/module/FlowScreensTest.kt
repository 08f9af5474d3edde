package com.syvavan.clip.module.module

import com.syvavan.clip.module.TestModule
import com.syvavan.clip.module.TestModule.rowShowing
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.clip.secondreation.DubFragment
import app.clip.secondreation.NarrateFragment
import app.editor.EditStep
import app.category.AiFeature
import app.media.ImageUrlCache
import app.fentezo.FenteZoFragment
import app.role.CreateImmediateVideoFragment
import app.role.RoleFragment
import app.role.SubtitleRemoveFragment
import app.wrapper.DeduplicationEditFragment
import backend.BackendServer
import com.meicam.sdk.NvsStreamingContext
import com.syvavan.clip.module.ActivityLauncherManager
import com.syvavan.clip.module.NvModuleManager
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.httpbean.ChannelInfo
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.manager.nvssteam.TestMedia
import com.syvavan.clip.module.module.emojitovideo.EmojiToVideoActivity
import com.syvavan.clip.module.module.fentezo.FenteZoActivity
import com.syvavan.clip.module.module.shortvideo.ShortVideoActivity
import com.syvavan.clip.module.module.subtitlerecognition.SubtitleRecognitionActivity
import com.syvavan.clip.module.module.subtitlerecognition.SubtitleRecognitionCutOutVideoActivity
import com.syvavan.clip.module.module.videotranslation.VideoTranslationActivity
import com.syvavan.clip.module.ui.act.PictureActivity
import com.syvavan.clip.module.ui.deduplicationedit.DeduplicationEditActivity
import com.syvavan.clip.module.ui.secondreation.SecondVideoExportActivity
import com.syvavan.clip.module.ui.secondreation.SecondVideoPreviewActivity
import com.syvavan.clip.module.ui.secondreation.VideoSecondRationActivity
import com.syvavan.clip.module.ui.subtitleremoval.SubtitleRemovalActivity
import com.syvavan.clip.module.ui.subtitleremoval.SubtitleRemoveCutOutVideoActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import org.robolectric.android.controller.ActivityController
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.Srt
import java.time.Duration
import com.syvavan.clip.module.databinding.FragmentSubtitleRemoveBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syvavan.clip.module.module.fentezo.FenteZoViewModel
import kotlinx.coroutines.job

/** Each flow screen opened with the extras the plug-in's channel call gives it. */
@RunWith(RobolectricTestRunner::class)
class FlowScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var video: String
    private val script = "{\"speakList\":[{\"speakId\":\"s1\",\"speakName\":\"甲\"}],\"contentList\":[" +
        "{\"speakId\":\"s1\",\"text\":\"开场\",\"start_time\":0,\"end_time\":2000,\"isVoiceover\":true}]}"
    // The voice-over speaks the role named in it.
    private val voice = "{\"name\":\"甲\",\"type\":\"v1\",\"url\":\"\",\"speed\":0,\"volume\":50,\"avatar\":\"\"}"

    @Before
    fun setUp() {
        TestModule.start(app)
        NvModuleManager.initSdk("assets:/meishe.lic")
        video = TestMedia.video(app.cacheDir, "film.mp4", 4000)
        TestModule.grantMedia(app)
    }

    @After
    fun tearDown() {
        TestModule.closeWindows()
        NvsSteamManager.getInstance().destroy()
        NvsStreamingContext.close()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Background jobs (database, backend) run in real time: wait for their result to reach the main thread. */
    private fun until(done: () -> Boolean) {
        for (i in 0 until 100) {
            idle()
            if (done()) return
            Thread.sleep(100)
        }
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T {
        val activity = Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get()
        idle()
        return activity
    }

    private fun shown(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentById(R.id.flFragment)

    /** Each of the views lies wholly inside the screen's window. */
    private fun assertInWindow(activity: Activity, vararg ids: Int) {
        idle()
        for (id in ids) assertTrue(activity.resources.getResourceEntryName(id), TestModule.inWindow(activity.findViewById(id)))
    }

    /** An editing screen: its export button, play button, picture and subtitle timelines and at least four menu items. */
    private fun assertEditorInWindow(activity: Activity) {
        assertInWindow(activity, R.id.btnMainTop, R.id.iv_play, R.id.img_cancel_pre, R.id.img_cancel_next, R.id.rv_imgtimeline, R.id.rv_strtimeline)
        val menu = activity.findViewById<RecyclerView>(R.id.rvBottomMenu)
        assertTrue(activity.javaClass.simpleName, TestModule.itemsInWindow(menu) >= 4)
    }

    /** Scrolled to, the first row of the step's plot list that shows some of these text views has them inside the window, each readable on what lies behind it.
     *  The list is the shown step's: the step before may still be leaving the screen, with its own list. */
    private fun assertPlotRowReadable(activity: FragmentActivity, vararg ids: Int) {
        var texts = emptyList<TextView>()
        until {
            val list = shown(activity)!!.requireView().findViewById<RecyclerView>(R.id.rvPlot)
            texts = (0 until (list.adapter?.itemCount ?: 0)).asSequence().map { list.scrollToPosition(it); idle(); list.findViewHolderForAdapterPosition(it)?.itemView }
                .map { row: View? -> ids.toList().mapNotNull { id -> row?.findViewById<TextView>(id) }.filter { it.isShown } }.firstOrNull { it.isNotEmpty() } ?: emptyList()
            texts.isNotEmpty()
        }
        assertTrue(texts.isNotEmpty())
        for (text in texts) assertTrue(activity.resources.getResourceEntryName(text.id), TestModule.inWindow(text) && TestModule.readable(text))
    }

    @Test
    fun recreationOpensAtTheNarrationStep() {
        val activity = open(VideoSecondRationActivity::class.java, Intent()
            .putExtra("token", "t").putExtra("videoPath", video).putExtra("options", "{}")
            .putExtra("voiceover", voice).putExtra("videoContent", script).putExtra("thumbnailPath", ""))
        assertEquals(EditStep.NARRATE.step, activity.currentStep)
        assertTrue(activity.fragments[0] is NarrateFragment)
        assertInWindow(activity, R.id.btnMainTop, R.id.imageViewPlay, R.id.rvSteps, R.id.llChoseRole, R.id.rvPlot, R.id.btnImmediateCreate)
        // A speaker's header with its 展开/收起, and a line with its 解说/剧情 label.
        assertPlotRowReadable(activity, R.id.tvPlotSection, R.id.tvCollapse)
        assertPlotRowReadable(activity, R.id.tvText, R.id.tvExplanation)
    }

    /** The step's help icon opens the help image that the backend gives for the step. */
    @Test
    fun theHelpIconOpensTheStepsHelpImage() {
        val activity = open(VideoSecondRationActivity::class.java, Intent()
            .putExtra("token", "t").putExtra("videoPath", video).putExtra("options", "{}")
            .putExtra("voiceover", voice).putExtra("videoContent", script).putExtra("thumbnailPath", ""))
        until { ImageUrlCache.urlMap[AiFeature.shortPlayRecreate1.value] != null }
        activity.viewBinding.ivHelp.performClick()
        val help = shadowOf(activity).nextStartedActivity
        assertEquals(PictureActivity::class.java.name, help.component!!.className)
        val url = help.getStringExtra("url")!!
        assertEquals(ImageUrlCache.urlMap[AiFeature.shortPlayRecreate1.value], url)
        assertTrue(java.net.URL(url).readBytes().isNotEmpty())
    }

    /** The rewrite moves the work on to dubbing; reopened from the list, it resumes there from its stored status. */
    @Test
    fun aReopenedRecreationResumesAtTheStepOfItsStatus() {
        BackendServer.grantPoints(100)
        val first = open(VideoSecondRationActivity::class.java, Intent()
            .putExtra("token", "t").putExtra("videoPath", video).putExtra("options", "{}")
            .putExtra("voiceover", voice).putExtra("videoContent", script).putExtra("thumbnailPath", ""))
        until { first.viewModel.narrateData?.plotExplanation != null }
        first.viewBinding.btnMainTop.performClick()
        until { first.currentStep == EditStep.DUB.step }
        assertEquals(EditStep.DUB.step, first.currentStep)
        // A line's text: rewritten (a voiced line) or as spoken.
        assertPlotRowReadable(first, R.id.tvRewriteText, R.id.tvWorkText)
        val taskId = first.viewModel.taskId!!

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActivityLauncherManager.startVideoSecondRationActivity(host, taskId, 1, "t")
        // The launcher looks the work up on a background thread before it starts the screen.
        var next: Intent? = null
        until { shadowOf(host).nextStartedActivity.also { next = it } != null }
        val reopened = open(VideoSecondRationActivity::class.java, next!!)
        until { reopened.currentStep == EditStep.DUB.step }
        assertEquals(EditStep.DUB.step, reopened.currentStep)
        assertTrue(shown(reopened) is DubFragment)

        // Dubbing stores status 8; the work goes on to subtitle removal, which it has not passed yet.
        reopened.viewBinding.btnMainTop.performClick()
        until { reopened.currentStep == EditStep.SUBTITLE_REMOVE.step }
        assertEquals(EditStep.SUBTITLE_REMOVE.step, reopened.currentStep)
    }

    @Test
    fun multiVideoMixOpensOnItsPlotStep() {
        val activity = open(FenteZoActivity::class.java, Intent()
            .putExtra("token", "t").putExtra("videoList", "[\"$video\"]").putExtra("videoContent", script)
            .putExtra("thumbnailPath", "").putExtra("options", "{}"))
        assertEquals(0, activity.step)
        assertTrue(shown(activity) is FenteZoFragment)
        // The player shows once the clips are measured.
        until { activity.dataLoaded }
        assertInWindow(activity, R.id.btnMainTop, R.id.imageViewPlay, R.id.rvPlot, R.id.clBottom)
    }

    /** A line that starts where one video ends plays the next video from its start, on the plot step and in the export
     *  that the user reaches by picking the lines and going on past the wipe-off step. */
    @Test
    fun multiVideoMixPlaysALineFromTheVideoItStartsIn() {
        val second = TestMedia.video(app.cacheDir, "second.mp4", 3000)
        val lines = "{\"speakList\":[{\"speakId\":\"s1\",\"speakName\":\"甲\"}],\"contentList\":[" +
            "{\"speakId\":\"s1\",\"text\":\"开场\",\"start_time\":0,\"end_time\":4000}," +
            "{\"speakId\":\"s1\",\"text\":\"结尾\",\"start_time\":4000,\"end_time\":6000}]}"
        val activity = open(FenteZoActivity::class.java, Intent()
            .putExtra("token", "t").putExtra("videoList", "[\"$video\",\"$second\"]").putExtra("videoContent", lines)
            .putExtra("thumbnailPath", "").putExtra("options", "[]"))
        until { activity.dataLoaded }
        val played = listOf(listOf(video, 0L, 4_000_000L), listOf(second, 0L, 2_000_000L))
        assertEquals(played, TestModule.clips())
        val plot = shown(activity)!!.requireView().findViewById<RecyclerView>(R.id.rvPlot)
        for (i in 0 until 2) TestModule.row(plot, i).findViewById<View>(R.id.ivSelectedIcon).performClick()
        activity.viewBinding.btnMainTop.performClick()
        until { activity.step == 2 }
        activity.viewBinding.btnMainTop.performClick()
        val model = ViewModelProvider(activity)[FenteZoViewModel::class.java]
        until { activity.step == 3 && model.viewModelScope.coroutineContext.job.children.none { it.isActive } }
        activity.viewBinding.btnMainTop.performClick()
        val export = open(SecondVideoExportActivity::class.java, shadowOf(activity).nextStartedActivity)
        until { export.exportedFilePath != null }
        assertEquals(6_000_000L, JSONObject(File(export.exportedFilePath!!).readText()).getLong("durationUs"))
        assertEquals(played, TestModule.recordClips(export.exportedFilePath!!))
        // Reopened, the work lays its lines out again from the saved plot.
        val reopened = open(FenteZoActivity::class.java, Intent().putExtra("token", "t").putExtra("taskId", activity.taskId))
        until { reopened.dataLoaded }
        assertEquals(played, TestModule.clips())
    }

    @Test
    fun originalCommentaryOpensOnTheRoleStep() {
        val activity = open(ShortVideoActivity::class.java, Intent()
            .putExtra("token", "t").putExtra("videoPath", video).putExtra("cutTime", 20 * 60 * 1000L)
            .putExtra("options", "{}").putExtra("uid", "u").putExtra("voiceover", voice).putExtra("thumbnailPath", ""))
        assertTrue(shown(activity) is RoleFragment)
        assertEquals("下一步", activity.viewBinding.btnMainTop.text.toString())
        until { activity.dataLoaded }
        assertInWindow(activity, R.id.btnMainTop, R.id.imageViewPlay, R.id.rvSteps, R.id.llChoseRole, R.id.rvPlot, R.id.btnImmediateCreate)
    }

    /** 原创 to its wipe-off step: the lines are read from the film, 下一步 writes the commentary and 配音 voices it;
     *  once the player is prepared the step shows the film's length and turns wipe-off on. */
    @Test
    fun originalCommentaryWipeOffStepShowsTheFilmAndWipesOff() {
        BackendServer.grantPoints(100)
        val activity = open(ShortVideoActivity::class.java, Intent()
            .putExtra("token", "t").putExtra("videoPath", "[\"$video\"]").putExtra("cutTime", 20 * 60 * 1000L)
            .putExtra("options", "{}").putExtra("uid", "u").putExtra("voiceover", voice).putExtra("thumbnailPath", ""))
        until { (shown(activity) as RoleFragment).characterAdapter.itemCount > 0 }
        activity.viewBinding.btnMainTop.performClick()
        // The narration step, its voice-over loaded.
        until { (shown(activity) as? CreateImmediateVideoFragment)?.voiceover != null }
        activity.viewBinding.btnMainTop.performClick()
        until { shown(activity) is SubtitleRemoveFragment }
        val binding = (shown(activity) as SubtitleRemoveFragment).binding as FragmentSubtitleRemoveBinding
        // Wipe-off is turned on a second after the player is prepared.
        until { activity.wipeOffCaptionUI.state == 10 }
        assertEquals("00:04", binding.tvDuration.text.toString())
        assertEquals(10, activity.wipeOffCaptionUI.state)
    }

    @Test
    fun deduplicationLoadsTheGivenVideo() {
        val activity = open(DeduplicationEditActivity::class.java, Intent()
            .putExtra("token", "t").putExtra("videoPath", video).putExtra("videoPaths", "[\"$video\"]")
            .putExtra("options", "[]").putExtra("isAudit", false))
        until { activity.dataLoaded }
        assertEquals(listOf(video), activity.videoEditingViewModelV2.cartoonDraft!!.imgList!!.map { it.path })
    }

    /** A 7 s and an 8 s segment make a 15 s timeline: its labels read minutes and seconds, and the export holds all of it with every recognised subtitle. */
    @Test
    fun deduplicationOfTwoSegmentsShowsAndExportsTheirWholeLength() {
        BackendServer.grantPoints(100)
        val segments = listOf(7000, 8000).mapIndexed { i, ms ->
            "{\"videoPath\":\"${TestMedia.video(app.cacheDir, "part$i.mp4", ms)}\",\"startTime\":0,\"endTime\":$ms,\"duration\":1.0}"
        }
        val activity = open(DeduplicationEditActivity::class.java, Intent()
            .putExtra("token", "t").putExtra("videoPath", "").putExtra("videoPaths", segments.joinToString(",", "[", "]"))
            .putExtra("options", "[]").putExtra("isAudit", false))
        until { activity.dataLoaded }
        val timeline = NvsSteamManager.getInstance().timeline!!
        assertEquals(15_000_000L, timeline.duration)
        val editor = activity.supportFragmentManager.fragments.filterIsInstance<DeduplicationEditFragment>().first()
        assertEquals("00:15", editor.binding!!.tvTotalDuration.text.toString())

        // 字幕 → 识别字幕, and the points it costs confirmed.
        rowShowing(editor.binding!!.rvBottomMenu, "字幕").performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llRecognizeSubtitles).performClick()
        until { ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmButton) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmButton).performClick()
        until { timeline.firstCaption != null }
        val lines = editor.subtitleAdapter!!.items.mapNotNull { it.srt.text?.ifEmpty { null } }
        assertTrue(lines.size > 1)

        editor.binding!!.ivFull.performClick()
        val preview = open(SecondVideoPreviewActivity::class.java, shadowOf(activity).nextStartedActivity)
        preview.viewBinding.imageViewPlay.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertEquals("00:02", preview.viewBinding.tvStart.text.toString())

        activity.findViewById<View>(R.id.btnMainTop).performClick()
        val export = open(SecondVideoExportActivity::class.java, shadowOf(activity).nextStartedActivity)
        until { export.exportedFilePath != null }
        val record = JSONObject(File(export.exportedFilePath!!).readText())
        assertEquals(15_000_000L, record.getLong("durationUs"))
        val captions = record.getJSONArray("captions")
        assertEquals(lines, List(captions.length()) { captions.getJSONObject(it).getString("text") })
    }

    @Test
    fun subtitleRecognitionPassesTheTrimmedVideoOn() {
        val cut = open(SubtitleRecognitionCutOutVideoActivity::class.java, Intent()
            .putExtra("token", "t").putExtra("videoPath", video).putExtra("cutTime", 20 * 60 * 1000L))
        cut.viewBinding.btnConfirm.performClick()
        val next = shadowOf(cut).nextStartedActivity
        assertEquals(SubtitleRecognitionActivity::class.java.name, next.component!!.className)
        val data = next.getParcelableExtra<VideoData>("videoData")!!
        assertEquals(video, data.path)
        assertEquals(data.trimOut - data.trimIn, data.duration)
        assertFalse(open(SubtitleRecognitionActivity::class.java, next).isFinishing)
    }

    @Test
    fun subtitleRemovalPassesTheTrimmedVideoOn() {
        val cut = open(SubtitleRemoveCutOutVideoActivity::class.java, Intent()
            .putExtra("cutTime", 20 * 60 * 1000L).putExtra("videoPath", video))
        cut.viewBinding.btnConfirm.performClick()
        val next = shadowOf(cut).nextStartedActivity
        assertEquals(SubtitleRemovalActivity::class.java.name, next.component!!.className)
        assertFalse(open(SubtitleRemovalActivity::class.java, next).isFinishing)
    }

    /** A work that neither this device nor the server holds is reported, not opened. */
    @Test
    fun emojiVideoReportsAnUnknownWork() {
        open(EmojiToVideoActivity::class.java, Intent().putExtra("channel_info_key", ChannelInfo("t", "task1")))
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("作品不存在", ShadowToast.getTextOfLatestToast())
    }

    /** Translation needs the translated subtitles: without their address it stops with that reason. */
    @Test
    fun translationWithoutSubtitlesStops() {
        val activity = open(VideoTranslationActivity::class.java, Intent()
            .putExtra("channel_info_key", ChannelInfo("t", "task2")).putExtra("videoPath", video)
            .putExtra("translatedContentUrl", "").putExtra("audioPath", ""))
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("视频数据创建失败: 字幕文件地址不能为空", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.dataLoaded)
    }

    /**
     * Each editing screen, opened from the intent its channel call makes, shows its controls inside the
     * window: export, play, undo/redo, the timelines and the menu (or, in subtitle removal, the blur sliders).
     */
    @Test
    fun theEditorsShowTheirControlsInsideTheWindow() {
        val clips = listOf(0.0, 2000.0).map { start ->
            CartoonImgClip(2000, TestMedia.video(app.cacheDir, "c$start.mp4", 2000), null, start, start + 2000, trimOut = 2_000_000L, type = 1)
        }
        val draft = CartoonDraft(listOf(CartoonTimelineItem("a", 0.0, 4000.0, Srt(0.0, 4000.0, "一句", "一句"))), clips, "", 4f)
        fun <T : Activity> editor(type: Class<T>, intent: Intent, loaded: (T) -> Unit = {}, check: (T) -> Unit = { assertEditorInWindow(it) }) {
            val controller: ActivityController<T> = Robolectric.buildActivity(type, intent.setClass(app, type)).setup()
            idle()
            loaded(controller.get())
            check(controller.get())
            controller.destroy()
        }
        editor(DeduplicationEditActivity::class.java, Intent().putExtra("token", "t").putExtra("videoPath", video)
            .putExtra("videoPaths", "[\"$video\"]").putExtra("options", "[]").putExtra("isAudit", false), { until { it.dataLoaded } })
        // A work that the server holds: its draft reaches the screen through the view model.
        editor(EmojiToVideoActivity::class.java, Intent().putExtra("channel_info_key", ChannelInfo("t", "task1")),
            { it.emojiToVideoViewModel.emojiLiveData.setSuccess(draft) })
        editor(VideoTranslationActivity::class.java, Intent().putExtra("channel_info_key", ChannelInfo("t", "task2"))
            .putExtra("videoPath", video).putExtra("translatedContentUrl", "").putExtra("audioPath", ""),
            { it.videoTranslationViewModel.videoLiveData.setSuccess(draft) })
        // The trim screens first: confirm, play and the thumbnail strip with its range.
        val trim = { cut: Activity -> assertInWindow(cut, R.id.btnConfirm, R.id.imageViewPlay, R.id.ivThumbnail) }
        val recognitionCut = open(SubtitleRecognitionCutOutVideoActivity::class.java, Intent()
            .putExtra("token", "t").putExtra("videoPath", video).putExtra("cutTime", 20 * 60 * 1000L))
        trim(recognitionCut)
        recognitionCut.viewBinding.btnConfirm.performClick()
        editor(SubtitleRecognitionActivity::class.java, shadowOf(recognitionCut).nextStartedActivity, { until { it.dataLoaded } })
        val removalCut = open(SubtitleRemoveCutOutVideoActivity::class.java, Intent().putExtra("cutTime", 20 * 60 * 1000L).putExtra("videoPath", video))
        trim(removalCut)
        removalCut.viewBinding.btnConfirm.performClick()
        editor(SubtitleRemovalActivity::class.java, shadowOf(removalCut).nextStartedActivity, { until { it.dataLoaded } }) {
            assertInWindow(it, R.id.btnMainTop, R.id.ivPlay, R.id.flThumb, R.id.seekBarStrength, R.id.seekBarFeather)
        }
    }

    companion object {
        @JvmStatic
        @AfterClass
        fun stopServer() = BackendServer.stop()
    }
}
