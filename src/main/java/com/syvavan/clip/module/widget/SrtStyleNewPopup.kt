/*
 * Shows a bottom popup for editing one subtitle line, with a text box above a two-tab pager of
 * font and style pages. The constructor seeds the public font, size and style fields, and the tab
 * adapters and text watcher are each handed this popup instance. Confirming passes the edited text
 * to the string callback and then dismisses. The popup hides the soft keyboard where needed, and
 * every dismissal, whether confirmed or not, ends by notifying the optional confirm listener.
 */
package com.syvavan.clip.module.widget

import android.graphics.PointF
import android.graphics.Rect
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.callback2.ConfirmListener
import app.callback2.FontSelectCallback
import app.callback2.FontStyleCallback
import app.callback2.MarkerInterface
import app.callback2.SrtTextWatcher
import app.callback2.StylePagerAdapter
import app.callback2.StringConfirmCallback
import app.callback2.StyleTitleAdapter
import app.callback2.TextChangeCallback
import app.callback2.ThreeStepCallback
import app.click.setDebouncedClickListener
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.FontInfo
import com.syvavan.clip.module.bean.FontStyle
import com.syvavan.clip.module.bean.SrtConfig
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.KeyboardUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class SrtStyleNewPopup(
    val activity: AppCompatActivity,
    private val tip: String,
    private val text: String,
    private val callback: StringConfirmCallback,
    info: FontInfo?,
    val fontList: List<FontInfo>,
    val fontSelectorListener: FontSelectCallback,
    srtStyle: FontStyle,
    @JvmField val srtStyleCallback: FontStyleCallback,
    var fontSize: Int,
    val fontSizeChangedListener: ThreeStepCallback,
    contentStr: String,
    markerInterface: MarkerInterface? = null,
    private val confirmListener: ConfirmListener? = null,
    val dismissOnConfirm: Boolean = false,
    val config: SrtConfig? = null
) : BottomPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.popup_srt_style_new

    val TAG = "SrtStyleNewPopup"
    /**
     * Starts as the font passed to the constructor and is replaced through setFontInfo or by
     * direct assignment from Java callers.
     */
    @JvmField var fontInfo: FontInfo? = info
    private lateinit var indicator: MagicIndicator
    lateinit var pager: ViewPager
    private lateinit var editText: EditText
    var onTextChangeListener: TextChangeCallback? = null
    /**
     * These style fields copy values from srtStyle once, at construction, so later changes to that
     * object do not reach the popup and edits to these fields do not reach it either.
     */
    @JvmField var fontColor: String? = srtStyle.fontColor
    @JvmField var borderColor: String? = srtStyle.borderColor
    @JvmField var borderWidth: Int? = srtStyle.borderWidth
    @JvmField var backgroundColor: String? = srtStyle.backgroundColor
    @JvmField var shadowColor: String? = srtStyle.shadowColor
    @JvmField var shadowOffset: PointF? = srtStyle.shadowOffset
    @JvmField var styleIndex: Int? = srtStyle.styleIndex

    fun setFontInfo(info: FontInfo) {
        fontInfo = info
    }

    override fun onCreate() {
        super.onCreate()
        indicator = findViewById(R.id.indicator)
        pager = findViewById(R.id.pager)
        val viewRoot = findViewById<LinearLayout>(R.id.view_root)
        // Hide the pager while the soft keyboard takes up the screen
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val screenHeight = rootView.height
            // The visible frame shrinks by the keyboard's height, so the difference from the root
            // height estimates the keyboard. A gap above 500 pixels hides the pager and anything
            // smaller shows it.
            val keypadHeight = screenHeight - r.height()
            if (keypadHeight > 500) {
                pager.visibility = View.GONE
            } else {
                pager.visibility = View.VISIBLE
            }
        }

        val commonNavigator = CommonNavigator(activity)
        // Two titles give two tabs, and StylePagerAdapter receives the popup so its pages can work
        // with the shared fields.
        val mDataList = listOf("字体", "样式")
        commonNavigator.adapter = StyleTitleAdapter(mDataList, this)
        indicator.setNavigator(commonNavigator)
        ViewPagerHelper.bind(indicator, pager)
        pager.adapter = StylePagerAdapter(this)
        // Index 0 opens the popup on the first tab.
        pager.currentItem = DEFAULT_INDEX

        editText = findViewById(R.id.edt)
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        editText.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
        editText.hint = tip
        editText.setText(text)
        // Places the caret after the preset text so typing continues at its end.
        editText.setSelection(text.length)
        // Done or an Enter key-down inserts a line break at the caret instead of closing input.
        // For example, "ab" with the caret at 1 becomes "a\nb" with the caret at 2.
        editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            ) {
                val text = editText.text.toString()
                val sb = StringBuilder(text)
                val curPosition = editText.selectionStart
                sb.insert(curPosition, "\n")
                editText.setText(sb.toString())
                editText.setSelection(curPosition + 1)
                true
            } else {
                false
            }
        }
        val confirm: View = findViewById(R.id.confirm)
        confirm.setDebouncedClickListener {
            val text = editText.text.toString()
            // The callback gets the text before dismiss runs, so it sees the final edit while the
            // popup is still showing.
            callback.onConfirm(text)
            dismiss()
        }
        // The watcher is attached after the initial setText, so loading the preset text does not
        // reach it.
        editText.addTextChangedListener(SrtTextWatcher(this))
    }

    override fun dismiss() {
        super.dismiss()
        // The soft input is hidden only when KeyboardUtils last recorded a nonzero hidden decor
        // height.
        if (KeyboardUtils.sDecorViewInvisibleHeightPre != 0) {
            KeyboardUtils.hideSoftInput(this)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // This runs on every dismissal, including ones that never pass through the confirm button.
        confirmListener?.onConfirm()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
