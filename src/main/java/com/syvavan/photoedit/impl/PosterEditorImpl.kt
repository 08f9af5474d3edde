/*
 * Manages a poster editing surface where image and text layers are added as child views of the
 * posterEditorView, selected by tapping, and then dragged, scaled, rotated or deleted through the
 * shared drawRect selection frame. The `layers` list holds the movable layers in stacking order,
 * bottom first, and stays in step with the child view order. Both go through bringChildToFront and
 * bringLayerToFront. A background image sits at child index 0, with a border above it and the
 * movable layers above that. Selecting a layer binds the drawRect callbacks to that layer, so
 * later gestures on the frame act on the most recently selected layer. exportToBitmap renders the
 * whole view hierarchy into a bitmap.
 */
package com.syvavan.photoedit.impl

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.os.SystemClock
import android.util.Size
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.syvavan.photoedit.IPosterEditor
import com.syvavan.photoedit.PosterTemplate
import com.syvavan.photoedit.layer.OnLayerClickListener
import com.syvavan.photoedit.layer.PosterLayer
import com.syvavan.photoedit.utils.TouchHitHelper
import com.syvavan.photoedit.utils.ViewUtil
import com.cynevel.lib.utils.LogUtil

class PosterEditorImpl(val posterEditorView: PosterEditorView) : IPosterEditor {

    val TAG: String = "PosterEditorImpl"
    /**
     * Movable image and text layers in z-order, where the last element is the topmost. Background
     * and border are kept out of this list, so the loops that restack the children never move
     * them.
     */
    val layers: MutableList<PosterLayer> = mutableListOf()
    /**
     * Set only inside the posted blocks of setBackgroundImage, so it stays null until the first
     * posted block has run.
     */
    private var backgroundImageView: PosterLayer? = null
    private var borderImageView: PosterLayer? = null
    /**
     * The layer last added or tapped, and null after a delete or a tap outside the frame.
     * getFontTextLayer prefers it when it is a text layer.
     */
    var currentClickLayer: PosterLayer? = null

    val posterTemplate: PosterTemplate = PosterTemplate(layers)
    /**
     * Read only when a layer reports a click. Callbacks already bound to drawRect are not gated by
     * it.
     */
    private var canTouch = true

    fun setCanTouch(canTouch: Boolean) {
        this.canTouch = canTouch;
    }

    fun onScale(scale: Float) {
        LogUtil.i(TAG, "onScale: $scale")
    }

