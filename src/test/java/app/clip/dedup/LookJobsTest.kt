package app.clip.dedup

import org.robolectric.annotation.Config
import com.syvavan.clip.module.TestModule.rowShowing
import com.syvavan.clip.module.TestModule.waitFor
import com.syvavan.clip.module.TestModule.idle
import com.syvavan.clip.module.TestModule.touch
import com.syvavan.clip.module.TestModule.pinchToHalf
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.graphics.drawable.ColorDrawable
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.lastClickTime
import app.database.schema.DraftRepository
import app.draft.CartoonDraftWrapper
import com.meicam.sdk.NvsStreamingContext
import com.syvavan.clip.module.R
import com.syvavan.clip.module.TestModule
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.bean.httpbean.ChannelInfo
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.manager.nvssteam.SteamConfigManager
import com.syvavan.clip.module.manager.nvssteam.TestMedia
import com.syvavan.clip.module.module.emojitovideo.EmojiToVideoActivity
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.syvavan.clip.module.ui.deduplicationedit.DeduplicationEditActivity
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2
import com.syvavan.clip.module.util.GsonUtil
import java.io.File
import canvas.ui.CanvasStyleAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** The look jobs of the editors' menus: transition, mirror, mosaic, frame extraction, keyframe animation, canvas. */
@RunWith(RobolectricTestRunner::class)
class LookJobsTest {
    private lateinit var app: Application
    private lateinit var editor: VideoEditingActivityV2
    private lateinit var draft: CartoonDraft
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as Application
        NvsStreamingContext.init(app, "assets:/meishe.lic", 336897)
        TestModule.start(app)
        // Late saves of the last test's editor may have opened the repository again on that test's files.
        DraftRepository.instance?.database?.close()
        DraftRepository.instance = null
        TestModule.grantMedia(app)
        val clips = listOf(0.0, 2000.0).map { start ->
            CartoonImgClip(2000, TestMedia.video(app.cacheDir, "c$start.mp4", 2000), null, start, start + 2000, trimOut = 2_000_000L, type = 1)
        }
        draft = CartoonDraft(listOf(CartoonTimelineItem("a", 0.0, 4000.0, Srt(0.0, 4000.0, "一句", "一句"))), clips, "", 4f)
    }

    @After
    fun tearDown() {
        screens.forEach { it.destroy() }
        TestModule.stop()
        SteamConfigManager.videoConfigs.clear()
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()

    private fun emojiEditor() = Robolectric.buildActivity(EmojiToVideoActivity::class.java,
        Intent(app, EmojiToVideoActivity::class.java).putExtra("channel_info_key", ChannelInfo("", "t1"))).also { screens.add(it) }

    private fun openEmoji(): EmojiToVideoActivity {
        val emoji = emojiEditor().setup().get()
        editor = emoji
        emoji.emojiToVideoViewModel.emojiLiveData.setSuccess(draft)
        idle()
        return emoji
    }

    private fun openDedup() {
        val dedup = open(DeduplicationEditActivity::class.java)
        editor = dedup
        idle()
        dedup.deduplicationEditViewModel.videoLiveData.setSuccess(draft)
        idle()
    }

    /** Lays the list out around each row in turn and clicks the one showing title. */
    private fun click(list: RecyclerView, title: String) {
        rowShowing(list, title).performClick()
        idle()
    }

    private fun clickMenu(title: String) = click(editor.findViewById(R.id.rvBottomMenu), title)

    private fun dedupSheet(item: String) {
        clickMenu("去重")
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rvDeduplication), item)
    }

    /** What the Meishe stand-in keeps for the timeline, which the app sets but never reads back. */
    private fun kept(o: Any, name: String): Any? = generateSequence<Class<*>>(o.javaClass) { it.superclass }
        .first { c -> c.declaredFields.any { it.name == name } }.getDeclaredField(name).also { it.isAccessible = true }.get(o)

    private fun timelineFxs() = NvsSteamManager.getInstance().timeline!!.let { tl -> generateSequence(tl.firstTimelineVideoFx) { tl.getNextTimelineVideoFx(it) } }

    private fun videoTrack() = NvsSteamManager.getInstance().timeline!!.getVideoTrackByIndex(0)

    @Test
    fun transitionPickedInTheDedupSheetIsSetAfterTheClip() {
        val clip = openEmoji().editorHelper!!.imgAdapter!!.clips[0]
        dedupSheet("转场")
        val popup = ShadowDialog.getLatestDialog()
        click(popup.findViewById(R.id.recycler), "淡入淡出")
        popup.findViewById<View>(R.id.text_confirm).performClick()
        idle()
        assertEquals(1, clip.scene)
        val transitions = kept(videoTrack(), "transitions") as Map<*, *>
        assertEquals("Fade", kept(transitions[videoTrack().getClipByIndex(0)]!!, "name"))
    }

    @Test
    fun mirrorInTheDedupSheetFlipsTheClipAndFlipsItBack() {
        val clip = openEmoji().editorHelper!!.imgAdapter!!.clips[0]
        dedupSheet("镜像")
        assertTrue(clip.isMirror)
        val flips = kept(videoTrack().getClipByIndex(0), "rawFxs") as List<*>
        assertEquals(listOf("Transform 2D"), flips.map { kept(it!!, "name") })
        assertEquals(-1.0, (kept(flips[0]!!, "params") as Map<*, *>)["Scale X"])
        // The sheet stays open; a second tap un-mirrors with the same flip again.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rvDeduplication), "镜像")
        assertTrue(!clip.isMirror)
        assertEquals(2, flips.size)
    }

    /** 模糊 opens with a blur; the panel's mosaic item mutes it and adds a mosaic, which confirm keeps. */
    @Test
    fun mosaicChosenInTheBlurPanelStaysOnTheTimelineAfterConfirm() {
        openDedup()
        clickMenu("模糊")
        editor.findViewById<View>(R.id.lvMosaic).performClick()
        editor.blurDialogController.binding!!.ivConfirm.performClick()
        idle()
        val fxs = timelineFxs().associate { it.builtinTimelineVideoFxName to it.filterIntensity }
        assertEquals(mapOf("Gaussian Blur" to 0f, "Mosaic" to 0.5f), fxs)
        // The confirmed mosaic is kept for the work, which reopens with it.
        waitFor { SteamConfigManager.videoConfigs.values.any { it.blurConfig?.isOpen == true } }
        assertEquals(1, SteamConfigManager.videoConfigs.values.first { it.blurConfig?.isOpen == true }.blurConfig!!.blurType)
    }

    /** A mosaic chosen, cancelled and chosen again is made anew at the panel's 50/50, as the first one was. */
    @Test
    fun mosaicChosenAgainAfterACancelIsSetAtThePanelsValues() {
        openDedup()
        clickMenu("模糊")
        editor.findViewById<View>(R.id.lvMosaic).performClick()
        editor.blurDialogController.binding!!.ivCancel.performClick()
        idle()
        // The menu drops a click within half a second of the last one.
        lastClickTime = 0
        clickMenu("模糊")
        editor.blurDialogController.binding!!.ivConfirm.performClick()
        idle()
        val fxs = timelineFxs().associate { it.builtinTimelineVideoFxName to it.filterIntensity }
        assertEquals(mapOf("Gaussian Blur" to 0f, "Mosaic" to 0.5f), fxs)
    }

    /** Makes a mosaic in the emoji editor, shaped by shape while its box shows, keeps it and closes the editor;
     *  returns its saved region. */
    private fun saveMosaicAndClose(shape: () -> Unit = {}): List<Float> {
        openEmoji()
        idle(100)
        dedupSheet("模糊")
        editor.findViewById<View>(R.id.lvMosaic).performClick()
        shape()
        editor.blurDialogController.binding!!.ivConfirm.performClick()
        idle()
        waitFor { SteamConfigManager.videoConfigs.values.any { it.blurConfig?.isOpen == true } }
        val saved = SteamConfigManager.videoConfigs.values.first { it.blurConfig?.isOpen == true }.blurConfig!!.fxData!!.toList()
        screens.removeAt(0).pause().stop().destroy()
        return saved
    }

    /** Job 36 in the emoji editor: a mosaic saved on the sized preview comes back over its saved region when the
     *  work reopens and its draft and mosaic arrive before the editor's first layout pass. */
    @Test
    fun mosaicSavedInTheEmojiEditorReopensOverItsSavedRegion() {
        val saved = saveMosaicAndClose()
        val reopened = emojiEditor().create().start().resume()
        reopened.get().emojiToVideoViewModel.emojiLiveData.setSuccess(draft)
        waitFor { reopened.get().videoPlayUI.blurConfig?.isOpen == true }
        reopened.visible()
        idle(1500)
        assertEquals(saved, timelineFxs().first { it.builtinTimelineVideoFxName == "Mosaic" }.region.toList())
    }

    /** Job 36: a mosaic made smaller keeps its region when the reopened editor comes back to the front with it and the
     *  first touch lands in its box before the preview draws again (no frame comes: the choreographer is held). */
    @Test
    fun mosaicMadeSmallerKeepsItsRegionWhenTouchedBeforeTheReopenedPreviewDraws() {
        val saved = saveMosaicAndClose {
            pinchToHalf(editor.videoPlayUI.drawRectView, editor.videoPlayUI.liveWindow.width / 2f, editor.videoPlayUI.liveWindow.height / 2f)
        }
        val reopened = emojiEditor().setup()
        reopened.get().emojiToVideoViewModel.emojiLiveData.setSuccess(draft)
        // The user leaves while the saved config loads and comes back once the preview has its size.
        reopened.pause().stop()
        waitFor { reopened.get().nvsSteamViewModel.videoConfigLiveData.value != null }
        idle(100)
        ShadowChoreographer.setPaused(true)
        reopened.start().resume()
        val x = reopened.get().videoPlayUI.liveWindow.width / 2f
        val y = reopened.get().videoPlayUI.liveWindow.height / 2f
        touch(reopened.get().viewBinding.drawRectContainer, MotionEvent.ACTION_DOWN, x, y)
        touch(reopened.get().viewBinding.drawRectContainer, MotionEvent.ACTION_UP, x, y)
        idle()
        assertTrue(reopened.get().videoPlayUI.drawRectView.isShown)
        assertEquals(saved, timelineFxs().first { it.builtinTimelineVideoFxName == "Mosaic" }.region.toList())
    }

    /** 抽帧 opens the frame dialog; its sliders only label the frame count and the interval. */
    @Test
    fun frameExtractionDialogLabelsItsSliders() {
        openDedup()
        clickMenu("抽帧")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<SeekBar>(R.id.seekBar_2).progress = 5
        dialog.findViewById<SeekBar>(R.id.seekBar_3).progress = 3
        assertEquals("5帧", dialog.findViewById<TextView>(R.id.tvFrame).text.toString())
        assertEquals("3s", dialog.findViewById<TextView>(R.id.tvInterval).text.toString())
    }

    /** Keeps a text-to-film work k1 of two pictures as its local draft, which the editor opens. */
    private fun saveWork() {
        val pictures = listOf(0.0, 2000.0).map { start ->
            val png = File(app.cacheDir, "p$start.png").apply {
                outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            CartoonImgClip(2000, png.path, null, start, start + 2000)
        }
        val work = draft.copy(imgList = pictures, title = "作品", taskId = "k1")
        // Room refuses the main thread.
        thread { DraftRepository.getInstance().insertDraft(CartoonDraftWrapper("作品", 0, GsonUtil.toJson(work), 0, 0, null, "k1", "")) }.join()
    }

    private fun openWork(): VideoEditingAct {
        val intent = Intent(app, VideoEditingAct::class.java).putExtra("channel_info_key", ChannelInfo("t", "k1"))
        val act = open(VideoEditingAct::class.java, intent)
        waitFor { act.isTimelineReady }
        return act
    }

    /** 关键帧 is on the text-to-film editor's menu; its lists come from the server. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun keyframeAnimationPickedIsSetOnTheClipAtThePlayheadOrLoopedOverAll() {
        saveWork()
        val act = openWork()
        // The work opens with the server's default loop animation over its pictures.
        assertEquals(listOf(1, 0), act.imgAdapter.clips.map { it.effect })
        fun pick(tab: Int, name: String) {
            // The menu drops a click within half a second of the last one.
            lastClickTime = 0
            click(act.findViewById(R.id.rv_bottom_menu), "关键帧")
            val popup = ShadowDialog.getLatestDialog()
            popup.findViewById<View>(tab).performClick()
            val list = popup.findViewById<RecyclerView>(R.id.recycler)
            waitFor { (list.adapter?.itemCount ?: 0) > 1 }
            // The tabs, the animations, the duration slider and confirm show on the screen, and the slider draws.
            TestModule.draw(popup.window!!.decorView)
            assertEquals(emptyList<String>(), TestModule.hidden(popup.window!!.decorView, R.id.tv_single_effect, R.id.tv_loop_effect,
                R.id.frame_tick, R.id.recycler, R.id.seekBar_duration, R.id.tv_duration_des))
            click(list, name)
            popup.findViewById<View>(R.id.frame_tick).performClick()
            idle()
        }
        // Single effect 缩小 (id 11) is effect 5, a zoom out, for the clip at the playhead only.
        pick(R.id.tv_single_effect, "缩小")
        assertEquals(listOf(5, 0), act.imgAdapter.clips.map { it.effect })
        // A loop effect sets its order over every clip.
        pick(R.id.tv_loop_effect, "对角推进")
        assertEquals(listOf(5, 4), act.imgAdapter.clips.map { it.effect })
    }

    /** Job 35 in the text-to-film editor: a canvas style picked under 背景 is kept in the work's video config and draft,
     *  and is behind the picture again when the work is reopened. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun canvasStylePickedIsKeptForTheWorkAndShowsWhenItIsReopened() {
        saveWork()
        val act = openWork()
        // The editor loads the work's video config on a worker.
        waitFor { act.videoPlayUI.backgroundConfig != null }
        lastClickTime = 0
        click(act.findViewById(R.id.rv_bottom_menu), "背景")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llCanvasStyle).performClick()
        idle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        // The server's styles follow the two fixed items; their pictures are downloaded.
        waitFor { (list.adapter?.itemCount ?: 0) > 2 && !(list.adapter as CanvasStyleAdapter).itemList[2].path.isNullOrEmpty() }
        // 清除 first, then the style: only the style picked last is framed.
        TestModule.row(list, 1).performClick()
        TestModule.row(list, 2).performClick()
        val path = (list.adapter as CanvasStyleAdapter).itemList[2].path!!
        waitFor { SteamConfigManager.videoConfigs["k1"]?.backgroundConfig?.value == path }
        assertTrue(TestModule.row(list, 1).findViewById<View>(R.id.stylePreviewView).background is ColorDrawable)
        assertEquals(1, SteamConfigManager.videoConfigs["k1"]!!.backgroundConfig!!.type)
        // The draft is saved on a worker too.
        waitFor { runBlocking(Dispatchers.IO) { DraftRepository.getInstance().getDraftByTaskId("k1") }.draft!!.contains(path) }
        screens.removeAt(0).pause().stop().destroy()
        val again = openWork()
        val background = again.mTimeline.getVideoTrackByIndex(0).getClipByIndex(0).propertyVideoFx
        assertEquals(path, (kept(background, "params") as Map<*, *>)["Background Image"])
    }
}
