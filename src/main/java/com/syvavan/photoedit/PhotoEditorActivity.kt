package com.syvavan.photoedit

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.utils.ToastUtils
import com.syvavan.photoedit.base.BaseViewBindingUI
import com.syvavan.photoedit.bean.PosterAsset
import com.syvavan.photoedit.bean.TypefaceInfo
import com.syvavan.photoedit.databinding.ActivityPhotoEditorBinding
import com.syvavan.photoedit.impl.PosterEditorView
import com.syvavan.photoedit.provider.PosterEditorBridge
import com.syvavan.photoedit.ui.BorderSettingUI
import com.syvavan.photoedit.ui.CoverSettingUI
import com.syvavan.photoedit.ui.ImageSelectAdapter
import com.syvavan.photoedit.ui.PhotoEditorUI
import com.syvavan.photoedit.ui.TemplateSettingUI
import com.syvavan.photoedit.ui.TextSettingUI
import java.lang.ref.WeakReference

/**
 * 图片制作：封面、边框、模板、文字与上传的图片叠在海报上，保存到相册。底部栏的每一项打开它的面板，
 * 面板打开时海报缩小且不响应触摸；面板的确认键或返回键收起面板。
 */
class PhotoEditorActivity : AppCompatActivity() {

    private val viewModel: PhotoEditorViewModel by viewModels()
    private lateinit var binding: ActivityPhotoEditorBinding
    private lateinit var photoEditorUI: PhotoEditorUI
    private lateinit var coverSettingUI: CoverSettingUI
    private lateinit var borderSettingUI: BorderSettingUI
    private lateinit var templateSettingUI: TemplateSettingUI
    private lateinit var textSettingUI: TextSettingUI
    private var panelOpen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.flBottomContent.visibility = View.GONE
        photoEditorUI = PhotoEditorUI(binding)
        val poster = binding.posterEditorView
        coverSettingUI = CoverSettingUI(1, this).also {
            it.onCoverSelectListener = assetListener(poster::addBackground, poster::removeBackground)
        }
        borderSettingUI = BorderSettingUI(this).also {
            it.onCoverSelectListener = assetListener(poster::addBorder, poster::removeBorder)
        }
        templateSettingUI = TemplateSettingUI(this).also {
            it.onCoverSelectListener = assetListener({ path -> poster.addTemplate(path.toString()) }, poster::removeTemplate)
        }
        textSettingUI = TextSettingUI(this).also { it.onFontSelectedListener = textListener(poster) }
        poster.onPosterEditorListener = object : PosterEditorView.OnPosterEditorListener {
            override fun onOpenTextEdit() = openTextPanel()
        }

        binding.ivBack.setOnClickListener { finish() }
        binding.llUploadImage.setOnClickListener { pickImage(poster::addImage) }
        binding.llCover.setOnClickListener { openPanel(coverSettingUI, viewModel.loadCoverData()) }
        binding.llBorder.setOnClickListener { openPanel(borderSettingUI, viewModel.loadBorderData()) }
        binding.llTemplate.setOnClickListener { openPanel(templateSettingUI, viewModel.loadTemplateData()) }
        binding.llText.setOnClickListener { openTextPanel() }
        binding.btnSave.setOnClickListener { save() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (panelOpen) closePanel() else finish()
            }
        })
    }

    /** Upload tile: a picked image; delete tile: remove; any other tile: its asset. */
    private fun assetListener(add: (Any) -> Unit, remove: () -> Unit) = object : ImageSelectAdapter.OnItemClickListener {
        override fun onSelectImage(image: PosterAsset) = add(image.assetUrl)
        override fun onDeleteImage() = remove()
        override fun onAddImage() = pickImage(add)
    }

    private fun textListener(poster: PosterEditorView) = object : TextSettingUI.OnFontSelectedListener {
        override fun onFontSelected(typefaceInfo: TypefaceInfo) = poster.setCurrentTextParameter(font = typefaceInfo)
        override fun onColorSelected(color: String) = poster.setCurrentTextParameter(color = Color.parseColor(color))
        override fun onBorderColorSelected(color: String) = poster.setCurrentTextParameter(strokeColor = Color.parseColor(color))
        override fun onFontSizeChanged(size: Int) = poster.setCurrentTextParameter(size = size.toFloat())
        override fun onBorderWidthChanged(width: Int) = poster.setCurrentTextParameter(strokeWidthPx = width.toFloat())
        override fun onTextNameChanged(newText: String) = poster.setCurrentTextParameter(text = newText)
    }

    private fun pickImage(onPicked: (Any) -> Unit) {
        val provider = PosterEditorBridge.dataProvider ?: return
        // The picker asks for the permission itself (PermissionX drops a request made while another runs).
        provider.pickImage(this, binding.posterEditorView.width, binding.posterEditorView.height) { path ->
            onPicked(path)
        }
    }

    private fun openPanel(ui: CoverSettingUI, data: StateLiveData<List<PosterAsset>>) {
        showPanel(ui)
        data.observe(this) { result ->
            if (result.isSuccess) ui.setData(result.data)
            else if (result.isError) ToastUtils.showShortToast(result.error ?: "加载失败")
        }
    }

    private fun openTextPanel() {
        showPanel(textSettingUI)
        binding.posterEditorView.selectFontTextLayer { textSize, textColor, strokeColor, stroke, typefaceInfo ->
            textSettingUI.setTextParameter(textSize, textColor, strokeColor, stroke, typefaceInfo)
        }
        textSettingUI.setSelectText(binding.posterEditorView.getSelectText())
    }

    private fun showPanel(ui: BaseViewBindingUI<*>) {
        ui.attachView(binding.flBottomContent)
        binding.flBottomContent.findViewById<View>(R.id.ivConfirm)?.setOnClickListener { closePanel() }
        if (!panelOpen) {
            panelOpen = true
            photoEditorUI.openBottomContentAnimal()
        }
    }

    private fun closePanel() {
        panelOpen = false
        binding.posterEditorView.closeEdit()
        photoEditorUI.closeBottomContentAnimal()
    }

    private fun save() {
        val provider = PosterEditorBridge.dataProvider
        viewModel.exportImage(WeakReference(binding.posterEditorView)).observe(this) { result ->
            when {
                result.isLoading -> provider?.showLoading(WeakReference(this))
                result.isSuccess -> {
                    provider?.hideLoading()
                    ToastUtils.showShortToast("已保存到相册")
                }
                result.isError -> {
                    provider?.hideLoading()
                    ToastUtils.showShortToast(result.error ?: "保存失败")
                }
            }
        }
    }
}
