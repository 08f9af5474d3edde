/*
 * Routes gestures from the caption's draw rectangle to the cover-settings activity's selected
 * caption, which they move, scale, rotate, delete or open for text editing. Each handler that
 * changes the caption applies the change on the caption object, redraws its rectangle with
 * showCaptionRect, then seeks the timeline to its current position. The selected caption, caption
 * data list, timeline and streaming context all live on the activity; the listener keeps no state
 * of its own.
 */
package app.clip.listeners

import android.graphics.PointF
import android.view.View
import app.clip.ClipTouchListener
import app.util.PopupUtils
import com.syvavan.clip.module.bean.TextWaterMarkConfig
import com.syvavan.clip.module.ui.act.SettingCoverAct
import com.meicam.sdk.NvsStreamingContext
import com.cynevel.lib.utils.LogUtil

class CaptionTouchListener(private val settingAct: SettingCoverAct) : ClipTouchListener {
    /**
     * Despite its name this moves the caption by the drag delta. Playback is stopped first if it
     * is running. Both touch points are mapped to canonical coordinates, and their difference is
     * the shift; for example, canonical (-50,30) to (-40,25) gives an offset of (10,-5).
     */
    override fun onScale(prePointF: PointF, nowPointF: PointF) {
        if (settingAct.streamingContext.streamingEngineState == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
            settingAct.streamingContext.stop()
        }

        val liveWin = settingAct.binding.liveWindow
        var offset = liveWin.mapViewToCanonical(prePointF)
        val curPosition = liveWin.mapViewToCanonical(nowPointF)
        offset = PointF(curPosition.x - offset.x, curPosition.y - offset.y)


        val mPoint = settingAct.rectHelper
        val touchList = settingAct.binding.drawRect.getDrawRect()
        // corners[0] and corners[2] are read as the minimum and maximum corners of the allowed
        // box. When rectHelper has no corners, no bounds check runs and the caption still moves.
        mPoint.corners?.let { corners ->
            val xMin = corners[0].x
            val xMax = corners[2].x
            val yMin = corners[0].y
            val yMax = corners[2].y
            touchList.forEach { point ->
                // a corner outside the live window bounds leaves the caption where it is
                if (point.x < xMin || point.x > xMax || point.y < yMin || point.y > yMax) {
                    LogUtil.e("DragDrawRectUI", "checkInLiveWindow $xMin       ${point.x}      $xMax")
                    LogUtil.e("DragDrawRectUI", "checkInLiveWindow $yMin       ${point.y}      $yMax")
                    // This is a non-local return from the inline forEach, so the whole of onScale
                    // ends and no translation happens.
                    return
                }
            }
        }

        settingAct.selectedCaption?.let {
            it.translateCaption(offset);
            settingAct.showCaptionRect(settingAct.selectedCaption);
            settingAct.seekTimelineTo(settingAct.streamingContext.getTimelineCurrentPosition(settingAct.timeline));
        }
    }

    /**
     * Scales about the touch point mapped to canonical coordinates, then rotates the caption by
     * the gesture's rotation.
     */
    override fun onUp(scale: Float, rotation: Float, point: PointF?) {
        val liveWindow = settingAct.binding.liveWindow;
        val point1: PointF = liveWindow.mapViewToCanonical(point);
        settingAct.selectedCaption?.let {
            it.scaleCaption(scale, point1);
            settingAct.selectedCaption?.rotateCaption(rotation);
            settingAct.showCaptionRect(settingAct.selectedCaption);
            settingAct.seekTimelineTo(settingAct.streamingContext.getTimelineCurrentPosition(settingAct.timeline));
        }
    }

    override fun onDown(x: Float, y: Float, point: PointF?) {

    }


    /**
     * Deletes the selected caption from the data list, matched by its zValue used as an id, and
     * from the timeline. It then selects the topmost caption at the playhead. When
     * findCaptionIndex returns a negative index, only the timeline caption is removed.
     */
    override fun onReset() {
        if (settingAct.selectedCaption == null) {
            return;
        }
        val id = settingAct.selectedCaption!!.zValue.toInt();
        val index = settingAct.findCaptionIndex(id);
        if (index >= 0) {
            settingAct.captionDataList!!.removeAt(index);
        }
        settingAct.timeline.removeCaption(settingAct.selectedCaption);
        settingAct.selectedCaption = null;
        val curPos = settingAct.streamingContext.getTimelineCurrentPosition(settingAct.timeline);
        val captions = settingAct.timeline.getCaptionsByTimelinePosition(curPos);
        val captionCount = captions.size;
        if (captionCount > 0) {
            var candidateIndex = 0;
            var maxId = captions[candidateIndex].zValue
            for (i in 0 until captionCount) {
                // Because the test is >=, ties go to the later index: zValues [1,3,3] select index
                // 2.
                if (captions[i].zValue >= maxId) {
                    candidateIndex = i;
                    maxId = captions[i].zValue
                }
            }
            settingAct.selectedCaption = captions[candidateIndex]
            // A caption of category 2 with a non-zero roleInTheme is not kept as the selection, so
            // nothing is selected.
            if (settingAct.selectedCaption!!.category == 2
                && settingAct.selectedCaption!!.roleInTheme != 0
            ) {

                settingAct.selectedCaption = null;
            }
        } else {
            settingAct.selectedCaption = null;
        }
        settingAct.showCaptionRect(settingAct.selectedCaption)
        settingAct.updateCaptionVisibility();
        settingAct.seekTimelineTo(settingAct.streamingContext.getTimelineCurrentPosition(settingAct.timeline));
    }


    /**
     * Only shows a toast; the caption is not changed.
     */
    override fun onUndo() {
        PopupUtils.showToast("复制", settingAct)
    }

    /**
     * Only hides the draw rectangle.
     */
    override fun onRedo() {
        settingAct.binding.drawRect.visibility = View.GONE
    }

    /**
     * Opens the text watermark dialog prefilled with the selected caption's text, or an empty
     * string when nothing is selected.
     */
    override fun onEnd() {
        val captionData = settingAct.getSelectedCaptionData()
        val s = captionData?.text ?: ""
        val textWaterMarkConfig = TextWaterMarkConfig(s)
        settingAct.showTextWaterMarkDialog(textWaterMarkConfig)
    }

    /**
     * The point must be non-null, or !! throws. A touch outside the current rectangle selects
     * whatever caption lies under it.
     */
    override fun onMove(point: PointF?) {
        if (!SettingCoverAct.isPointInRect(settingAct, point!!.x.toInt(), point.y.toInt())) {
            settingAct.selectCaptionAt(point)
            LogUtil.i(settingAct.logTag, "字幕没有被选中")
        }
    }

    override fun onStart() {
        LogUtil.i(settingAct.logTag, "onTouchUp")
        // The translation from rectHelper.computeOffset() is applied only while the rectangle
        // container is visible.
        if (settingAct.binding.drawRectContainer.visibility == View.VISIBLE) {
            settingAct.rectHelper.computeOffset().run {
                settingAct.selectedCaption?.let {
                    it.translateCaption(this)
                    settingAct.showCaptionRect(settingAct.selectedCaption)
                    settingAct.seekTimelineTo(settingAct.streamingContext.getTimelineCurrentPosition(settingAct.timeline));
                }
            }
        }
    }
}
