/*
 * Supplies a pager tab title for MagicIndicator. It inflates a layout holding a single text view
 * and recolors that text when the tab is selected or deselected. The enter and leave callbacks are
 * empty, so the color switches at once and does not fade while the page scrolls.
 */
package com.syvavan.clip.module.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.syvavan.clip.module.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class StyleTitleView(context: Context) : FrameLayout(context), IPagerTitleView {

    private var textView: TextView
    /**
     * It is read on each onSelected call, so a new value takes effect at the next selection.
     * Color.parseColor throws on a string it cannot parse.
     */
    var selectedColor = "#DEFFFFFF"

    init {
        View.inflate(context, R.layout.view_style, this)
        textView = findViewById(R.id.txt)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

    }

    override fun onDeselected(index: Int, totalCount: Int) {
        textView.setTextColor(Color.parseColor("#7A7A7C"))
    }

    override fun onSelected(index: Int, totalCount: Int) {
        textView.setTextColor(Color.parseColor(selectedColor))
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

    }

    fun setText(string: String) {
        textView.text = string
    }


}