    override fun addImageLayer(
        bitmap: Bitmap, borderResId: Int?, initialSize: Size, position: PointF
    ) {
        LogUtil.i(TAG, "addImageLayer: $bitmap")
        val imageLayer: PosterLayer =
            PosterLayer.ImageLayer(bitmap, this.posterEditorView.context, borderResId, position, initialSize)
        // Appending puts the new layer on top in the list, matching addView placing its view last
        // among the children.
        layers.add(imageLayer)
        val layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
        layoutParams.gravity = Gravity.CENTER
        posterEditorView.addView(imageLayer.view, layoutParams)

        // The selection frame is raised again so a newly added layer does not cover it.
        posterEditorView.bringChildToFront(posterEditorView.drawRect)

        // The new layer becomes the selection without openEdit, so no frame is shown until it is
        // tapped.
        currentClickLayer = imageLayer

        imageLayer.onLayerClickListener = object : OnLayerClickListener {
            override fun onLayerClick(layer: PosterLayer) {
                // Returning here leaves the selection and drawRect bindings unchanged.
                if (!canTouch) return;

                currentClickLayer = layer;
                val view = layer.view;
                posterEditorView.bringChildToFront(view)
                // Both the view and the list entry move to the top, so the reversed list walk in
                // onBeyondDrawRectClick checks this layer first.
                bringLayerToFront(layer)
                val viewToDrawViewCorners =
                    ViewUtil.computeViewCorners(view, posterEditorView)
                LogUtil.i(TAG, " ImageLayer clicked, corners: $viewToDrawViewCorners")
                posterEditorView.openEdit(viewToDrawViewCorners)
                // From here on, drawRect gestures move this layer. The callbacks capture `layer`
                // and `view` from this click.
                posterEditorView.drawRect.setOnTouchListener(object :
                    DrawRect.OnTouchListener {
                    override fun onDrag(oldPoint: PointF?, nowPoint: PointF?) {
                        if (oldPoint == null || nowPoint == null) return;
                        // The delta is taken between two successive touch points. For example, old
                        // (10,10) and now (14,7) translate the layer by (4,-3), and the corners
                        // are then recomputed so the frame follows the view.
                        val dx = nowPoint.x - oldPoint.x
                        val dy = nowPoint.y - oldPoint.y
                        layer.translate(dx, dy)
                        val viewToDrawViewCorners =
                            ViewUtil.computeViewCorners(view, posterEditorView)
                        posterEditorView.drawRect.setDrawRect(viewToDrawViewCorners)
                    }

                    override fun onEdit() {

                    }

                    override fun onScaleAndRotate(scale: Float, pivot: PointF?, rotation: Float) {
                        // The scale and rotation values are passed straight to the layer. The
                        // pivot argument is not used, and the frame is refitted to the transformed
                        // view corners.
                        layer.scale(scale)
                        layer.rotate(rotation)
                        val viewToDrawViewCorners =
                            ViewUtil.computeViewCorners(view, posterEditorView)
                        posterEditorView.drawRect.setDrawRect(viewToDrawViewCorners)
                    }

                    override fun onDel() {
                        // The layer is removed from both the list and the view tree, the frame is
                        // closed and the selection is cleared.
                        layers.remove(layer)
                        posterEditorView.removeView(layer.view)
                        posterEditorView.closeEdit()
                        currentClickLayer = null;
                    }

                    override fun onTouchDown(point: PointF?) {}

                    override fun onTouchUp(point: PointF?) {
                        // The frame is refitted and redrawn once the gesture ends, so it matches
                        // the layer's final transform.
                        layer.view?.let {
                            val viewToDrawViewCorners =
                                ViewUtil.computeViewCorners(it, posterEditorView)
                            posterEditorView.drawRect.setDrawRect(viewToDrawViewCorners)
                            posterEditorView.drawRect.invalidate()
                        }

                    }

                    override fun onBeyondDrawRectClick(x: Float, y: Float) {
                        // A tap outside the frame deselects this layer. The tap is then offered to
                        // each layer from top to bottom, so tapping another layer selects it at
                        // once.
                        LogUtil.i(TAG, "Clicked outside the draw rect")
                        posterEditorView.drawRect.setDrawRectVisible(false)
                        posterEditorView.closeEdit()
                        currentClickLayer = null
                        // 获取所有可能处理点击的图层
                        for (poster in layers.reversed()) {
                            // 将点击事件分发给该视图
                            val viewClick: Boolean =
                                TouchHitHelper.dispatchClickIfInsideViewRect(
                                    poster.view, x, y
                                )
                            // Only the topmost layer that accepts the tap receives it, and layers
                            // beneath it are skipped.
                            if (viewClick) break;
                        }

                    }

                })
            }

        }

    }


    // 根据原始坐标(rawX, rawY)把一次点击事件分发给 targetView
    fun dispatchClickToView(targetView: View, rawX: Float, rawY: Float): Boolean {
        // 先判断点是否在目标view的可见区域内（基于target view在屏幕上的位置）
        val rect = Rect()
        val loc = IntArray(2)
        // The bounds are taken in screen coordinates so they can be compared with raw touch
        // positions. Rect.contains excludes the right and bottom edges.
        targetView.getLocationOnScreen(loc)
        rect.set(
            loc[0], loc[1], loc[0] + targetView.width, loc[1] + targetView.height
        )
        if (!rect.contains(rawX.toInt(), rawY.toInt())) {
            return false
        }

        // 构建两个MotionEvent（down + up），并使用 targetView 的坐标系进行换算
        val downTime = SystemClock.uptimeMillis()
        val eventTime = downTime + 100
        // These values convert screen coordinates to view-local ones. For example, a view at
        // (100,200) tapped at raw (150,260) gets local (50,60).
        val localX = rawX - loc[0]
        val localY = rawY - loc[1]

        val downEvent = MotionEvent.obtain(
            downTime, eventTime, MotionEvent.ACTION_DOWN, localX, localY, 0
        )

        // The up event shares downTime and comes 50 ms after the down event's time, so the pair
        // forms one short tap sequence.
        val upEvent = MotionEvent.obtain(
            downTime, eventTime + 50, MotionEvent.ACTION_UP, localX, localY, 0
        )

        // 直接调用 targetView.dispatchTouchEvent，结果取 up 事件的处理结果
        targetView.dispatchTouchEvent(downEvent)
        // Only the result of the up event is returned. The down event's result is ignored.
        val handledUp = targetView.dispatchTouchEvent(upEvent)

        // Both events are recycled after dispatch and must not be used again afterwards.
        downEvent.recycle()
        upEvent.recycle()

        return handledUp
    }

