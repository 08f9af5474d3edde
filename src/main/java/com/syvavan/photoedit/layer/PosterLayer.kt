/*
 * Wraps each poster element in an Android view that an editor can click, move, resize, rotate and
 * reset through IEditableLayer. ImageLayer puts the bitmap and an optional border image in a
 * FrameLayout and resizes by changing its layout size. TextLayer uses a single StrokeTextView and
 * resizes by changing its text size. Both place the view with margins taken from position, record
 * the starting transform in a post callback after the first layout, and recentre the pivot so
 * rotation turns about the middle. Clicks on either view are passed, together with the layer, to
 * onLayerClickListener.
 */
package com.syvavan.photoedit.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Typeface
import android.util.Log
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.syvavan.photoedit.IEditableLayer
import com.syvavan.photoedit.bean.TypefaceInfo
import com.syvavan.photoedit.utils.TextSizeHelper
import com.syvavan.photoedit.widget.StrokeTextView
import com.cynevel.lib.utils.LogUtil

/**
 * Each subtype exposes one root view; callers add that view to their container and drive edits
 * through the IEditableLayer methods.
 */
sealed class PosterLayer : IEditableLayer {
    abstract val view: View
    /**
     * Set by the owner; both subtypes call it from their view's click listener with the layer
     * itself, and while it is null clicks do nothing.
     */
    var onLayerClickListener: OnLayerClickListener? = null

    /**
     * As a data class, its equality and hashCode come only from the five constructor values, not
     * from the current transform or size of the view.
     */
    data class ImageLayer(
        val bitmap: Bitmap,
        val context: Context,
        val borderResId: Int? = null,
        val position: PointF? = null,
        val size: Size? = null
    ) : PosterLayer() {

        /**
         * Root view returned by view; it holds the picture and, when borderResId is given, a
         * border drawn on top of it.
         */
        private val imageContainer = FrameLayout(context)

        private val imageView = ImageView(context)

        // 默认变换参数
        private var defaultX = 0f
        private var defaultY = 0f
        private var defaultScaleX: Float = 1f
        private var defaultScaleY: Float = 1f
        private var defaultRotation: Float = 0f

        /**
         * Size after the first layout; scale caps the width at twice defaultWidth and keeps the
         * height at width times defaultAspectRatio, which is height divided by width.
         */
        private var defaultWidth = 0
        private var defaultHeight = 0
        private var defaultAspectRatio = 1f

        init {
            imageContainer.setOnClickListener {
                onLayerClickListener?.onLayerClick(this)
            }
            imageView.setImageBitmap(bitmap)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            // Both children fill the container (-1 is MATCH_PARENT), so resizing the container
            // stretches the picture and the border together.
            imageContainer.addView(imageView, FrameLayout.LayoutParams(-1, -1))

            // Added after the picture, so the border is drawn above it.
            borderResId?.let {
                ImageView(context).apply {
                    setImageResource(it)
                    scaleType = ImageView.ScaleType.FIT_XY
                    imageContainer.addView(this, FrameLayout.LayoutParams(-1, -1))
                }
            }

            // Without a size the container fills its parent; position becomes the left and top
            // margins, so translation from translate is added on top of that offset.
            val params = FrameLayout.LayoutParams(size?.width ?: -1, size?.height ?: -1)
            position?.let {
                params.leftMargin = it.x.toInt()
                params.topMargin = it.y.toInt()
            }
            imageContainer.layoutParams = params

            // 初始化默认状态
            imageContainer.post {
                // Runs after the view is laid out, so width and height hold real values; reset
                // later returns to the transform recorded here.
                defaultRotation = imageContainer.rotation
                defaultScaleX = imageContainer.scaleX
                defaultScaleY = imageContainer.scaleY
                defaultX = imageContainer.translationX
                defaultY = imageContainer.translationY

                // 建议设置 pivot 为中心点
                imageContainer.pivotX = imageContainer.width / 2f
                imageContainer.pivotY = imageContainer.height / 2f

                defaultWidth = imageContainer.width
                defaultHeight = imageContainer.height
                defaultAspectRatio = defaultHeight.toFloat() / defaultWidth
            }
        }

        override val view: FrameLayout
            get() = imageContainer

        override fun translate(dx: Float, dy: Float) {
            imageContainer.translationX += dx
            imageContainer.translationY += dy
        }

        override fun scale(factor: Float) {
            // Size is changed through the layout params rather than scaleX or scaleY, so the
            // change shows on the next layout pass.
            val params = imageContainer.layoutParams as FrameLayout.LayoutParams
            val maxWidth = defaultWidth * 2

            // Example: a defaultWidth of 300 and defaultHeight of 200 give a ratio of about 0.667;
            // a current width of 300 with factor 1.5 gives 450, inside 50 to 600, and a height of
            // 300. Factor 0.1 gives 30, which is raised to 50.
            val newWidth = (imageContainer.width * factor).toInt()
                .coerceIn(50, maxWidth)


            // The height always follows the width by the recorded ratio, so the shape from the
            // first layout is kept.
            val newHeight = (newWidth * defaultAspectRatio).toInt()

            params.width = newWidth
            params.height = newHeight
            imageContainer.layoutParams = params

            imageContainer.pivotX = imageContainer.width / 2f
            imageContainer.pivotY = imageContainer.height / 2f
        }

        override fun rotate(degrees: Float) {
            // Subtracts, so a positive degrees value turns the view counter-clockwise on screen.
            imageContainer.rotation -= degrees
            imageContainer.pivotX = imageContainer.width / 2f
            imageContainer.pivotY = imageContainer.height / 2f
        }

        /**
         * Restores the rotation, scale and translation recorded after the first layout; the width
         * and height set by scale stay as they are.
         */
        override fun reset() {
            imageContainer.rotation = defaultRotation
            imageContainer.scaleX = defaultScaleX
            imageContainer.scaleY = defaultScaleY
            imageContainer.translationX = defaultX
            imageContainer.translationY = defaultY
        }
    }

