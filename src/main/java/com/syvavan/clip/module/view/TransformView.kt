/*
 * Turns touches on this view into scale, rotation and translation updates for the selected clip,
 * sending each through NvsSteamManager.updateAnimalClip and then calling preview. With two
 * fingers, POINTER_DOWN stores the finger distance in scale and the finger vector in pinchVector.
 * Each MOVE sends the ratio and angle change against those values, then makes the current values
 * the new baseline, so every update is a step from the previous event. With one finger, DOWN
 * records downPoint and each MOVE sends the offset from it, then moves downPoint along. Nothing
 * runs until setOnPipTouchListener supplies a listener.
 */
package com.syvavan.clip.module.view

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.syvavan.clip.module.databinding.ActivityBaseVideoEditingV2Binding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.cynevel.lib.utils.LogUtil
import app.emoji.edit.EmojiToVideoCallback
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt
import app.clip.ClipCallback

open class TransformView : View {

    var listener: ClipCallback? = null
    /**
     * This is not a scale factor: it holds the distance between the two fingers at the last pinch
     * event and is the divisor for the next ratio.
     */
    var scale = 0.0
    /**
     * Finger distance at the current MOVE, which is copied into scale once the update has been
     * sent.
     */
    var lastDistance = 0.0
    var touchY = 0f
    var touchX = 0f


    /**
     * Set when a second finger lands and cleared on a single-finger DOWN or UP, so the finger left
     * after a pinch does not start a drag.
     */
    var twoFingerMode = false

    // 两指之间的向量
    val pinchVector: PointF = PointF()

