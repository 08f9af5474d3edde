/*
 * Tracks the on-screen polygons of a head caption and a text caption, turns taps on them into an
 * edit state, and keeps the drag rectangle inside its container and the live window.
 * recordSubtitleHeadPosition and recordSubtitlePosition store the caption and post a refresh onto
 * liveWindow. That refresh later fills headPositionVertices or subtitlePositionVertices with SDK
 * bounding vertices mapped to view coordinates. intercept hit-tests taps against those lists,
 * moves editState to EDIT_HEAD or EDIT_SUBTEXT and updates the activity and subtitle list.
 * updateCaptionFromSdk redraws drawRect and copies translation and rotation into the style of
 * whichever caption editState names. computeDrawRectOffset measures how far drawRect overflows.
 */
package app.clip.ui

import android.graphics.PointF
import app.clip.drag.DragRectUI
import app.clip.editing.ScaleAndRotateBean
import app.clip.listeners.VideoEditingRefC
import app.model.enums.EditAction
import app.model.enums.EditState
import app.scene.PolygonBitmapUtils
import app.util.Logger
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.ui.viewmodel.NvsSteamViewModel
import com.syvavan.clip.module.view.DrawRect
import com.syvavan.clip.module.view.DrawRectParentView
import com.syvavan.clip.module.view.FyLiveWindow
import com.meicam.sdk.NvsCaption
import com.meicam.sdk.NvsTimelineCaption
import com.cynevel.lib.utils.LogUtil
import com.cynevel.lib.utils.LogUtil as LogUtils
import ui.timeline.LogHelper

