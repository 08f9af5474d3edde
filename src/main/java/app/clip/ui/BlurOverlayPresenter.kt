/*
 * Keeps a regional mosaic or Gaussian blur effect on a Meicam timeline in step with a DrawRect
 * frame drawn over the live preview window, and applies background styles to clips of the first
 * video track. loadBlurConfig fetches the saved config through the view model, and applyBlurConfig
 * redraws the saved frame and, after layout, rebuilds the effect through applyBlurEffect and
 * ensureBlurFx. showBlur starts editing over the whole preview, and moveBlurRect and zoomBlurRect
 * change the frame. applyConfig stores the frame, re-seeks the timeline and sends the config to
 * the view model. hidePanel ends editing and removes the effect unless saving; it also runs on
 * ON_PAUSE through the lifecycle observer registered in init.
 */
package app.clip.ui

import android.graphics.PointF
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.scene.PolygonBitmapUtils
import app.util.ClipBackgroundUtils
import app.watermark.CaptionStyle
import app.watermark.EditorState
import app.watermark.Placeholder
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.VideoBackgroundConfig
import com.syvavan.clip.module.bean.VideoBlurConfig
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.viewmodel.NvsSteamViewModel
import com.syvavan.clip.module.view.DrawRect
import com.syvavan.clip.module.view.FyLiveWindow
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineVideoFx
import com.meicam.sdk.NvsVideoClip
import com.cynevel.lib.utils.LogUtil
import ui.timeline.ImgTimelineAdapter
import kotlin.math.abs

/**
 * 模糊/马赛克区域编辑：管理时间线上的区域模糊特效与绘制框，
 * 页面暂停时关闭编辑面板。
 */
