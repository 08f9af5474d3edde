/*
 * Lets the user paint a mask over one image of a cartoon draft and send it, with a prompt, for
 * partial redraw, then hands the resulting image path back to the caller. initData reads the work
 * id, clip, position and size from the intent, loads the draft through WorkInfoViewModel and loads
 * the clip's image through loadBitmap. Each loaded bitmap sets canvasWidth/canvasHeight, resizes
 * the brush view and becomes its background image. partialRedraw scales the brush view's mask up
 * to that canvas size and passes it to NewRedrawViewModel; the result LiveData observed in
 * onViewReady feeds the new path back into loadBitmap and clears the mask.
 */
package com.syvavan.clip.module.ui.act

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.clip.editing.ReDrawBean
import app.clip.listeners.PartialRedrawListenerRef
import app.util.PopupUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.syvavan.clip.base.BaseActivity
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.databinding.ActivityPartialRedrawBinding
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.syvavan.clip.module.ui.dialog.RedrawInputDialog
import com.syvavan.clip.module.ui.viewmodel.NewRedrawViewModel
import com.syvavan.clip.module.ui.viewmodel.WorkInfoViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.cynevel.lib.utils.LogUtil

class PartialRedrawActivity : BaseActivity<ActivityPartialRedrawBinding>() {
    /**
     * Filled only when the work info load succeeds; partialRedraw does nothing while it is null.
     */
    private var cartoonDraft: CartoonDraft? = null
    private var cartoonImgClip: CartoonImgClip? = null
    /**
     * Index of the clip within the work, read from the "current" extra; it keys redrawResults and
     * is returned to the caller on save.
     */
    private var currentPosition = 0
    /**
     * Only the Save handler writes here, with one entry for currentPosition, and the whole map
     * goes into the result intent.
     */
    private val redrawResults = HashMap<Int, ReDrawBean>()
    /**
     * Pixel size of the last decoded bitmap; the redraw mask is created at this size, and 0 means
     * no image has loaded yet.
     */
    var canvasWidth: Int = 0
    private var imagePath: String? = null
    var canvasHeight: Int = 0
    private lateinit var newRedrawViewModel: NewRedrawViewModel
    private lateinit var workInfoViewModel: WorkInfoViewModel
    enum class RedrawMode {
        REDRAW,
        REMOVE,
    }

    private val logTag = "PartialRedrawActivity"

    override fun createViewBinding(): ActivityPartialRedrawBinding =
        ActivityPartialRedrawBinding.inflate(
            LayoutInflater.from(activity)
        )

