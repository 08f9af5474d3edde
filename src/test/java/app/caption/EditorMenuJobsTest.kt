package app.caption

import com.syvavan.clip.module.TestModule.rowShowing
import com.syvavan.clip.module.TestModule.waitFor
import com.syvavan.clip.module.TestModule.row
import com.syvavan.clip.module.TestModule.idle
import com.syvavan.clip.module.TestModule.touch
import com.syvavan.clip.module.TestModule.pinchToHalf
import com.syvavan.clip.module.TestModule
import android.app.Application
import android.app.Dialog
import android.content.Intent
import com.syvavan.clip.module.module.emojitovideo.EmojiToVideoActivity
import com.syvavan.clip.module.bean.httpbean.ChannelInfo
import com.syvavan.clip.module.module.videotranslation.VideoTranslationActivity
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2
import org.junit.Assert.assertTrue
import android.view.View
import android.graphics.PointF
import android.view.MotionEvent
import app.click.lastClickTime
import app.model.enums.EditState
import com.syvavan.clip.module.widget.DarkFontPreviewView
import org.junit.Assert.assertNotEquals
import app.clip.secondreation.EliminationFragment
import android.widget.EditText
import android.widget.SeekBar
import app.util.MaterialHolder
import com.syvavan.clip.module.bean.OtherMaterialInfo
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.widget.FilterPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import androidx.recyclerview.widget.RecyclerView
import com.meicam.sdk.NvsStreamingContext
import com.syvavan.clip.module.R
import com.syvavan.clip.module.view.DrawRect
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.manager.nvssteam.SteamConfigManager
import com.syvavan.clip.module.manager.nvssteam.TestMedia
import com.syvavan.clip.module.ui.deduplicationedit.DeduplicationEditActivity
import org.junit.After
import androidx.viewpager.widget.ViewPager
import com.syvavan.clip.module.ui.secondreation.SecondVideoExportActivity
import org.json.JSONObject
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import android.graphics.Bitmap
import com.syvavan.clip.module.ui.act.SettingCoverAct
import org.robolectric.android.controller.ActivityController
import app.font.ColorAllDialog
import app.font.TextWaterMarkStyleDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import java.io.File
import app.click.lastClickTime
import com.syvavan.clip.module.SelfSetMatrix
import org.robolectric.annotation.Config
import app.net.RetrofitApiFactory
import kotlinx.coroutines.runBlocking
import com.syvavan.clip.module.module.emojitovideo.EmojiPreviewActivity
import com.syvavan.video.MainActivity

