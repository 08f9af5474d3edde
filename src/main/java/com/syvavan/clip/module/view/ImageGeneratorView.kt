/*
 * Builds an off-screen view tree from a nested ImageGeneratorInfo description, renders it into a
 * bitmap and passes that bitmap to the preview activity's saveCoverImage. addInfoView walks the
 * info tree recursively. Each node gets a RelativeLayout, filled with a QR code, a remote image or
 * a solid colour, plus optional text, and every size is multiplied by scale. Remote images are not
 * loaded during building: they are queued in pendingImages, which must already be non-null when an
 * image node is reached. renderAndDeliver then lays the tree out at baseWidth × baseHeight and
 * either draws it at once or, when images are queued, zips their loads and leaves delivery to
 * ImagePreviewObserver.
 */
package com.syvavan.clip.module.view

import app.clip.ImageLoadCallback
import app.clip.ImagePreviewObserver
import app.clip.listeners.PreviewTask
import app.util.PopupUtils
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.util.Pair
import androidx.core.widget.TextViewCompat
import com.syvavan.clip.module.bean.ImageGeneratorInfo
import com.syvavan.clip.module.ui.act.FullScreenPreviewAct
import com.syvavan.imageloader.ThunderImageLoader
import com.syvavan.libcore.view.ThunderImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.noober.background.drawable.DrawableCreator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.Hashtable

@SuppressLint("ViewConstructor")
class ImageGeneratorView(act: FullScreenPreviewAct) : RelativeLayout(act) {
    @JvmField var handler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Throws if handler has been set to null.
     */
    val mainHandler: Handler get() = handler!!
    /**
     * Each entry holds the target view, then a pair of (corner radius in px, or DEFAULT_FLAG when
     * none is given) and the image URL.
     */
    var pendingImages: ArrayList<Pair<ThunderImageView, Pair<Int, String>>>? = null//所有要加载的图片, 包括普通图片和圆角图片
    var baseWidth = 0//基准宽度
    var baseHeight = 0//基准高度
    /**
     * Multiplies every size, position, radius and text size from the info. For example, size [100,
     * 50] with scale 2 becomes 200 × 100 px.
     */
    var scale = 2f