    override fun initData() {
        var workId: String
        // The return below leaves initData itself, not only the let block, so without
        // "bundle_key3" the position, clip, size and image are never read.
        intent.extras?.let {
            workId = it.getString("bundle_key3") ?: return
            // Loading shows the shared popup; success stores the draft, error only dismisses the
            // popup, so a failed load leaves cartoonDraft null.
            workInfoViewModel.loadWorkInfo(workId).observe(this, { state ->
                when {
                    state.isLoading -> PopupUtils.showLoading(this, null)
                    state.isSuccess -> {
                        cartoonDraft = state.data
                        LogUtil.i(logTag, "cartoonDraft:${GsonUtil.toJson(cartoonDraft)}")
                        PopupUtils.dismissLoading()
                    }
                    state.isError -> {
                        PopupUtils.dismissLoading()
                    }
                }
            })
            currentPosition = it.getInt("current")
        }


        cartoonImgClip = intent.getParcelableExtra("bundle_key2")
        val width = intent.getIntExtra("width", 0)
        val height = intent.getIntExtra("height", 0)
        // Posted so the container has been measured before adjustPreviewSize reads its
        // measuredHeight; a missing width or height extra defaults to 0 and that call then returns
        // without resizing.
        viewBinding.ivPreviewFrameLayout.post {
            adjustPreviewSize(width, height)
        }
        imagePath = cartoonImgClip?.path
        // When the bitmap arrives it resizes the preview again from its decoded size, so the
        // intent's size only matters until then.
        loadBitmap(imagePath ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both view models are assigned before super.onCreate, so they are already set if the base
        // class runs initData or onViewReady from there; reading a lateinit field earlier would
        // throw.
        val instance = ViewModelProvider(this)
        newRedrawViewModel = instance.get(NewRedrawViewModel::class.java)
        workInfoViewModel = ViewModelProvider(this).get(WorkInfoViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun onViewReady() {
        val proDialog = LoadingDialog(this)
        // A single LoadingDialog is reused across requests; it is shown once per loading phase and
        // its text is replaced only by non-empty loading text.
        newRedrawViewModel.redrawResultLiveData.observe(this  ) { state ->
            when {
                state.isLoading -> {
                    if (!proDialog.isShow) proDialog.show()
                    state.loadingText?.takeIf { it.isNotEmpty() }?.let {
                        proDialog.setText(it)
                    }
                }
                state.isSuccess -> {
                    LogUtil.i(logTag, "局部重绘成功:${GsonUtil.toJson(state.data)}")
                    // loadBitmap also stores the returned path in imagePath, so a later redraw or
                    // Save starts from the newest image, and the mask is wiped so old strokes are
                    // not sent again.
                    loadBitmap(state.data ?: "")

                    // 清空画笔
                    val drawingView = viewBinding.ringBrushView
                    drawingView.maskBitmap?.eraseColor(Color.TRANSPARENT)
                    drawingView.invalidate()
                    proDialog.dismiss()
                }
                state.isError -> {
                    proDialog.dismiss()
                    // Also dismisses the shared popup that the work info load may have left open.
                    PopupUtils.dismissLoading()
                    PopupUtils.showToast(state.error ?: "局部重绘失败")
                }
            }
        }
    }


    /**
     * Scales the image so its height equals the container's measured height (held in maxWidth); if
     * the scaled width then exceeds the screen width (held in maxHeight), it fits the width
     * instead. With a 1200 px container height and 1080 px screen, 1000x2000 gives ratio 0.6 and
     * 600x1200, while 2000x1000 would be 2400 wide, so it becomes 1080x540.
     */
    private fun adjustPreviewSize(imageWidth: Int, imageHeight: Int) {
        val container = viewBinding.ivPreviewFrameLayout
        val drawingView = viewBinding.ringBrushView

        val maxWidth = container.measuredHeight
        val maxHeight = Resources.getSystem().displayMetrics.widthPixels
        // Guards the division below against a zero or negative image size.
        if (imageWidth <= 0 || imageHeight <= 0) return

        val heightRatio = maxWidth.toFloat() / imageHeight.toFloat()
        val adjustedHeight = (imageWidth * heightRatio).toInt()

        val finalHeight: Int
        val finalWidth: Int

        if (adjustedHeight > maxHeight) {
            val widthRatio = maxHeight.toFloat() / imageWidth.toFloat()
            finalWidth = maxHeight
            finalHeight = (imageHeight * widthRatio).toInt()
        } else {
            finalWidth = adjustedHeight
            finalHeight = maxWidth
        }

        // Only the brush view is resized; the container keeps its own size and the brush view's
        // mask follows this size, not the image's.
        drawingView.layoutParams = drawingView.layoutParams.apply {
            width = finalWidth
            height = finalHeight
        }
        drawingView.requestLayout()
    }

    override fun initViews() {

    }

    override fun initListeners() {
        viewBinding.ivBack.setOnClickListener {
            finish()
        }

        // Brush and eraser share one view; setEraserEnabled switches its mode and swaps which
        // button is highlighted.
        viewBinding.ivBrush.setOnClickListener {
            setEraserEnabled(false)
        }

        viewBinding.ivEraser.setOnClickListener {
            setEraserEnabled(true)
        }

        // These two handlers change only the buttons' backgrounds and icons.
        viewBinding.btnModeRedraw.setOnClickListener {
            // 切换到局部重绘模式
            viewBinding.btnModeRedraw.setBackgroundResource(R.drawable.bg_mode_selected)
            viewBinding.ivModeRedrawIcon.setImageResource(R.mipmap.ic_redraw)
            viewBinding.btnModeRemove.setBackgroundResource(R.drawable.bg_mode_normal)
            viewBinding.ivModeRemoveIcon.setImageResource(R.mipmap.ic_remove)
        }

        viewBinding.btnModeRemove.setOnClickListener {
            viewBinding.btnModeRedraw.setBackgroundResource(R.drawable.bg_mode_normal)
            viewBinding.ivModeRedrawIcon.setImageResource(R.mipmap.ic_redraw_n)
            viewBinding.btnModeRemove.setBackgroundResource(R.drawable.bg_mode_selected)
            viewBinding.ivModeRemoveIcon.setImageResource(R.mipmap.ic_remove_p)
        }

        // Both the in-drag and final callbacks resize the brush, so the indicator ring follows the
        // slider live.
        viewBinding.customProgressBar.setOnProgressChangeListener(object :
            CustomProgressBar.OnProgressChangeListener {
            override fun onProgressChanged(progress: Int) {
                viewBinding.ringBrushView.setBrushDiameter(progress.toFloat())
            }

            override fun onProgressChanging(progress: Int) {
                viewBinding.ringBrushView.setBrushDiameter(progress.toFloat())
            }
        })

        viewBinding.tvPrompt.setOnClickListener {

            // The dialog starts with the current prompt text, and whatever it holds when dismissed
            // is copied back into tvPrompt.
            RedrawInputDialog(this).apply {
                setContent(this@PartialRedrawActivity.viewBinding.tvPrompt.text.toString())
                addDismissListener {
                    val inputText = this@apply.getInputText()
                    // 绑定到文本框
                    this@PartialRedrawActivity.viewBinding.tvPrompt.text = inputText
                }
                onRedrawInputListener = PartialRedrawListenerRef(this@PartialRedrawActivity)
                show()
            }
        }

        viewBinding.btnGenerate.setOnClickListener {
            var inputPrompt = viewBinding.tvPrompt.text.toString()
            if (inputPrompt.isEmpty()) {
                // 使用原始提示
                inputPrompt = cartoonImgClip?.prompt ?: ""
            }

            // partialRedraw returns early when no image has loaded or the draft or clip is
            // missing, so a tap then does nothing visible.
            partialRedraw(inputPrompt)
        }

        viewBinding.btnSave.setOnClickListener {
            val intent = Intent()
            // Records the current imagePath (the latest redraw result, or the original clip path)
            // with the clip's prompt under this clip's position.
            redrawResults[currentPosition] = ReDrawBean(imagePath ?: "", cartoonImgClip?.prompt ?: "", false)
            intent.putExtra("bundle_key", redrawResults)
            intent.putExtra("bundle_key2", currentPosition)
            setResult(RESULT_OK, intent)
            finish()
        }

        viewBinding.ringBrushView.apply {
            // Colors are ARGB hex; the leading 80 and B2 bytes are alpha, about 50% and 70%
            // opacity, so the image stays visible under strokes; 50f is the starting diameter
            // before the slider moves.
            setStrokeColor(Color.parseColor("#805F53FD")) // 半透明紫色
            setIndicatorRingColor(Color.parseColor("#B2FFFFFF")) // 半透明白色轮廓
            setIndicatorFillColor(Color.parseColor("#805F53FD"))
            setBrushDiameter(50f)
        }
    }

    /**
     * Sets imagePath even when the path is empty, but only starts a load for a non-empty path; the
     * decoded bitmap is delivered to the target on the main thread.
     */
    private fun loadBitmap(path: String) {
        imagePath = path
        if (path.isNotEmpty()) {
            try {
                Glide.with(this)
                    .asBitmap()
                    .load(path)
                    .into(object : CustomTarget<Bitmap?>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?,
                        ) {
                            // The canvas size comes from the decoded bitmap, and partialRedraw
                            // builds its mask at this size.
                            canvasWidth = resource.width
                            canvasHeight = resource.height
                            adjustViewSize(resource)
                            viewBinding.ringBrushView.setOriginalImage(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            // 图片清除时触发
                        }
                    })
            } catch (e: Exception) {
                // Failures while starting the request are only printed; the previous image and
                // canvas size stay in place.
                e.printStackTrace()
            }
        }
    }

    private fun adjustViewSize(resource: Bitmap) {
        adjustPreviewSize(resource.width, resource.height)
    }

    /**
     * 执行局部重绘
     * @param prompt 额外的重绘提示词
     */
    fun partialRedraw(prompt: String) {
        // 从ringBrushView获取二值图
        val drawingView = viewBinding.ringBrushView

        // Locals shadow the fields so the whole mask is built at one size.
        val canvasWidth = this.canvasWidth
        val canvasHeight = this.canvasHeight

        // No bitmap has loaded yet, so there is no size to build a mask at.
        if (canvasWidth <= 0 || canvasHeight <= 0) return
        // A fresh transparent bitmap at the image's pixel size; areas never painted stay fully
        // transparent.
        val maskBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)

        // 绘制maskBitmap到输出图像
        Canvas(maskBitmap).apply {
            // 如果有笔迹，绘制maskBitmap
            drawingView.maskBitmap?.let { bm ->
                val srcRect = Rect(0, 0, bm.width, bm.height)
                // Stretches the view-sized mask over the whole image, e.g. a 540x1080 mask onto a
                // 1024x2048 image scales each axis by about 1.9.
                val dstRect = Rect(0, 0, canvasWidth, canvasHeight)
                drawBitmap(bm, srcRect, dstRect, null)
            }
        }

        val cartoonDraft = this.cartoonDraft
        if (cartoonDraft == null) {
            return
        }

        val cartoonImgClip = this.cartoonImgClip
        if (cartoonImgClip == null) {
            return
        }

        // The image currently shown, either the clip's original path or the last redraw result set
        // by loadBitmap.
        val workPath = imagePath

        // 调用 ViewModel 的局部重绘接口
        newRedrawViewModel.partialRedrawing(
            prompt = prompt,
            cartoonDraft = cartoonDraft,
            cartoonImgClip = cartoonImgClip,
            bitmap = maskBitmap,
            currentImagePath = workPath!!
        )
    }

    /**
     * 设置橡皮功能
     * @param enabled true为橡皮模式，false为画笔模式
     */
    private fun setEraserEnabled(enabled: Boolean) {
        // Both branches pass the flag to the brush view and give the white background and active
        // icon to the selected button and the dark background to the other.
        if (enabled) {
            viewBinding.ringBrushView.setEraserMode(enabled)
            // 切换到橡皮模式
            viewBinding.ivBrush.setBackgroundResource(R.drawable.bg_round_dark)
            viewBinding.ivBrush.setImageResource(R.mipmap.ic_brush_n)
            viewBinding.ivEraser.setBackgroundResource(R.drawable.bg_round_while)
            viewBinding.ivEraser.setImageResource(R.mipmap.ic_eraser_p)
        } else {
            viewBinding.ringBrushView.setEraserMode(enabled)
            // 切换到画笔模式
            viewBinding.ivBrush.setBackgroundResource(R.drawable.bg_round_while)
            viewBinding.ivBrush.setImageResource(R.mipmap.ic_brush)
            viewBinding.ivEraser.setBackgroundResource(R.drawable.bg_round_dark)
            viewBinding.ivEraser.setImageResource(R.mipmap.ic_eraser)
        }
    }
}
