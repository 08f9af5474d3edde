/*
 * Full-screen dialog for editing watermark text, with a font panel and a style panel as child
 * fragments stacked in one container and switched by two tabs. onCreate sets the theme,
 * onCreateView inflates the binding, and onViewCreated builds the font list, posts the
 * child-fragment setup, wires the click and text listeners, and schedules the keyboard to open
 * after 300 ms. The binding is valid only from onCreateView to onDestroyView, and every handler
 * reads it through !!. The delay timer is shared state that dismiss and onDestroyView both cancel.
 * Initial text, font name, style and size are read from config when the dialog is constructed.
 */
package app.font

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.FontRequestItemBean
import com.syvavan.clip.module.bean.TextWaterMarkConfig
import com.syvavan.clip.module.databinding.DialogTextWaterMarkSrtStyleBinding
import app.clip.listeners.SettingCoverRef
import app.util.AppUtils
import app.util.MaterialHolder
import java.util.ArrayList
import java.util.Timer

/**
 * When no config is passed, a fresh TextWaterMarkConfig is used, and every starting value below is
 * read from it at construction.
 */
class TextWaterMarkStyleDialog(val config: TextWaterMarkConfig = TextWaterMarkConfig()) : DialogFragment() {

    var content = ""
    val fontStyle = config.fontStyle
    var fontTypeFace: String = ""

    /**
     * Null content or font name becomes an empty string, so editInput and FontPickerFragment
     * always receive non-null text.
     */
    init {
        content = config.content ?: ""
        fontTypeFace = config.fontName ?: ""
    }

    private var watermarkAlpha = config.alpha
    private var fontSize = config.fontSize

    // --- Fields
    var delayTimer: Timer? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so every !! access assumes a call that
     * falls between those two callbacks.
     */
    var binding: DialogTextWaterMarkSrtStyleBinding? = null
    var isColorSelected: Boolean = true
    var enabled: Boolean = true
    var inputListener: SettingCoverRef? = null

    // --- Fragments ---
    var fontListFragment: FontPickerFragment? = null
    var styleFragment: WatermarkColorFragment? = null
    /**
     * Refers to the same object as config, not a copy.
     */
    val initialConfig = config
    // --------------------------------------------------------------------------
    // Lifecycle
    // --------------------------------------------------------------------------

