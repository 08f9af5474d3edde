/*
 * A text-editing panel that shows a font page and a style page in a ViewPager2 switched only by
 * tabs, plus a text label opened for editing through a keyboard dialog. Both child fragments are
 * built with the panel, so the listeners wired in initEvent and the values pushed by
 * setTextParameter reach the same instances the pager displays. Every change from the label, the
 * font page and the style page is relayed to the single outer onFontSelectedListener. The context
 * passed in must be a FragmentActivity, because initView casts it.
 */
package com.syvavan.photoedit.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.syvavan.libcore.dailog.KeyboardInputDialog
import com.syvavan.photoedit.base.BaseFragment
import com.syvavan.photoedit.base.BaseViewBindingUI
import com.syvavan.photoedit.bean.TypefaceInfo
import com.syvavan.photoedit.databinding.BttomSheetTextBinding
import com.syvavan.photoedit.ui.fragment.FontListFragment
import com.syvavan.photoedit.ui.fragment.StyleListFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.cynevel.lib.utils.LogUtil

/**
 * 文本编辑面板（容器）：
 * - 承载二级页签（「字体」「样式」）；
 * - 「字体」页签：加载 [FontListFragment]；
 * - 「样式」页签：加载 [StyleListFragment]；
 * - 对外暴露选中回调（字体/颜色/尺寸/边框等）。
 */
class TextSettingUI(context: Context) : BaseViewBindingUI<BttomSheetTextBinding>(context) {

    /** 文本设置面板总回调：各个子 Fragment 的选择变化都转发到这里 */
    interface OnFontSelectedListener {
        fun onFontSelected(typefaceInfo: TypefaceInfo)
        fun onColorSelected(color: String)
        fun onBorderColorSelected(color: String)
        fun onFontSizeChanged(size: Int)
        fun onBorderWidthChanged(width: Int)
        /**
         * Called on each live keystroke in the dialog and again on confirm, but only for non-empty
         * text, so clearing the input leaves the label and listener unchanged.
         */
        fun onTextNameChanged(newText: String)
    }

    /** ViewPager2 用于加载 Fragment 的 Adapter（只有两个 Fragment） */
    private lateinit var fontPagerAdapter: FontPagerAdapter
    /**
     * Used only as the log tag in setTextParameter.
     */
    val TAG = "TextSettingUI"

    /** 字体列表 Fragment */
    val fontListFragment = FontListFragment()

    /** 样式 Fragment */
    val styleListFragment = StyleListFragment()


    // 回调接口：用于通知字体或样式变化
    var onFontSelectedListener: OnFontSelectedListener? = null

