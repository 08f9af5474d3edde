/*
 * Binds the border-style list rows. The first row always shows a fixed no-border label and a clear
 * icon. Every other row shows its config's showName and loads its cover with Glide. Tapping any
 * row passes that config's path to onPathSelected.
 */
package canvas.ui

import com.bumptech.glide.Glide
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.VideoFilterConfig
import com.cynevel.lib.ui.CommonAdapter
import com.cynevel.lib.ui.CommonViewHolder

class BorderStyleAdapter : CommonAdapter<VideoFilterConfig>() {
    
    // 回调
    var onPathSelected: ((String) -> Unit)? = null
    
    override fun getItemView(viewType: Int) = R.layout.item_border_style
    
    override fun onItemViewConvert(holder: CommonViewHolder?, borderStyle: VideoFilterConfig?, position: Int) {
        holder?.let {
            borderStyle?.let {
                val iv_cover = holder.getImageView(R.id.stylePreviewView)
                // Position 0 ignores the item's name and cover, but its click still reports that
                // item's path, so the first config in the list stands for the no-border choice.
                if (position == 0) {
                    holder.getTextView(R.id.tvBorderName).text = "无边框"
                    iv_cover.setImageResource(R.mipmap.icon_clear)
                } else {
                    holder.getTextView(R.id.tvBorderName).text = it.showName
                    Glide.with(context).load(it.cover).into(iv_cover)
                }
                holder.itemView.setOnClickListener { view ->
                    onPathSelected?.invoke(it.path)
                }
            }
        }
    }
}
