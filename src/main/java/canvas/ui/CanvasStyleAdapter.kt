/*
 * Binds the canvas-style rows and tracks which style is selected. Row 0 opens a photo picker, row
 * 1 shows a clear icon, and later rows load the style's url with Glide. A tap on row 0 selects
 * that style only after a photo comes back. A tap on any other row selects its style at once.
 * Either way, the style is reported to onStyleSelected and every row is rebound with
 * notifyDataSetChanged, so the frame moves to the new selection.
 */
package canvas.ui

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.media.MediaPicker
import com.bumptech.glide.Glide
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.CanvasStyle
import com.syvavan.clip.module.util.GsonUtil
import com.cynevel.lib.ui.CommonAdapter
import com.cynevel.lib.ui.CommonViewHolder
import com.cynevel.lib.utils.LogUtil

class CanvasStyleAdapter : CommonAdapter<CanvasStyle>() {
    private val logTag = "CanvasStyleAdapter"
    
    // 选中的画布样式
    var selectedStyle: CanvasStyle? = null
    // 回调
    var onStyleSelected: ((CanvasStyle) -> Unit)? = null

    override fun getItemView(viewType: Int) = R.layout.item_canvas_style

    override fun onItemViewConvert(holder: CommonViewHolder?, canvas: CanvasStyle?, position: Int) {
        holder?.let {
            canvas?.let {
                // This logs each item as JSON on every bind, not only when an item is selected.
                LogUtil.i(logTag, "画布样式选择：${GsonUtil.toJson(it)}")
                val iv = holder.getImageView(R.id.stylePreviewView)
                when (position) {
                    0 -> { // 选择图片
                        iv.setImageResource(R.mipmap.icon_chose_image)
                    }
                    1 -> { // 清除
                        iv.setImageResource(R.mipmap.icon_clear)
                    }
                    else -> {
                        Glide.with(context).load(canvas.url).into(iv)
                    }
                }
                // Only the style picked last is framed; the two "无" entries are equal, so the
                // match is by instance.
                iv.setBackgroundResource(if (it === selectedStyle) R.drawable.bg_radius_darkgray_line_blue_d8 else R.color.color_32373C)
                
                holder.itemView.setOnClickListener { v ->
                    iv.setBackgroundResource(R.drawable.bg_radius_darkgray_line_blue_d8)

                    if (position == 0) { // 选择图片
                        showSelectImageDialog(v, it)
                    } else {
                        selectedStyle = it
                        onStyleSelected?.invoke(selectedStyle!!)
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    // 选择图片
    private fun showSelectImageDialog(view: View, style: CanvasStyle) {
        // Asks the picker for photos and gets back one uri, or null.
        MediaPicker.shared.pickPhotos(context as AppCompatActivity, 1440, 1080) { imageUri ->
            imageUri?.let { uri ->
                view.postDelayed({
                    selectedStyle = style
                    // This writes into the list item itself, so the picked path stays on that
                    // row's CanvasStyle for later binds and selections.
                    selectedStyle?.path = uri.path.toString()
                    LogUtil.i(logTag, "选择的图片路径：${selectedStyle?.path}")
                    onStyleSelected?.invoke(selectedStyle!!)
                    notifyDataSetChanged()
                }, 500)
            }
        }
    }
}
