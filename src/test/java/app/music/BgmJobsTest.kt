package app.music

import com.syvavan.clip.module.TestModule.waitFor
import com.syvavan.clip.module.TestModule.idle
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.widget.SeekBar
import app.draft.CartoonDraftWrapper
import com.google.gson.Gson
import com.meicam.sdk.NvsClip
import com.syvavan.clip.module.bean.BgmInfoWrapper
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.bean.httpbean.ChannelInfo
import com.syvavan.clip.module.ui.act.VideoEditingAct
import kotlin.concurrent.thread
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callback2.BackgroundMusicDialog
import app.callback2.ConfirmDialog
import app.click.lastClickTime
import com.luck.picture.lib.utils.DoubleUtils
import app.database.schema.DraftRepository
import app.net.RetrofitApiFactory
import app.util.AppUtils
import app.util.MaterialHolder
import app.watermark.Defaults
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsStreamingContext
import com.syvavan.clip.module.R
import com.syvavan.clip.module.TestModule
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.manager.nvssteam.TestMedia
import com.syvavan.clip.module.ui.deduplicationedit.DeduplicationEditActivity
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.widget.textwatermark.VideoDatabase
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Job 32 (音乐 → MusicPopup → BackgroundMusicDialog) in the dedup editor; job 33 (调节) in the text-to-film editor. */
@RunWith(RobolectricTestRunner::class)
class BgmJobsTest {
    private lateinit var app: Application
    private lateinit var dedup: DeduplicationEditActivity
    private val materialInfo = MaterialHolder.materialInfo

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        NvsStreamingContext.init(app, "assets:/meishe.lic", 336897)
        TestModule.start(app)
        // The user allows the media access the editor and the music dialog ask for.
        TestModule.grantMedia(app)
    }

    @After
    fun tearDown() {
        TestModule.stop()
        // Static state the tests set stays in the sandbox for the next test classes.
        MaterialHolder.materialInfo = materialInfo
        Defaults.curMusicName = ""
        Defaults.curMusicPath = ""
        Defaults.curVolume = 50
        SelectorProviders.getInstance().destroy()
    }

    /**
     * Lays the list out around the row at position and returns that row, to be tapped: the app ignores a tap
     * within 500 ms of the last one anywhere, and a test's taps come faster than a user's.
     */
    private fun row(list: RecyclerView, position: Int): View {
        lastClickTime = 0L
        return TestModule.row(list, position, 1200)
    }

    private fun clickMenu(list: RecyclerView, title: String) {
        val item = TestModule.rowShowing(list, title)
        lastClickTime = 0L
        item.performClick()
        idle()
    }

    /** Opens the dedup editor over a 2 s clip, with the backend's material info, and its music dialog. */
    private fun openMusicDialog(): BackgroundMusicDialog {
        if (!::dedup.isInitialized) {
            MaterialHolder.materialInfo = runBlocking { RetrofitApiFactory.apiService.getClipConfig() }.data
            dedup = Robolectric.buildActivity(DeduplicationEditActivity::class.java).setup().get()
            idle()
            val clip = CartoonImgClip(2000, TestMedia.video(app.cacheDir, "clip.mp4", 2000), null, 0.0, 2000.0, trimOut = 2_000_000L, type = 1)
            dedup.deduplicationEditViewModel.videoLiveData.setSuccess(CartoonDraft(emptyList(), listOf(clip), "", 2f))
            idle()
        }
        clickMenu(dedup.findViewById(R.id.rvBottomMenu), "音乐")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.layout_add).performClick()
        idle()
        val dialog = dedup.supportFragmentManager.findFragmentByTag("MusicSetDialog") as BackgroundMusicDialog
        // The uploaded-music record is read from the database first.
        waitFor { dialog.musicAdapter != null }
        return dialog
    }

    private fun confirm(dialog: BackgroundMusicDialog) {
        dialog.binding!!.textConfirm.performClick()
        idle()
    }

    private fun bgmTrack() = NvsSteamManager::class.java.getDeclaredField("bgmTrack").apply { isAccessible = true }
        .get(NvsSteamManager.getInstance()) as NvsAudioTrack

    @Test
    fun aLibraryTrackPickedInTheMusicDialogIsDownloadedStoredAndPutOnTheTimelineThenTurnedOff() {
        var dialog = openMusicDialog()
        assertEquals(listOf("热门", "剧情", "上传音乐"), dialog.categories)
        row(dialog.binding!!.recyclerViewMusic, 1).findViewById<View>(R.id.text_check).performClick()
        val url = dialog.currentItems[1].url!!
        // The track is downloaded into the dialog's cache as md5(url).mp3.
        val cached = File(dialog.cacheDir, AppUtils.md5(url) + ".mp3")
        waitFor { cached.length() > 0 }
        assertTrue(cached.length() > 0)
        confirm(dialog)
        assertTrue(MMKV.defaultMMKV().decodeString("Key_Bgm_Config")!!.contains("舒缓"))
        val stored = PersistStore.getCartoonBgmInfo()
        assertEquals(listOf(1, "舒缓", url), listOf(stored.type, stored.name, stored.playUrl))
        waitFor { bgmTrack().clipCount > 0 }
        // It fills the timeline, whose length the clip gives.
        assertEquals(NvsSteamManager.getInstance().timeline!!.duration, bgmTrack().duration)

        // Opened again, the dialog's switch turns the music off, and confirming clears the track.
        dialog = openMusicDialog()
        dialog.binding!!.textAllCheck.performClick()
        confirm(dialog)
        waitFor { bgmTrack().clipCount == 0 }
        assertEquals(listOf(0, 0), listOf(PersistStore.getCartoonBgmInfo().type, bgmTrack().clipCount))
    }

    /** With no library music and no upload, turning music on in the dialog keeps it open and says so. */
    @Test
    fun musicTurnedOnWithNoTrackToPickKeepsTheDialogOpen() {
        openMusicDialog().binding!!.imgDialogClose.performClick()
        idle()
        MaterialHolder.materialInfo = MaterialHolder.materialInfo.copy(bgmList = emptyList())
        val dialog = openMusicDialog()
        dialog.binding!!.textAllCheck.performClick()
        idle()
        assertEquals("背景音乐 (已开启)", dialog.binding!!.textStatus.text.toString())
    }

    /** Only .mp3 files are taken from the gallery; one that is goes onto the timeline as local music. */
    @Test
    fun aLocalPickMustBeAnMp3ToBeAddedAndPlayed() {
        val dialog = openMusicDialog()
        row(dialog.binding!!.recyclerViewType, 2).performClick()
        // The picker ignores a pick within 600 ms of its last one on the clock, which Robolectric restarts for each
        // test: the last pick is set long before.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -60_000L)
        row(dialog.binding!!.recyclerViewMusic, 0).findViewById<View>(R.id.img_upload).performClick()
        val pick = SelectorProviders.getInstance().selectorConfig.onResultCallListener
        val wav = File(TestMedia.audio(app.cacheDir, "歌.wav", 1000))
        pick.onResult(arrayListOf(LocalMedia().apply { realPath = wav.path; fileName = wav.name }))
        idle()
        assertEquals("请选择mp3类型的音频文件", ShadowToast.getTextOfLatestToast())
        assertEquals(1, dialog.currentItems.size)

        val mp3 = File(app.cacheDir, "歌.mp3").apply { writeBytes(wav.readBytes()) }
        pick.onResult(arrayListOf(LocalMedia().apply { realPath = mp3.path; fileName = mp3.name }))
        idle()
        assertEquals("歌", dialog.currentItems[1].name)
        confirm(dialog)
        assertEquals(2, PersistStore.getCartoonBgmInfo().type)
        waitFor { bgmTrack().clipCount > 0 }
        assertTrue(bgmTrack().clipCount > 0)
    }

    /** A local track deleted in the music dialog leaves the other stored paths whole, one of which ends with its path. */
    @Test
    fun aDeletedLocalTrackLeavesTheOtherStoredPathsWhole() {
        val dialog = openMusicDialog()
        row(dialog.binding!!.recyclerViewType, 2).performClick()
        val sound = File(TestMedia.audio(app.cacheDir, "歌.wav", 1000)).readBytes()
        val a = File(app.cacheDir, "a.mp3")
        val mp3s = listOf(a, File(app.cacheDir, "x" + a.path), File(app.cacheDir, "c.mp3"))
        fun stored() = runBlocking(Dispatchers.IO) { VideoDatabase.getDatabase(app).videoDao().queryLocalMusicSetting("LocalMusic")?.value }
        for (mp3 in mp3s) {
            mp3.parentFile!!.mkdirs()
            mp3.writeBytes(sound)
            DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -60_000L)
            row(dialog.binding!!.recyclerViewMusic, 0).findViewById<View>(R.id.img_upload).performClick()
            SelectorProviders.getInstance().selectorConfig.onResultCallListener
                .onResult(arrayListOf(LocalMedia().apply { realPath = mp3.path; fileName = mp3.name }))
            idle()
            waitFor { stored()?.endsWith(mp3.path) == true }
        }
        // Each pick goes on top, under the upload row: the first one picked is the last row.
        assertEquals(a.path, dialog.currentItems[3].url)
        row(dialog.binding!!.recyclerViewMusic, 3).findViewById<View>(R.id.img_delete).performClick()
        idle()
        (dedup.supportFragmentManager.findFragmentByTag("ConfirmDialog") as ConfirmDialog).binding!!.btConfirm.performClick()
        idle()
        waitFor { stored() != mp3s.joinToString("|") { it.path } }
        assertEquals(mp3s.drop(1).joinToString("|") { it.path }, stored())
    }

    /** 调节 (the VARIABLESPEED item) in the text-to-film editor: the music slider keeps its volume for the track and sets it on the clips. */
    @Test
    fun adjustInTheTextToFilmEditorKeepsTheMusicVolumeOfItsTrackAndSetsItOnTheClips() {
        val image = File(app.cacheDir, "a.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val voice = CartoonImgClip(2000, TestMedia.audio(app.cacheDir, "voice.wav", 2000), null, 0.0, 2000.0, type = 2)
        val draft = CartoonDraft(listOf(CartoonTimelineItem("a", 0.0, 2000.0, Srt(0.0, 2000.0, "一句", "一句"))),
            listOf(CartoonImgClip(2000, image.path, null, 0.0, 2000.0)), "", 2f, isAuto = false, taskId = "t33", audioList = listOf(voice))
        // The editor reopens the draft that Room keeps for the task; Room takes no writes on the main thread.
        thread { DraftRepository.getInstance().insertDraft(CartoonDraftWrapper("t33", 1, Gson().toJson(draft), 0, 0, null, "t33", "")) }.join()
        val music = TestMedia.audio(app.cacheDir, "music.wav", 1000)
        PersistStore.setCartoonBgmInfo(BgmInfoWrapper(LocalMedia().apply { realPath = music; fileName = "music.wav" }))
        val intent = Intent(app, VideoEditingAct::class.java).putExtra("channel_info_key", ChannelInfo("t", "t33"))
        val controller = Robolectric.buildActivity(VideoEditingAct::class.java, intent).setup()
        val act = controller.get()
        waitFor { act.isTimelineReady }
        clickMenu(act.findViewById(R.id.rv_bottom_menu), "调节")
        ShadowDialog.getLatestDialog().findViewById<SeekBar>(R.id.seekBar_3).progress = 5
        assertEquals(2.0f, PersistStore.getBgmVolume(music), 0.001f)
        val gain = NvsClip::class.java.getDeclaredField("leftGain").apply { isAccessible = true }
        assertEquals(2.0f, gain.get(act.bgmNvsAudioTrack.getClipByIndex(0)) as Float, 0.001f)
        // Opened again, the slider starts from the volume kept for this track.
        val first = ShadowDialog.getLatestDialog().apply { dismiss() }
        clickMenu(act.findViewById(R.id.rv_bottom_menu), "调节")
        assertNotSame(first, ShadowDialog.getLatestDialog())
        assertEquals(5, ShadowDialog.getLatestDialog().findViewById<SeekBar>(R.id.seekBar_3).progress)
        controller.destroy()
    }
}
