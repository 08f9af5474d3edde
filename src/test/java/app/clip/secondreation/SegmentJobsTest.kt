package app.clip.secondreation

import com.syvavan.clip.module.TestModule.rowShowing
import com.syvavan.clip.module.TestModule.row
import com.syvavan.clip.module.TestModule.clips
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.MotionEvent
import android.graphics.PointF
import androidx.fragment.app.FragmentActivity
import com.syvavan.clip.module.ActivityLauncherManager
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.database.schema.DraftRepository
import app.click.lastClickTime
import app.editor.EditStep
import com.syvavan.clip.module.bean.HistoryData
import app.util.MaterialHolder
import app.media.VideoResultListener
import android.widget.EditText
import backend.BackendServer
import com.syvavan.clip.module.bean.CartoonDraft
import app.draft.CartoonDraftWrapper
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.bean.httpbean.ChannelInfo
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.syvavan.clip.module.util.GsonUtil
import java.io.File
import java.net.URL
import com.luck.picture.lib.entity.LocalMedia
import com.syvavan.clip.module.NvModuleManager
import com.syvavan.clip.module.R
import com.syvavan.clip.module.TestModule
import com.syvavan.clip.module.manager.VideoPickerActivity
import com.syvavan.clip.module.manager.nvssteam.TestMedia
import com.syvavan.clip.module.view.timelineEditor.NvsTimelineTimeSpanExt
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import com.syvavan.clip.module.ui.secondreation.CutOutVideoActivity
import com.syvavan.clip.module.ui.secondreation.SecondVideoExportActivity
import com.syvavan.clip.module.ui.secondreation.VideoSecondRationActivity
import org.junit.After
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
import java.time.Duration
import kotlin.concurrent.thread

/** Replacing a 二创 segment with a trimmed gallery clip (job 38); undo/redo on the 二创 editing step and in the text-to-film editor (job 39); the 二创 export;
 *  the 二创 wipe step on a portrait film (job 36); the 二创 editor's total time, on entry and reopened (jobs 2, 9). */
