package com.syvavan.clip.module.ui.act

import app.click.lastClickTime
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import org.junit.Assert.assertNotEquals
import com.meicam.sdk.NvsStreamingContext
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.clip.editing.ReDrawBean
import app.database.schema.DraftRepository
import app.draft.CartoonDraftWrapper
import app.redraw.RedrawFragment
import app.util.MaterialHolder
import backend.BackendServer
import com.cynevel.lib.Global
import com.syvavan.clip.module.NvModuleManager
import com.syvavan.clip.module.R
import com.syvavan.clip.module.TestModule
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.bean.httpbean.ChannelInfo
import com.syvavan.clip.module.ui.viewmodel.NewRedrawViewModel
import com.syvavan.clip.module.util.GsonUtil
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** The editor's 重绘 menu: redrawing a story image (NewRedrawActivity) and smearing over a part of it (PartialRedrawActivity). */
@RunWith(RobolectricTestRunner::class)
class RedrawJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val materialInfo = MaterialHolder.materialInfo
    private val screens = mutableListOf<ActivityController<*>>()
    private lateinit var editor: VideoEditingAct
    private lateinit var base: String

    @Before
    fun openEditor() {
        // The editor's menu drops a click within half a second of the last one, which may be another test's.
        lastClickTime = 0
        base = TestModule.start(app)
        NvModuleManager.initSdk("assets:/meishe.lic")
        TestModule.grantMedia(app)
        // A saved draft of two story pictures, as the editor keeps one per work.
        val clips = listOf("FF0000", "0000FF").mapIndexed { i, rgb ->
            val image = File(app.cacheDir, "story$i.png").apply { writeBytes(URL("$base/media/png/$rgb/64x48.png").readBytes()) }
            CartoonImgClip(2000, image.path, null, i * 2000.0, (i + 1) * 2000.0, text = "第${i + 1}句", prompt = "画$i")
        }
        val srts = clips.map { CartoonTimelineItem("s${it.start}", it.start, it.end, Srt(it.start, it.end, it.text, it.text)) }
        val draft = CartoonDraft(srts, clips, "", 4f, isAuto = false, taskId = "work-1")
        val now = System.currentTimeMillis()
        // Room refuses queries on the main thread, where Robolectric runs the test.
        Thread { DraftRepository.getInstance().insertDraft(CartoonDraftWrapper("work-1", 1, GsonUtil.toJson(draft), now, now, null, "work-1", "")) }
            .apply { start() }.join()
        editor = open(VideoEditingAct::class.java, Intent(app, VideoEditingAct::class.java).putExtra("channel_info_key", ChannelInfo("token", "work-1")))
        waitFor { editor.isTimelineReady }
    }

    @After
    fun tearDown() {
        screens.forEach { it.destroy() }
        TestModule.stop()
        // Static state the tests set stays in the sandbox for the next test classes.
        MaterialHolder.materialInfo = materialInfo
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until done() holds (work on other threads posts back to it). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
        idle()
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()

    /** 重绘 in the editor's bottom menu, then the option with the given id in its dialog; returns the screen it opened. */
    private fun <T : Activity> redrawOption(option: Int, type: Class<T>): T {
        val rv = editor.findViewById<RecyclerView>(R.id.rv_bottom_menu)
        val at = editor.bottomAdapter.menus.indexOfFirst { it.name == "重绘" }
        rv.scrollToPosition(at)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 300)
        rv.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
        val started = shadowOf(editor).nextStartedActivityForResult
        assertEquals(1234567, started.requestCode)
        assertEquals(type.name, started.intent.component!!.className)
        return open(type, started.intent)
    }

    private fun redrawPage(): Pair<NewRedrawActivity, RedrawFragment> {
        val screen = redrawOption(R.id.llRedrawImage, NewRedrawActivity::class.java)
        waitFor { screen.supportFragmentManager.fragments.any { it is RedrawFragment && it.view != null } }
        return screen to screen.supportFragmentManager.fragments.filterIsInstance<RedrawFragment>().first()
    }

    /** Job 40: the picture at the playhead is redrawn from its prompt, downloaded, and saved back into the editor's clip. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun redrawnImageReplacesTheClipInTheEditor() {
        BackendServer.grantPoints(1)
        val (screen, page) = redrawPage()
        idle()
        // The page's picture, prompt and draw button, and the screen's save, lie on the screen.
        assertEquals(emptyList<String>(), TestModule.hidden(screen.window.decorView, R.id.iv_back, R.id.btn_save, R.id.tab_layout,
            R.id.img_preview, R.id.text_srt, R.id.text_key, R.id.sbSimilarity, R.id.text_draw))
        assertEquals(0, page.index)
        assertEquals("画0", page.requireView().findViewById<TextView>(R.id.text_key).text.toString())
        page.requireView().findViewById<View>(R.id.text_draw).performClick()
        waitFor { screen.reDrawDataMap.isNotEmpty() }
        val path = screen.reDrawDataMap[0]!!.path
        assertTrue(path.startsWith("${Global.getExternalCacheDir()}resource/") && path.endsWith(".png"))
        assertTrue(File(path).length() > 0)

        lastClickTime = 0
        screen.findViewById<View>(R.id.btn_save).performClick()
        idle()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        shadowOf(editor).callOnActivityResult(1234567, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        idle()
        assertEquals(path, (editor.imgAdapter.clips[0] as CartoonImgClip).path)
    }

    /** Job 11: a work made on the server at 9:16 opens at its ratio with the picture drawn for each sentence, and exports at 9:16 with no redraw asked. */
    @Test
    fun aServerWorkOpensWithAPicturePerSentenceAndExportsWithoutRedraw() {
        val sentences = """[{"text":"第一句","start_time":0,"end_time":1500},{"text":"第二句","start_time":1500,"end_time":4000}]"""
        // Dart makes the work, with its ratio (CartoonRatioInfo's id 2, 9:16).
        val form = FormBody.Builder().add("sentences", sentences).add("generateType", "1").add("ratioId", "2").build()
        val answer = OkHttpClient().newCall(Request.Builder().url("$base/api/v2/film/gen/work").post(form).build()).execute().body!!.string()
        val taskId = JSONObject(answer).getJSONObject("data").getString("taskId")
        val work = open(VideoEditingAct::class.java, Intent(app, VideoEditingAct::class.java).putExtra("channel_info_key", ChannelInfo("token", taskId)))
        waitFor { work.isTimelineReady }
        val clips = work.imgAdapter.clips.map { it as CartoonImgClip }
        assertEquals(listOf(0.0 to 1500.0, 1500.0 to 4000.0), clips.map { it.start to it.end })
        assertTrue(clips.all { it.path!!.startsWith("${app.filesDir}/cache/worker/ai/") && File(it.path!!).length() > 0 })
        assertEquals(2, work.mTimeline.getVideoTrackByIndex(0).clipCount)
        assertEquals(1080 to 1920, work.mTimeline.videoRes.let { it.imageWidth to it.imageHeight })
        lastClickTime = 0
        work.findViewById<View>(R.id.btn_export).performClick()
        idle()
        val next = shadowOf(work).nextStartedActivity
        assertEquals(VideoExportActivity::class.java.name, next.component!!.className)
        val export = open(VideoExportActivity::class.java, next)
        waitFor { export.isGallerySaved }
        val record = JSONObject(File(export.mCompileVideoPath).readText())
        assertEquals(9 * record.getInt("height"), 16 * record.getInt("width"))
        // A tap on the preview plays the work; a second pauses it and brings the play button back.
        idle()
        fun tapPreview(): Int {
            lastClickTime = 0
            export.viewBinding.liveWindow.performClick()
            return NvsStreamingContext.getInstance().streamingEngineState
        }
        assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK, tapPreview())
        assertNotEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK, tapPreview())
        assertEquals(View.VISIBLE, export.viewBinding.imageViewPlay.visibility)
    }

    /** A user without membership is told so and offered the recharge page, which closes the screen with 1005. */
    @Test
    fun redrawRefusedWithoutMembershipOffersRecharge() {
        val (screen, page) = redrawPage()
        page.requireView().findViewById<View>(R.id.text_draw).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "未开通会员" }
        assertTrue(screen.reDrawDataMap.isEmpty())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnRecharge).performClick()
        assertEquals(1005, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }

    /** Job 41: the smear screen asks for a prompt, is refused without membership, and once paid returns the redrawn picture. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun partialRedrawNeedsAPromptAndPointsThenReturnsTheNewImage() {
        val screen = redrawOption(R.id.llRedrawSmear, PartialRedrawActivity::class.java)
        waitFor { screen.canvasWidth > 0 }
        // The picture fills the brush canvas inside its frame, with the brush, mode and prompt controls below it.
        TestModule.draw(screen.window.decorView)
        assertEquals(emptyList<String>(), TestModule.hidden(screen.window.decorView, R.id.ivBack, R.id.btnSave, R.id.ringBrushView,
            R.id.ivBrush, R.id.ivEraser, R.id.customProgressBar, R.id.btnModeRedraw, R.id.btnModeRemove, R.id.tvPrompt, R.id.btnGenerate))
        val brush = screen.findViewById<View>(R.id.ringBrushView)
        assertEquals(screen.findViewById<View>(R.id.ivPreviewFrameLayout), brush.parent)
        screen.findViewById<View>(R.id.tvPrompt).performClick()
        idle()
        val input = ShadowDialog.getLatestDialog()
        val text = input.findViewById<EditText>(R.id.etRedrawInput)
        assertEquals("", text.text.toString())
        input.findViewById<View>(R.id.btnGenerate).performClick()
        assertEquals("请输入重绘内容", ShadowToast.getTextOfLatestToast())
        assertTrue(input.isShowing)

        text.setText("换成蓝天")
        input.findViewById<View>(R.id.btnGenerate).performClick()
        // Both pictures are uploaded before the points check refuses.
        waitFor { ShadowToast.getTextOfLatestToast() == "未开通会员" }

        BackendServer.grantPoints(1)
        val state = ViewModelProvider(screen)[NewRedrawViewModel::class.java].redrawResultLiveData
        screen.findViewById<View>(R.id.btnGenerate).performClick()
        waitFor { state.value?.isSuccess == true }
        val path = state.value!!.data!!
        assertTrue(path.startsWith("${Global.getExternalCacheDir()}resource/"))
        // The replacement backend's fill answers with the original picture the screen uploaded.
        assertArrayEquals(File(app.cacheDir, "story0.png").readBytes(), File(path).readBytes())
        screen.findViewById<View>(R.id.btnSave).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        @Suppress("UNCHECKED_CAST")
        val result = shadowOf(screen).resultIntent.getSerializableExtra("bundle_key") as HashMap<Int, ReDrawBean>
        assertEquals(ReDrawBean(path, "画0", false), result[0])
    }
}