class SubtitleEditor(
    val drawRect: DrawRect,
    val drawRectContainer: DrawRectParentView,
    val liveWindow: FyLiveWindow,
    val viewModel: NvsSteamViewModel
) : PointInterceptor {
    var currentCaption: NvsTimelineCaption? = null

    //记录已经存在的字幕
    var headCaption: NvsTimelineCaption? = null
    var textCaption: NvsTimelineCaption? = null

    // 当前编辑的字幕种类
    var editState: EditState? = EditState.IDLE

    var scaleFactor = 0f

    //记录字幕的位置
    val headPositionVertices = ArrayList<PointF>() // 标题位置记录
    /**
     * Both lists stay empty until the posted refresh runs, so taps before that never hit a
     * caption.
     */
    val subtitlePositionVertices = ArrayList<PointF>() // 字幕编辑中的位置记录

    //记录不同字幕的属性
    var titleStyle: ScaleAndRotateBean? = null
    var subtitleStyle: ScaleAndRotateBean? = null
    var editingListener: VideoEditingRefC? = null
    /**
     * computeDrawRectOffset reads index 0 as the minimum corner and index 2 as the maximum corner,
     * so this needs at least three points in that order.
     */
    var liveWindowBounds: ArrayList<PointF>? = null

    init {
        DragRectUI(drawRect, liveWindow)

        // UI初始化后添加延迟初始化操作
        postInitialDrawRect()
    }

    // 记录标题的位置
    fun recordSubtitleHeadPosition(caption: NvsCaption?) {
        if (caption == null) return

        LogUtils.i(TAG, "recordSubtitleHeadPosition")
        // Throws ClassCastException if the caption is not an NvsTimelineCaption.
        headCaption = caption as NvsTimelineCaption
        // The vertex read is deferred, so headPositionVertices still holds the previous points
        // when this returns.
        recordPosition(caption, headPositionVertices)
        LogUtil.i(TAG, "当前字幕状态：$editState")
    }

    // 记录字幕的位置
    fun recordSubtitlePosition(caption: NvsCaption?) {
        if (caption == null) return

        LogUtils.i(TAG, "recordSubtitlePosition")
        textCaption = caption as NvsTimelineCaption
        recordPosition(caption, subtitlePositionVertices)
        LogUtil.i(TAG, "当前字幕状态：$editState")
    }

    fun postInitialDrawRect() {
        drawRectContainer.postDelayed(Runnable {}, 100)
    }

    fun updateCaptionFromSdk(caption: NvsCaption?) {
        if (caption == null) return

        // Reads four canonical bounding vertices, maps each to view coordinates and hands them to
        // drawRect. Then the current caption's translation and rotation go into the matching
        // style.
        val vertices = caption.getCaptionBoundingVertices(4)
        Logger.debug("subtitleState:$editState  updateCap:$vertices")
        // Fewer than four vertices returns before drawRect or either style is touched.
        if (vertices == null || vertices.size < 4) return
        val newList = ArrayList<PointF>()
        newList.clear()
        for (i in vertices.indices) {
            val p = liveWindow.mapCanonicalToView(vertices[i])
            newList.add(p)
        }
        // The drawRect orientation mirrors the caption layout: a vertical caption is drawn as not
        // horizontal.
        drawRect.setHorizontal(!caption.verticalLayout)
        drawRect.drawRect = newList
        drawRect.activeIndex = 0
        drawRect.invalidate()

        // 根据当前字幕状态，将更新后的属性保存到对应的 Style 对象
        if (isEditingSubtext()) {
            subtitleStyle?.translateCaptionPf = caption.captionTranslation
            subtitleStyle?.angle = caption.rotationZ
            LogUtil.i(TAG, "更新字幕属性：" + subtitleStyle)
        } else if (isEditingHead) {
            titleStyle?.translateCaptionPf = caption.captionTranslation
            titleStyle?.angle = caption.rotationZ
            LogUtil.i(TAG, "更新标题属性：" + titleStyle)
        }
        // 保存属性
        viewModel.saveSubtitleConfig(subtitleStyle, titleStyle)
    }

    fun recordPosition(caption: NvsCaption?, targetList: ArrayList<PointF>?) {
        LogUtils.i(TAG, "real-recordPosition")

        // A null caption posts nothing. Otherwise refreshVertices runs later on the UI thread
        // through View.post.
        caption?.let {
            liveWindow.post(Runnable {
                refreshVertices(
                    it,
                    this,
                    targetList
                )
            })
        }
    }

    val isEditingHead: Boolean
        // 当前是否正在编辑标题
        get() = editState == EditState.EDIT_HEAD

    fun isEditingSubtext(): Boolean {
        return editState == EditState.EDIT_SUBTEXT
    }

    /**
     * Acts as one link in UiControlDispatcher's chain, and returning true stops later links. The
     * head is tested first, so a point inside both polygons selects the head. When the head is
     * already being edited, the same tap falls through to the subtitle test.
     */
    override fun intercept(curX: Float, curY: Float): Boolean {
        // 检测是否点击到标题
        if (!isEditingHead
            && PolygonBitmapUtils.containsPoint(
                curX,
                curY,
                headPositionVertices
            )
        ) {
            // 获取presenter
            editingListener?.let { presenter ->
                val activity = presenter.activity
                // Without a recorded head caption, activity.caption keeps whatever it held before.
                if (activity.subtitleUI.headCaption != null) {
                    activity.caption = activity.subtitleUI.headCaption
                }
                activity.toSrtSelect(true)
                activity.bottomMenuUI.switchState(EditAction.changeTitle)
            }
            // The state changes even when editingListener is null.
            editState = EditState.EDIT_HEAD
            LogUtil.i(TAG, "点击了标题:$editState")
            return true //拦截
        }
        // 检测是否点击到字幕
        if (!isEditingSubtext()
            && PolygonBitmapUtils.containsPoint(
                curX,
                curY,
                subtitlePositionVertices
            )
        ) {
            editingListener?.let { presenter ->
                val activity = presenter.activity
                LogUtil.i(activity.logTag, "进行字幕编辑")
                if (activity.subtitleUI.textCaption != null) {
                    activity.caption = activity.subtitleUI.textCaption
                }
                activity.showSubtitleButtons()

                val caption = activity.caption
                val subText = if (caption != null) {
                    caption.getText()
                } else
                    null

                LogHelper.log("被点击的字幕：", subText, activity.logTag)
                val subtitlesFragment = activity.srtAdapter
                //查找到对应的字幕对象
                if (subText != null && subText.length != 0) {
                    for (p in 0 until subtitlesFragment.items.size) {
                        val item =
                            subtitlesFragment.items[p] as CartoonTimelineItem

                        LogUtil.i(subtitlesFragment.tag, "setSelect text:" + item.srt.text)
                        val text = item.srt.text
                        // Newlines are removed and outer whitespace trimmed before comparing, so
                        // "Hello\nworld " matches the item text "Helloworld". The first match wins
                        // because of the break.
                        if (text != null && text == subText.replace("\n", "").trim()) {
                            LogUtil.i(subtitlesFragment.tag, "setSelect p:" + (p + 1))
                            // The adapter index is one past the item position, so a match at p = 0
                            // selects 1.
                            subtitlesFragment.selectedIndex = p + 1
                            subtitlesFragment.highlighted = true
                            subtitlesFragment.notifyDataSetChanged()
                            break
                        }
                    }
                }
            }
            editState = EditState.EDIT_SUBTEXT
            LogUtil.i(TAG, "点击了字幕:$editState")

            return true //拦截
        }
        return false
    }

    // 计算DrawRect的偏移
    fun computeDrawRectOffset(): PointF? {
        val rectWidth = drawRect.getWidth()
        val rectHeight = drawRect.getHeight()
        val translateX = drawRect.getX().toFloat()
        val translateY = drawRect.getY().toFloat()
        LogUtil.i(
            TAG,
            "drawRect width:" + rectWidth + " height:" + rectHeight + " x:" + translateX + " y:" + translateY
        )

        // 获取矩形边界
        val minMan = PolygonBitmapUtils.getBounds(drawRect.getDrawRect())
        if (minMan == null) return null
        LogUtil.i(TAG, "minMan:" + minMan.first + " -------" + minMan.second)

        //=====================检测在绘制区域内================================================
        // 水平方向溢出检测
        var offsetX = clampOffsetX(minMan, 0, 20, rectWidth)

        // 垂直方向溢出检测
        var offsetY = clampOffsetY(minMan, 0, 10, rectHeight)

        // 无需要移动
        if (offsetX == 0 && offsetY == 0) {
            return null
        }

        LogUtil.i(TAG, "offsetX:$offsetX offsetY:$offsetY")

        //=====================检测在播放器视图内======================================
        val drawRectInWindow = livePointBuffer
        drawRectInWindow.clear()

        //获取到当前位置到窗口的距离，需要拷贝
        for (p in drawRect.getDrawRect()) {
            // New PointF copies leave drawRect's own points unmodified. Here x is shifted by +getX
            // and y by −getY.
            drawRectInWindow.add(PointF(p.x + translateX, p.y - translateY))
        }
        // Without live-window bounds, only the container-based offset is returned.
        if (liveWindowBounds == null) {
            return PointF(offsetX.toFloat(), offsetY.toFloat())
        }

        val liveMinX: Float = liveWindowBounds!![0].x
        val liveMinY: Float = liveWindowBounds!![0].y
        val liveMaxX: Float = liveWindowBounds!![2].x
        val liveMaxY: Float = liveWindowBounds!![2].y
        // At the first point outside the window, both offsets are recomputed with zero margin and
        // the loop stops. An axis with no overflow keeps its earlier value.
        for (p in drawRectInWindow) {
            //窗口边界检测
            if (p.x < liveMinX || p.x > liveMaxX
                || p.y < liveMinY || p.y > liveMaxY
            ) {
                LogUtil.e(
                    TAG,
                    "checkInLiveWindow " + liveMinX + "       " + p.x + "      " + liveMaxX
                )
                LogUtil.e(
                    TAG,
                    "checkInLiveWindow " + liveMinY + "       " + p.y + "      " + liveMaxY
                )
                // 如果任何点在 LiveWindow 外部，调整偏移量
                // 水平方向溢出检测
                offsetX = clampOffsetX(minMan, offsetX, 0, rectWidth)
                // 垂直方向溢出检测
                offsetY = clampOffsetY(minMan, offsetY, 0, rectHeight)
                break
            }
        }

        return PointF(offsetX.toFloat(), offsetY.toFloat())
    }

    // 复用对象，避免频繁创建和释放
    val livePointBuffer = ArrayList<PointF>()

    private fun refreshVertices(
        caption: NvsCaption,
        presenter: SubtitleEditor,
        targetList: MutableList<PointF>?
    ) {
        val vertices =
            caption.getCaptionBoundingVertices(4)
        Logger.debug("updateCap:$vertices")

        // On too few vertices, the target list keeps its previous points.
        if (vertices == null || vertices.size < 4) return
        // The list is cleared first so it holds only the latest four points. A null list means the
        // vertices are read but stored nowhere.
        targetList?.clear()
        //计算 → 视图坐标
        for (i in vertices.indices) {
            targetList?.add(presenter.liveWindow.mapCanonicalToView(vertices[i]))
        }
        LogUtil.i(TAG, "newList:$targetList")
    }

    //========================================
    //编辑框尝试关闭
    //========================================
    private fun onEditClosed(presenter: SubtitleEditor) {
        presenter.editState = EditState.IDLE
        LogUtil.i(TAG, "字幕编辑已关闭")
    }

    private val applyposition =
        Runnable { this.recordSubtitlePosition(this.textCaption) }

    private val applyHead =
        Runnable { this.recordSubtitleHeadPosition(this.headCaption) }

    //尝试关闭
    val editClosedTask: Runnable = Runnable {
        this.onEditClosed(
            this
        )
    }

    companion object {
        private const val TAG = "SubtitleUI"

        //========================================
        //偏移计算兼容
        //========================================
        private fun clampOffsetX(
            minMan: Pair<PointF, PointF>,
            offsetX: Int,
            margin: Int,
            rectWidth: Int
        ): Int {
            // Example: first.x = −15 and margin 20 gives −(−15 − 20) = 35. second.x = 1100 with
            // width 1080 gives 1080 − 1100 − 20 = −40. The right-edge case is checked last and
            // wins if both apply. toInt truncates toward zero.
            var offsetX = offsetX
            if (minMan.first.x < 0) {
                offsetX = -(minMan.first.x.toInt() - margin)
            }
            if (minMan.second.x > rectWidth) {
                offsetX = (rectWidth - minMan.second.x - margin).toInt()
            }
            return offsetX
        }

        private fun clampOffsetY(
            minMan: Pair<PointF, PointF>,
            offsetY: Int,
            margin: Int,
            rectHeight: Int
        ): Int {
            // Example: first.y = −15 and margin 10 gives −15 − 10 = −25. second.y = 1930 with
            // height 1920 gives 1930 − 1920 + 10 = 20. With no overflow, the incoming offset is
            // returned unchanged.
            var offsetY = offsetY
            if (minMan.first.y < 0) {
                offsetY = minMan.first.y.toInt() - margin
            }
            if (minMan.second.y > rectHeight) {
                offsetY = (minMan.second.y - rectHeight + margin).toInt()
            }
            return offsetY
        }
    }
}