@RunWith(RobolectricTestRunner::class)
class SegmentJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var video: String
    private lateinit var base: String
    private val materialInfo = MaterialHolder.materialInfo
    private val script = "{\"speakList\":[{\"speakId\":\"s1\",\"speakName\":\"甲\"}],\"contentList\":[" +
        "{\"speakId\":\"s1\",\"text\":\"开场\",\"start_time\":0,\"end_time\":2000,\"isVoiceover\":true}," +
        "{\"speakId\":\"s1\",\"text\":\"结尾\",\"start_time\":2000,\"end_time\":4000,\"isVoiceover\":true}]}"
    private val voice = "{\"name\":\"甲\",\"type\":\"v1\",\"url\":\"\",\"speed\":0,\"volume\":50,\"avatar\":\"\"}"

    @Before
    fun setUp() {
        base = TestModule.start(app)
        NvModuleManager.initSdk("assets:/meishe.lic")
        video = TestMedia.video(app.cacheDir, "film.mp4", 4000)
        TestModule.grantMedia(app)
    }

    @After
    fun tearDown() {
        TestModule.stop()
        MaterialHolder.materialInfo = materialInfo
        // The editors' buttons take one tap per half second, counted across screens.
        lastClickTime = 0
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun until(done: () -> Boolean) {
        for (i in 0 until 150) {
            idle()
            if (done()) return
            Thread.sleep(100)
        }
    }

    /** A new recreation of film taken through narration, dubbing and subtitle removal (where atWipeStep runs) to the editing step. */
    private fun editingStep(film: String = video, atWipeStep: (VideoSecondRationActivity) -> Unit = {}): Pair<VideoSecondRationActivity, EliminationFragment> {
        BackendServer.grantPoints(100)
        val intent = Intent(app, VideoSecondRationActivity::class.java)
            .putExtra("token", "t").putExtra("videoPath", film).putExtra("options", "{}")
            .putExtra("voiceover", voice).putExtra("videoContent", script).putExtra("thumbnailPath", "")
        val activity = Robolectric.buildActivity(VideoSecondRationActivity::class.java, intent).setup().get()
        until { activity.viewModel.narrateData?.plotExplanation != null }
        for (step in listOf(EditStep.DUB, EditStep.SUBTITLE_REMOVE, EditStep.ELIMINATION)) {
            activity.viewBinding.btnMainTop.performClick()
            until { activity.currentStep == step.step }
            if (step == EditStep.SUBTITLE_REMOVE) atWipeStep(activity)
        }
        val fragment = activity.fragments[2] as EliminationFragment
        until { (fragment.imgAdapter?.clips?.size ?: 0) > 0 }
        return activity to fragment
    }

    /** Taps the row of a menu list that shows title. */
    private fun clickItem(rv: RecyclerView, title: String) {
        rowShowing(rv, title).performClick()
        idle()
    }

    private fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /** 替换 on the second segment (the film's 2-4 s), picked on the subtitle timeline, opens the cutter for the segment's length;
     *  with no video given the cutter opens the gallery, where the user picks a clip shorter than the segment, then moves
     *  the cut's start on; the cut fills the slot, undo brings the film's own 2-4 s back, redo the cut, and the export plays it. */
    @Test
    fun replaceSwapsTheSegmentsVideoForTheTrimmedPick() {
        val (activity, fragment) = editingStep()
        row(fragment.binding!!.rvStrtimeline, 2).findViewById<ViewGroup>(R.id.linear_srt).getChildAt(0).performClick()
        clickItem(fragment.binding!!.rvBottomMenu, "替换")
        val request = shadowOf(activity).nextStartedActivity
        assertEquals(CutOutVideoActivity::class.java.name, request.component!!.className)
        assertEquals(2000L, request.getLongExtra("cutTime", 0))
        assertEquals(1, request.getIntExtra("index", -1))
        val cutter = Robolectric.buildActivity(CutOutVideoActivity::class.java, request).setup().get()
        idle()
        val pick = shadowOf(cutter).nextStartedActivity
        assertEquals(VideoPickerActivity::class.java.name, pick.component!!.className)
        val picker = Robolectric.buildActivity(VideoPickerActivity::class.java, pick).create().get()
        val picked = TestMedia.video(app.cacheDir, "pick.mp4", 1500)
        VideoResultListener(picker).onResult(arrayListOf(LocalMedia().apply { realPath = picked }))
        idle()
        // The selection can't be longer than the picked clip.
        assertEquals("已选时长：1.5s", cutter.viewBinding.tvSelectedDuration.text.toString())
        val span = cutter.viewBinding.ivThumbnail.timeSpanList[0] as NvsTimelineTimeSpanExt
        repeat(5) { (span.startHandleView.parent as View).performClick() }
        cutter.viewBinding.btnConfirm.performClick()
        shadowOf(activity).receiveResult(request, shadowOf(cutter).resultCode, shadowOf(cutter).resultIntent)
        idle()
        val segment = activity.viewModel.narrateData!!.plotExplanation!!.filter { it.type == 0 }[1].plotChild!!.videoData!!
        assertEquals(listOf(picked, span.inPoint / 1000, 1500L), listOf(segment.path, segment.trimIn, segment.trimOut))
        assertTrue(segment.trimIn > 0)
        val drama = listOf(video, 2_000_000L, 4_000_000L)
        val cut = listOf(picked, segment.trimIn * 1000, 1_500_000L)
        assertEquals(listOf(listOf(video, 0L, 2_000_000L), cut), clips())
        // The new video is recorded as an undo step (the fragment's two history writes run at once on IO,
        // so it need not be the last one).
        fun recorded() = generateSequence(activity.viewModel.historyRecord.current) { it.prev }
            .any { (it.item as HistoryData?)?.videoContent?.get(1)?.path == picked }
        until { recorded() && activity.viewModel.viewModelScope.coroutineContext.job.children.none { it.isActive } }
        assertTrue(recorded())
        val binding = fragment.binding!!
        // Undo goes back to the film's part, redo on to the cut (the replace may have taken one step or two, as above).
        val steps = activity.viewModel.historyRecord.size
        for (arrow in listOf(binding.imgCancelPre to drama, binding.imgCancelNext to cut)) {
            for (i in 0 until steps) if (clips()[1] != arrow.second) { arrow.first.performClick(); idle() }
            assertEquals(arrow.second, clips()[1])
        }
        activity.viewBinding.btnMainTop.performClick()
        val export = Robolectric.buildActivity(SecondVideoExportActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        until { export.exportedFilePath != null }
        assertEquals(cut, TestModule.recordClips(export.exportedFilePath!!)[1])
    }

    /** The editing step's button exports the whole film, each segment at its length. */
    @Test
    fun theExportHoldsTheWholeFilm() {
        val (activity, _) = editingStep()
        activity.viewBinding.btnMainTop.performClick()
        val export = Robolectric.buildActivity(SecondVideoExportActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        until { export.exportedFilePath != null }
        assertEquals(4_000_000L, JSONObject(File(export.exportedFilePath!!).readText()).getLong("durationUs"))
    }

    /** On a portrait film the wipe step's preview takes the film's shape, and a finger on the screen drags its box, which the
     *  wipe-off effect follows. */
    @Test
    fun aPortraitFilmsWipeStepShowsThePreviewAndDragsItsBox() {
        var region = emptyList<Float>()
        editingStep(TestMedia.video(app.cacheDir, "portrait.mp4", 4000, 1080, 1920)) { activity ->
            val wipe = activity.wipeOffCaptionUI
            until { wipe.state == 10 }
            assertEquals(1080f / 1920, wipe.liveWindow.width / wipe.liveWindow.height.toFloat(), 0.01f)
            val box = wipe.drawRectView.drawRect.map { PointF(it.x, it.y) }
            val at = IntArray(2).also { wipe.drawRectView.getLocationInWindow(it) }
            val (x, y) = at[0] + (box[0].x + box[2].x) / 2 to at[1] + (box[0].y + box[2].y) / 2
            for ((action, d) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 10f, MotionEvent.ACTION_UP to 10f))
                activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + d, y + d, 0))
            idle()
            assertEquals(listOf(10f, 10f), listOf(wipe.drawRectView.drawRect[0].x - box[0].x, wipe.drawRectView.drawRect[0].y - box[0].y))
            region = wipe.getNormalizedRegion().toList()
            assertEquals(region, NvsSteamManager.getInstance().timeline!!.firstTimelineVideoFx!!.region.toList())
        }
        // The moved region reaches the editing step.
        until { NvsSteamManager.getInstance().timeline!!.firstTimelineVideoFx?.region?.toList() == region }
        assertEquals(region, NvsSteamManager.getInstance().timeline!!.firstTimelineVideoFx?.region?.toList())
    }

    /** The editor's total time reads the film's length, and again when the work is reopened from the list (job 9). */
    @Test
    fun theEditorReadsTheFilmsLengthOnEntryAndReopening() {
        val (activity, fragment) = editingStep()
        assertEquals("00:04", fragment.binding!!.tvTotalDuration.text.toString())
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActivityLauncherManager.startVideoSecondRationActivity(host, activity.viewModel.taskId!!, 1, "t")
        var next: Intent? = null
        until { shadowOf(host).nextStartedActivity.also { next = it } != null }
        val reopened = Robolectric.buildActivity(VideoSecondRationActivity::class.java, next).setup().get()
        val total = { (reopened.fragments[2] as EliminationFragment).binding?.tvTotalDuration?.text.toString() }
        until { reopened.currentStep == EditStep.ELIMINATION.step && total() != "00:00" }
        assertEquals("00:04", total())
    }

    /** Leaving the gallery without a pick closes the cutter with no result. */
    @Test
    fun aCancelledPickClosesTheCutterWithoutAResult() {
        val intent = Intent(app, CutOutVideoActivity::class.java).putExtra("cutTime", 2000L).putExtra("index", 0)
        val cutter = Robolectric.buildActivity(CutOutVideoActivity::class.java, intent).setup().get()
        idle()
        val picker = Robolectric.buildActivity(VideoPickerActivity::class.java, shadowOf(cutter).nextStartedActivity).create().get()
        VideoResultListener(picker).onCancel()
        idle()
        assertTrue(cutter.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cutter).resultCode)
    }

    /** A mirror set from 去重 is undone and redone with the arrows, which show whether each way has a step. */
    @Test
    fun undoAndRedoStepThroughAnEdit() {
        val (activity, fragment) = editingStep()
        val binding = fragment.binding!!
        val drama = TestModule.clips()
        clickItem(binding.rvBottomMenu, "去重")
        clickItem(ShadowDialog.getLatestDialog().findViewById(R.id.rvDeduplication), "镜像")
        val clips = { fragment.imgAdapter!!.clips }
        assertTrue(clips()[0].isMirror)
        until { icon(binding.imgCancelPre) == R.mipmap.icon_cancel_pre_1 }
        assertEquals(R.mipmap.icon_cancel_next_2, icon(binding.imgCancelNext))
        binding.imgCancelPre.performClick()
        idle()
        assertFalse(clips()[0].isMirror)
        // Each segment keeps its part of the film.
        assertEquals(drama, TestModule.clips())
        assertEquals(listOf(2_000_000L, 4_000_000L), drama[1].drop(1))
        assertEquals(R.mipmap.icon_cancel_next_1, icon(binding.imgCancelNext))
        binding.imgCancelNext.performClick()
        idle()
        assertTrue(clips()[0].isMirror)
        assertEquals(R.mipmap.icon_cancel_next_2, icon(binding.imgCancelNext))
        // With nothing further to redo, the arrow does nothing.
        binding.imgCancelNext.performClick()
        idle()
        assertTrue(clips()[0].isMirror)
    }

    /** The text-to-film editor keeps its own history: a title typed in 标题 is undone and redone with the arrows. */
    @Test
    fun textToFilmEditorUndoesAndRedoesATitle() {
        val image = File(app.cacheDir, "story.png").apply { writeBytes(URL("$base/media/png/FF0000/64x48.png").readBytes()) }
        val clip = CartoonImgClip(2000, image.path, null, 0.0, 2000.0, text = "第1句")
        val srt = CartoonTimelineItem("s", 0.0, 2000.0, Srt(0.0, 2000.0, "第1句", "第1句"))
        val draft = CartoonDraft(listOf(srt), listOf(clip), "", 2f, isAuto = false, taskId = "work-1", title = "原标题")
        val now = System.currentTimeMillis()
        thread { DraftRepository.getInstance().insertDraft(CartoonDraftWrapper("work-1", 1, GsonUtil.toJson(draft), now, now, null, "work-1", "")) }.join()
        val screen = Robolectric.buildActivity(VideoEditingAct::class.java, Intent(app, VideoEditingAct::class.java)
            .putExtra("channel_info_key", ChannelInfo("t", "work-1"))).setup()
        val editor = screen.get()
        until { editor.isTimelineReady }
        val undo = editor.findViewById<ImageView>(R.id.img_cancel_pre)
        val redo = editor.findViewById<ImageView>(R.id.img_cancel_next)
        // The editor's buttons take one tap per half second.
        val tap = { v: View -> Thread.sleep(600); v.performClick(); idle() }
        // Undo stops at the first recorded state.
        repeat(editor.undoHistory.size) { tap(undo) }
        assertEquals(listOf(1, "原标题"), listOf(editor.undoHistory.size, editor.draftTitle))
        assertEquals(R.mipmap.icon_cancel_pre_2, icon(undo))
        val rv = editor.findViewById<RecyclerView>(R.id.rv_bottom_menu)
        tap(row(rv, editor.bottomAdapter.menus.indexOfFirst { it.name == "标题" }))
        val popup = ShadowDialog.getLatestDialog()
        popup.findViewById<EditText>(R.id.edt).setText("新标题")
        popup.findViewById<View>(R.id.confirm).performClick()
        idle()
        assertEquals(listOf(R.mipmap.icon_cancel_pre_1, R.mipmap.icon_cancel_next_2), listOf(icon(undo), icon(redo)))
        // Typing records a step of its own, and so does the confirm: undo steps back through both to the first title.
        val steps = editor.undoHistory.size - 1
        repeat(steps) { tap(undo) }
        assertEquals("原标题", editor.draftTitle)
        assertEquals(listOf(R.mipmap.icon_cancel_pre_2, R.mipmap.icon_cancel_next_1), listOf(icon(undo), icon(redo)))
        repeat(steps) { tap(redo) }
        assertEquals("新标题", editor.draftTitle)
        assertEquals(R.mipmap.icon_cancel_next_2, icon(redo))
        screen.destroy()
    }
}