    /**
     * Moves the layer to the end of the list so list order keeps matching child order. For
     * example, [A,B,C] with B becomes [A,C,B]. A layer already on top, or one not in the list,
     * leaves the list unchanged.
     */
    fun bringLayerToFront(visibleLayer: PosterLayer) {
        val idx = layers.indexOf(visibleLayer)
        if (idx != -1 && idx != layers.lastIndex) {
            layers.removeAt(idx)
            layers.add(visibleLayer)
        }
    }

    override fun addTextLayer(text: String, textSizeSp: Float, textColor: Int, borderResId: Int?) {
        val textLayer =
            PosterLayer.TextLayer(text, textSizeSp, textColor, borderResId, context = posterEditorView.context)
        layers.add(textLayer)


        val layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
        layoutParams.gravity = Gravity.CENTER
        posterEditorView.addView(textLayer.view, layoutParams)

        posterEditorView.bringChildToFront(posterEditorView.drawRect)

        currentClickLayer = textLayer

        textLayer.onLayerClickListener = object : OnLayerClickListener {
            override fun onLayerClick(layer: PosterLayer) {
                if (!canTouch) return;

                // The selection and frame bindings are done in setTextOnTouchListener with the
                // text layer captured at creation.
                setTextOnTouchListener(textLayer)
            }
        }
    }

    /**
     * Selects a text layer, raises it, opens the frame around it and binds the drawRect gestures
     * to it. This also works when called directly without a tap.
     */
    fun setTextOnTouchListener(layer: PosterLayer.TextLayer) {
        currentClickLayer = layer;
        val textLayer = layer;
        val view = textLayer.view
        posterEditorView.bringChildToFront(view)
        bringLayerToFront(textLayer)
        val viewToDrawViewCorners =
            ViewUtil.computeViewCorners(view, posterEditorView)
        posterEditorView.openEdit(viewToDrawViewCorners)
        posterEditorView.drawRect.setOnTouchListener(object :
            DrawRect.OnTouchListener {
            override fun onDrag(oldPoint: PointF?, nowPoint: PointF?) {
                if (oldPoint == null || nowPoint == null) return;
                val dx = nowPoint.x - oldPoint.x
                val dy = nowPoint.y - oldPoint.y
                textLayer.translate(dx, dy)
                val viewToDrawViewCorners =
                    ViewUtil.computeViewCorners(view, posterEditorView)
                posterEditorView.drawRect.setDrawRect(viewToDrawViewCorners)
            }

            // Instead of changing the layer itself, the edit action asks the view's listener to
            // open text editing. Nothing happens if no listener is set.
            override fun onEdit() {
                LogUtil.i(TAG, " onEdit called")
                posterEditorView.onPosterEditorListener?.onOpenTextEdit()
            }

            override fun onScaleAndRotate(scale: Float, pivot: PointF?, rotation: Float) {
                textLayer.scale(scale)
                textLayer.rotate(rotation)
                val viewToDrawViewCorners =
                    ViewUtil.computeViewCorners(view, posterEditorView)
                posterEditorView.drawRect.setDrawRect(viewToDrawViewCorners)
            }

            override fun onDel() {
                layers.remove(textLayer)
                posterEditorView.removeView(textLayer.view)
                posterEditorView.closeEdit()
                currentClickLayer = null
            }


            override fun onTouchDown(point: PointF?) {
            }

            override fun onTouchUp(point: PointF?) {
                val viewToDrawViewCorners =
                    ViewUtil.computeViewCorners(view, posterEditorView)
                posterEditorView.drawRect.setDrawRect(viewToDrawViewCorners)
                posterEditorView.drawRect.invalidate()
            }

            // Unlike the image layer version, this only deselects and does not pass the tap on to
            // other layers.
            override fun onBeyondDrawRectClick(x: Float, y: Float) {
                posterEditorView.drawRect.setDrawRectVisible(false)
                posterEditorView.closeEdit()
                currentClickLayer = null
            }

        })

    }

