/*
 * Shows a bottom popup with a horizontal scene list built from SceneAssets, preselecting and
 * scrolling to the given type. Confirm reports the apply-to-all flag and selectedPosition to the
 * StateChangeCallback, or only dismisses while no position is set. The apply-to-all row opens a
 * ConfirmPopup that is built once and reused, and that popup is handed callback(), which toggles
 * the flag and its check visuals.
 */
package com.syvavan.clip.module.widget

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ScenePopupConfirmListener
import app.callback2.ScenePopupHolder
import app.callback2.StateChangeCallback
import app.scene.SceneAssets
import com.syvavan.clip.module.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import ui.timeline.SceneAdapter

class ScenePopup(context: Activity, val type: Int, val listener: StateChangeCallback) : BottomPopupView(context) {
    private val activity = context
    override fun getImplLayoutId() = R.layout.popup_scene_new

    var checked = false
    lateinit var ll_check: View
    lateinit var img_check: ImageView
    lateinit var text_check: TextView
    lateinit var mRecyclerView: RecyclerView
    var adapter: SceneAdapter? = null
    @JvmField var confirmPopup: ConfirmPopup? = null
    /**
     * The value -1 means no scene is chosen, and confirm then only dismisses.
     */
    var selectedPosition = -1

    override fun onCreate() {
        super.onCreate()
        //关闭
        findViewById<View>(R.id.img_dialog_close).setOnClickListener { dismiss() }
        ll_check = findViewById(R.id.ll_check)
        img_check = findViewById(R.id.img_check)
        text_check = findViewById(R.id.text_check)
        mRecyclerView = findViewById(R.id.recycler)

        // The assets are copied into new lists before the adapter gets them.
        val icons = ArrayList<Int>()
        icons.addAll(SceneAssets.sceneIcons)
        val names = ArrayList<String>()
        names.addAll(SceneAssets.sceneNames)
        adapter = SceneAdapter(activity, icons, names)
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView.layoutManager = manager
        mRecyclerView.adapter = adapter
        adapter?.let {
            // The type doubles as the adapter index, so type 0 highlights the first scene.
            it.selectedPosition = type
            it.notifyDataSetChanged()
        }
        // Scrolling to type + 2 keeps two items past the selection in view, so type 3 scrolls
        // toward index 5.
        mRecyclerView.smoothScrollToPosition(type + 2)

        adapter?.selectionHolder = ScenePopupHolder(this)

        //确认
        findViewById<View>(R.id.text_confirm).setOnClickListener {
            if (selectedPosition != -1) {
                listener.onStateChanged(checked, selectedPosition)
            } else {
                dismiss()
            }
        }
        //应用到全部
        ll_check.setOnClickListener {
            val callback = { callback() }
            // The popup is built on the first tap and then kept, so later taps show the same
            // instance.
            if (confirmPopup == null) {
                confirmPopup = XPopup.Builder(activity)
                    .asCustom(ConfirmPopup(activity, "确认应用到全部？", "确认", ScenePopupConfirmListener(this, callback))) as ConfirmPopup
                confirmPopup?.show()
            } else {
                confirmPopup!!.show()
            }
        }
    }

    private fun callback() {
        // Each call toggles the flag, so a second confirmation goes back to the white icon and
        // faded text.
        checked = !checked
        if (checked) {
            img_check.setImageResource(R.mipmap.img_circle_check_selector)
            text_check.setTextColor(Color.parseColor("#25C1FF"))
        } else {
            img_check.setImageResource(R.mipmap.img_circle_white_check)
            text_check.setTextColor(Color.parseColor("#DEFFFFFF"))
        }
    }
}
