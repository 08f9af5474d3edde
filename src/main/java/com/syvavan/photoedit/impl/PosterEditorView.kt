/*
 * A FrameLayout that stacks poster layers under a full-size selection overlay, drawRect, and
 * passes layer operations to a PosterEditorImpl bound to this view. Images are handed to
 * ImageUtil.loadBitmapWithGlide, and the editor is updated from the bitmap callback. editState
 * controls whether pinch gestures reach the editor: openEdit switches it on and closeEdit switches
 * it off. isTemplate blocks addBorder while a template background is set. Text changes are posted
 * to the layer's view, and the overlay is then refitted to the text's new corners.
 */
package com.syvavan.photoedit.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.syvavan.photoedit.bean.TypefaceInfo
import com.syvavan.photoedit.layer.PosterLayer
import com.syvavan.photoedit.utils.ImageUtil
import com.syvavan.photoedit.utils.ViewUtil
import com.syvavan.photoedit.utils.ZoomGestureHelper
import com.cynevel.lib.utils.LogUtil

/**
 * 海报编辑器视图
 */
class PosterEditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val TAG = "PosterEditorView"

    //当前编辑状态
    var editState: EditState = EditState.IDLE

    //编辑器实现的接口
    private val iPosterEditor = PosterEditorImpl(this)

    //缩放帮助类
    private val zoomHelper = ZoomGestureHelper(this)

    //绘制的矩形
    val drawRect = DrawRect(context)

    // 是否是模板
    var isTemplate = false

    /**
     * drawRect is added first, filling the view, and then hidden by closeEdit, so the editor
     * starts in IDLE with no selection shown.
     */
    init {
        var layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(drawRect, layoutParams)
        //关闭编辑
        closeEdit()

        // Scale gestures are passed on only while EDITING, so pinching with no selection changes
        // nothing.
        zoomHelper.setOnScaleListener { v, scale ->
            if (editState == EditState.EDITING) {
                iPosterEditor.onScale(scale.toFloat())
            }
        }
    }

    /**
     * Raises the requested child, then raises drawRect again so the overlay stays above every
     * layer. When the child is drawRect itself, only the second call runs.
     */
    override fun bringChildToFront(child: View?) {
        if (child != drawRect) {
            super.bringChildToFront(child)
        }
        super.bringChildToFront(drawRect)
        invalidate()
    }

    /**
     * The zoom helper only observes events during editing, and every event still goes through
     * normal dispatch, which supplies the result.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (editState == EditState.EDITING) {
            zoomHelper.dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 关闭编辑
     */
    fun closeEdit() {
        drawRect.setDrawRectVisible(false)
        drawRect.visibility = GONE
        editState = EditState.IDLE
    }

    /**
     * 打开编辑
     */
    fun openEdit(corners: List<PointF>) {
        // The state is set before the overlay is shown, so gestures that arrive while the corners
        // are being set are already scaled.
        editState = EditState.EDITING
        drawRect.visibility = VISIBLE
        drawRect.setDrawRectVisible(true)
        //设置四个角
        drawRect.setDrawRect(corners)
    }

    fun addImage(path: Any) {
        LogUtil.i(TAG, "addImage: $path")
        ImageUtil.loadBitmapWithGlide(context, path) { bitmap ->
            iPosterEditor.addImageLayer(bitmap)
        }
    }

    fun addBackground(path: Any) {
        LogUtil.i(TAG, "addBackground: $path")
        // Loading a plain background clears the template flag right away, before the bitmap
        // arrives, so addBorder works again.
        isTemplate = false
        ImageUtil.loadBitmapWithGlide(context, path) { bitmap ->
            iPosterEditor.setBackgroundImage(bitmap)
        }
    }

    fun removeBackground() {
        iPosterEditor.removeBackground()
    }

    fun addBorder(path: Any) {
        // Borders are ignored while a template background is active.
        if (isTemplate) {
            return
        }
        LogUtil.i(TAG, "addBorder: $path")
        ImageUtil.loadBitmapWithGlide(context, path) { bitmap ->
            iPosterEditor.setBorderImage(bitmap)
        }
    }

    fun addText(text: String) {
        iPosterEditor.addTextLayer(text,20F,Color.WHITE)
    }

    fun setCurrentTextParameter(
        text: String? = null,
        color: Int? = null,
        size: Float? = null,
        font: TypefaceInfo? = null,
        strokeColor: Int? = null,
        strokeWidthPx: Float? = null
    ) {
        // With no text layer selected, a non-empty text adds a new layer, and the editor's current
        // layer is read again so the remaining parameters can apply to it.
        var currentClickLayer = iPosterEditor.currentClickLayer
        if (currentClickLayer == null || currentClickLayer !is PosterLayer.TextLayer) {
            LogUtil.w(TAG, "当前没有选中的文字图层")
            if(text != null && text.isNotEmpty()){
                addText(text)
                currentClickLayer = iPosterEditor.currentClickLayer
            }
        }
        if (currentClickLayer != null && currentClickLayer is PosterLayer.TextLayer) {
            // The changes run in a post on the layer's view, and null arguments are skipped. For
            // example, setCurrentTextParameter(size = 30F) changes only textSize.
            currentClickLayer.view.post {
                color?.let {
                    currentClickLayer.textColor = it
                }
                size?.let {
                    currentClickLayer.textSize = it
                }
                font?.let {
                    currentClickLayer.setFont(it)
                }
                strokeColor?.let {
                    currentClickLayer.strokeColor = it
                }
                text?.let {
                    var layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    layoutParams.gravity = Gravity.CENTER
                    currentClickLayer.setTextContent(it)
                }
                strokeWidthPx?.let {
                    currentClickLayer.strokeWidthPx = it
                }
                currentClickLayer.view.invalidate()
                // A second post waits until the view has re-measured with the new text, so
                // computeViewCorners returns the resized bounds for drawRect.
                currentClickLayer.view.post {
                    val corners = ViewUtil.computeViewCorners(currentClickLayer.view, this)
                    drawRect.setDrawRect(corners)
                }
            }
        } else {
            LogUtil.w(TAG, "当前没有选中的文字图层")
            return
        }
    }

    fun exportToBitmap(): Bitmap {
        return iPosterEditor.exportToBitmap()
    }

    fun removeBorder() {
        iPosterEditor.removeBorder()
    }


    /**
     * The flag is set before the border is removed and the image loads, so addBorder calls made
     * while it loads are already refused.
     */
    fun addTemplate(assetUrl: String) {
        isTemplate = true
        //移除边框
        removeBorder()
        ImageUtil.loadBitmapWithGlide(context, assetUrl) { bitmap ->
            iPosterEditor.setBackgroundImage(bitmap)
        }
    }

    /**
     * Clears the flag and the background image together.
     */
    fun removeTemplate() {
        isTemplate = false
        iPosterEditor.removeBackground()
    }


    /**
     * The flag goes to both the overlay and the editor, so both accept or ignore touches together.
     */
    fun setCanTouch(canTouch: Boolean) {
        drawRect.canTouch = canTouch
        iPosterEditor.setCanTouch(canTouch)
    }


    /**
     * If no text layer is selected, a placeholder layer is added. textParams is called
     * synchronously with the current values, before the posted openEdit runs, because openEdit
     * needs the view laid out to compute its corners.
     */
    fun selectFontTextLayer(textParams: (textSize: Float, textColor: Int, strokeColor: Int, stroke: Float, typefaceInfo: TypefaceInfo?) -> Unit) {
        LogUtil.i(TAG, " selectFontTextLayer")
        var currentClickLayer = iPosterEditor.currentClickLayer
        if (currentClickLayer == null || currentClickLayer !is PosterLayer.TextLayer) {
            LogUtil.w(TAG, "当前没有选中的文字图层")
            addText("请输入文字")
            currentClickLayer = iPosterEditor.currentClickLayer
        }
        if (currentClickLayer != null && currentClickLayer is PosterLayer.TextLayer) {
            currentClickLayer.view.post {
                openEdit(ViewUtil.computeViewCorners(currentClickLayer.view, this))
            }
            iPosterEditor.setTextOnTouchListener(currentClickLayer)

            // 返回当前文字参数
            textParams(
                currentClickLayer.textSize,
                currentClickLayer.textColor,
                currentClickLayer.strokeColor,
                currentClickLayer.strokeWidthPx,
                currentClickLayer.typefaceInfo
            )
        } else {
            LogUtil.w(TAG, "当前没有选中的文字图层")
        }
    }

    /**
     * Returns an empty string when nothing is selected or the selection is not a text layer.
     */
    fun getSelectText(): String {
        val currentClickLayer = iPosterEditor.currentClickLayer
        if (currentClickLayer is PosterLayer.TextLayer) {
            return currentClickLayer.text
        } else {
            return ""
        }
    }

    fun changeLayoutSize(width: Int, height: Int) {

    }

var onPosterEditorListener: OnPosterEditorListener? = null

    interface OnPosterEditorListener {
        fun onOpenTextEdit()
    }

}
