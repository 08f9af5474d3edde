/*
 * Turns touch gestures on the editing preview into caption edits on the activity's timeline. Every
 * callback reads and writes shared state on VideoEditingAct: the current caption, subtitleUI's
 * editState and polygon vertices, and the streaming timeline. Most edits end by seeking the
 * timeline to its current position so the preview redraws. subtitleUI's edit state decides whether
 * the subtitle or the title (head) caption is affected, and onMove can switch that state when
 * another caption is hit.
 */
package app.clip.listeners

import android.graphics.PointF
import android.view.View
import app.clip.ClipTouchListener
import app.model.enums.EditAction
import app.model.enums.EditState
import app.scene.PolygonBitmapUtils
import app.util.Logger
import app.util.PopupUtils
import com.syvavan.clip.module.manager.nvssteam.SteamConfigManager
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil

class SubtitleGestureHandler(private val activity: VideoEditingAct) : ClipTouchListener {

    /**
     * For whichever of subtext or head is being edited, this stores activity.caption as that
     * mode's caption, applies any draw-rect offset, and then records the caption's position.
     */
    override fun onStart() {
        LogUtil.i(activity.logTag, "手指离开字幕:${activity.subtitleUI.editState}")
        if (activity.subtitleUI.isEditingSubtext()) {
            val subtitleStyle = activity.subtitleUI.subtitleStyle
            if (subtitleStyle != null) {
                subtitleStyle.scaleFactor = activity.clipList
            }
            activity.selectedCaption = activity.caption
            val subtitleUI = activity.subtitleUI
            val offset = subtitleUI.computeDrawRectOffset()
            // A null offset applies no correction, but the position is still recorded below.
            if (offset != null) {
                subtitleUI.textCaption?.translateCaption(offset)
                subtitleUI.updateCaptionFromSdk(subtitleUI.textCaption)
                val streamingContext = activity.mStreamingContext
                VideoEditingAct.seekTimelineTo(activity, streamingContext.getTimelineCurrentPosition(activity.mTimeline))
            }
            activity.subtitleUI.recordSubtitlePosition(activity.selectedCaption)
        }
        if (activity.subtitleUI.isEditingHead) {
            val titleStyle = activity.subtitleUI.titleStyle
            if (titleStyle != null) {
                titleStyle.scaleFactor = activity.clipList
            }
            activity.caption2 = activity.caption
            val subtitleUI = activity.subtitleUI
            val offset = subtitleUI.computeDrawRectOffset()
            if (offset != null) {
                subtitleUI.headCaption?.translateCaption(offset)
                subtitleUI.updateCaptionFromSdk(subtitleUI.headCaption)
                val streamingContext = activity.mStreamingContext
                VideoEditingAct.seekTimelineTo(activity, streamingContext.getTimelineCurrentPosition(activity.mTimeline))
            }
            activity.subtitleUI.recordSubtitleHeadPosition(activity.caption2)
        }
        // The state is read when the delayed task runs, not now, so an edit started within the 60
        // ms keeps the menu closed.
        Global.getMainThreadHandler().postDelayed({ openBottomMenuIfIdle(activity) }, 60L)
    }

