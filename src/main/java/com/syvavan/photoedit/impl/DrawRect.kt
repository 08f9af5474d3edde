/*
 * A custom view that draws a closed outline through four points given from outside, with icon
 * buttons at some of the corners, and turns touches into listener callbacks. setDrawRect stores
 * the points and redraws. onDraw rebuilds the outline and records the icon hit rectangles, so
 * onTouchEvent tests hits against the last drawn frame. On a press the touch is sorted once (scale
 * handle, delete, edit, inside the outline, or outside). Moves report scale and angle steps, or
 * drag steps, and release fires edit or delete, then onTouchUp, and clears the flags. The view
 * never moves the points itself; only a new setDrawRect call changes them.
 */
package com.syvavan.photoedit.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.syvavan.photoedit.R
import com.cynevel.lib.utils.LogUtil
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

class DrawRect @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val TAG = "DrawRect"

    companion object {
        private const val DOUBLE_CLICK_DURATION = 1000L
    }

    /**
     * Null means nothing is drawn and touches are not consumed. Only a list of exactly four points
     * is drawn: index 0 holds the delete icon, index 2 the scale/rotate icon and index 3 the edit
     * icon, and indices 0 and 2 are treated as opposite corners.
     */
    private var mListPointF: List<PointF>? = null
    /**
     * Last touch position; it is updated after every move, so scale and rotation are reported as
     * steps since the previous event, not since the press.
     */
    private val prePointF = PointF(0f, 0f)
    private val rectPath = Path()
    private val mRectPaint = Paint()
    private var editImgBtn: Bitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_tx_edit)
    private var rotationImgBtn: Bitmap? = null
    /**
     * These hit rectangles are filled only in onDraw, so they stay empty until the first draw with
     * four points, and contains() returns false until then.
     */
    private val rotationRectF = RectF()
    private var deleteImgBtn: Bitmap? = null
    private val deleteRectF = RectF()
    private val editRectF = RectF()

    init {
        initPaint()
        initResources()
    }

    private fun initPaint() {
        mRectPaint.apply {
            color = Color.parseColor("#25C1FF")
            isAntiAlias = true
            strokeWidth = 8f
            style = Paint.Style.STROKE
        }
    }

    private fun initResources() {
        rotationImgBtn = BitmapFactory.decodeResource(resources, R.mipmap.icon_tx_enlarge)
        deleteImgBtn = BitmapFactory.decodeResource(resources, com.syvavan.photoedit.R.mipmap.icon_tx_close)
    }

    fun setDrawRect(points: List<PointF>?) {
        mListPointF = points
        invalidate()
    }


    /**
     * Hides only the drawing: onTouchEvent does not check this flag, so touches still act on the
     * hit rectangles from the last visible draw.
     */
    private var mIsVisible = true

    fun setDrawRectVisible(visible: Boolean) {
        mIsVisible = visible
        invalidate()
    }

    interface OnTouchListener {
        fun onScaleAndRotate(scale: Float, anchor: PointF?, rotation: Float)
        fun onDel()

        /**
         * 点击编辑按钮事件回调
         */
        fun onEdit()

        /**
         * 触点按下事件回调
         */
        fun onTouchDown(point: PointF?)

        /**
         * 触点松手事件回调
         */
        fun onTouchUp(point: PointF?)

        /**
         * 按住矩形区域托拽事件回调
         * @param from 托拽起始点
         * @param to 托拽结束点（当前）
         */
        fun onDrag(from: PointF?, to: PointF?)

        /**
         * 点击到边框之外的点回调
         */
        fun onBeyondDrawRectClick(x: Float, y: Float)
    }

    private var mListener: OnTouchListener? = null

    fun setOnTouchListener(listener: OnTouchListener?) {
        this.mListener = listener
    }

    /**
     * When false, touches are consumed but ignored.
     */
    var canTouch = true
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!mIsVisible) return
        mListPointF?.let {
            // A list of any other size draws nothing and leaves the hit rectangles as they were.
            if (it.size == 4) {
                setRectPath(it)
                canvas.drawPath(rectPath, mRectPaint)
                // 绘制缩放图标
                it[2].let { point ->
                    canvas.drawBitmap(
                        rotationImgBtn!!, point.x - rotationImgBtn!!.width / 2f, point.y - rotationImgBtn!!.height / 2f, mRectPaint
                    )
                    // The hit area is exactly the bitmap's bounds, centred on the corner point.
                    rotationRectF.set(
                        point.x - rotationImgBtn!!.width / 2f, point.y - rotationImgBtn!!.height / 2f,
                        point.x + rotationImgBtn!!.width / 2f, point.y + rotationImgBtn!!.height / 2f
                    )
                }
                // 绘制删除图标
                it[0].let { point ->
                    canvas.drawBitmap(
                        deleteImgBtn!!, point.x - deleteImgBtn!!.width / 2f, point.y - deleteImgBtn!!.height / 2f, mRectPaint
                    )
                    deleteRectF.set(
                        point.x - deleteImgBtn!!.width / 2f, point.y - deleteImgBtn!!.height / 2f,
                        point.x + deleteImgBtn!!.width / 2f, point.y + deleteImgBtn!!.height / 2f
                    )
                }
                // 绘制编辑图标
                it[3].let { point ->
                    canvas.drawBitmap(
                        editImgBtn, point.x - editImgBtn.width / 2f, point.y - editImgBtn.height / 2f, mRectPaint
                    )
                    editRectF.set(
                        point.x - editImgBtn.width / 2f, point.y - editImgBtn.height / 2f,
                        point.x + editImgBtn.width / 2f, point.y + editImgBtn.height / 2f
                    )
                }
            }
        }
    }

    /**
     * 连接四个点
     */
    private fun setRectPath(points: List<PointF>) {
        // The path object is reused on every draw, so it must be cleared before the new outline is
        // added.
        rectPath.reset()
        rectPath.moveTo(points[0].x, points[0].y)
        for (i in 1 until points.size) {
            rectPath.lineTo(points[i].x, points[i].y)
        }
        rectPath.close()
    }

    private var canScalOrRotate = false
    private var canDel = false
    private var canEdit = false
    private var isInnerDrawRect = false
    private var mPrevMillionSecond = 0L

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        // Returning false on the press means this view gets no later events of that gesture.
        if (mListPointF == null) return false
        if (!canTouch) return true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mPrevMillionSecond = System.currentTimeMillis() // 记录当前时间

                // These flags are set only on the press; the move and release branches read them
                // for the rest of the gesture.
                canScalOrRotate = rotationRectF.contains(x, y)
                canDel = deleteRectF.contains(x, y)
                canEdit = editRectF.contains(x, y)
                isInnerDrawRect = isPointInsideRect(x, y)
                prePointF.set(x, y)

                mListener?.onTouchDown(PointF(x, y))

                // Outside is reported only when the press hit neither the outline nor any icon.
                if (!isInnerDrawRect && !canScalOrRotate && !canDel && !canEdit) {
                    mListener?.onBeyondDrawRectClick(x, y)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // 计算两次点击位置的距离
                mClickMoveDistance = sqrt((x - prePointF.x).pow(2) + (y - prePointF.y).pow(2)).toDouble()
                val centerPoint = getCenterPoint()
                if (canScalOrRotate) {
                    // 计算缩放比例
                    val prevDistance = distance(prePointF, centerPoint)
                    val currDistance = distance(PointF(x, y), centerPoint)
                    // The ratio of the touch's distances from the centre, e.g. 100 px before and
                    // 120 px now gives a scale of 1.2.
                    val scale = currDistance / prevDistance
                    // 计算旋转角度
                    val rotation = getAngle(prePointF, PointF(x, y), centerPoint)
                    mListener?.onScaleAndRotate(scale, centerPoint, -rotation)
                } else if (isInnerDrawRect) {
                    mListener?.onDrag(prePointF, PointF(x, y))
                }
                prePointF.set(x, y)
            }

            MotionEvent.ACTION_UP -> {
                LogUtil.i(
                    TAG,
                    "canEdit: $canEdit, canScalOrRotate: $canScalOrRotate, canDel: $canDel, isInnerDrawRect: $isInnerDrawRect, mClickMoveDistance: $mClickMoveDistance"
                )
                // If the press hit the scale handle, edit and delete are skipped, and edit is
                // checked before delete.
                if (!canScalOrRotate && canEdit) {
                    LogUtil.i(TAG, "onTouchEvent: 点击编辑按钮")
                    mListener?.onEdit()
                } else if (!canScalOrRotate && canDel) {
                    mListener?.onDel()
                }
                mListener?.onTouchUp(PointF(x, y))
                // Clearing the flags keeps the next gesture from acting on this one's hits.
                resetFlags()
            }
        }
        return true
    }

    // 判断点(x, y)是否在路径包围的区域范围内
    private fun isPointInsideRect(x: Float, y: Float): Boolean {
        // A separate path is built from the current points so that hit testing does not depend on
        // rectPath from the last draw.
        val rect = RectF()
        val path = Path().apply {
            moveTo(mListPointF!![0].x, mListPointF!![0].y)
            for (i in 1 until mListPointF!!.size) {
                lineTo(mListPointF!![i].x, mListPointF!![i].y)
            }
            close()
        }
        path.computeBounds(rect, true)

        val region = Region()
        // The region is the path clipped to its integer bounding box; Region works in whole
        // pixels.
        region.setPath(
            path, Region(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
        )
        // The touch is truncated to whole pixels, e.g. x = 10.9 is tested as 10.
        return region.contains(x.toInt(), y.toInt())
    }

    private fun getCenterPoint(): PointF {
        // The midpoint of corners 0 and 2; for a parallelogram this is also its centre.
        return PointF((mListPointF!![0].x + mListPointF!![2].x) / 2, (mListPointF!![0].y + mListPointF!![2].y) / 2)
    }

    private fun distance(p1: PointF, p2: PointF): Float {
        return sqrt((p1.x - p2.x).pow(2) + (p1.y - p2.y).pow(2))
    }

    private fun getAngle(from: PointF, to: PointF, center: PointF): Float {
        // This is the difference of the two polar angles in radians, converted to degrees. It is
        // not wrapped, so going from 170° to -170° yields -340 rather than 20.
        return ((atan2((to.y - center.y).toDouble(), (to.x - center.x).toDouble()) - atan2(
            (from.y - center.y).toDouble(), (from.x - center.x).toDouble()
        )).toFloat() * 180 / Math.PI).toFloat()
    }

    private var mClickMoveDistance = 0.0
    /**
     * prePointF is left as is because the next press overwrites it.
     */
    private fun resetFlags() {
        canScalOrRotate = false
        canDel = false
        canEdit = false
        isInnerDrawRect = false
        mClickMoveDistance = 0.0
    }

}
