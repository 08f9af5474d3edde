/*
 * Lets the user pick one image and shows it as the only clip of a Meishe timeline drawn in a live
 * window. The user can add text captions framed by a draggable DrawRect overlay, and on save the
 * live window is captured into a cover image. initView builds the timeline and opens the gallery
 * at once, and the listener classes call back into this activity. onActivityResult sends UCrop
 * output to onImageSelected, where isCropping picks the branch. The timeline, selectedCaption,
 * captionDataList and the two path fields are shared by all of these methods.
 */
package com.syvavan.clip.module.ui.act

import app.base.FileUtils
import app.callback2.ConstantsHolder
import app.click.setDebouncedClickListener
import app.clip.drag.DragRectUI
import app.clip.listeners.CaptionTouchListener
import app.clip.listeners.SimpleCallbackImplB as CoverDrawRectClickListener
import com.syvavan.clip.module.view.DrawRect
import app.clip.listeners.SimpleCallbackImplD as CoverRectScaleListener
import app.clip.listeners.CoverResultListener
import app.clip.listeners.SimpleCallbackImplF as CoverStickerMuteListener
import app.clip.listeners.saveCoverBitmap
import app.clip.listeners.SettingCoverClickListener
import app.clip.listeners.SettingCoverRef
import app.font.ColorPalette
import app.font.TextWaterMarkStyleDialog
import app.scene.PolygonBitmapUtils
import app.util.AppUtils
import app.util.DisplayUtil
import app.util.EditorUtils
import app.watermark.CaptionData2
import app.watermark.ConfigHolder

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.TextWaterMarkConfig
import com.syvavan.clip.module.databinding.ActSettingcoverBinding
import com.syvavan.clip.module.ui.viewmodel.SettingCoverVModel
import com.syvavan.libcore.base.BaseActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.meicam.sdk.NvsAudioResolution
import com.meicam.sdk.NvsCaption
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsVideoResolution
import com.cynevel.lib.utils.Bar2Utils
import com.yalantis.ucrop.UCrop

