/*
 * Shows one image full screen, taking its address from the "url" extra and loading it with Glide
 * into both previewImage and ivRealImage. The enter transition is postponed in initData and
 * resumed from each load's listener, whether the load succeeds or fails. Tapping the preview goes
 * back, and a long press opens a save dialog whose action asks NewRedrawViewModel to save imageUrl
 * to the photo album and toasts the outcome.
 */
package com.syvavan.clip.module.ui.act

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import app.util.PopupUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.syvavan.clip.base.BaseActivity
import com.syvavan.clip.module.databinding.ActivityPictureBinding
import com.syvavan.clip.module.ui.dialog.ImageSaveDialog
import com.syvavan.clip.module.ui.viewmodel.NewRedrawViewModel

/**
 * 大图预览，使用了glide
 */
open class PictureActivity : BaseActivity<ActivityPictureBinding>() {
    /**
     * Set from the "url" extra in initData; saveImage reads it.
     */
    private var imageUrl: String? = ""

    /**
     * Each call observes a new LiveData from the view model; only success and error show a toast,
     * any other state is ignored.
     */
    private fun saveImage() {
        newRedrawViewModel.saveImageToPhoto(imageUrl!!, this).observe(this) { state ->
            when {
                state.isSuccess -> PopupUtils.showToast("已保存到相册")
                state.isError -> PopupUtils.showToast("保存相册失败")
            }
        }
    }

    override fun createViewBinding(): ActivityPictureBinding =
        ActivityPictureBinding.inflate(layoutInflater)

    private lateinit var newRedrawViewModel: NewRedrawViewModel
    /**
     * Content transitions must be requested before the window content is set, hence before
     * super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 启用过渡动画
        window.requestFeature(android.view.Window.FEATURE_CONTENT_TRANSITIONS)

        newRedrawViewModel = ViewModelProvider(this ).get(NewRedrawViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun initData() {

        // 延迟过渡动画
        postponeEnterTransition()

        // Without extras the screen stays empty with no message; a missing "url" shows a toast
        // instead.
        val extras = intent.extras ?: return
        imageUrl = extras.getString("url")
        if (imageUrl == null) {
            PopupUtils.showToast("图片地址错误")
            return
        }

        // The same address is loaded into both views, each with its own request and listener.
        viewBinding.previewImage.let {
            loadImage(imageUrl!!, it)
        }

        imageUrl?.let {
            loadImage(it, viewBinding.ivRealImage)
        }
    }

    override fun initViews() {
    }

    /**
     * A tap goes through onBackPressed so the normal back path, including any return transition,
     * runs.
     */
    override fun initListeners() {
        viewBinding.previewImage.apply {
            setOnClickListener {
                onBackPressed()
            }
            // Returning true consumes the long press so no click, and no back navigation, follows
            // it.
            setOnLongClickListener {
                ImageSaveDialog(this@PictureActivity).apply {
                    onClickListener = {
                        saveImage()
                    }
                }.show()
                true
            }
        }
    }

    /**
     * Both listener callbacks resume the postponed transition, so it is never left waiting on a
     * failed load; Glide.with can throw if the activity is already destroyed, which the catch only
     * prints.
     */
    private fun loadImage(url: String, imageView: ImageView) {
        try {
            Glide.with(this)
                .load(url) // 支持URL、File或Uri
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // 加载失败时调用
                        startPostponedEnterTransition()
                        return false // 返回 false 让 Glide 显示错误占位符
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any,
                        target: Target<Drawable?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // 加载成功时调用
                        startPostponedEnterTransition()
                        return false // 返回 false 让 Glide 继续显示资源
                    }
                }).into(imageView)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