    /**
     * The constructor values seed the public properties below; setting those properties later
     * pushes the new value straight to the StrokeTextView.
     */
    class TextLayer(
        text: String,
        textSizeSp: Float,
        textColor: Int,
        private val borderResId: Int? = null,
        strokeColor: Int = Color.TRANSPARENT,
        strokeWidthPx: Float = 5f,
        private val context: Context,
        private val position: PointF? = null,
        private val size: Size? = null
    ) : PosterLayer() {

        /**
         * Changed only through setTextContent, which also remeasures the view.
         */
        var text: String = text
            private set

        /**
         * Held in sp; the setter applies it with COMPLEX_UNIT_SP.
         */
        var textSize: Float = textSizeSp
            set(value) {
                field = value
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, value)
            }

        var textColor: Int = textColor
            set(value) {
                field = value
                textView.setTextColor(value)
            }

        var typefaceInfo: TypefaceInfo? = null
            private set

        /**
         * Each stroke setter passes along the other stroke value read back from the view, so
         * changing the width keeps the current colour and changing the colour keeps the width.
         */
        var strokeWidthPx: Float = strokeWidthPx
            set(value) {
                field = value
                textView.setStroke(textView.strokeColor, value)
            }

        var strokeColor: Int = strokeColor
            set(value) {
                field = value
                textView.setStroke(value, textView.strokeWidthPx)
            }

        /**
         * The property setters above run only on later assignments, by which time this view
         * exists.
         */
        private val textView = StrokeTextView(context)

        private var defaultX = 0f
        private var defaultY = 0f
        private var defaultScaleX = 1f
        private var defaultScaleY = 1f
        private var defaultRotation = 0f

        private var defaultWidth = 0
        private var defaultHeight = 0
        private var defaultAspectRatio = 1f
        /**
         * Computed as 1 + defaultWidth / textSize; for example, a view 200 px wide with textSize
         * 20 gives 11.
         */
        private var defaultTextSizeRatio = 1f
        private var defaultTextSizeSp = 0f

