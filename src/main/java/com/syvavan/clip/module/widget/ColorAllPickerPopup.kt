/*
 * A bottom popup that shows colours in a 12-column grid through a ColorAdapter, which receives
 * this popup itself; nowColor and colorListener are public properties the adapter can reach
 * through it. The close frame only dismisses the popup.
 */
package com.syvavan.clip.module.widget

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ColorAdapter
import app.callback2.SrtStylePopupHolder
import com.syvavan.clip.module.R
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class ColorAllPickerPopup(
    val activity: AppCompatActivity,
    var nowColor: String,
    val colorListener: SrtStylePopupHolder,
) : BottomPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_color_all_picker
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.frame_close).setOnClickListener {
            dismiss()
        }
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        val adapter = ColorAdapter(this)
        recycler.adapter = adapter
        // Twelve spans per row, so the adapter's items wrap after every 12 colours.
        recycler.layoutManager = GridLayoutManager(activity, 12)
        adapter.notifyDataSetChanged()
    }
}