    override fun getRootViewBind(context: Context): BttomSheetTextBinding {
        return BttomSheetTextBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {
        // 初始化Fragments
        val fragments = listOf<BaseFragment<out ViewBinding>>(fontListFragment, styleListFragment)
        // The cast throws if the panel was created with a plain Context; the adapter hosts its
        // pages in that activity's fragment manager.
        fontPagerAdapter = FontPagerAdapter(context as FragmentActivity, fragments)
        viewBinding.vpFontContent.adapter = fontPagerAdapter
        // 禁用ViewPager2的滑动功能，确保只有点击Tab才能切换
        viewBinding.vpFontContent.isUserInputEnabled = false
        //绑定TabLayout和ViewPager2
        TabLayoutMediator(
            viewBinding.tabFont,
            viewBinding.vpFontContent
        ) { tab, position ->
            when (position) {
                // Titles map position 0 to the font page and 1 to the style page, matching the
                // order of the fragments list and createFragment.
                0 -> tab.text = "字体"
                1 -> tab.text = "样式"
            }
        }.attach()
        viewBinding.vpFontContent.currentItem = 0
    }

    /**
     * The bridges call onFontSelectedListener with a safe call each time an event fires, so the
     * outer listener may be assigned before or after this runs.
     */
    override fun initEvent() {
        // 设置文本标签点击事件
        viewBinding.tvInputHint.setOnClickListener {
            // 获取当前文本内容
            var currentText = viewBinding.tvInputHint.text.toString()
            // The placeholder is the same string setSelectText shows for empty text; treating it
            // as empty opens the dialog blank instead of pre-filled with the hint.
            if (currentText == "点击输入文本") {
                currentText = ""
            }
            // 创建并显示键盘输入弹窗
            val keyboardInputDialog = KeyboardInputDialog(context, currentText)

            // 直接保存编辑后的文本
            keyboardInputDialog.setOnInputListener { inputText ->
                if (inputText.isNotEmpty()) {
                    // 更新TextView显示
                    viewBinding.tvInputHint.text = inputText
                    // 通知文本内容变化
                    onFontSelectedListener?.onTextNameChanged(inputText)
                }
            }

            // 实时文本变化监听，用于支持边输入边反馈
            keyboardInputDialog.setOnTextChangedListener { text ->
                if (text.isNotEmpty()) {
                    // 更新TextView显示
                    viewBinding.tvInputHint.text = text
                    // 实时通知文本内容变化
                    onFontSelectedListener?.onTextNameChanged(text)
                }
            }

            // Shown only after both listeners are attached, so the first keystroke is already
            // reported.
            keyboardInputDialog.show()
        }

        // 设置字体选择回调接口
        fontListFragment.onFontSelectedListener = object : FontListFragment.OnFontSelectedListener {
            override fun onFontSelected(typefaceInfo: TypefaceInfo) {
                onFontSelectedListener?.onFontSelected(typefaceInfo)
            }
        }

        // Each style callback is forwarded one-to-one to the outer method of the same name.
        styleListFragment.setOnStyleSelectedListener(object : StyleListFragment.OnStyleSelectedListener {
            override fun onColorSelected(color: String) {
                onFontSelectedListener?.onColorSelected(color)
            }

            override fun onFontSizeChanged(size: Int) {
                onFontSelectedListener?.onFontSizeChanged(size)
            }

            override fun onBorderColorSelected(color: String) {
                onFontSelectedListener?.onBorderColorSelected(color)
            }

            override fun onBorderWidthChanged(width: Int) {
                onFontSelectedListener?.onBorderWidthChanged(width)
            }
        })
    }

    /**
     * ViewPager2 适配器，承载「字体」「样式」两个 Fragment
     */
    class FontPagerAdapter(
        activity: FragmentActivity,
        val fragments: List<BaseFragment<out ViewBinding>>

    ) : FragmentStateAdapter(activity) {
        
        /**
         * Fixed at two pages regardless of how many fragments were passed in.
         */
        override fun getItemCount(): Int {
            return 2
        }

        /**
         * Returns the pre-built instances held by the panel rather than new ones; any position
         * beyond 1 falls back to the first fragment.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> fragments[0]
                1 -> fragments[1]
                else -> fragments[0]
            }
        }
    }

    /**
     * 设置当前文本的尺寸/颜色/边框等参数
     * @param textSize 字体大小
     * @param textColor 文本颜色
     * @param strokeColor 边框颜色
     * @param strokeWidthPx 边框宽度（float）
     * @param typefaceInfo 当前字体
     */
    fun setTextParameter(
        textSize: Float,
        textColor: Int,
        strokeColor: Int,
        strokeWidthPx: Float, typefaceInfo: TypefaceInfo?
    ) {
        // The values are split: size, colors and stroke go to the style page, and the possibly
        // null typeface goes to the font page unchanged.
        LogUtil.i(
            TAG,
            " setTextParameter: textSize=$textSize, textColor=$textColor, strokeColor=$strokeColor, strokeWidthPx=$strokeWidthPx"
        )
        // 更新Fragment中的文本参数
        styleListFragment.setTextParameter(textSize, textColor, strokeColor, strokeWidthPx)
        fontListFragment.setTypefaceInfo(typefaceInfo)
    }

    fun setSelectText(selectText: String) {
        // An empty string shows the placeholder, which the click handler turns back into empty
        // text when the dialog opens.
        if (selectText.isEmpty()) {
            viewBinding.tvInputHint.text = "点击输入文本"
        } else {
            viewBinding.tvInputHint.text = selectText
        }
    }

    /**
     * Intentionally does nothing for this panel.
     */
    override fun detachView(view: FrameLayout) {

    }
}
