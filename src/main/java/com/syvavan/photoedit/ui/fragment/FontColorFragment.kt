/*
 * Hosts a color strip and a font size control and forwards both kinds of change to
 * onFontColorChangeListener. initView creates a type 1 ColorAdapter and initData fills it with a
 * placeholder followed by colorList. initEvent sets the adapter's listener, so the adapter must
 * already exist or the safe call skips it. Size changes come from the SeekBar and the plus and
 * minus buttons and are mirrored into fontSize, tvFontSizeValue and the listener. setTextParameter
 * pushes outside values back into both controls.
 */
package com.syvavan.photoedit.ui.fragment

import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.photoedit.base.BaseFragment
import com.syvavan.photoedit.databinding.FragmentColorListBinding
import com.cynevel.lib.utils.LogUtil

class FontColorFragment : BaseFragment<FragmentColorListBinding>() {

    val TAG = "FontColorFragment"

    var colorAdapter: ColorAdapter? = null
    var onFontColorChangeListener: OnFontColorChangeListener? = null

    /**
     * Current values; setTextParameter can set them before the view exists, and initFontSizeAdjust
     * reads fontSize when it runs.
     */
    var fontColor = "#000000"
    var fontSize = 36

    // 完整的预设颜色列表（包含白色和黑色）
    private val colorList = listOf(
        "#FFFFFF", "#000000",  // 白色和黑色
        "#FF0909", "#FF6500", "#FFCB00", "#50DF00", "#008EFF", "#4532FF", "#9200FF", "#E400B5",
        "#FF6891", "#D90015", "#05BC7E", "#FFC5AB", "#FFB5AF", "#FFFBB9",
        "#EAF08F", "#31FF1C", "#30F082", "#00CBBF", "#C5D2FF", "#52D6FA",
        "#E090FC", "#F4A3C0", "#FFC4D4", "#FF9DA6", "#AAFFE0"
    )

    override fun getRootViewBind(): FragmentColorListBinding {
        return FragmentColorListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Type 1 makes the first cell open the full color picker instead of reporting a
        // transparent color.
        colorAdapter = ColorAdapter(1)
        viewBinding?.rvColorList?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        viewBinding?.rvColorList?.adapter = colorAdapter

        // 设置字号标签
        viewBinding?.tvFontSizeLabel?.text = "字号"
    }

    override fun initData() {
        // Index 0 is the adapter's special cell and its color is never matched, so preset n sits
        // at adapter index n+1, e.g. "#FFFFFF" at 1.
        val colors = mutableListOf<ColorItem>()
        // 第一个位置是空占位（用于显示"面板"或"无色"按钮）
        colors.add(ColorItem("#000000", false))
        // 添加所有预设颜色
        colors.addAll(colorList.map { ColorItem(it, false) })

        colorAdapter?.setDataList(colors)
        colorAdapter?.notifyDataSetChanged()
    }

    override fun initEvent() {
        // 初始化字号调节
        initFontSizeAdjust()

        // 设置颜色选择监听
        colorAdapter?.onColorSelectedListener = object : ColorAdapter.OnColorSelectedListener {
            override fun onColorSelected(color: String) {
                fontColor = color
                onFontColorChangeListener?.onColorSelected(fontColor)
            }
        }

    }

    /**
     * 初始化字号调节功能
     */
    private fun initFontSizeAdjust() {
        // 设置SeekBar范围
        viewBinding?.seekBarFontSize?.max = 100  // 最小8，最大100

        // 如果需要设置最小值（API 26+）
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The SeekBar min exists only from API 26, so on older versions dragging can reach 0
            // while the buttons still stop at 8.
            viewBinding?.seekBarFontSize?.min = 8
        }

        // 设置初始值
        viewBinding?.seekBarFontSize?.progress = fontSize
        // These initial values are set before the listener is attached, so they do not trigger
        // onFontSizeChanged.
        viewBinding?.tvFontSizeValue?.text = fontSize.toString()

        // SeekBar拖动监听
        viewBinding?.seekBarFontSize?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Both dragging and progress set from code land here, since fromUser is ignored.
                fontSize = progress
                updateFontSizeDisplay()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // 减号按钮 - 减小字号
        viewBinding?.btnFontSizeMinus?.setOnClickListener {
            // The bounds 8 and 100 match the SeekBar's range.
            if (fontSize > 8) {
                fontSize--
                viewBinding?.seekBarFontSize?.progress = fontSize
                updateFontSizeDisplay()
            }
        }

        // 加号按钮 - 增大字号
        viewBinding?.btnFontSizePlus?.setOnClickListener {
            if (fontSize < 100) {
                fontSize++
                viewBinding?.seekBarFontSize?.progress = fontSize
                updateFontSizeDisplay()
            }
        }
    }

    /**
     * 更新字号显示并通知监听器
     */
    private fun updateFontSizeDisplay() {
        viewBinding?.tvFontSizeValue?.text = fontSize.toString()
        onFontColorChangeListener?.onFontSizeChanged(fontSize)
    }

    /**
     * 设置文字参数（颜色和大小）
     */
    fun setTextParameter(fontColor: String, fontSize: Int) {
        LogUtil.i(TAG, " setFontColorFragmentTextParameter: $fontColor, $fontSize")
        // The values are stored even when the view is gone, because each view update below is a
        // safe call that may be skipped.
        this.fontColor = fontColor
        this.fontSize = fontSize

        // 更新UI显示
        viewBinding?.tvFontSizeValue?.text = fontSize.toString()
        // When the value differs, SeekBar calls onProgressChanged, so this also reports the size
        // through onFontSizeChanged. A color not found among the presets highlights cell 0.
        viewBinding?.seekBarFontSize?.progress = fontSize

        // 更新颜色列表选中状态
        colorAdapter?.selected(fontColor)
    }

    interface OnFontColorChangeListener {
        fun onColorSelected(color: String)
        fun onFontSizeChanged(size: Int)
    }
}
