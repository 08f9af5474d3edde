/*
 * Tests the poster editor under Robolectric. One test checks the text tool, editing the selected
 * layer and refusing to save without a cover. Another adds a gallery pick through the picker and
 * crop as an image layer. Others check how far a text layer can scale, that touch hits follow a
 * layer's rotation and translation, and how the font list is built from PosterEditorBridge's data
 * provider. The provider is a shared static, so tearDown clears it and stops the test module after
 * every test. idleUntil polls the main looper for asynchronous results.
 */
package com.syvavan.photoedit

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.Global
import com.syvavan.clip.module.SelfSetMatrix
import com.syvavan.clip.module.TestModule
import com.syvavan.clip.module.manager.PhotoPickerActivity
import com.syvavan.photoedit.bean.FontDownloadStatus
import com.syvavan.photoedit.bean.PosterAsset
import com.syvavan.photoedit.bean.TypefaceInfo
import com.syvavan.photoedit.layer.PosterLayer
import com.syvavan.photoedit.provider.PosterEditorBridge
import com.syvavan.photoedit.provider.PosterEditorDataProvider
import com.syvavan.photoedit.utils.TouchHitHelper
import com.syvavan.photoedit.utils.ViewUtil
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class PhotoEditorTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = Global.init(app, false)

    @After
    fun tearDown() {
        // The provider is static; clearing it keeps one test's stub out of the next.
        PosterEditorBridge.dataProvider = null
        TestModule.stop()
    }

    /**
     * Runs the main looper every 10 ms until done holds or ten seconds pass; callers assert
     * afterwards, so a timeout shows as a failed assertion.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun makeCoverEditsTextOnTheSelectedLayerAndSavesNothingWithoutACover() {
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java).setup().get()
        // The binding is taken from the first child of the content frame, the activity's inflated
        // layout.
        val binding = com.syvavan.photoedit.databinding.ActivityPhotoEditorBinding.bind(activity.findViewById<View>(android.R.id.content).let { (it as FrameLayout).getChildAt(0) })
        binding.llText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Clicking the text tool selects a text layer with the default text "请输入文字" and opens the
        // bottom panel.
        assertEquals("请输入文字", binding.posterEditorView.getSelectText())
        assertEquals(View.VISIBLE, binding.flBottomContent.visibility)
        // Lets 400 ms of looper time pass before the panel's views are checked as shown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        // The text panel's input line, font and style tabs and confirm show on the screen, over the pages.
        assertEquals(emptyList<String>(), TestModule.hidden(activity.window.decorView, R.id.ivConfirm, R.id.tabFont, R.id.tvInputHint, R.id.vpFontContent))

        // Changes only the selected layer; getSelectText reads it back.
        binding.posterEditorView.setCurrentTextParameter(text = "直播精彩", color = Color.RED)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("直播精彩", binding.posterEditorView.getSelectText())

        binding.btnSave.performClick()
        // With no cover set, saving only shows the toast "请先设置封面图".
        idleUntil { ShadowToast.getTextOfLatestToast() == "请先设置封面图" }
        assertEquals("请先设置封面图", ShadowToast.getTextOfLatestToast())
    }

    /** 上传图片: the gallery pick, cropped to the poster's shape, is added to the poster as an image layer. */
    @Test
    @Config(shadows = [SelfSetMatrix::class])
    fun uploadImagePutsThePickedAndCroppedPictureOnThePoster() {
        TestModule.start(app)
        // Grants the media permission so that the upload goes on to the picker.
        TestModule.grantMedia(app)
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java).setup().get()
        val binding = com.syvavan.photoedit.databinding.ActivityPhotoEditorBinding.bind(activity.findViewById<View>(android.R.id.content).let { (it as FrameLayout).getChildAt(0) })
        val picture = File(app.cacheDir, "picture.png").apply {
            // A 64 by 48 PNG to act as the gallery's pick.
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        lateinit var picker: PhotoPickerActivity
        // The click runs inside pickInGallery so that the gallery hands back picture.path.
        TestModule.pickInGallery(picture.path) {
            binding.llUploadImage.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The picker is built from the intent the editor started.
            picker = Robolectric.buildActivity(PhotoPickerActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        }
        TestModule.crop(picker)
        idleUntil { binding.posterEditorView.childCount > 1 }
        // The selection frame and the picture's layer.
        assertEquals(2, binding.posterEditorView.childCount)
    }

    @Test
    fun textScalesInSpWithinEightToAHundred() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A text layer of 20 sp.
        val layer = PosterLayer.TextLayer("封面", 20f, Color.WHITE, context = activity)
        activity.setContentView(FrameLayout(activity).apply { addView(layer.view) })
        // 1.5 times 20 gives 30 sp.
        layer.scale(1.5f)
        assertEquals(30f, layer.textSize, 0.01f)
        // A tenfold scale would reach 300 sp. textSize still reads 30, while the TextView is
        // capped at 100 sp in pixels, which is 200 px at a scaledDensity of 2.
        layer.scale(10f)
        assertEquals(30f, layer.textSize, 0.01f)
        val density = activity.resources.displayMetrics.scaledDensity
        assertEquals(100f * density, (layer.view as android.widget.TextView).textSize, 0.5f)
        // A scale far below 1 stops at the 8 sp floor.
        layer.scale(0.01f)
        assertEquals(8f * density, (layer.view as android.widget.TextView).textSize, 0.5f)
    }

    @Test
    fun aTapHitsALayerAsItIsDrawnTurnedAndMoved() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        var clicks = 0
        val layer = View(activity).apply { setOnClickListener { clicks++ } }
        parent.addView(layer, FrameLayout.LayoutParams(200, 50))
        // The parent is 1000 by 1000; the layer lies at 0,0 with a size of 200 by 50.
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 1000, 1000)
        layer.translationX = 300f
        layer.rotation = 90f // about its centre (400, 25): now spans x 375..425, y -75..125

        // corners[0] is the turned top-left and corners[2] the turned bottom-right. The top-left
        // (300, 0) is (-100, -25) from the centre, and a quarter turn takes it to (+25, -100),
        // that is (425, -75). The bottom-right (500, 50) goes to (375, 125) in the same way.
        val corners = ViewUtil.computeViewCorners(layer, parent)
        assertEquals(425f, corners[0].x, 0.5f) // top-left turned to the top-right
        assertEquals(-75f, corners[0].y, 0.5f)
        assertEquals(375f, corners[2].x, 0.5f)
        assertEquals(125f, corners[2].y, 0.5f)

        // (320, 25) lies within 300..500 by 0..50 before the turn, but outside the turned 375..425
        // span, so no click is dispatched.
        assertFalse(TouchHitHelper.dispatchClickIfInsideViewRect(layer, 320f, 25f)) // inside the untouched box only
        // Inside the turned bounds, so the click fires once.
        assertTrue(TouchHitHelper.dispatchClickIfInsideViewRect(layer, 400f, 110f))
        assertEquals(1, clicks)
    }

    @Test
    fun theFontListPutsTheSystemFontFirstAndMarksFontsAlreadyOnDisk() {
        val fonts = listOf(TypefaceInfo("黑体", "https://fonts.example/hei.ttf"), TypefaceInfo("宋体", "https://fonts.example/song.ttf"))
        // Stub provider: only the font calls return data; the rest return empty lists or do
        // nothing.
        PosterEditorBridge.dataProvider = object : PosterEditorDataProvider {
            override suspend fun getTypefaceList() = fonts
            override fun downloadFont(font: TypefaceInfo, callback: (String) -> Unit) {}
            override fun getFontList() = fonts
            override suspend fun getBackgroundList() = emptyList<PosterAsset>()
            override suspend fun getStickerList() = emptyList<PosterAsset>()
            override suspend fun getCompositeLayerList() = emptyList<PosterAsset>()
            override fun showLoading(activity: WeakReference<Activity>, message: String) {}
            override fun hideLoading() {}
            override fun requestImagePermissions(activity: FragmentActivity, callBack: (Boolean) -> Unit) {}
            override fun pickImage(activity: AppCompatActivity, expectWidth: Int, expectHeight: Int, callback: (String) -> Unit) {}
        }
        val viewModel = PhotoEditorViewModel()
        // A file under ttf named by the md5 of hei's URL marks that font as already on disk.
        File("${Global.getInnerDataDir()}/ttf/${viewModel.md5("https://fonts.example/hei.ttf")}.ttf")
            .apply { parentFile!!.mkdirs(); writeText("font") }
        val data = viewModel.loadTypefaceData()
        idleUntil { data.value?.status == StateData.DataStatus.SUCCESS }
        val list = data.value!!.data!!
        // "系统字体" is put ahead of the provider's fonts.
        assertEquals(listOf("系统字体", "黑体", "宋体"), list.map { it.name })
        // The system font and hei count as downloaded; song has no file.
        assertEquals(listOf(FontDownloadStatus.DOWNLOADED, FontDownloadStatus.DOWNLOADED, FontDownloadStatus.NOT_DOWNLOADED), list.map { it.downloadStatus })

        PosterEditorBridge.dataProvider = null
        // With no provider, loading ends in an error whose message is "没有数据".
        val none = viewModel.loadTypefaceData()
        idleUntil { none.value?.isError == true }
        assertEquals("没有数据", none.value!!.error)
    }
}