open class BlurOverlayPresenter(
    val drawRectView: DrawRect,
    val liveWindow: FyLiveWindow,
    private val viewModel: NvsSteamViewModel,
    private val activity: AppCompatActivity
) : LifecycleEventObserver, PointInterceptor {

    /**
     * Shared streaming context; applyConfig uses it to read the playhead and seek.
     */
    private val streamingContext = NvsStreamingContext.getInstance()

    /**
     * The effect being edited. ensureBlurFx clears it and sets it again, and hidePanel removes it
     * from the timeline when not saving.
     */
    var blurFx: NvsTimelineVideoFx? = null
    /**
     * Set to a fresh Placeholder whenever ensureBlurFx handles type 1 or 2. updateBlurParams and
     * applyBlurEffect write to blurFx only while it is non-null, so it gates every parameter
     * change.
     */
    var blurEffectParams: Placeholder? = null
    /**
     * Persisted state: point holds the frame in view pixels and fxData holds the same frame
     * normalized (both set in applyConfig).
     */
    var blurConfig: VideoBlurConfig? = null
    var backgroundConfig: VideoBackgroundConfig? = null
    /** 由宿主设置，在关闭面板时回调 */
    var onHideCallback: ((Int) -> Unit)? = null
    /**
     * Fixed value passed to onHideCallback each time the panel closes.
     */
    val callbackId = 12

    var timeline: NvsTimeline? = null
    var blurEnabled = false
    var blurType: Int? = null
    /**
     * Last mosaic values written to the effect. ensureBlurFx sets both to Int.MIN_VALUE, so the
     * next updateBlurParams call always writes strength and unit size.
     */
    private var lastBlurStrength = 0
    private var lastBlurNumber = 0
    /**
     * Preview corners from showBlur in the order top-left, bottom-left, bottom-right, top-right.
     * Index 0 and index 2 give the bounds used by isInsideLiveWindow and moveBlurRect.
     */
    var pointList: ArrayList<PointF>? = null
    var editStateListener: EditStateListener? = null

    /**
     * These built-in effect names are used both to create effects and to recognise existing ones
     * on the timeline.
     */
    private val mosaicFxName = "Mosaic"
    private val gaussianBlurFxName = "Gaussian Blur"

    /**
     * Registering here lets ON_PAUSE close the panel without the host having to call it.
     */
    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * The observer is bound to the activity, so every successful emission repeats this work and
     * calls loadConfigCallBack again. applyBlurConfig runs before the defaults are filled in, so a
     * missing config draws nothing.
     */
    fun loadBlurConfig(mTimeline: NvsTimeline, loadConfigCallBack: () -> Unit) {
        timeline = mTimeline
        viewModel.loadVideoConfig().observe(activity, Observer { stateData ->
            if (stateData.isSuccess) {
                blurConfig = stateData.data?.blurConfig
                LogUtil.i("VideoPlayUI", "videoBlurConfig :${stateData.data}")
                applyBlurConfig(blurConfig)
                blurType = blurConfig?.blurType
                // The defaults are created after blurType is copied, so blurType stays null when
                // nothing was loaded.
                if (blurConfig == null) blurConfig = VideoBlurConfig(blurType = 2)
                if (backgroundConfig == null) backgroundConfig = VideoBackgroundConfig(0, "#000000", false)
                loadConfigCallBack.invoke()
            }
        })
    }

    /**
     * Closing with isSave false removes the effect and marks the config closed. Because isApply is
     * false, the config is sent once more after isOpen has been set to false.
     */
    val applyRunnable = Runnable {
        editStateListener?.onChange()
        hidePanel(false, false)
    }

    /**
     * Installs the gesture listener with this presenter as its interceptor; subclasses may
     * override it.
     */
    open fun updateFxRegion() {
        drawRectView.setOnTouchListener(
            VideoPlayGestureListener(this)
        )
    }

    /**
     * 触摸拦截：模糊已开启且触点落在模糊区域内时拦截事件
     */
    override fun intercept(x: Float, y: Float): Boolean {
        // Hit-tests against the saved polygon in view pixels. The listener's onEnd fires before
        // the touch is claimed.
        if (blurConfig?.isOpen == true &&
            blurConfig?.point != null &&
            PolygonBitmapUtils.containsPoint(x, y, blurConfig?.point)
        ) {
            editStateListener?.onEnd()
            return true
        }
        return false
    }

    fun applyBlurConfig(blurConfig: VideoBlurConfig?) {
        if (timeline != null && blurConfig != null && blurConfig.isOpen && blurConfig.blurType != null) {
            // The points are read from the blurConfig field, not the parameter; loadBlurConfig
            // passes that same object.
            val point = this.blurConfig!!.point
            if (point != null) {
                LogUtil.i("VideoPlayUI", "现实模糊效果")
                drawRectView.points = point
                drawRectView.drawMode = 5
                drawRectView.invalidate()
                // The effect is built after the frame points set above, because the region is derived
                // from the drawn frame: posted after the preview's size is set (the V2 editors post
                // that once their container is laid out), then once the window has laid it out (at
                // once when no layout is pending); no draw is waited for, as none may come first.
                liveWindow.post {
                    liveWindow.rootView.doOnLayout { applyBlurEffect(blurConfig) }
                }
            }
        }
    }

    /**
     * 显示模糊编辑框，并按类型在时间线上添加或复用模糊特效
     */
    fun showBlur(mTimeline: NvsTimeline?, type: Int) {
        // The frame starts as the whole preview. For a 1080×608 window the list is (0,0), (0,608),
        // (1080,608), (1080,0), the top-left, bottom-left, bottom-right, top-right order that
        // zoomBlurRect and moveBlurRect index into.
        val liveWindow = this.liveWindow
        this.timeline = mTimeline
        drawRectView.visibility = View.VISIBLE
        updateFxRegion()

        val lwWidth = liveWindow.width
        val lwHeight = liveWindow.height
        LogUtil.e("VideoPlayUI", "Four angular coordinates of the liveWindow:  0  $lwWidth  0  $lwHeight")
        val x1 = 0f
        val y1 = 0f
        val x2 = lwWidth.toFloat()
        val y2 = 0f
        val x3 = lwWidth.toFloat()
        val y3 = lwHeight.toFloat()
        val x4 = 0f
        val y4 = lwHeight.toFloat()
        val list = ArrayList<PointF>()
        list.add(PointF(x1, y1))
        list.add(PointF(x4, y4))
        list.add(PointF(x3, y3))
        list.add(PointF(x2, y2))
        pointList = list
        // The effect is looked up or created with the full-preview region. syncRegionFromFx then
        // redraws the frame from the effect's own region, so a reused effect shows its old area
        // rather than the full preview.
        drawRectView.setShapeType(type)
        timeline?.let { tl ->
            ensureBlurFx(tl, type, getNormalizedRegion(list))
            val fx = blurFx!!
            syncRegionFromFx(fx)
            // Starts at 50/50: a mosaic gets intensity 0.5 and unit size 0.05, and a Gaussian blur
            // gets radius 32.
            updateBlurParams(type, 50, 50)
            applyConfig()
        }
    }

    /**
     * 查找或创建模糊特效：已有的同类特效恢复强度为 1，其余模糊特效强度置 0；
     * 未找到时新建马赛克（type 1）或高斯模糊（type 2）特效。
     */
    fun ensureBlurFx(timeline: NvsTimeline, type: Int, region: FloatArray) {
        // Cleared first, so an effect is created below only when the scan finds no match.
        blurFx = null
        var fx = timeline.firstTimelineVideoFx
        while (fx != null) {
            // Only built-in effects are checked; other effect types are skipped and keep their
            // intensity.
            if (fx.timelineVideoFxType == NvsTimelineVideoFx.TIMELINE_VIDEO_FX_TYPE_BUILTIN) {
                val fxName = fx.builtinTimelineVideoFxName
                val isMosaic = TextUtils.equals(mosaicFxName, fxName)
                val isGaussian = TextUtils.equals(gaussianBlurFxName, fxName)
                if (isMosaic || isGaussian) {
                    // 去字幕特效不参与强度重置
                    if (fx != NvsSteamManager.instance.nvsTimelineWipeOffCaptionVideoFx) {
                        fx.filterIntensity = 0f
                    }
                    // Matching effects are turned back up to 1 and the loop keeps going, so every
                    // match ends at 1 and blurFx holds the last one found. A match is never the
                    // caption wipe-off effect.
                    if (isMosaic && type == 1 && fx != NvsSteamManager.instance.nvsTimelineWipeOffCaptionVideoFx) {
                        blurFx = fx
                        fx.filterIntensity = 1f
                    } else if (isGaussian && type == 2) {
                        if (fx != NvsSteamManager.instance.nvsTimelineWipeOffCaptionVideoFx) {
                            blurFx = fx
                            fx.filterIntensity = 1f
                        }
                    }
                }
            }
            fx = timeline.getNextTimelineVideoFx(fx)
        }
        blurType = type
        // The sentinels force the next updateBlurParams call to rewrite both mosaic values, even
        // if they equal the last ones.
        lastBlurStrength = Int.MIN_VALUE
        lastBlurNumber = Int.MIN_VALUE
        val existing = blurFx
        if (existing == null) {
            if (type == 1) {
                // The new mosaic covers the timeline from 0 to its duration, with a hard edge
                // (feather 0) and unit size 0.1.
                blurFx = timeline.addBuiltinTimelineVideoFx(0, timeline.duration, mosaicFxName)
                val created = blurFx ?: return
                created.isRegional = true
                created.regionalFeatherWidth = 0f
                created.setFloatVal("Unit Size", 0.1)
                created.filterIntensity = 1f
                created.region = region
                blurEffectParams = Placeholder()
            } else if (type == 2) {
                // A radius of 64 equals the value updateBlurParams gives for strength 100 (100 ×
                // 0.64).
                blurFx = timeline.addBuiltinTimelineVideoFx(0, timeline.duration, gaussianBlurFxName)
                val created = blurFx ?: return
                created.isRegional = true
                created.region = region
                created.regionalFeatherWidth = 0f
                created.setFloatVal("Radius", 64.0)
                created.filterIntensity = 1f
                blurEffectParams = Placeholder()
            }
        } else {
            // A reused effect keeps its own region and parameters; only the gate object is
            // renewed.
            if (type == 1) {
                blurEffectParams = Placeholder()
            } else if (type == 2) {
                blurEffectParams = Placeholder()
            }
        }
        LogUtil.i("VideoPlayUI", "nvsTimelineVideoFx:$blurFx")
        // Published to the shared editor state; hidePanel sets it back to null when it removes the
        // effect.
        EditorState.getInstance().placeholder = blurEffectParams
    }

    /**
     * 设置模糊长宽
     */
    fun zoomBlurRect(scaleX: Float, scaleY: Float, center: PointF, originalList: List<PointF>) {
        // Width is taken from the x of corners 0 and 3, and height from the y of corners 0 and 1.
        // For example, a 400×200 frame scaled by 1.5×1 around (540,300) gives left 240, right 840,
        // top 200 and bottom 400.
        val tlX = originalList[0].x
        val tlY = originalList[0].y
        val brX = originalList[3].x
        val lineWidth = abs(tlX - brX)
        val lineHeight = abs(tlY - originalList[1].y)
        val width = lineWidth / 2 * scaleX
        val height = lineHeight / 2 * scaleY
        val left = center.x - width
        val right = center.x + width
        val up = center.y - height
        val down = center.y + height
        val newList = ArrayList<PointF>()
        newList.add(PointF(left, up))
        newList.add(PointF(left, down))
        newList.add(PointF(right, down))
        newList.add(PointF(right, up))
        // A frame with any corner outside the preview is dropped whole, with no clamping. Only the
        // drawn frame changes here; the effect's region is not touched in this method.
        if (!isInsideLiveWindow(newList)) return
        drawRectView.points = newList
        drawRectView.drawMode = 2
        drawRectView.invalidate()
    }

    /**
     * 检查所有点是否都在 liveWindow 范围内
     */
    fun isInsideLiveWindow(newList: List<PointF>): Boolean {
        // Returns true when showBlur has not yet stored bounds. Corners lying exactly on an edge
        // count as inside.
        val pointList = pointList ?: return true
        val tlX = pointList[0].x
        val brX = pointList[2].x
        val tlY = pointList[0].y
        val brY = pointList[2].y
        for (point in newList) {
            if (point.x < tlX || point.x > brX || point.y < tlY || point.y > brY) {
                LogUtil.e("VideoPlayUI", "checkInLiveWindow ${tlX}       ${point.x}      ${brX}")
                LogUtil.e("VideoPlayUI", "checkInLiveWindow ${tlY}       ${point.y}      ${brY}")
                return false
            }
        }
        return true
    }

    /**
     * 移动模糊区域，越界时贴边修正
     */
    fun moveBlurRect(distanceX: Float, distanceY: Float, originalList: List<PointF>) {
        val newList = ArrayList<PointF>()
        for (point in originalList) {
            // distanceY is subtracted, so a positive value moves the frame up.
            newList.add(PointF(point.x + distanceX, point.y - distanceY))
        }
        if (!isInsideLiveWindow(newList)) {
            val pointList = pointList
            if (pointList != null) {
                var moveValueX = 0f
                var moveValueY = 0f
                val tlX = pointList[0].x
                val brX = pointList[2].x
                val tlY = pointList[0].y
                val brY = pointList[2].y
                // The frame is clamped to the edge it crossed. For example, with bounds 0..1080 a
                // frame moved to x -30..370 gets moveValueX -30 and is shifted to 0..400. If both
                // sides overflow, the right-edge and bottom-edge checks win because they run last.
                if (newList.size >= 4) {
                    if (newList[0].x < tlX) {
                        moveValueX = newList[0].x - tlX
                    }
                    if (newList[3].x > brX) {
                        moveValueX = newList[3].x - brX
                    }
                    if (newList[0].y < tlY) {
                        moveValueY = newList[0].y - tlY
                    }
                    if (newList[1].y > brY) {
                        moveValueY = newList[1].y - brY
                    }
                    for (point in newList) {
                        point.x = point.x - moveValueX
                        point.y = point.y - moveValueY
                    }
                }
            }
        }
        drawRectView.points = newList
        drawRectView.drawMode = 2
        drawRectView.invalidate()
        // The region is posted after invalidate, and the default argument reads
        // drawRectView.drawRect rather than newList.
        drawRectView.post {
            blurFx?.region = getNormalizedRegion()
            applyConfig()
        }
    }

    fun syncRegionFromFx(fx: NvsTimelineVideoFx) {
        val drawRect = drawRectView
        val liveWindow = liveWindow
        val collineate = fx.region
        // The region is read as four x,y pairs; arrays shorter than 8 floats leave the frame
        // unchanged.
        if (collineate.size < 8) return
        val pointf = ArrayList<PointF>()
        pointf.add(liveWindow.mapNormalizedToView(PointF(collineate[0], collineate[1])))
        pointf.add(liveWindow.mapNormalizedToView(PointF(collineate[2], collineate[3])))
        pointf.add(liveWindow.mapNormalizedToView(PointF(collineate[4], collineate[5])))
        pointf.add(liveWindow.mapNormalizedToView(PointF(collineate[6], collineate[7])))
        drawRect.points = pointf
        drawRect.drawMode = 5
        drawRect.invalidate()
    }

    fun getNormalizedRegion(collineate: List<PointF> = drawRectView.drawRect): FloatArray {
        val liveWindow = liveWindow
        val newCollineate = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
        // Fewer than four points give an all-zero region, and points after the fourth are ignored.
        if (collineate.size < 4) return newCollineate
        newCollineate[0] = liveWindow.mapViewToNormalized(collineate[0]).x
        newCollineate[1] = liveWindow.mapViewToNormalized(collineate[0]).y
        newCollineate[2] = liveWindow.mapViewToNormalized(collineate[1]).x
        newCollineate[3] = liveWindow.mapViewToNormalized(collineate[1]).y
        newCollineate[4] = liveWindow.mapViewToNormalized(collineate[2]).x
        newCollineate[5] = liveWindow.mapViewToNormalized(collineate[2]).y
        newCollineate[6] = liveWindow.mapViewToNormalized(collineate[3]).x
        newCollineate[7] = liveWindow.mapViewToNormalized(collineate[3]).y
        return newCollineate
    }

    open fun applyConfig() {
        if (drawRectView.drawRect != null) {
            // The frame is stored in both view and normalized forms, so it can be hit-tested and
            // also rebuilt into an effect.
            blurConfig?.point = drawRectView.drawRect
            blurConfig?.fxData = getNormalizedRegion()
        }
        timeline?.let {
            val timestamp = streamingContext.getTimelineCurrentPosition(it)
            LogUtil.i("VideoPlayUI", "seekTimeline timestamp:$timestamp")
            // Seeking to the current timestamp redraws the preview, so the changed effect shows
            // without playback.
            streamingContext.seekTimeline(it, timestamp, 1, 256)
        }
        viewModel.updateVideoConfig(blurConfig, backgroundConfig)
    }

    open fun hidePanel(isSave: Boolean = false, isApply: Boolean = false) {
        // The visibility check makes repeat calls do nothing, so an ON_PAUSE after applyRunnable
        // has already closed the panel does not remove or send anything again.
        if (drawRectView.visibility == View.GONE) return
        drawRectView.visibility = View.GONE
        onHideCallback?.invoke(callbackId)
        if (!isSave) {
            if (timeline != null) {
                LogUtil.i("VideoPlayUI", "删除模糊,马赛克")
                // The caption wipe-off effect is never removed here, even if it is held in blurFx.
                if (blurFx != null && blurFx != NvsSteamManager.instance.nvsTimelineWipeOffCaptionVideoFx) {
                    timeline!!.removeTimelineVideoFx(blurFx)
                    EditorState.getInstance().placeholder = null
                }
                drawRectView.visibility = View.GONE
                applyConfig()
            }
            if (blurConfig != null) blurConfig?.isOpen = false
        } else {
            if (blurConfig != null) blurConfig?.isOpen = true
        }
        // When isApply is true, as on ON_PAUSE, the config is not sent here. The isOpen change
        // made above then stays local unless it is sent later.
        if (!isApply) {
            viewModel.updateVideoConfig(blurConfig, backgroundConfig)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Only pausing has an effect: the panel closes without saving, and no extra config
            // update is sent.
            Lifecycle.Event.ON_PAUSE -> hidePanel(false, true)
            Lifecycle.Event.ON_RESUME -> {}
            Lifecycle.Event.ON_CREATE -> {}
            Lifecycle.Event.ON_START -> {}
            Lifecycle.Event.ON_STOP -> {}
            Lifecycle.Event.ON_ANY -> {}
            Lifecycle.Event.ON_DESTROY -> {}
        }
    }

    companion object {
        @JvmStatic
        fun applyImageAdapterToTimeline(mTimeline: NvsTimeline, imgTimelineAdapter: ImgTimelineAdapter) {
            // Clip i of track 0 is paired with adapter clip i, and clips beyond the adapter's list
            // are skipped. The mode picks what value holds: 0 a colour, 1 an image path, 2 a blur
            // radius parsed as a float (0 when null).
            try {
                if (mTimeline.videoTrackCount() == 0) return
                val videoTrack = mTimeline.getVideoTrackByIndex(0)
                videoTrack?.let {
                    val clipCount = it.clipCount
                    for (i in 0 until clipCount) {
                        val clip = it.getClipByIndex(i)
                        if (clip != null && imgTimelineAdapter.clips.size > i) {
                            val config = (imgTimelineAdapter.clips[i] as CartoonImgClip).videoBackgroundConfig
                            if (config != null) {
                                // A value that cannot be parsed, or a failed apply, is caught per
                                // clip, so the remaining clips are still styled.
                                try {
                                    val style = CaptionStyle().apply {
                                        mode = config.type
                                        if (mode == 0) {
                                            color = config.value
                                        } else if (mode == 2) {
                                            blurRadius = config.value?.toFloat() ?: 0f
                                        } else if (mode == 1) {
                                            imagePath = config.value
                                        }
                                    }
                                    ClipBackgroundUtils.applyBackground(clip, style)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 将背景应用到播放头所在片段或全部片段，并同步到图片片段的背景配置；
     * 找不到可用片段或轨道时返回 true
     */
    fun applyBackgroundToClips(applyAll: Boolean, mTimeline: NvsTimeline, captionStyle: CaptionStyle, imgTimelineAdapter: ImgTimelineAdapter?): Boolean {
        if (!applyAll) {
            // Finds the clip under the playhead using inclusive in and out points, so at a shared
            // boundary the earlier clip wins. Returns true when no clip matches.
            val currentTime = NvsStreamingContext.getInstance().getTimelineCurrentPosition(mTimeline)
            val videoTrack = mTimeline.getVideoTrackByIndex(0)
            var currentClip: NvsVideoClip? = null
            for (i in 0 until videoTrack.clipCount) {
                val clip = videoTrack.getClipByIndex(i)
                if (clip != null && currentTime >= clip.inPoint && currentTime <= clip.outPoint) {
                    currentClip = clip
                    break
                }
            }
            val foundClip = currentClip ?: return true
            ClipBackgroundUtils.applyBackground(foundClip, captionStyle)
            var index = 0
            // With an empty adapter list, the timeline clip is already styled but no clip config
            // is stored.
            if (imgTimelineAdapter != null && imgTimelineAdapter.clips?.size == 0) {
                return false
            }
            if (imgTimelineAdapter != null) {
                imgTimelineAdapter.selectClipAtPlayhead()
                // Uses the adapter's selectedIndex minus one after selecting at the playhead,
                // clamped to 0 below.
                index = imgTimelineAdapter.selectedIndex - 1
            }
            if (index < 0) index = 0
            val selectClip = imgTimelineAdapter?.clips?.get(index)
            // Each clip gets its own copy, so later edits to backgroundConfig do not change stored
            // clips.
            selectClip?.videoBackgroundConfig = backgroundConfig?.copy()
        } else {
            val videoTrack = mTimeline.getVideoTrackByIndex(0) ?: return true
            for (i in 0 until videoTrack.clipCount) {
                val clip = videoTrack.getClipByIndex(i)
                if (clip != null) {
                    ClipBackgroundUtils.applyBackground(clip, captionStyle)
                }
            }
            // Existing configs are updated in place and marked selected, with type -1 when there
            // is no backgroundConfig. Clips without a config get a copy.
            imgTimelineAdapter?.clips?.forEach { clip ->
                if (clip.videoBackgroundConfig == null) {
                    clip.videoBackgroundConfig = backgroundConfig?.copy()
                } else {
                    clip.videoBackgroundConfig?.type = backgroundConfig?.type ?: -1
                    clip.videoBackgroundConfig?.value = backgroundConfig?.value
                    clip.videoBackgroundConfig?.isSelect = true
                }
            }
        }
        return false
    }

    /**
     * Example: strength 50 and number 50 give a mosaic intensity of 0.5 and a unit size of 0.05,
     * or a Gaussian radius of 32. The mosaic branch writes only values that changed and calls
     * applyConfig once per write.
     */
    fun updateBlurParams(blurType: Int, blurStrength: Int, blurNumber: Int) {
        blurConfig?.blurType = blurType
        blurConfig?.blurStrength = blurStrength.toFloat()
        blurConfig?.blurNumber = blurNumber.toFloat()

        if (blurType == 1) {
            if (lastBlurStrength != blurStrength) {
                val intensity = blurStrength.toFloat() / 100
                blurEffectParams?.let {
                    blurFx!!.filterIntensity = intensity
                    applyConfig()
                }
            }
            if (lastBlurNumber != blurNumber) {
                val unitSize = blurNumber.toFloat() / 1000
                blurEffectParams?.let {
                    blurFx!!.setFloatVal("Unit Size", unitSize.toDouble())
                    applyConfig()
                }
            }
            lastBlurStrength = blurStrength
            lastBlurNumber = blurNumber
        } else if (blurType == 2) {
            // The Gaussian radius is written on every call, with no last-value check.
            val radius = blurStrength * 0.64f
            blurEffectParams?.let {
                blurFx!!.setFloatVal("Radius", radius.toDouble())
                applyConfig()
            }
        }
    }

    private fun applyBlurEffect(blurConfig: VideoBlurConfig) {
        // Rebuilds the effect with the region from the current drawn frame, which applyBlurConfig
        // has just set. Both mosaic values are then written unconditionally from the stored float
        // strength and number.
        ensureBlurFx(timeline!!, blurConfig.blurType!!, getNormalizedRegion())
        if (blurConfig.blurType == 1) {
            val intensity = blurConfig.blurStrength / 100
            blurEffectParams?.let {
                blurFx!!.filterIntensity = intensity
                applyConfig()
            }
            val unitSize = blurConfig.blurNumber / 1000
            blurEffectParams?.let {
                blurFx!!.setFloatVal("Unit Size", unitSize.toDouble())
                applyConfig()
            }
        } else if (blurConfig.blurType == 2) {
            val radius = blurConfig.blurStrength * 0.64f
            blurEffectParams?.let {
                blurFx!!.setFloatVal("Radius", radius.toDouble())
                applyConfig()
            }
        }
    }
}