@RunWith(RobolectricTestRunner::class)
class EditorMenuJobsTest {
    private lateinit var app: Application
    private lateinit var editor: VideoEditingActivityV2
    private lateinit var draft: CartoonDraft
    private val materialInfo = MaterialHolder.materialInfo

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as Application
        NvsStreamingContext.init(app, "assets:/meishe.lic", 336897)
        TestModule.start(app)
        TestModule.grantMedia(app)
        val dedup = Robolectric.buildActivity(DeduplicationEditActivity::class.java).setup().get()
        editor = dedup
        idle()
        val path = TestMedia.video(app.cacheDir, "clip.mp4", 2000)
        val clip = CartoonImgClip(2000, path, null, 0.0, 2000.0, trimOut = 2_000_000L, type = 1)
        val srt = CartoonTimelineItem("a", 0.0, 2000.0, Srt(0.0, 2000.0, "第一句", "第一句"))
        draft = CartoonDraft(listOf(srt), listOf(clip), "", 2f)
        dedup.deduplicationEditViewModel.videoLiveData.setSuccess(draft)
        idle()
    }

    @After
    fun tearDown() {
        TestModule.stop()
        // Static state the tests set stays in the sandbox for the next test classes.
        MaterialHolder.materialInfo = materialInfo
    }

    private fun clickMenu(title: String) {
        rowShowing(editor.findViewById(R.id.rvBottomMenu), title).performClick()
        idle()
    }

    private fun captionTexts(): List<String> {
        val timeline = NvsSteamManager.getInstance().timeline!!
        val texts = ArrayList<String>()
        var caption = timeline.firstCaption
        while (caption != null) { texts.add(caption.text); caption = timeline.getNextCaption(caption) }
        return texts
    }

    private fun captionPlaces(): List<PointF> {
        val timeline = NvsSteamManager.getInstance().timeline!!
        return generateSequence(timeline.firstCaption) { timeline.getNextCaption(it) }.map { it.captionTranslation }.toList()
    }

    /** Drags the outline from its centre by (dx, dy); returns how far its corner moved. */
    private fun dragBox(view: DrawRect, dx: Float, dy: Float): List<Int> {
        val box = view.drawRect
        val before = PointF(box[0].x, box[0].y)
        val x = (box[0].x + box[2].x) / 2
        val y = (box[0].y + box[2].y) / 2
        touch(view, MotionEvent.ACTION_DOWN, x, y)
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy)
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy)
        idle()
        return listOf(Math.round(view.drawRect[0].x - before.x), Math.round(view.drawRect[0].y - before.y))
    }

    /** The outline's box is width by height (to half a pixel, after the round trip through the effect's region). */
    private fun assertBox(width: Float, height: Float, box: List<PointF>) {
        assertEquals(width, box[2].x - box[0].x, 0.5f)
        assertEquals(height, box[2].y - box[0].y, 0.5f)
    }

    @Test
    fun titleTextEditedInItsPopupIsAddedToTheTimeline() {
        MaterialHolder.materialInfo = OtherMaterialInfo(null, null, emptyList(), null, null, emptyList(), null)
        clickMenu("标题")
        val popup = ShadowDialog.getLatestDialog()
        popup.findViewById<EditText>(R.id.edt).setText("新标题")
        popup.findViewById<View>(R.id.confirm).performClick()
        // The title goes onto the timeline on a worker thread.
        waitFor { captionTexts().size == 2 }
        assertEquals(listOf("第一句", "新标题"), captionTexts())
    }

    @Test
    fun volumeSliderKeepsTheOriginalSoundVolume() {
        clickMenu("调节")
        ShadowDialog.getLatestDialog().findViewById<SeekBar>(R.id.seekBar_2).progress = 5
        assertEquals(2.0f, PersistStore.getVolumeCustomVolume("sound_volume"), 0.001f)
    }

    /** 模糊 puts a blur over the whole preview; two fingers shrink its box, one drags it. */
    @Test
    fun blurMenuPutsARegionEffectOverThePreviewWhoseBoxShrinksAndDrags() {
        assertNull(NvsSteamManager.getInstance().timeline!!.firstTimelineVideoFx)
        clickMenu("模糊")
        val fx = NvsSteamManager.getInstance().timeline!!.firstTimelineVideoFx!!
        val rect = editor.videoPlayUI.drawRectView
        val window = editor.videoPlayUI.liveWindow
        assertBox(window.width.toFloat(), window.height.toFloat(), rect.drawRect)
        pinchToHalf(rect, window.width / 2f, window.height / 2f)
        assertBox(window.width / 2f, window.height / 2f, rect.drawRect)
        assertEquals(listOf(20, 10), dragBox(rect, 20f, 10f))
        assertEquals(editor.videoPlayUI.getNormalizedRegion().toList(), fx.region.toList())
    }

    /** Filter, special effect and border share FilterPopup; each reaches its own callback and clip field. */
    @Test
    fun lookEffectsPickedFromTheServersListAreSetOnTheClip() {
        val clip = editor.supportFragmentManager.fragments.filterIsInstance<EliminationFragment>().first().imgAdapter!!.clips[0]
        for ((menu, name) in listOf("滤镜" to "暖阳", "特效" to "闪光", "边框" to "简框")) {
            clickMenu(menu)
            val popup = ShadowDialog.getLatestDialog()
            val list = popup.findViewById<RecyclerView>(R.id.recycler)
            waitFor { (list.adapter?.itemCount ?: 0) > 1 }
            row(list, 1).performClick()
            val filterPopup = generateSequence<View>(list) { it.parent as? View }.filterIsInstance<FilterPopup>().first()
            // The package is downloaded from the server and installed before it can be applied.
            waitFor { filterPopup.currentFilterConfig != null }
            popup.findViewById<View>(R.id.text_confirm).performClick()
            idle()
        }
        assertEquals(listOf("暖阳", "闪光", "简框"), listOf(clip.filter?.name, clip.specialEffect?.name, clip.border?.name))
    }

    /** The translation editor's menu (type 5) has 去原字幕, handled by EditMenuActions. */
    @Test
    fun wipeOffMenuCoversTheOriginalSubtitlesWithAnEffect() {
        val intent = Intent(app, VideoTranslationActivity::class.java).putExtra("channel_info_key", ChannelInfo("", "t1"))
        val translation = Robolectric.buildActivity(VideoTranslationActivity::class.java, intent).setup().get()
        editor = translation
        translation.videoTranslationViewModel.videoLiveData.setSuccess(draft)
        idle()
        val before = NvsSteamManager.getInstance().timeline!!.firstTimelineVideoFx
        clickMenu("去原字幕")
        val wipeOff = translation.wipeOffCaptionUI
        assertTrue(wipeOff.mosaicConfig3.isOpen)
        assertNotNull(wipeOff.mosaicConfig3.nvsTimelineVideoFx)
        assertNull(before)
        // Its box is half the preview, centred, and drags.
        val window = wipeOff.liveWindow
        assertBox(window.width / 2f, window.height / 2f, wipeOff.drawRectView.drawRect)
        // Earlier tests' works stay in the process's map.
        SteamConfigManager.videoConfigs.clear()
        assertEquals(listOf(20, 10), dragBox(wipeOff.drawRectView, 20f, 10f))
        // The drag saves the work's video config on a worker, where the save used to throw before it began.
        waitFor { SteamConfigManager.videoConfigs.isNotEmpty() }
        assertTrue(SteamConfigManager.videoConfigs.isNotEmpty())
    }

    /** The cover screen that the image timeline's cover cell opens, on a picture picked and cropped, and what asked for it. */
    private fun openCover(): Pair<ActivityController<SettingCoverAct>, Intent> {
        val picture = File(app.cacheDir, "picture.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        lateinit var cover: ActivityController<SettingCoverAct>
        lateinit var ask: Intent
        TestModule.pickInGallery(picture.path) {
            row(editor.findViewById(R.id.rv_imgtimeline), 0).findViewById<View>(R.id.img_header).performClick()
            ask = shadowOf(editor).nextStartedActivity
            cover = Robolectric.buildActivity(SettingCoverAct::class.java, ask).setup()
        }
        TestModule.crop(cover.get())
        return cover to ask
    }

    /** Job 30: the image timeline's cover cell opens the cover screen on the gallery; the picked picture is cropped,
     *  保存 draws the preview into the cover, and the editor puts that on its cover track. */
    @Test
    @Config(shadows = [SelfSetMatrix::class])
    fun aCroppedPictureSavedOnTheCoverScreenGoesOnTheCoverTrack() {
        val (screen, ask) = openCover()
        val cover = screen.get()
        lastClickTime = 0
        cover.binding.btnSave.performClick()
        waitFor { cover.isFinishing }
        shadowOf(editor).receiveResult(ask, shadowOf(cover).resultCode, shadowOf(cover).resultIntent)
        val saved = shadowOf(cover).resultIntent.getStringExtra("/app/path")!!
        assertTrue(saved.startsWith(app.filesDir.path + "/cache/video/pic/"))
        assertEquals(saved, editor.supportFragmentManager.fragments.filterIsInstance<EliminationFragment>().first().imgAdapter!!.coverPath)
        assertEquals(1, NvsSteamManager.getInstance().timeline!!.getVideoTrackByIndex(1).clipCount)
    }

    /** Job 30's text: the colour panel and the text dialog go when the user closes them, and do not come back when the
     *  screen does; a text dialog open when the screen turns is built again. */
    @Test
    @Config(shadows = [SelfSetMatrix::class])
    fun theCoverTextDialogAndItsColourPanelCloseForGoodAndAreRebuiltOnATurn() {
        MaterialHolder.materialInfo = OtherMaterialInfo(null, null, emptyList(), null, null, emptyList(), null)
        val screen = openCover().first
        fun addText(): TextWaterMarkStyleDialog {
            lastClickTime = 0
            screen.get().binding.viewAddText.performClick()
            idle()
            return screen.get().supportFragmentManager.findFragmentByTag("TextWaterMarkDialog") as TextWaterMarkStyleDialog
        }
        val text = addText()
        text.binding!!.textColor.performClick()
        idle()
        val style = text.styleFragment!!
        row(style.binding!!.recyclerViewColorFont, 0).performClick()
        idle()
        (style.childFragmentManager.findFragmentByTag("ColorAllDialog") as ColorAllDialog).binding!!.imgDialogClose.performClick()
        idle()
        assertNull(style.childFragmentManager.findFragmentByTag("ColorAllDialog"))
        // Back on the text dialog.
        text.dialog!!.cancel()
        idle()
        screen.pause().stop().restart().start().resume()
        idle()
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("TextWaterMarkDialog"))
        assertEquals(false, text.dialog?.isShowing == true)
        addText()
        // The keyboard is posted 300 ms after the dialog opens, from a timer's thread; the screen turns before it runs.
        Thread.sleep(500)
        screen.recreate()
        idle()
        assertTrue(screen.get().supportFragmentManager.findFragmentByTag("TextWaterMarkDialog") is TextWaterMarkStyleDialog)
    }

    /** The emoji editor's menu (type 4) has 背景: the canvas colour and blur picked there are set on the clip under the playhead. */
    @Test
    fun canvasColourAndBlurPickedForTheBackgroundAreSetOnTheClip() {
        val emoji = openEmoji()
        clickMenu("背景")
        val setting = ShadowDialog.getLatestDialog()
        fun pick(item: Int, position: Int): List<String> {
            setting.findViewById<View>(item).performClick()
            idle()
            val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
            // The colours are read from the app's assets on a worker thread.
            waitFor { (list.adapter?.itemCount ?: 0) > position }
            row(list, position).performClick()
            val config = emoji.editorHelper!!.imgAdapter!!.clips[0].videoBackgroundConfig!!
            return listOf(list.adapter!!.itemCount.toString(), config.type.toString(), config.value!!)
        }
        assertEquals(listOf("6", "0", "#FFFF0000"), pick(R.id.llCanvasColor, 2))
        assertEquals(listOf("5", "2", "160.0"), pick(R.id.llCanvasBlur, 2))
    }

    /** 字幕 → 修改字幕: opens the subtitle's popup, lets change() edit it, and confirms. */
    private fun editSubtitle(change: (Dialog) -> Unit) {
        clickMenu("字幕")
        // The de-dup editor's 字幕 first asks what to do; the emoji editor's opens the popup itself.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llModifySubtitles)?.let { it.performClick(); idle() }
        val popup = ShadowDialog.getLatestDialog()
        change(popup)
        // The confirm button drops a click within half a second of the last one.
        lastClickTime = 0
        popup.findViewById<View>(R.id.confirm).performClick()
        waitFor { editor.captionUI.editState == EditState.IDLE }
    }

    /** 字幕: a font picked while the subtitle is edited leaves every subtitle where it was. */
    @Test
    fun fontPickedWhileEditingASubtitleKeepsTheSubtitlesInPlace() {
        MaterialHolder.materialInfo = OtherMaterialInfo(null, null, emptyList(), null, null, emptyList(), null)
        val places = captionPlaces()
        assertNotEquals(PointF(0f, 0f), places[0])
        editSubtitle { popup ->
            val texts = ArrayList<View>()
            popup.window!!.decorView.findViewsWithText(texts, "系统默认", View.FIND_VIEWS_WITH_TEXT)
            // The system font's tile needs no download.
            generateSequence(texts[0]) { it.parent as? View }.filterIsInstance<DarkFontPreviewView>().first().performClick()
        }
        assertEquals(places, captionPlaces())
    }

    /** Job 31: a text colour picked under 样式 while a subtitle is edited stays on the subtitles once the edit closes, and in the export. */
    @Test
    fun colourPickedForASubtitleStaysAfterTheEditAndInTheExport() {
        MaterialHolder.materialInfo = OtherMaterialInfo(null, null, emptyList(), null, null, emptyList(), null)
        editSubtitle { popup ->
            popup.findViewById<ViewPager>(R.id.pager).currentItem = 1
            idle()
            row(popup.findViewById(R.id.recycler_color), 3).performClick()
        }
        editor.findViewById<View>(R.id.btnMainTop).performClick()
        val export = Robolectric.buildActivity(SecondVideoExportActivity::class.java, shadowOf(editor).nextStartedActivity).setup().get()
        waitFor { export.exportedFilePath != null }
        val caption = JSONObject(File(export.exportedFilePath!!).readText()).getJSONArray("captions").getJSONObject(0)
        assertEquals("#F44336", caption.getString("textColor"))
    }

    /** Job 31 in the emoji editor: a subtitle whose text is edited stays where it is, and where it was dragged to. */
    @Test
    fun subtitleTextEditedInTheEmojiEditorStaysWhereItIsOrWasDragged() {
        MaterialHolder.materialInfo = OtherMaterialInfo(null, null, emptyList(), null, null, emptyList(), null)
        openEmoji()
        val places = captionPlaces()
        assertEquals(listOf(PointF(0f, -300f)), places)
        editSubtitle { it.findViewById<EditText>(R.id.edt).setText("第二句") }
        editSubtitle { it.findViewById<EditText>(R.id.edt).setText("第三句") }
        assertEquals(listOf("第三句"), captionTexts())
        assertEquals(places, captionPlaces())
        // A tap on the subtitle in the preview frames it; dragged, then tapped beside, it keeps its new place.
        val ui = editor.captionUI
        val box = NvsSteamManager.getInstance().getCurrentCaption()!!.getCaptionBoundingVertices(4).map { ui.liveWindow.mapCanonicalToView(it) }
        val container = editor.viewBinding.drawRectContainer
        touch(container, MotionEvent.ACTION_DOWN, (box[0].x + box[2].x) / 2, (box[0].y + box[2].y) / 2)
        touch(container, MotionEvent.ACTION_UP, (box[0].x + box[2].x) / 2, (box[0].y + box[2].y) / 2)
        idle()
        assertEquals(EditState.EDIT_SUBTEXT, ui.editState)
        dragBox(ui.drawRect, 20f, 10f)
        touch(ui.drawRect, MotionEvent.ACTION_DOWN, 1f, 1f)
        touch(ui.drawRect, MotionEvent.ACTION_UP, 1f, 1f)
        waitFor { ui.editState == EditState.IDLE }
        val dragged = captionPlaces()
        assertNotEquals(places, dragged)
        editSubtitle { it.findViewById<EditText>(R.id.edt).setText("第四句") }
        assertEquals(dragged, captionPlaces())
    }

    private fun openEmoji(): EmojiToVideoActivity {
        val intent = Intent(app, EmojiToVideoActivity::class.java).putExtra("channel_info_key", ChannelInfo("", "t1"))
        val emoji = Robolectric.buildActivity(EmojiToVideoActivity::class.java, intent).setup().get()
        editor = emoji
        emoji.emojiToVideoViewModel.emojiLiveData.setSuccess(draft)
        idle()
        return emoji
    }

    /** Opens the menu item's window and checks, on the launcher's screen, that it draws and shows these controls. */
    private fun checkWindowOf(menu: String, vararg ids: Int) {
        lastClickTime = 0L
        clickMenu(menu)
        val window = ShadowDialog.getLatestDialog().window!!.decorView
        TestModule.draw(window)
        assertEquals(menu, emptyList<String>(), TestModule.hidden(window, *ids))
    }

    /** The editors' menu windows show their controls inside the screen, and those with sliders draw them. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun menuWindowsDrawAndShowTheirControlsOnTheScreen() {
        MaterialHolder.materialInfo = runBlocking { RetrofitApiFactory.apiService.getClipConfig() }.data
        checkWindowOf("字幕", R.id.ivBack, R.id.llModifySubtitles, R.id.llRecognizeSubtitles, R.id.llRemoveSubtitles)
        checkWindowOf("标题", R.id.edt, R.id.confirm, R.id.indicator, R.id.pager)
        checkWindowOf("滤镜", R.id.text_title, R.id.text_confirm, R.id.recycler, R.id.view_set_all)
        checkWindowOf("抽帧", R.id.iv_close, R.id.iv_confirm, R.id.seekBar_2, R.id.tvFrame, R.id.seekBar_3, R.id.tvInterval)
        checkWindowOf("调节", R.id.iv_close, R.id.iv_confirm, R.id.seekBar_2, R.id.seekBar_3)
        checkWindowOf("音乐", R.id.frame_title_back, R.id.layout_add, R.id.layout_switch, R.id.layout_delete)
        // The music popup's 添加 opens the music dialog: its categories, tracks, switch, volume and confirm.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.layout_add).performClick()
        idle()
        val music = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals(emptyList<String>(), TestModule.hidden(music, R.id.img_dialog_close, R.id.text_status, R.id.text_confirm,
            R.id.text_all_check, R.id.recyclerView_type, R.id.recyclerView_music, R.id.seekBar_volume))

        openEmoji()
        checkWindowOf("背景", R.id.ivBack, R.id.llCanvasColor, R.id.llCanvasStyle, R.id.llCanvasBlur)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llCanvasColor).performClick()
        idle()
        assertEquals(emptyList<String>(), TestModule.hidden(ShadowDialog.getLatestDialog().window!!.decorView,
            R.id.ivCancel, R.id.tvBlurTitle, R.id.ivConfirm, R.id.llSelectAll, R.id.recyclerView))
        checkWindowOf("合并", R.id.frame_title_back, R.id.img_merge_forward, R.id.img_merge_backward)
        checkWindowOf("去重", R.id.ivBack, R.id.rvDeduplication)
        rowShowing(ShadowDialog.getLatestDialog().findViewById(R.id.rvDeduplication), "转场").performClick()
        idle()
        assertEquals(emptyList<String>(), TestModule.hidden(ShadowDialog.getLatestDialog().window!!.decorView,
            R.id.img_dialog_close, R.id.text_title, R.id.text_confirm, R.id.ll_check, R.id.recycler))
    }

    /** Job 8 with job 18: a sticker that Dart finds for a keyword shows in the 替换 dialog's grid and opens its preview when tapped. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aStickerFoundForAKeywordShowsInTheGridAndOpensItsPreviewWhenTapped() {
        // MainActivity's plug-in hands the search to Dart, which answers with one sticker.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        val host = Robolectric.buildActivity(MainActivity::class.java).setup()
        Thread.setDefaultUncaughtExceptionHandler(handler)
        try {
            val main = host.get()
            main.flutterEngine!!.dartExecutor.dartMessenger.setMessageHandler("VideoEditCallbackMethodChannel") { call, result ->
                result.success(if (call.method == "getOriginInfoEmoji") "[{\"url\":\"smile.gif\"}]" else null)
            }
            val emoji = openEmoji()
            clickMenu("替换")
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.etSearchKeyword).setText("猫")
            dialog.findViewById<View>(R.id.ivSearch).performClick()
            val grid = dialog.findViewById<RecyclerView>(R.id.recyclerViewSticker)
            waitFor { (grid.adapter?.itemCount ?: 0) > 0 }
            idle()
            val sticker = grid.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals(emptyList<String>(), TestModule.hidden(sticker, R.id.flStickerItem))
            sticker.performClick()
            val preview = shadowOf(emoji).nextStartedActivity
            assertEquals(EmojiPreviewActivity::class.java.name, preview.component!!.className)
            // 替换 there uses it: a sticker that is no file on the device and no web address is reported, not waited for.
            val screen = Robolectric.buildActivity(EmojiPreviewActivity::class.java, preview).setup().get()
            screen.findViewById<View>(R.id.btnReplace).performClick()
            shadowOf(emoji).receiveResult(preview, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
            waitFor { ShadowToast.getTextOfLatestToast() == "当前文件不存在" }
            assertEquals("当前文件不存在", ShadowToast.getTextOfLatestToast())
        } finally {
            // Destroyed, the plug-in takes its message listener back from the shared MessageManager.
            host.destroy()
        }
    }
}