    override fun setBackgroundImage(bitmap: Bitmap) {
        LogUtil.i(TAG, "setBackgroundImage: $bitmap")

        // The work is posted to the view's message queue, so the swap runs later on the UI thread
        // rather than during this call.
        posterEditorView.post {
            // 移除旧背景
            backgroundImageView?.let { posterEditorView.removeView(it.view) }
            backgroundImageView =
                PosterLayer.ImageLayer(bitmap, posterEditorView.context, position = PointF(0f, 0f))
            backgroundImageView?.let {
                // Index 0 places the background beneath every other child.
                posterEditorView.addView(it.view, 0)// 确保背景是最底层
            }
            // 取出 borderImageView 缓存
            val currentBorder = borderImageView
            // Raising the border and then each layer in list order rebuilds the stack above the
            // background. The last layer raised ends up on top.
            currentBorder?.let { posterEditorView.bringChildToFront(it.view) }
            for (layer in layers) {
                posterEditorView.bringChildToFront(layer.view)
            }

        }
    }

    /**
     * Does nothing when no background is set. Otherwise it removes the view and clears the
     * reference so a later export fails its background check.
     */
    fun removeBackground() {
        backgroundImageView?.let {
            posterEditorView.removeView(it.view)
            backgroundImageView = null
        }
    }

    override fun setBorderImage(bitmap: Bitmap) {
        LogUtil.i(TAG, "setBorderImage: $bitmap")
        posterEditorView.post {
            // 移除旧边框
            borderImageView?.let { posterEditorView.removeView(it.view) }
            borderImageView =
                PosterLayer.ImageLayer(bitmap, posterEditorView.context, position = PointF(0f, 0f))
            borderImageView?.let {
                // The border is added last, above everything, and is then moved under the movable
                // layers by the loop below.
                posterEditorView.addView(it.view)
            }
            for (layer in layers) {
                posterEditorView.bringChildToFront(layer.view)
            }
        }
    }

    override fun clearAllLayers() {
        TODO("Not yet implemented")
    }

    override fun exportToBitmap(): Bitmap {
        // 创建与视图相同尺寸的Bitmap
        if (backgroundImageView == null) {
            // Export requires a background, and without one a RuntimeException is thrown.
            throw RuntimeException("请先设置封面图")
        }
        // The bitmap matches the view's current size. Before layout the width and height are 0,
        // and Bitmap.createBitmap rejects a zero size.
        val bitmap = Bitmap.createBitmap(
            posterEditorView.width,
            posterEditorView.height,
            Bitmap.Config.ARGB_8888
        )

        // 使用画布绘制视图
        val canvas = Canvas(bitmap)
        // The white fill sits under the drawn children, so transparent areas export as white.
        canvas.drawColor(Color.WHITE)
        posterEditorView.draw(canvas)

        return bitmap

    }

    override fun exportToBitmap(width: Int, height: Int): Bitmap {
        TODO("Not yet implemented")
    }

    override fun enableBorders(enable: Boolean) {
        TODO("Not yet implemented")
    }

    override fun enableEditing(enable: Boolean) {
        TODO("Not yet implemented")
    }

    override fun getLayerCount(): Int {
        TODO("Not yet implemented")
    }

    override fun deleteSelectedLayer() {
        TODO("Not yet implemented")
    }

    override val selectedLayer: View?
        get() = TODO("Not yet implemented")

    override fun getFontTextLayer(): PosterLayer? {
        // The current selection is returned when it is a text layer. Otherwise the bottom-most
        // text layer is returned, and null if there is none.
        if (currentClickLayer != null && currentClickLayer is PosterLayer.TextLayer) {
            return currentClickLayer;
        }
        for (posterLayer in layers) {
            if (posterLayer is PosterLayer.TextLayer) {
                return posterLayer;
            }
        }
        return null;
    }

    override fun applyTemplate(template: PosterTemplate) {
        TODO("Not yet implemented")
    }


    override fun scaleSelectedLayer(scaleFactor: Float) {
        TODO("Not yet implemented")
    }

    override fun rotateSelectedLayer(degrees: Float) {
        TODO("Not yet implemented")
    }

    override fun translateSelectedLayer(dx: Float, dy: Float) {
        TODO("Not yet implemented")
    }

    override fun resetSelectedLayer() {
        TODO("Not yet implemented")
    }

    override fun selectLayer(view: View) {
        TODO("Not yet implemented")
    }

    override fun clearSelection() {
        TODO("Not yet implemented")
    }

    /**
     * Does nothing when no border is set. Otherwise it removes the border view and clears the
     * reference.
     */
    fun removeBorder() {
        borderImageView?.let {
            posterEditorView.removeView(it.view)
            borderImageView = null
        }
    }
}
