/*
 * Color strip with two modes chosen by showColorPanel: panel colors or font colors, each shifted
 * by one position to make room for a leading button cell. Tapping the button calls onDone, and in
 * font mode the button also becomes the selection. Tapping a color selects it and passes its
 * string to onFailed. The selection is drawn as a border on the item root, and each change rebinds
 * the whole list.
 */
package app.font

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.R

class ColorFontAdapter(
    val context: FragmentActivity,
    val showColorPanel: Boolean
) : RecyclerView.Adapter<ColorFontViewHolder>() {

    var listener: SettingCallback? = null
    var selectedIndex = 1 // 初始值为 1,

    /**
     * Panel mode starts on position 2, which is panelColors[1]. Font mode starts on the button at
     * position 0, replacing the 1 set above.
     */
    init {
        if (showColorPanel) {
            selectedIndex = 2
        } else {
            selectedIndex = 0
        }
    }

    override fun getItemCount(): Int {
        val colorSize = if (showColorPanel) {
            ColorPalette.panelColors.size //使用艺术板颜色来计算总数
        } else {
            ColorPalette.fontColors.size //使用字体颜色来计算总数
        }
        // For example, 10 font colors give 11 items: position 0 is the button and position k shows
        // fontColors[k - 1].
        return colorSize + 1 //加上第一项按钮
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorFontViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_color_font_item, parent, false)

        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ColorFontViewHolder(view)
    }

    override fun onBindViewHolder(holder: ColorFontViewHolder, position: Int) {
        //第一项是功能按钮
        if (position == 0) {
            if (showColorPanel) {
                val d = context.resources.getDrawable(R.mipmap.ic_color_panel, null)
                holder.colorImage?.setBackground(d)
            } else {
                val d = context.resources.getDrawable(R.mipmap.ic_color_none, null)
                holder.colorImage?.setBackground(d)
            }
        }

        //设置边框圆圈
        if (selectedIndex == position) {
            holder.rootView?.setBackground(context.resources.getDrawable(R.drawable.shape_font_color_select_item, null))
        } else {
            // The border is cleared explicitly because holders are reused and may still carry the
            // border from another position.
            holder.rootView?.setBackground(null)
        }

        //其他颜色项
        if (position > 0) {
            if (showColorPanel) {
                val bgColor = Color.parseColor(ColorPalette.panelColors.get(position - 1))
                // A new rounded-rectangle drawable is made on each bind. parseColor throws if a
                // palette string is malformed.
                val drawable = GradientDrawable()
                drawable.setColor(bgColor)
                //设置圆角大小
                val radius = 20 // 圆角半径，可以根据需要调整
                val densityDpi = context.resources.displayMetrics.densityDpi
                // Float division: 480 dpi gives 3, so the radius is 60 px. 240 dpi gives 1.5, so
                // the radius is 30 px.
                val density = densityDpi / 160f
                val dp = radius * density
                drawable.cornerRadius = dp.toFloat()
                drawable.shape = GradientDrawable.RECTANGLE // 矩形形状
                holder.colorImage!!.setBackground(drawable)
            } else {
                val bgColor = Color.parseColor(ColorPalette.fontColors.get(position - 1))
                val drawable = GradientDrawable()
                drawable.setColor(bgColor)
                //设置圆角大小
                val radius = 20 // 圆角半径，可以根据需要调整
                val densityDpi = context.resources.displayMetrics.densityDpi
                val density = densityDpi / 160f
                val dp = radius * density
                drawable.cornerRadius = dp.toFloat()
                drawable.shape = GradientDrawable.RECTANGLE // 矩形形状
                holder.colorImage!!.setBackground(drawable)
            }
        }

        holder.itemView.setOnClickListener {
            if (position == 0) {
                //第一个矩形按钮，通知回调
                if (listener != null) {
                    listener?.onDone()
                }

                // In panel mode, tapping the button keeps the current selection and does not
                // rebind.
                if (!showColorPanel) {
                    //字体颜色时，第一项按钮就是默认选择第一个
                    selectedIndex = 0
                    notifyDataSetChanged()
                    return@setOnClickListener
                }
            } else {
                selectedIndex = position
                notifyDataSetChanged()

                //点击字体颜色，通知回调
                if (showColorPanel) {
                    //点击艺术板颜色
                    if (listener != null) {
                        val fontColor = ColorPalette.panelColors.get(position - 1)
                        // The chosen color string goes out through onFailed, the only callback
                        // here that is given a color.
                        listener?.onFailed(fontColor)
                    }
                } else {
                    //点击字体颜色
                    if (listener != null) {
                        val fontColor = ColorPalette.fontColors.get(position - 1)
                        listener?.onFailed(fontColor)
                    }
                }
            }
        }
    }
}
