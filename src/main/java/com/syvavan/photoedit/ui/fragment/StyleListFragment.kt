package com.syvavan.photoedit.ui.fragment

import androidx.fragment.app.Fragment
import com.syvavan.photoedit.R
import com.syvavan.photoedit.base.BaseFragment
import com.syvavan.photoedit.databinding.FragmentStylelistBinding
import kotlin.math.roundToInt

/**
 * 「样式」页签：「颜色」页（文字颜色、字号，[FontColorFragment]）与「描边」页（描边颜色、宽度，
 * [BorderColorFragment]）由两个标签切换，变化经 [OnStyleSelectedListener] 转发。
 */
class StyleListFragment : BaseFragment<FragmentStylelistBinding>() {

    interface OnStyleSelectedListener {
        fun onColorSelected(color: String)
        fun onFontSizeChanged(size: Int)
        fun onBorderColorSelected(color: String)
        fun onBorderWidthChanged(width: Int)
    }

    private var onStyleSelectedListener: OnStyleSelectedListener? = null
    private val fontColorFragment = FontColorFragment()
    private val borderColorFragment = BorderColorFragment()

    fun setOnStyleSelectedListener(listener: OnStyleSelectedListener) {
        onStyleSelectedListener = listener
    }

    override fun getRootViewBind(): FragmentStylelistBinding {
        return FragmentStylelistBinding.inflate(layoutInflater)
    }

    override fun initView() {
        viewBinding?.tvColorTab?.text = "颜色"
        viewBinding?.tvStrokeTab?.text = "描边"
        showPage(fontColorFragment)
    }

    override fun initData() {
    }

    override fun initEvent() {
        viewBinding?.tvColorTab?.setOnClickListener { showPage(fontColorFragment) }
        viewBinding?.tvStrokeTab?.setOnClickListener { showPage(borderColorFragment) }
        fontColorFragment.onFontColorChangeListener = object : FontColorFragment.OnFontColorChangeListener {
            override fun onColorSelected(color: String) {
                onStyleSelectedListener?.onColorSelected(color)
            }

            override fun onFontSizeChanged(size: Int) {
                onStyleSelectedListener?.onFontSizeChanged(size)
            }
        }
        borderColorFragment.onFontColorChangeListener = object : BorderColorFragment.OnFontColorChangeListener {
            override fun onBorderColorSelected(color: String) {
                onStyleSelectedListener?.onBorderColorSelected(color)
            }

            override fun onBorderWidthChanged(width: Int) {
                onStyleSelectedListener?.onBorderWidthChanged(width)
            }
        }
    }

    private fun showPage(page: Fragment) {
        viewBinding?.tvColorTab?.isSelected = page === fontColorFragment
        viewBinding?.tvStrokeTab?.isSelected = page === borderColorFragment
        childFragmentManager.beginTransaction().replace(R.id.flColorStyleContainer, page).commit()
    }

    /** Shows the selected text layer's values on both pages; colours as "#RRGGBB", or "#AARRGGBB" when not opaque. */
    fun setTextParameter(textSize: Float, textColor: Int, strokeColor: Int, strokeWidthPx: Float) {
        fontColorFragment.setTextParameter(toHex(textColor), textSize.roundToInt())
        borderColorFragment.setTextParameter(toHex(strokeColor), strokeWidthPx.roundToInt())
    }

    private fun toHex(color: Int): String =
        if (color ushr 24 == 0xFF) String.format("#%06X", color and 0xFFFFFF) else String.format("#%08X", color)
}