    fun renderAndDeliver(task: PreviewTask) {
        layout(0, 0, baseWidth, baseHeight)
        // Measuring with EXACTLY specs forces the root to baseWidth × baseHeight whatever its
        // children ask for. The second layout then places the children using those measured sizes.
        measure(
            MeasureSpec.makeMeasureSpec(baseWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(
                baseHeight,
                MeasureSpec.EXACTLY
            )
        )
        layout(0, 0, measuredWidth, measuredHeight)
        //如果有待加载的图片，就走图片加载流程，否则直接绘制位图
        if (pendingImages?.isNotEmpty() == true) {
            val it = pendingImages
            val its = ArrayList<Observable<Any>>()
            it?.forEach { pair ->
                if (pair.first != null && pair.second != null && pair.second?.first != null && pair.second?.second != null) {
                    // The loader call runs only when zip subscribes. It receives the emitter
                    // together with the target pair through ImageLoadCallback.
                    its.add(Observable.create { emitter ->
                        ThunderImageLoader.loadRoundDrawable(context, pair.second?.second, pair.second?.first ?: DEFAULT_FLAG, ImageLoadCallback(this@ImageGeneratorView, pair, emitter))
                    })
                }
            }
            // zip emits once every load observable has emitted. The combined value is just true,
            // because only completion matters.
            Observable.zip(its) {
                return@zip true
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ImagePreviewObserver(this, task))
            return
        }
        // Uses the size from the layout pass above, so it matches baseWidth × baseHeight.
        val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        draw(canvas)
        if (bitmap is Bitmap) {
            task.activity.saveCoverImage(bitmap, task.runnable)
        } else {
            PopupUtils.showToast("创建默认图片失败", task.activity)
        }
    }


    /**
     * 按配置信息递归创建视图, 包括二维码、图片、颜色背景和文字
     */
    fun addInfoView(layout: RelativeLayout, info: ImageGeneratorInfo) {
        // Each node gets its own wrapper, and its children are nested inside it. Their margins are
        // therefore relative to this node, not to the root.
        val curLayout = RelativeLayout(context)
        val curParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Also decides how the text below is sized, not only this layout's size.
        val isSizeReady = info.size != null && info.size.size >= 2
        if (isSizeReady) {
            // Example: size [120, 40] with scale 2 gives a 240 × 80 px box.
            curParams.width = (1f * scale * info.size[0]).toInt()
            curParams.height = (1f * scale * info.size[1]).toInt()
        } else if (info.size != null && info.size.size >= 1) {
            //仅设置宽度
            curParams.width = (1f * scale * info.size[0]).toInt()
        }
        //位置信息
        if (info.pos != null && info.pos.size >= 2) {
            //如果位置有值, 给外层布局绑定位置信息
            curParams.leftMargin = (1f * scale * info.pos[0]).toInt()
            // Example: pos [10, 30] with scale 2 puts the box 20 px from the left and 60 px from
            // the top of its parent.
            curParams.topMargin = (1f * scale * info.pos[1]).toInt()
        } else {
            //如果位置未填写, 默认设置为居中
            curParams.addRule(CENTER_IN_PARENT)
        }
        layout.addView(curLayout, curParams)

        // At most one fill is used per node: QR content wins over bgImgUrl, which wins over
        // bgColor.
        if (!TextUtils.isEmpty(info.qrCodeContent)) {
            //生成二维码
            val innerImg = ThunderImageView(context)
            innerImg.scaleType = ImageView.ScaleType.FIT_XY
            val innerImgLp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            curLayout.addView(innerImg, innerImgLp)
            //绑定二维码以及相关效果
            if (info.size != null && info.size.size >= 2) {
                val qrCode = info.qrCodeContent
                val width = 1f * scale * info.size[0]
                val height = 1f * scale * info.size[1]
                val imageView = innerImg
                // The scaled width is the pixel width of the encoded matrix, and the scaled height
                // is its pixel height.
                val size = width.toInt()
                //开始创建二维码图片
                val errorCorrectionLevel = ErrorCorrectionLevel.H
                var logoBitmap: Bitmap? = null
                if (!TextUtils.isEmpty(qrCode) && size >= 0 && height.toInt() >= 0) {
                    try {
                        val hints = Hashtable<EncodeHintType, Any>()
                        if (!TextUtils.isEmpty("UTF-8")) {
                            hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
                        }
                        if (errorCorrectionLevel != null) {
                            hints[EncodeHintType.ERROR_CORRECTION] = errorCorrectionLevel
                        }
                        // Sets the quiet zone around the code to 2 modules.
                        hints[EncodeHintType.MARGIN] = 2
                        val bitMatrix = QRCodeWriter().encode(
                            qrCode,
                            BarcodeFormat.QR_CODE,
                            size,
                            height.toInt(),
                            hints
                        )
                        // Pixels are stored row by row at index y * size + x, and each matrix cell
                        // takes one of two fixed colours.
                        val pixels = IntArray(size * height.toInt())
                        for (y in 0 until height.toInt()) {
                            for (x in 0 until size) {
                                if (bitMatrix[x, y]) {
                                    pixels[y * size + x] = -0x1000000
                                } else {
                                    pixels[y * size + x] = -0x1
                                }
                            }
                        }
                        logoBitmap = Bitmap.createBitmap(size, height.toInt(), Bitmap.Config.ARGB_8888)
                        // The stride equals size because the pixel rows are packed with no gaps.
                        logoBitmap.setPixels(pixels, 0, size, 0, 0, size, height.toInt())
                    } catch (ignore: WriterException) {
                        // On an encoding failure logoBitmap stays null, and it is still wrapped
                        // and set below.
                        ignore.printStackTrace()
                    }
                }
                imageView.setImageDrawable(BitmapDrawable(logoBitmap))
            }
        } else if (!TextUtils.isEmpty(info.bgImgUrl)) {
            //图片模式
            //创建背景
            val innerImg = ThunderImageView(context)
            innerImg.scaleType = ImageView.ScaleType.FIT_XY
            val innerImgLp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            curLayout.addView(innerImg, innerImgLp)
            // Only the first radius value is used, scaled, and that single value applies to the
            // whole image.
            pendingImages!!.add(Pair(innerImg, Pair((if (info.radius != null && info.radius.size > 0) {
                (1f * scale * info.radius[0]).toInt()
            } else DEFAULT_FLAG), info.bgImgUrl)))
        } else if (!TextUtils.isEmpty(info.bgColor)) {
            //颜色背景
            val bg = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor(info.bgColor))
            if (info.radius != null && info.radius.size >= 4) {
                // Needs four radius values, passed as indexes 0, 3, 1, 2 in that order. With fewer
                // than four, the corners stay square.
                bg.setCornersRadius(
                    (1f * scale * info.radius[0]).toInt(),
                    (1f * scale * info.radius[3]).toInt(),
                    (1f * scale * info.radius[1]).toInt(),
                    (1f * scale * info.radius[2]).toInt()
                )
            }
            curLayout.background = bg.build()
        }

        if (!TextUtils.isEmpty(info.text)) {
            //当自定义尺寸时, 字号适配
            val textView = AppCompatTextView(context)
            val textLp: LayoutParams
            if (isSizeReady) {
                textLp = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                textLp.addRule(CENTER_IN_PARENT)
                textView.gravity = Gravity.CENTER
                try {
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(
                        textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
                    )
                    // Text shrinks in 1 px steps from scale × textSize down to scale px to fit the
                    // fixed box. For example, textSize 16 with scale 2 gives a range of 32 px down
                    // to 2 px.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        textView,
                        (1f * scale).toInt(),
                        (1f * scale * info.textSize).toInt(),
                        1,
                        TypedValue.COMPLEX_UNIT_PX
                    )
                } catch (e: Exception) {
                    // If auto-size setup fails, the error is logged and the view keeps its default
                    // text size.
                    e.printStackTrace()
                }
            } else if (info.size != null && info.size.size >= 1) {
                //宽度匹配且高度包裹
                textLp =
                    LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Fixed size in px. For example, textSize 14 with scale 2 gives 28 px.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (1f * scale * info.textSize).toInt().toFloat())
            } else {
                textLp =
                    LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (1f * scale * info.textSize).toInt().toFloat())
            }

            curLayout.addView(textView, textLp)
            // When textType is 1, the view is added but gets neither text nor colour.
            if (info.textType != 1) {
                // Throws if textColor cannot be parsed.
                textView.setTextColor(Color.parseColor(info.textColor))
                textView.text = info.text
            }
            // A value of 1 in textWeight and textStyle turns on bold and italic. Any of the three
            // cases also sets fake bold on the paint.
            if (info.textWeight == 1 && info.textStyle == 1) {
                val paint = textView.paint
                paint.isFakeBoldText = true
                paint.typeface = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC)
            } else if (info.textWeight == 1) {
                val paint = textView.paint
                paint.isFakeBoldText = true
                paint.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else if (info.textStyle == 1) {
                val paint = textView.paint
                paint.isFakeBoldText = true
                paint.typeface = Typeface.defaultFromStyle(Typeface.ITALIC)
            }

        }
        //继续创建子节点
        if (!info.children.isNullOrEmpty()) {
            // Recursion depth follows the depth of the info tree, and children are added in list
            // order.
            for (child in info.children) {
                addInfoView(curLayout, child)
            }
        }
    }

    companion object {
        /**
         * Used as the radius when no radius is given and when a queued pair has no radius.
         */
        const val DEFAULT_FLAG = 0
    }
}