    /**
     * A touch inside the current draw rect only logs. Outside it, findCaptionAt may switch to
     * another caption, and the edit mode follows whichever polygon contains the point.
     */
    override fun onMove(moveXY: PointF?) {
        LogUtil.i(activity.logTag, "drawRect-onTouchDown")
        // moveXY must be non-null. The coordinates are truncated to ints for isInDrawRect, while
        // the float point is used for the polygon tests.
        val x = moveXY!!.x.toInt()
        val y = moveXY.y.toInt()
        val inRect = activity.isInDrawRect(x, y)
        if (inRect) {
            LogUtil.i(activity.logTag, "字幕被点击")
        } else {
            // This is captured before findCaptionAt, which can replace activity.caption, so the
            // previous caption's position is recorded under the mode that was active.
            val tempCaption = activity.caption
            if (activity.findCaptionAt(moveXY)) {
                LogUtil.i(activity.logTag, "字幕被切换")

                val subtitleUI = activity.subtitleUI
                LogUtil.i("SubtitleUI", "changeState:${subtitleUI.editState}")

                if (subtitleUI.isEditingSubtext()) {
                    subtitleUI.recordPosition(tempCaption, subtitleUI.subtitlePositionVertices)
                }
                if (subtitleUI.isEditingHead) {
                    subtitleUI.recordPosition(tempCaption, subtitleUI.headPositionVertices)
                }
                // The subtitle polygon is tested first, so a point inside both polygons selects
                // EDIT_SUBTEXT unless subtext is already being edited. If neither test passes, the
                // state stays unchanged.
                if (!subtitleUI.isEditingSubtext() &&
                    PolygonBitmapUtils.containsPoint(moveXY.x, moveXY.y, subtitleUI.subtitlePositionVertices)
                ) {
                    subtitleUI.editState = EditState.EDIT_SUBTEXT
                    LogUtil.i("SubtitleUI", "当前字幕状态：${subtitleUI.editState}")
                } else if (!subtitleUI.isEditingHead &&
                    PolygonBitmapUtils.containsPoint(moveXY.x, moveXY.y, subtitleUI.headPositionVertices)
                ) {
                    subtitleUI.editState = EditState.EDIT_HEAD
                    LogUtil.i("SubtitleUI", "当前字幕状态：${subtitleUI.editState}")
                } else {
                    LogUtil.i("SubtitleUI", "当前字幕状态：${subtitleUI.editState}")
                }

                if (activity.subtitleUI.isEditingSubtext()) {
                    activity.bottomMenuUI.switchState(EditAction.changeSubtitle)
                } else if (activity.subtitleUI.isEditingHead) {
                    activity.bottomMenuUI.switchState(EditAction.changeTitle)
                }
            } else {
                LogUtil.i(activity.logTag, "字幕未被点击")
            }
        }


        LogUtil.i(activity.logTag, "清除多余的字幕数据")
        // This runs on every onMove. It removes the spare-cache entries on either side of the
        // subtitle index at playPosition and drops the returned captions from the timeline. For
        // example, index 3 removes entry 4 and then entry 2; a null index acts as 0, which removes
        // only entry 1.
        if (SteamConfigManager.spareCache.size > 0) {
            val position = activity.srtAdapter.indexAt(activity.playPosition)
            val realPosition = position ?: 0
            LogUtil.i(activity.logTag, "position:$realPosition")
            activity.mTimeline?.removeCaption(SteamConfigManager.spareCache.remove(realPosition + 1))
            if (realPosition - 1 >= 0) {
                activity.mTimeline?.removeCaption(SteamConfigManager.spareCache.remove(realPosition - 1))
            }
        }
    }

    override fun onDown(downX: Float, downY: Float, downPoint: PointF?) {
    }

    override fun onScale(prePointF: PointF, nowPointF: PointF) {
        val streamingContext = activity.mStreamingContext
        // 3: the engine is playing back
        if (streamingContext.getStreamingEngineState() == 3) {
            activity.mStreamingContext.stop()
        }

        // Both points are mapped into the live window's canonical space, so the caption moves by
        // the finger's delta in timeline coordinates. For example, (100,50) to (130,40) gives
        // (30,-10).
        val timeLinePointF0: PointF = activity.mBinding.liveWindow.mapViewToCanonical(prePointF)
        val timeLinePointF: PointF = activity.mBinding.liveWindow.mapViewToCanonical(nowPointF)
        val moveTimeLinePointF = PointF(timeLinePointF.x - timeLinePointF0.x, timeLinePointF.y - timeLinePointF0.y)
        Logger.debug("Touch=timeLinePointF:$moveTimeLinePointF")

        // Nothing moves without a current caption; the seek afterwards redraws the preview with
        // the moved caption.
        val clip = activity.caption
        if (clip != null) {
            clip.translateCaption(moveTimeLinePointF)
            activity.subtitleUI.updateCaptionFromSdk(activity.caption)
            val streamingContext = activity.mStreamingContext
            VideoEditingAct.seekTimelineTo(activity, streamingContext.getTimelineCurrentPosition(activity.mTimeline))
            Logger.debug("Touch=anchorPoint:${activity.caption?.getAnchorPoint()}")
        }
    }

