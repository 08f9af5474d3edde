/*
 * Adapts assets into a grid whose first two positions are fixed action tiles and whose remaining
 * positions are thumbnails. getItemViewType maps a position to a type, and getItemView maps that
 * type to a layout. onItemViewConvert then binds labels, Glide images and click handlers that
 * report to onItemClickListener.
 */
package com.syvavan.photoedit.ui

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.syvavan.photoedit.R
import com.syvavan.photoedit.bean.PosterAsset
import com.cynevel.lib.ui.CommonAdapter
import com.cynevel.lib.ui.CommonViewHolder

class ImageSelectAdapter(var type: Int) : CommonAdapter<PosterAsset>() {
    /**
     * Only position decides the type: 0 means add and 1 means delete, while other positions fall
     * back to the base type. getItemView renders that base type as a thumbnail unless it equals 1
     * or 2.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            return 2;
        }
        return super.getItemViewType(position)
    }

    override fun getItemView(viewType: Int): Any {
        if (viewType == 1) {
            return R.layout.item_image_choose
        } else if (viewType == 2) {
            return R.layout.item_image_delete
        } else {
            return R.layout.item_cover_picker
        }
    }

    /**
     * Binding is skipped if holder or item is null. At positions 0 and 1, the item is only
     * null-checked, so blank placeholders are enough there.
     */
    override fun onItemViewConvert(holder: CommonViewHolder?, image: PosterAsset?, position: Int) {
        if (holder != null && image != null) {
            if (position == 0) {
                holder.itemView.setOnClickListener { view ->
                    onItemClickListener?.onAddImage()
                }
                // Type 1 labels the tile upload cover, 2 upload image and 3 choose cover; any
                // other type keeps the layout's text.
                if (type == 1) {
                    holder.getTextView(R.id.tvSelectCover).setText("上传封面")
                } else if (type == 2) {
                    holder.getTextView(R.id.tvSelectCover).setText("上传图片")
                } else if (type == 3) {
                    holder.getTextView(R.id.tvSelectCover).setText("选择封面")
                }
            } else if (position == 1) {
                holder.itemView.setOnClickListener { view ->
                    onItemClickListener?.onDeleteImage()
                }
            } else {
                val ivCover = holder.getView(R.id.ivCover) as ImageView?
                Glide.with(holder.itemView.context).load(image.thumbnailUrl).into(ivCover!!)
                holder.itemView.setOnClickListener { view ->
                    onItemClickListener?.onSelectImage(image)
                }
            }
        }
    }

    /**
     * Read when a tile is clicked, so replacing it also affects rows already bound.
     */
    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onSelectImage(image: PosterAsset)
        fun onDeleteImage()
        fun onAddImage()
    }

}