    /**
     * Previous single-finger position, reset after every MOVE so drags send increments instead of
     * the total offset.
     */
    val downPoint: PointF = PointF(0f, 0f)
    val movePoint: PointF = PointF(0f, 0f)


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle,
    )

    final override fun onTouchEvent(event: MotionEvent): Boolean {

        // 如果监听器为空 直接返回false
        if (listener == null) {
            // Returning false leaves the event unconsumed, so with no listener this view ignores
            // the whole gesture.
            return false
        }

        // 当前 有效触摸数 大于2个 不处理 返回false
        val pointerCount = event.pointerCount
        if (pointerCount > 2) {
            // Three or more fingers are not consumed at all.
            return false
        }

        // 事件仅一个手指 ACTION_DOWN 双指模式不同
        if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN && pointerCount == 1
        ) {
            twoFingerMode = false
        }

        if (pointerCount == 2) {
            // 双指 模式
            twoFingerMode = true
            if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                // 两指 手指向下 存储上次的距离和方向
                val dx = event.getX(0) - event.getX(1)
                val dY = event.getY(0) - event.getY(1)
                scale = sqrt(((dx * dx) + (dY * dY)).toDouble())
                pinchVector.set(dx, dY)
            } else if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                // 双指 手指移动,计算缩放和旋转角度 更新当前片段的动画
                val dx = event.getX(0) - event.getX(1)
                val dy = event.getY(0) - event.getY(1)
                val oldAtan2: Float =
                        Math.toDegrees(atan2(pinchVector.x.toDouble(), pinchVector.y.toDouble()))
                                .toFloat()
                val atan22: Float = Math.toDegrees(
                    atan2((event.getX(0) - event.getX(1)).toDouble(),
                        (event.getY(0) - event.getY(1)).toDouble())
                )
                        .toFloat()
                lastDistance = sqrt((dx * dx + dy * dy).toDouble())
                // Ratio of the new distance to the stored one: fingers 100 px apart at
                // POINTER_DOWN and 150 px at MOVE give 1.5, and a further MOVE still at 150 px
                // gives 1.0 because the baseline was updated.
                val scaleFactor = (lastDistance / scale).toFloat()
                // Angles come from atan2(x, y) in degrees: a vector that turns from (0, 100) to
                // (100, 0) goes from 0 to 90, so rotationDegrees is 90.
                val rotationDegrees = atan22 - oldAtan2
                val touchListener = listener
                if (touchListener != null) {
                    // The listener must be an EmojiToVideoCallback, or this cast throws
                    // ClassCastException.
                    val host = (touchListener as EmojiToVideoCallback).activity
                    LogUtil.i(host.logTag, "onScaleAndRotate scale: $scaleFactor degree: $rotationDegrees")
                    // Adapter index minus one gives the clip position; selectedIndex 0 yields -1,
                    // which selects the clip under the playhead and recomputes the position.
                    var position: Int? = host.editorHelper!!.imgAdapter?.let { it.selectedIndex - 1 }
                    if (position == null || position < 0) {
                        val holder = host.editorHelper!!.imgAdapter
                        position = if (holder != null) {
                            holder.selectClipAtPlayhead()
                            holder.selectedIndex - 1
                        } else {
                            null
                        }
                    }
                    LogUtil.i(host.logTag, "onScaleAndRotate position: $position")
                    val scaleValue = scaleFactor.toDouble()
                    // A null position, which happens when there is no image adapter, falls back to
                    // clip 0.
                    val animation = NvsSteamManager.instance.updateAnimalClip(
                        position ?: 0,
                        scaleX = scaleValue,
                        scaleY = scaleValue,
                        rotation = rotationDegrees.toDouble(),
                    )
                    // The returned animation is stored on the selected clip, so the adapter's clip
                    // keeps the values just sent.
                    host.editorHelper!!.imgAdapter?.getSelectedClip()?.animation = animation
                    NvsSteamManager.instance.preview()
                }

                // 缩放旋转后 记录距离和方向 作为下次计算
                scale = lastDistance
                pinchVector.set(dx, dy)
            }
        } else if (twoFingerMode) {
            // 仅单指触摸 重置双指模式
            if (event.action == MotionEvent.ACTION_UP) {
                twoFingerMode = false
                val curPoint = PointF(event.x, event.y)
                LogUtil.i((listener as EmojiToVideoCallback).activity.logTag, "onTouchUp curPoint: $curPoint")
            }
        } else {
            touchX = event.x
            touchY = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val downTime = System.currentTimeMillis()
                    downPoint.set(touchX, touchY)
                    val curPoint = PointF(touchX, touchY)
                    val host = (listener as EmojiToVideoCallback).activity
                    LogUtil.i(host.logTag, "onTouchDown curPoint: $curPoint")
                    val touchRegions = host.videoEditingUIControl
                    val x = curPoint.x
                    val y = curPoint.y
                    // 按在任一区域内时 隐藏变换视图
                    for (region in touchRegions.uiControls) {
                        if (region.intercept(x, y)) {
                            (host.viewBinding as ActivityBaseVideoEditingV2Binding).transformView.visibility = View.GONE
                            break
                        }
                    }
                    // Consuming DOWN is what makes Android deliver the following MOVE and UP
                    // events to this view.
                    return true
                }
                MotionEvent.ACTION_UP -> {
                    val curPoint = PointF(touchX, touchY)
                    LogUtil.i((listener as EmojiToVideoCallback).activity.logTag, "onTouchUp curPoint: $curPoint")
                }
                MotionEvent.ACTION_MOVE -> {
                    // 与按下点的距离
                    val distance =
                            sqrt((touchX - downPoint.x.toDouble()).pow(2.0) +
                                    (touchY - downPoint.y.toDouble()).pow(2.0))
                    movePoint.set(touchX, touchY)
                    val host = (listener as EmojiToVideoCallback).activity
                    LogUtil.i(host.logTag, "onDrag prePointF: $downPoint nowPointF: $movePoint")
                    val dx = movePoint.x - downPoint.x
                    val dy = movePoint.y - downPoint.y
                    // With zero movement, the engine update and the preview are both skipped.
                    if (dx != 0f || dy != 0f) {
                        // Uses the same position lookup and playhead fallback as the pinch branch.
                        var position: Int? = host.editorHelper!!.imgAdapter?.let { it.selectedIndex - 1 }
                        if (position == null || position < 0) {
                            val holder = host.editorHelper!!.imgAdapter
                            position = if (holder != null) {
                                holder.selectClipAtPlayhead()
                                holder.selectedIndex - 1
                            } else {
                                null
                            }
                        }
                        LogUtil.i(host.logTag, "onDrag position: $position")
                        val animation = NvsSteamManager.instance.updateAnimalClip(
                            position ?: 0,
                            transX = dx.toDouble(),
                            transY = dy.toDouble(),
                        )
                        host.editorHelper!!.imgAdapter?.getSelectedClip()?.animation = animation
                        NvsSteamManager.instance.preview()
                    }
                    // Each delta is measured from the previous MOVE: points at x 10, 15 and 20
                    // send transX 5 and then 5.
                    downPoint.set(touchX, touchY)
                }
            }
        }
        // Every event that reaches this point is consumed.
        return true
    }

    // 设置监听器
    open fun setOnPipTouchListener(listener: ClipCallback?) {
        // Passing null turns touch handling off, because onTouchEvent then returns false.
        this.listener = listener
    }



}
