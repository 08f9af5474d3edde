/*
 * Binds a grid of sticker images. When showUploadItem is set, position 0 is an upload tile backed
 * by a placeholder item that setDataList inserts. Other tiles load a rounded image. A tap toggles
 * the tile in selectedMap while selectionMode is on, and otherwise reports the sticker to
 * listener. A long press calls listener.onDismiss. getSelectedData maps the selected positions
 * back to items in the current data.
 */
package app.sytedex

import android.widget.ImageView
import androidx.core.view.isVisible
import app.util.DisplayUtil
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.CardEmojiData
import com.syvavan.imageloader.ThunderImageLoader
import com.cynevel.lib.ui.CommonAdapter
import com.cynevel.lib.ui.CommonViewHolder

/**
 * 贴纸网格适配器，支持上传入口
 */
class StickerGridAdapter(
    val showUploadItem: Boolean,
) : CommonAdapter<CardEmojiData>() {

    var listener: EmojiPickerListener? = null

    // 多选模式控制
    var selectionMode: Boolean = false

    // 选中状态映射表
    val selectedMap = HashMap<Int, Boolean>()

    override fun getItemView(itemType: Int): Any = R.layout.item_sticker_grid

    override fun onItemViewConvert(holders: CommonViewHolder?, item: CardEmojiData?, position: Int) {
        // The upload slot still gets a non-null placeholder item from setDataList, so it is not
        // skipped here.
        if (holders == null || item == null) return
        val iv_content = holders.getView<ImageView>(R.id.ivStickerImage)
        val iv_upload = holders.getView<ImageView>(R.id.ivUploadIcon)
        val iv_select_tag = holders.getImageView(R.id.ivSelectIcon)

        when {
            // The upload slot is chosen by position alone, and its placeholder item is never read.
            showUploadItem && position == 0 -> {
                iv_content.isVisible = false
                iv_upload.isVisible = true
                iv_select_tag.isVisible = false

                holders.itemView.setOnClickListener {
                    listener?.onConfirm()
                }
                // Views are recycled, so a view that last showed a sticker would otherwise keep
                // the long press that starts selection mode.
                holders.itemView.setOnLongClickListener(null)
                holders.itemView.isLongClickable = false
            }

            else -> {
                // 普通内容项
                iv_content.isVisible = true
                iv_upload.isVisible = false

                // 加载图片
                ThunderImageLoader.create(iv_content)
                    .loadCenterCropRound(item.url, DisplayUtil.dp2px(context, 6f))

                // Each bind sets the select icon's visibility, so a recycled view cannot carry
                // over the state of the other mode. A position missing from selectedMap counts as
                // unselected.
                if (selectionMode) {
                    iv_select_tag.isVisible = true
                    if (selectedMap[position] ?: false) {
                        iv_select_tag.setImageResource(R.mipmap.icon_emoji_select_p)
                    } else {
                        iv_select_tag.setImageResource(R.mipmap.icon_emoji_select_n)
                    }
                } else {
                    iv_select_tag.isVisible = false
                }

                // The lambda captures position at bind time. notifyItemChanged rebinds only this
                // tile, so its icon matches the toggled entry.
                holders.itemView.setOnClickListener {
                    if (selectionMode) {
                        val select = selectedMap[position] ?: false
                        selectedMap[position] = !select
                        notifyItemChanged(position)
                    } else {
                        listener?.onEmojiSelected(item)
                    }
                }
                // Returning true consumes the long press, so no click follows it.
                holders.itemView.setOnLongClickListener {
                    listener?.onDismiss()
                    return@setOnLongClickListener true
                }
            }
        }
    }

    /**
     * With showUploadItem, three stickers become four items with the placeholder at index 0, and
     * each sticker's position shifts by one. A null list gives just the placeholder, or an empty
     * list when showUploadItem is off.
     */
    override fun setDataList(dataList: List<CardEmojiData>?) {
        val newDataList = mutableListOf<CardEmojiData>().apply {
            if (showUploadItem) {
                add(CardEmojiData())
            }
            dataList?.let { addAll(it) }
        }
        super.setDataList(newDataList)
    }

    /**
     * 获取已选中的数据
     * @return 选中的贴纸数据列表
     */
    fun getSelectedData(): java.util.ArrayList<CardEmojiData> {
        val selectedEmojis = java.util.ArrayList<CardEmojiData>() // 创建选中项列表

        // 遍历选中状态映射表
        selectedMap.forEach { (index, isSelected) ->
            if (isSelected) { // 检查是否选中
                // Keys are adapter positions that index data directly, upload offset included.
                // Entries toggled back to false are skipped. Result order follows HashMap
                // iteration, not grid order.
                val emoji = data[index] // 获取对应位置的贴纸数据
                selectedEmojis.add(emoji) // 添加到返回列表
            }
        }

        return selectedEmojis // 返回所有选中的贴纸数据
    }
}
