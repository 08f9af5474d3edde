package com.syvavan.photoedit.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.font.ColorPalette
import com.cynevel.lib.ui.CommonAdapter
import com.cynevel.lib.ui.CommonViewHolder
import com.lxj.xpopup.core.BottomPopupView
import com.syvavan.photoedit.R

/**
 * The full colour grid, twelve swatches a row; a tap reports the colour and closes the popup.
 */
@SuppressLint("ViewConstructor")
class ColorAllPickerPopup(
    val activity: FragmentActivity,
    var nowColor: String,
    val listener: ColorPickerListener
) : BottomPopupView(activity) {

    interface ColorPickerListener {
        fun onSelect(color: String)
    }

    override fun getImplLayoutId(): Int = R.layout.popup_color_all_picker

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.frame_close).setOnClickListener { dismiss() }
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = GridLayoutManager(activity, 12)
        recycler.adapter = object : CommonAdapter<String>() {
            override fun getItemView(viewType: Int): Any = R.layout.item_color_picker

            override fun onItemViewConvert(holder: CommonViewHolder, item: String, position: Int) {
                holder.getView<View>(R.id.viewColor).setBackgroundColor(Color.parseColor(item))
                holder.getView<View>(R.id.flColorItem)
                    .setBackgroundResource(if (item == nowColor) R.drawable.bg_color_selected else 0)
                holder.itemView.setOnClickListener {
                    nowColor = item
                    listener.onSelect(item)
                    dismiss()
                }
            }
        }.apply { setDataList(ColorPalette.allColors) }
    }
}