    override fun dismiss() {
        super.dismiss()
        // Cancelling drops the delayed keyboard task if it has not run yet, and nulling the field
        // lets a later onViewCreated schedule a new one.
        delayTimer?.cancel()
        delayTimer = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for the theme to take effect.
        setStyle(STYLE_NORMAL, R.style.BaseDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        binding = DialogTextWaterMarkSrtStyleBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        delayTimer?.cancel()
        delayTimer = null
        // Releases the views; handlers that run after this point would fail on binding!!.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The root view's window token is used to close any open keyboard when the dialog leaves
        // the foreground.
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        val window = dialog?.window

        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        // dimBackground is declared false, so this branch is skipped and the theme's dim amount
        // stays in place.
        if (dimBackground) {
            params?.dimAmount = 0.00f
        }
        window?.attributes = params
        getDialog()?.window?.setWindowAnimations(R.style.bottom_dialog_anim_style)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run after binding is set, because it posts its work on binding.textConfirm.
        loadFontItems()
        val inflatedBinding = binding!!

        inflatedBinding.textFont.setOnClickListener {
            AppUtils.hideKeyboard(requireActivity(), binding!!.textFont)
            showFontPanel()
        }

        inflatedBinding.textColor.setOnClickListener { onColorClick(it) }
        inflatedBinding.textConfirm.setOnClickListener { onConfirmClick(it) }
        // Tapping viewPlaceHold dismisses the dialog the same way the confirm button does, but
        // without reading the input.
        inflatedBinding.viewPlaceHold.setOnClickListener {
            dismiss()
            AppUtils.hideKeyboard(requireActivity(), binding!!.textConfirm)
        }

        // Cancel and dismiss both hide the keyboard, so back press and outside touch behave like
        // the buttons. The dismiss listener replaces DialogFragment's own, which it then calls so
        // the fragment is removed.
        dialog?.setOnCancelListener {
            AppUtils.hideKeyboard(requireActivity(), binding!!.textConfirm)
        }
        dialog?.setOnDismissListener {
            AppUtils.hideKeyboard(requireActivity(), binding!!.textConfirm)
            onDismiss(it)
        }

        inflatedBinding.editInput.setText(content)

        try {
            // The null check schedules a single task per view. onDestroyView nulls the field, so a
            // recreated view schedules again after 300 ms.
            if (delayTimer == null) {
                delayTimer = Timer()
                delayTimer?.schedule(ShowKeyboardTask(this), 300)
            }
        } catch (e: java.lang.Exception) {
            // Timer.schedule throws if the timer was already cancelled; the exception is printed
            // rather than allowed to crash the view setup.
            e.printStackTrace()
        }
        // Both listeners are given this dialog.
        inflatedBinding.editInput.addTextChangedListener(CaptionTextWatcher(this))
        inflatedBinding.editInput.setOnSelectionChangeListener(DaoHolder(this))

        val curAlign = initialConfig.alignType
    }

    // --------------------------------------------------------------------------
    // Event Handlers
    // --------------------------------------------------------------------------

    private fun onConfirmClick(view: View) {
        if (inputListener != null) {
            binding!!.editInput.text.toString().trim()
        }
        dismiss()
        // hideKeyboard still reads binding after dismiss, which works because binding is only
        // cleared later, in onDestroyView.
        AppUtils.hideKeyboard(requireActivity(), binding!!.textConfirm)
    }

    private fun onColorClick(view: View) {
        val module = requireActivity()
        val fontImm = module.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        fontImm.hideSoftInputFromWindow(binding!!.textFont.windowToken, 0)
        // The selected tab is drawn in color_87white and the other in color_text_gray;
        // showFontPanel applies the reverse.
        binding!!.textColor.setTextColor(resources.getColor(R.color.color_87white, null))
        binding!!.textFont.setTextColor(resources.getColor(R.color.color_text_gray, null))
        val colorImm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        colorImm.hideSoftInputFromWindow(binding!!.textColor.windowToken, 0)

        // Hides the font panel and shows the style panel in one transaction, so the two never
        // appear together.
        val transaction = childFragmentManager.beginTransaction()
        fontListFragment?.let { transaction.hide(it) }
        styleFragment?.let { transaction.show(it) }
        transaction.commit()
    }

    fun showFontPanel() {
        binding!!.textColor.setTextColor(resources.getColor(R.color.color_text_gray, null))
        binding!!.textFont.setTextColor(resources.getColor(R.color.color_87white, null))
        val module = requireActivity()
        val imm = module.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding!!.textFont.windowToken, 0)

        val transaction = childFragmentManager.beginTransaction()
        fontListFragment?.let { transaction.show(it) }
        styleFragment?.let { transaction.hide(it) }
        transaction.commit()
    }

    val dimBackground: Boolean = false
    /**
     * The same list object is rebuilt on each call and handed to FontPickerFragment, so later
     * calls change the list that fragment holds.
     */
    val fontItems = ArrayList<FontRequestItemBean>()

    fun loadFontItems() {
        fontItems.clear()

        // Always placed at index 0 with a null URL, ahead of the remote fonts. For example, two
        // remote fonts produce a list of three items.
        fontItems.add(FontRequestItemBean("系统字体", null))

        val response = MaterialHolder.materialInfo
        // Each remote font keeps its name and URL, in the order the remote list gives them.
        val list = response.fontList.map { item ->
            FontRequestItemBean(item.name, item.url)
        }
        fontItems.addAll(list)

        // Posting delays adding the child fragments until onViewCreated has returned.
        binding!!.textConfirm.post {
            setupChildFragments()
        }
    }

    private fun setupChildFragments() {
        val fontFrag = FontPickerFragment(fontTypeFace, fontItems)
        this.fontListFragment = fontFrag
        val makers = childFragmentManager
        val fontTransaction = makers.beginTransaction()
        // Added and hidden in the same commit so the panel never shows before a tab is chosen.
        fontTransaction.add(R.id.container, fontFrag)
        fontTransaction.hide(fontFrag)
        fontTransaction.commit()
        // Commit is asynchronous, so host is assigned before the fragment's own lifecycle runs.
        fontFrag.host = SettingHolder(this)

        // 样式选择器片段
        val styleFrag = WatermarkColorFragment(fontStyle, config.fontSize ?: 32.0f)
        this.styleFragment = styleFrag
        val styleTransaction = makers.beginTransaction()
        styleTransaction.add(R.id.container, styleFrag)
        styleTransaction.hide(styleFrag)
        styleTransaction.commit()
        styleFrag.styleApplier = CaptionStyleApplier(this)
        styleFrag.colorListener = VideoHolder(this)

        // Queued after the two adds, so the font tab becomes the starting panel once both
        // fragments exist.
        showFontPanel()
    }

}