import java.io.File
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingCoverAct : BaseActivity<ActSettingcoverBinding, SettingCoverVModel>() {
    /**
     * Tag for the error log written when a caption cannot be added.
     */
    @JvmField val logTag = SettingCoverAct::class.simpleName
    /**
     * The defaults 1440x1080 are replaced in getBundleExtras; this pair sets both the timeline
     * size and the crop aspect ratio.
     */
    var rateWidth: Int = 1440
    var rateHeight: Int = 1080
    /**
     * Source file for startCrop; onImageSelected overwrites it with the cropped output path.
     */
    var videoPath = ""
    /**
     * File that saveCover overwrites with the screenshot and returns to the caller; it is set in
     * the non-cropping branch of onImageSelected.
     */
    private var coverPath = ""
    /**
     * Holds the last view-space vertices computed by showCaptionRect.
     */
    @JvmField var pointList = ArrayList<PointF>()
    lateinit var streamingContext: NvsStreamingContext
    var hasPickedImage = false
    /**
     * Stops a second crop from starting and tells onImageSelected that the incoming Uri is crop
     * output.
     */
    private var isCropping = false
    lateinit var timeline: NvsTimeline

    //媒体是否加载
    var isMediaLoaded = false
    /**
     * Created at the end of initView from the same drawRect and liveWindow the listeners use.
     */
    lateinit var rectHelper: DragRectUI
    val binding: ActSettingcoverBinding get() = mBinding
    /**
     * Caption currently framed by drawRect; its zValue is the key into captionDataList.
     */
    @JvmField var selectedCaption: NvsTimelineCaption? = null
    var captionDataList: ArrayList<CaptionData2>? = null
    /**
     * Finds the entry whose zValue equals the selected caption's zValue truncated to Int, so a
     * caption at 3.0 matches an entry with zValue 3.
     */
    fun getSelectedCaptionData(): CaptionData2? {
        if (selectedCaption == null) return null
        val selectedZIndex = selectedCaption!!.zValue.toInt()
        val index = findCaptionIndex(selectedZIndex)
        return captionDataList!![index]
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so the 1440/1080 fallbacks apply only when the
     * whole bundle is null.
     */
    override fun getBundleExtras(extras: Bundle?) {
        rateWidth = extras?.getInt("rateWidth") ?: 1440
        rateHeight = extras?.getInt("rateHeight") ?: 1080
    }

    override fun initLiveDataObserve() {

    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.act_settingcover
    }

    override fun initRequestData() {

    }

    /**
     * The status bar and navigation bar are configured before super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Bar2Utils.transparentStatusBar(this)
        Bar2Utils.setNavBarVisibility(this, false)
        super.onCreate(savedInstanceState)
    }

    /**
     * Wires the buttons, opens the picker immediately, then builds the timeline that later images
     * and captions go into.
     */
    override fun ActSettingcoverBinding.initView() {
        setStatusBarColor()
        mBinding.drawRect.muteVisible = false
        streamingContext = NvsStreamingContext.getInstance()
        mBinding.ivBack.setDebouncedClickListener {
            finish()
        }
        mBinding.root.setDebouncedClickListener {
            EditorUtils.hideKeyboard(this@SettingCoverAct, mBinding.root)
        }
        mBinding.btnSave.setDebouncedClickListener {
            extractFrameCover()
        }
        mBinding.viewPhotoAlbum.setDebouncedClickListener {
            openPhotoPicker()
        }
        mBinding.viewAddText.setDebouncedClickListener {
            addTextCaption(this@SettingCoverAct, it)
        }
        mBinding.viewDragRoot.visibility = View.VISIBLE
        mBinding.btnSave.visibility = View.VISIBLE
        mBinding.viewControl.visibility = View.VISIBLE
        hasPickedImage = true
        openPhotoPicker()
        val videoResolution = NvsVideoResolution()
        // Rounds the width down to a multiple of 4 and the height down to an even number, e.g.
        // 1442x1081 becomes 1440x1080.
        videoResolution.imageWidth = (rateWidth / 4 * 4)
        videoResolution.imageHeight = (rateHeight / 2 * 2)
        videoResolution.imagePAR = NvsRational(1, 1)
        val tongyongFps = NvsRational(30, 1)
        val audioResolution = NvsAudioResolution()
        audioResolution.sampleRate = 44100
        audioResolution.channelCount = 2
        // Creates a 30 fps timeline with 44100 Hz stereo audio; the one appended video track is
        // what onImageSelected later fetches at index 0.
        timeline = streamingContext.createTimeline(videoResolution, tongyongFps, audioResolution, 16)
        timeline.appendVideoTrack()
        streamingContext.connectTimelineWithLiveWindow(timeline, mBinding.liveWindow)
        // Each listener gets a reference to this activity so taps and drags on the overlay can
        // reach the caption methods below.
        mBinding.drawRectContainer.setOnClickListener(SettingCoverClickListener(this@SettingCoverAct))
        mBinding.drawRectContainer.setOnRectScaleListener(CoverRectScaleListener())
        mBinding.drawRect.setOnTouchListener(CaptionTouchListener(this@SettingCoverAct))
        mBinding.drawRect.setDrawRectClickListener(CoverDrawRectClickListener())
        mBinding.drawRect.setStickerMuteListenser(CoverStickerMuteListener())
        rectHelper = DragRectUI(mBinding.drawRect, mBinding.liveWindow)
    }

    /**
     * Opens single-image gallery selection; the result is handled by CoverResultListener.
     */
    private fun openPhotoPicker() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setImageEngine(ConstantsHolder.DEFAULT)
            .forResult(CoverResultListener(this))
    }

    /**
     * Posts startCrop to the UI thread; the try block only covers the posting, not the crop
     * itself.
     */
    fun startCropOnUiThread() {
        try {
            runOnUiThread { startCrop() }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun startCrop() {
        if (isCropping) return
        isCropping = true

        // 源文件Uri
        val sourceUri = Uri.fromFile(File(videoPath))

        // 输出文件Uri（裁剪后保存的路径）
        val fyCachePath = filesDir.path + "/cache/video/pic"
        if (!FileUtils.fileExists(fyCachePath)) {
            File(fyCachePath).mkdirs()
        }

        // A new random name hashed with md5 gives each crop its own file; an existing file at that
        // path is deleted first.
        val destFileName = UUID.randomUUID().toString()
        val picFilePath = fyCachePath + "/" + AppUtils.md5(destFileName) + ".jpg"

        val destinationUri = Uri.fromFile(File(picFilePath))
        // 如果文件存在，先删除
        val destinationFile = File(picFilePath)
        if (destinationFile.exists()) {
            destinationFile.delete()
        }
        // 设置裁剪选项
        val options = UCrop.Options()
        options.setHideBottomControls(true)
        // 启动UCrop
        val uCrop = UCrop.of(sourceUri, destinationUri)
            .withAspectRatio(rateWidth.toFloat(), rateHeight.toFloat())
            .withOptions(options)
        // UCrop returns to onActivityResult with UCrop.REQUEST_CROP.
        uCrop.start(this)
    }


    /**
     * Screenshots the live window, so the image and any captions end up in one bitmap. It writes
     * the bitmap to coverPath, returns that path under "/app/path" and closes.
     */
    fun saveCover() {
        val intent = Intent()
        //文件生成之前覆盖掉之前的文件
        val saveFile = coverPath
        val liveWindowBmp: Bitmap = mBinding.liveWindow.takeScreenshot()
        PolygonBitmapUtils.saveBitmap(saveFile, liveWindowBmp)
        intent.putExtra("/app/path", coverPath)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * finish() does not return from this method, so a null result with nothing loaded still runs
     * the crop check below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null && !isMediaLoaded) {
            finish()
        }
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val uri = if (data != null) {
                UCrop.getOutput(data)
            } else
                null
            if (uri != null) {
                runOnUiThread {
                    onImageSelected(uri)
                }
            }
        }
    }

    /**
     * In the crop branch, only the path is recorded; the cover is saved straight away if no image
     * has been loaded yet. Otherwise the Uri is loaded as the new image.
     */
    private fun onImageSelected(uri: Uri) {
        if (isCropping) {
            isCropping = false
            videoPath = uri.path.toString()
            if (!isMediaLoaded) {
                saveCover()
            }
        } else {
            coverPath = uri.path.toString()
            // A missing or empty file finishes the activity only when nothing was loaded before;
            // an already loaded image stays in place.
            if (coverPath.isNotEmpty() && File(coverPath).exists()) {
                hasPickedImage = true
                mBinding.viewPhotoAlbum.visibility = View.VISIBLE
                mBinding.liveWindow.visibility = View.VISIBLE
                Glide.with(this)
                    .load(coverPath)
                    .into(mBinding.imgPicAlbum)
                val videoTrack = timeline.getVideoTrackByIndex(0)
                if (videoTrack != null) {
                    // Timeline effects and old clips are removed so the track holds only the new
                    // image.
                    clearVideoFx()
                    videoTrack.removeAllClips()
                    val clip =
                        videoTrack.addClip(coverPath, 0L, 0L, 1000L)
                    // Image motion animation is turned off for the new clip.
                    clip.setImageMotionAnimationEnabled(false)
                    // Seeking to 0 makes the live window render the new frame.
                    seekTimelineTo(0);
                }
                isMediaLoaded = true
            } else {
                if (!isMediaLoaded) {
                    finish()
                }
            }
        }
    }

    /**
     * The ConfigHolder instance is fetched but not used; the seek renders the timeline at curPos.
     */
    fun seekTimelineTo(curPos: Long) {
        ConfigHolder.getInstance()
        streamingContext.seekTimeline(
            timeline,
            curPos,
            1,
            258
        )
    }

    /**
     * Removes the first timeline video effect and recurses until none remain, so the recursion
     * depth equals the effect count. Returns early if initView has not yet created the timeline.
     */
    fun clearVideoFx() {
        if (!this::timeline.isInitialized) return
        val audioFx = timeline.firstTimelineVideoFx
        if (audioFx != null) {
            timeline.removeTimelineVideoFx(audioFx)
            clearVideoFx()
        }
    }

    companion object {
        const val ZERO_VALUE = 0

        /**
         * Tests against drawRect.vertices, which are already in view coordinates.
         */
        fun isPointInRect(act: SettingCoverAct, x: Int, y: Int): Boolean {
            return DrawRect.containsPoint(act.mBinding.drawRect.vertices, x, y)
        }

        fun getBindingOf(act: SettingCoverAct): ActSettingcoverBinding {
            return act.mBinding
        }

        /**
         * Opens the style dialog before the caption exists, so the dialog's font size comes from
         * the previous selection or 100.
         */
        private fun addTextCaption(act: SettingCoverAct, it: View) {
            act.showTextWaterMarkDialog(null)
            var inPoint = ZERO_VALUE.toLong()
            var duration = act.timeline.duration
            // Traces: 6,000,000 is clamped to 4,000,000. For 500,000, inPoint briefly becomes
            // -500,000, then resets to 0 because the inner test fails. For 2,000,000 nothing
            // changes, so inPoint ends at 0 in each case.
            if (duration >= 4 * 1000000L) {
                duration = 4 * 1000000L
            } else if (duration <= 1000000L) {
                inPoint = duration - 1000000L
                if (duration > 1000000L) {
                    duration = 1000000L
                } else {
                    inPoint = ZERO_VALUE.toLong()
                }
            }
            act.selectedCaption = act.timeline.addCaption("输入文字", inPoint, duration, null)
            // addCaption returns null on failure; then nothing is framed or recorded.
            if (act.selectedCaption == null) {
                Log.e(act.logTag, "addCaption:  添加字幕失败！")
                return
            }
            // The new caption is already in the timeline, so its own zValue is counted too. With
            // others at 1 and 2 it gets 3 and draws on top.
            var curIndex = 0f
            var caption = act.timeline.firstCaption
            while (caption != null) {
                val zValue = caption.zValue
                if (zValue > curIndex) {
                    curIndex = zValue
                }
                caption = act.timeline.getNextCaption(caption)
            }
            act.selectedCaption?.zValue = curIndex + 1
            act.showCaptionRect(act.selectedCaption)
            act.updateCaptionVisibility()

            act.seekTimelineTo(0)
            // The snapshot is taken after the zValue is set, so findCaptionIndex can match it
            // later; the list is created on first use.
            val captionData = DisplayUtil.saveCaptionData(act.selectedCaption)
            if (act.captionDataList == null) {
                act.captionDataList = ArrayList()
            }
            captionData.let {
                act.captionDataList?.add(it)
            }
            act.refreshDrawRect()
        }
    }

    /**
     * Returns 0 when there is no list, -1 when no entry matches, otherwise the first matching
     * index.
     */
    fun findCaptionIndex(selectedZIndex: Int): Int {
        if (captionDataList == null) return 0
        for (i in 0 until captionDataList!!.size) {
            if (selectedZIndex == captionDataList!![i].zValue) {
                return i
            }
        }
        return -1
    }

    /**
     * Maps the caption's four bounding vertices from canonical to view space and draws them. A
     * vertical-layout caption sets horizontal to false.
     */
    fun showCaptionRect(selectedCaption: NvsCaption?) {
        if (selectedCaption == null) return
        val boxVertices = selectedCaption.getCaptionBoundingVertices(4)
        if (boxVertices != null && boxVertices.size >= 4) {
            val curPointList = mapVerticesToView(boxVertices)
            mBinding.drawRect.horizontal = !selectedCaption.verticalLayout
            mBinding.drawRect.vertices = curPointList
            mBinding.drawRect.selectedIndex = 0
            mBinding.drawRect.invalidate()
            pointList = curPointList
        }
    }

    /**
     * Returns early unless at least two captions overlap the playhead. The first one in list order
     * whose box contains the point becomes selected.
     */
    fun selectCaptionAt(curPoint: PointF) {
        val curPosition = streamingContext.getTimelineCurrentPosition(timeline)
        val allCaptionList = timeline.getCaptionsByTimelinePosition(curPosition)
        if (allCaptionList.size <= 1) return
        for (i in 0 until allCaptionList.size) {
            val caption = allCaptionList[i]
            val boxVertices: List<PointF> = caption.getBoundingRectangleVertices()
            val curPointList = mapVerticesToView(boxVertices)
            if (DrawRect.containsPoint(curPointList, curPoint.x.toInt(), curPoint.y.toInt())) {
                mBinding.drawRect.horizontal = !caption.verticalLayout
                mBinding.drawRect.vertices = curPointList
                mBinding.drawRect.selectedIndex = 0
                mBinding.drawRect.invalidate()
                selectedCaption = caption
                break
            }
        }


    }

    /**
     * Converts each canonical point through the live window in order, so the output has the same
     * size and order as the input.
     */
    private fun mapVerticesToView(boxVertices: List<PointF>): ArrayList<PointF> {
        val rectVertices = ArrayList<PointF>()
        for (i in boxVertices.indices) {
            val canRect = mBinding.liveWindow.mapCanonicalToView(boxVertices[i])
            rectVertices.add(canRect)
        }
        return rectVertices
    }

    /**
     * Both ends are inclusive, so the frame still shows when the playhead sits exactly on the out
     * point.
     */
    fun updateCaptionVisibility() {
        val position = streamingContext.getTimelineCurrentPosition(timeline)
        val showRect = selectedCaption != null && (position >= selectedCaption!!.getInPoint() && position <= selectedCaption!!.getOutPoint())
        mBinding.drawRect.visibility = if (showRect) View.VISIBLE else View.GONE
    }

    fun refreshDrawRect() {
        selectedCaption?.run {
            // 先保存对齐方式到UI层
            mBinding.drawRect.alignIndex = getTextAlignment()

            val captionRect: List<PointF> = getCaptionBoundingVertices(4)
            if (captionRect.size >= 4) {
                // 映射到屏幕坐标（用于UI显示）
                val rectVertices = mapVerticesToView(captionRect)

                mBinding.drawRect.horizontal = !getVerticalLayout()
                mBinding.drawRect.vertices = rectVertices
                mBinding.drawRect.selectedIndex = 0
                mBinding.drawRect.invalidate()

                // 定位当前激活的Keyframe
                val newPosition = streamingContext.getTimelineCurrentPosition(timeline)
                // Keyframes are timed from the caption's in point, e.g. playhead 1,500,000 and in
                // point 500,000 give 1,000,000.
                val localTime = newPosition - getInPoint()
                // 移除点
                removeKeyframeAtTime("Caption TransX", localTime)
                removeKeyframeAtTime("Caption TransY", localTime)
                removeKeyframeAtTime("Caption ScaleX", localTime)
                removeKeyframeAtTime("Caption ScaleY", localTime)
                removeKeyframeAtTime("Caption RotZ", localTime)
            }
        }
    }

    /**
     * Each call writes a new randomly named png. The try block covers only the directory and name
     * setup; errors inside the IO coroutine are not caught here.
     */
    fun extractFrameCover() {
        try {
            val fyVideoPrePicPath = filesDir.path + "/cache/video/videoCover"
            if (!File(fyVideoPrePicPath).exists()) {
                File(fyVideoPrePicPath).mkdirs()
            }
            val picFileName = UUID.randomUUID().toString()
            val picFilePath = fyVideoPrePicPath + "/" + EditorUtils.md5Hex(picFileName) + ".png"
            lifecycleScope.launch(Dispatchers.IO) { saveCoverBitmap(this@SettingCoverAct, picFilePath) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes any dialog already shown under the same tag, then adds the transaction to the back
     * stack. A missing font style defaults to the first palette entry.
     */
    fun showTextWaterMarkDialog(textWaterMarkConfig: TextWaterMarkConfig?) {
        var textWaterMarkConfig = textWaterMarkConfig
        if (textWaterMarkConfig == null) textWaterMarkConfig = TextWaterMarkConfig()
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("TextWaterMarkDialog")
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        if (textWaterMarkConfig.fontStyle == null) {
            textWaterMarkConfig.fontStyle = ColorPalette.fontStyles.get(0)
        }
        textWaterMarkConfig.fontSize = selectedCaption?.fontSize ?: 100f
        val textWaterMarkStyleDialog = TextWaterMarkStyleDialog(textWaterMarkConfig)
        textWaterMarkStyleDialog.show(ft, "TextWaterMarkDialog")
        // The input listener is attached after show, wrapping this activity in SettingCoverRef.
        textWaterMarkStyleDialog.inputListener = SettingCoverRef(this)
    }
}