        val TAG = "TextLayer"
        init {
            defaultTextSizeSp = textSize
            textView.setOnClickListener {
                onLayerClickListener?.onLayerClick(this)
            }
            textView.setStroke(strokeColor, strokeWidthPx)
            textView.text = text
            textView.setTextColor(textColor)
            // The single-argument setTextSize works in sp, matching the textSize property.
            textView.setTextSize(textSize)
            textView.gravity = Gravity.CENTER
            // Bold default typeface until setFont replaces it.
            textView.typeface = Typeface.DEFAULT_BOLD

            // The text layer's view is the text itself, so the border is its background, which
            // stretches over it as FIT_XY would.
            borderResId?.let {
                textView.setBackgroundResource(it)
            }

            // -2 is WRAP_CONTENT, so without a size the view takes the size of its text.
            val params = FrameLayout.LayoutParams(size?.width ?: -2, size?.height ?: -2)
            position?.let {
                params.leftMargin = it.x.toInt()
                params.topMargin = it.y.toInt()
            }
            textView.layoutParams = params

            // Captures the starting transform used by reset once the view has been laid out.
            textView.post {
                defaultRotation = textView.rotation
                defaultScaleX = textView.scaleX
                defaultScaleY = textView.scaleY
                defaultX = textView.translationX
                defaultY = textView.translationY

                // 建议设置 pivot 为中心点
                textView.pivotX = textView.width / 2f
                textView.pivotY = textView.height / 2f
            }

            textView.post {
            }

            // 监听宽高变化
            textView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                if (defaultWidth == 0) {
                    // The listener fires on every layout but records sizes only while defaultWidth
                    // is still 0, that is the first time; later text changes refresh them through
                    // initTextRatio.
                    defaultWidth = textView.measuredWidth
                    defaultHeight = textView.measuredHeight
                    defaultAspectRatio = defaultHeight.toFloat() / defaultWidth
                    // The view stores its text size in px, so it is converted back to sp.
                    defaultTextSizeSp = TextSizeHelper.pxToSp(context, textView.textSize)
                    defaultTextSizeRatio = (1 + defaultWidth / (textSize))

                    LogUtil.i(
                        TAG,
                        " defaultWidth: ${defaultWidth}, defaultHeight: ${defaultHeight}, defaultAspectRatio: ${defaultAspectRatio}, defaultTextSizeSp: ${defaultTextSizeSp}, defaultTextSizeRatio: ${defaultTextSizeRatio}"
                    )
                }
            }

        }

        /**
         * New text changes the wrapped size, so the parent is asked to lay out again and the
         * stored sizes are measured again afterwards.
         */
        fun setTextContent(text: String) {
            this.text = text
            textView.text = text
            textView.invalidate()
            textView.parent.requestLayout()
            initTextRatio()
        }

        private fun initTextRatio() {
            // Posted so it runs after the pending layout and reads the new measured size; unlike
            // the layout listener, it always overwrites the stored values.
            textView.post {
                // 获取默认宽高
                defaultWidth = textView.measuredWidth
                defaultHeight = textView.measuredHeight
                defaultAspectRatio = defaultHeight.toFloat() / defaultWidth
                defaultTextSizeSp = TextSizeHelper.pxToSp(context, textView.textSize)
                defaultTextSizeRatio = (1 + defaultWidth / (textSize))

                LogUtil.i(
                    TAG,
                    " defaultWidth: ${defaultWidth}, defaultHeight: ${defaultHeight}, defaultAspectRatio: ${defaultAspectRatio}, defaultTextSizeSp: ${defaultTextSizeSp}, defaultTextSizeRatio: ${defaultTextSizeRatio}"
                )
            }
        }

        override val view: View
            get() = textView

        override fun translate(dx: Float, dy: Float) {
            textView.translationX += dx
            textView.translationY += dy

        }

        /**
         * Scales the current text size rather than the view scale: 20 sp times 1.2 gives 24 sp,
         * applied through the textSize setter. Results below 8 or above 100 are set on the view at
         * that bound and return early, leaving the textSize property at its earlier value.
         */
        override fun scale(factor: Float) {
            LogUtil.i(TAG, "factor: ${factor}")
            var newTextSizeSp = TextSizeHelper.pxToSp(context, textView.textSize) * factor
            LogUtil.i(TAG, "newTextSizeSp: ${newTextSizeSp}")
            if (newTextSizeSp < 8f) {
                textView.setTextSize(8f)
                return
            }
            if (newTextSizeSp > 100f) {
                textView.setTextSize(100f)
                return
            }
            textSize = newTextSizeSp
            textView.pivotX = textView.width / 2f
            textView.pivotY = textView.height / 2f

        }

        /**
         * Same sign rule as ImageLayer: the rotation is reduced by degrees and the pivot is
         * recentred.
         */
        override fun rotate(degrees: Float) {
            textView.rotation -= degrees
            textView.pivotX = textView.width / 2f
            textView.pivotY = textView.height / 2f
        }

        /**
         * Only the transform recorded after the first layout is restored; the text size is left as
         * it is.
         */
        override fun reset() {
            textView.rotation = defaultRotation
            textView.scaleX = defaultScaleX
            textView.scaleY = defaultScaleY
            textView.translationX = defaultX
            textView.translationY = defaultY
        }

        /**
         * The info is stored before loading, so typefaceInfo reflects the request even when
         * loading fails.
         */
        fun setFont(typefaceInfo: TypefaceInfo) {
            this.typefaceInfo = typefaceInfo


            try {
                LogUtil.i(TAG, "设置字体:${typefaceInfo}")
                val path = typefaceInfo.path
                if (!path.isNullOrEmpty()) {
                    // A path starting with / is read as a file on disk; any other path is taken as
                    // relative to the app assets.
                    val typeface = if (path.startsWith("/")) {
                        Typeface.createFromFile(path)
                    } else {
                        Typeface.createFromAsset(context.assets, path)
                    }
                    textView.typeface = typeface
                } else {
                    // A null or empty path falls back to the regular default typeface, not the
                    // bold one set at creation.
                    Log.e(TAG, "字体路径为空，设置默认字体")
                    textView.typeface = Typeface.DEFAULT
                }

            } catch (e: Exception) {
                // Load errors are logged and the current typeface is kept.
                Log.e("TextLayer", "字体加载失败: $typefaceInfo", e)
            }
        }
    }
}
