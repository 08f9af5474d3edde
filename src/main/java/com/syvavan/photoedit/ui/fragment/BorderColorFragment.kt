/*
 * A fragment for choosing a text border color from a horizontal list and a border width from a
 * seek bar with minus and plus buttons. The current choice is kept in borderColor and borderWidth
 * and reported through OnFontColorChangeListener. setTextParameter pushes outside values into
 * these fields and the widgets. Because setting the seek bar progress runs onProgressChanged,
 * which ignores fromUser, programmatic width changes are also reported to the listener.
 */
package com.syvavan.photoedit.ui.fragment

import android.os.Build
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvavan.photoedit.base.BaseFragment
import com.syvavan.photoedit.databinding.FragmentColorListBinding
import com.cynevel.lib.utils.LogUtil

class BorderColorFragment : BaseFragment<FragmentColorListBinding>() {

    var onFontColorChangeListener: OnFontColorChangeListener? = null
    // 颜色适配器 - 用于显示边框颜色列表
    var colorAdapter: ColorAdapter? = null
    val TAG = "FontColorFragment"

    var borderColor: String = "#000000"
    var borderWidth: Int = 1

    override fun getRootViewBind(): FragmentColorListBinding {
        return FragmentColorListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Must exist before initEvent, which attaches the selection listener to this adapter.
        colorAdapter = ColorAdapter(2)
        viewBinding?.rvColorList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        viewBinding?.rvColorList?.adapter = colorAdapter
    }

    override fun initData() {
        // The list starts with a black entry ahead of the palette, and no entry is marked
        // selected.
        var colorItemList = mutableListOf(ColorItem("#000000", false))
        colorItemList.addAll(borderColorList.map { ColorItem(it, false) })
        colorAdapter?.setDataList(colorItemList)
        colorAdapter?.notifyDataSetChanged()
    }

    override fun initEvent() {
        initFontSizeAdjust()
        // 设置颜色选择监听器
        colorAdapter?.onColorSelectedListener = object : ColorAdapter.OnColorSelectedListener {
            // The field is updated first, so later setTextParameter calls and the listener see the
            // same value.
            override fun onColorSelected(color: String) {
                borderColor = color
                onFontColorChangeListener?.onBorderColorSelected(borderColor)
            }
        }
    }

    /**
     * 初始化边框宽度调节功能
     * 设置SeekBar、增减按钮和滑块位置限制
     */
    private fun initFontSizeAdjust() {
        // A maximum of 20 matches the plus button's upper bound.
        viewBinding?.seekBarFontSize?.max = 20
        viewBinding?.seekBarFontSize?.progress = borderWidth
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The lower limit of 1 only applies on API 26 and above. On older versions the bar
            // starts at 0, so dragging can set borderWidth to 0, while the buttons only step
            // within 1 to 20.
            viewBinding?.seekBarFontSize?.min = 1
        }

        // 初始化TextView显示
        viewBinding?.tvFontSizeValue?.text = borderWidth.toString()

        // 设置SeekBar监听器
        viewBinding?.seekBarFontSize?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Runs for user drags and for progress set in code, such as the button handlers
                // and setTextParameter.
                borderWidth = progress
                updateFontSizeDisplay()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // 设置减小边框宽度按钮点击事件
        viewBinding?.btnFontSizeMinus?.setOnClickListener {
            // Setting progress below also triggers onProgressChanged, which updates the label and
            // notifies the listener before this explicit call does so again. For example, a width
            // of 5 becomes 4 and is reported twice.
            if (borderWidth > 1) {
                borderWidth--
                viewBinding?.seekBarFontSize?.progress = borderWidth
                updateFontSizeDisplay()
            }
        }

        // 设置增加边框宽度按钮点击事件
        viewBinding?.btnFontSizePlus?.setOnClickListener {
            if (borderWidth < 20) {
                borderWidth++
                viewBinding?.seekBarFontSize?.progress = borderWidth
                updateFontSizeDisplay()
            }
        }
    }

    /**
     * This property is initialized at construction, so it is ready before initData builds the
     * list.
     */
    private val borderColorList = listOf<String>(
        "#00CBBF", "#30F082", "#31FF1C","#F4A3C0", "#E090FC", "#52D6FA","#C5D2FF","#EAF08F",
        "#FFFBB9","#FFB5AF","#FFC5AB","#50DF00","#FFCB00","#FF6500","#FF0909","#000000","#FFFFFF","#05BC7E","#D90015","#FF6891",
        "#E400B5","#9200FF","#4532FF","#008EFF","#AAFFE0","#FF9DA6","#FFC4D4"
    )

    /**
     * 更新边框宽度显示并通知监听器
     */
    private fun updateFontSizeDisplay() {
        viewBinding?.tvFontSizeValue?.text = borderWidth.toString()
        onFontColorChangeListener?.onBorderWidthChanged(borderWidth)
    }

    /**
     * All widget updates use safe calls. Before the view exists, only the fields change, and
     * initFontSizeAdjust later applies the stored width.
     */
    fun setTextParameter(borderColor: String, borderWidth: Int) {
        LogUtil.i(TAG, " setBorderColorFragmentTextParameter: $borderColor, $borderWidth")
        this.borderColor = borderColor
        this.borderWidth = borderWidth
        viewBinding?.seekBarFontSize?.progress = borderWidth
        viewBinding?.tvFontSizeValue?.text = borderWidth.toString()
        // Marks the matching color in the adapter; this does not fire onBorderColorSelected.
        colorAdapter?.selected(borderColor)
    }

    /**
     * 边框颜色和宽度变化接口
     */
    interface OnFontColorChangeListener {

        fun onBorderColorSelected(color: String)
        fun onBorderWidthChanged(width: Int)
    }
}