    override fun onUp(point: Float, min: Float, rotation: PointF?) {
        LogUtil.i(activity.logTag, "onScaleAndRotate:$point")
        activity.mBinding.liveWindow.mapViewToCanonical(rotation)
        val clip = activity.caption
        if (clip != null) {
            // point scales the current font size, and results outside 30 to 130 are ignored. For
            // example, 100 × 1.4 = 140 returns with the size and the saved settings unchanged.
            val newSize = clip.getFontSize() * point
            LogUtil.i(activity.logTag, "newSize:$newSize")
            if (newSize < 30F || newSize > 130F) {
                return
            }
            clip.setFontSize(newSize)
            // The new size is saved per mode: the title size through saveTitleFontSize, and the
            // subtitle size into the config for currentSrt, which applySrtConfig then applies.
            if (activity.subtitleUI.isEditingHead) {
                activity.mViewModel.saveTitleFontSize(clip.getFontSize().toInt())
                activity.subtitleUI.updateCaptionFromSdk(activity.caption)

                val streamingContext = activity.mStreamingContext
                VideoEditingAct.seekTimelineTo(activity, streamingContext.getTimelineCurrentPosition(activity.mTimeline))
            } else if (activity.subtitleUI.isEditingSubtext()) {
                val config = activity.mViewModel.saveSrtConfigFontSize(clip.getFontSize().toInt(), activity.currentSrt)
                activity.applySrtConfig(config, true)
            }
        }
    }

    override fun onEnd() {
        LogUtil.i(activity.logTag, "onDel")

        // A queued editClosedTask is cancelled before deleting, so it does not run for the caption
        // being removed; each deletion is chosen by its own state check.
        val handler = Global.getMainThreadHandler()
        handler.removeCallbacks(activity.subtitleUI.editClosedTask)
        if (activity.subtitleUI.isEditingSubtext()) {
            activity.deleteSubtext()
        }
        if (activity.subtitleUI.isEditingHead) {
            activity.deleteTitle()
        }
    }

    override fun onReset() {
        LogUtil.i(activity.logTag, "drawRect-onOrientationChange")
        // This needs both a current caption and captionDataList, otherwise nothing changes. The
        // list entry is matched by z value truncated to Int, so 2.7 matches zValue 2, and only the
        // first match is removed.
        val clip = activity.caption ?: return
        activity.captionDataList ?: return

        val zValue = clip.getZValue().toInt()
        var indexToRemove = -1
        if (activity.captionDataList != null) {
            indexToRemove = activity.captionDataList!!.indexOfFirst { it.zValue == zValue }
        }
        if (indexToRemove >= 0) {
            activity.captionDataList!!.removeAt(indexToRemove)
        }
        activity.mTimeline?.removeCaption(activity.caption)
        // Clearing the caption makes later gestures that check activity.caption do nothing until
        // another caption is selected.
        activity.caption = null
        activity.updateCaptionVisibility()
        VideoEditingAct.seekTimelineTo(activity, activity.mStreamingContext.getTimelineCurrentPosition(activity.mTimeline))
    }

    override fun onUndo() {
        LogUtil.i(activity.logTag, "drawRect-onAlignClick")
        // This only shows a toast; no caption is copied here.
        PopupUtils.showToast("复制", activity)
    }

    override fun onRedo() {
        activity.setDrawRectVisibility(View.GONE)
    }

    companion object {
        /**
         * Switches to the general bottom menu only when subtitleUI is IDLE; any other state leaves
         * the menu as it is.
         */
        fun openBottomMenuIfIdle(act: VideoEditingAct) {
            val subtitleUI = act.subtitleUI
            if (subtitleUI.editState != EditState.IDLE) {
                return
            } else {
                act.bottomMenuUI.switchState(EditAction.BottomMenu)
            }
        }
    }

}
