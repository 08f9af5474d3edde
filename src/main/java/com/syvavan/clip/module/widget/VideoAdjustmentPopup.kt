/*
 * Shows a bottom popup with three seek bars that holds one custom volume value. It loads the
 * persisted volume when created and writes the current value back when dismissed. The close and
 * confirm buttons both only dismiss, so both save the value.
 */
package com.syvavan.clip.module.widget

import android.content.Context
import android.view.View
import app.callback2.VideoAdjustmentSeekListener
import com.syvavan.clip.module.R
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.view.MySeekBar
import com.lxj.xpopup.core.BottomPopupView
import kotlin.math.roundToInt

public  class VideoAdjustmentPopup(context: Context) : BottomPopupView(context) {

    /**
     * A listener built from this popup receives it, and whatever value this field holds at
     * dismissal is persisted.
     */
    @JvmField var volume = 0f

    override fun getImplLayoutId(): Int {
        return R.layout.popup_videoadjustment
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.iv_close).setOnClickListener { view ->
            dismiss()
        }
        findViewById<View>(R.id.iv_confirm).setOnClickListener { view ->
            dismiss()
        }
        findViewById<MySeekBar>(R.id.seekBar_1).setType(1)
        findViewById<MySeekBar>(R.id.seekBar_2).setType(1)
        findViewById<MySeekBar>(R.id.seekBar_3).setType(1)
        val seekBar2 = findViewById<MySeekBar>(R.id.seekBar_2)
        this.volume = PersistStore.getVolumeCustomVolume(null)
        // The stored volume is scaled by 10/4 and rounded to set the bar. For example, 4.0 gives
        // 10, and 1.0 gives 2.5, which rounds to 3.
        seekBar2.setProgress((volume * 10 / 4).roundToInt())
        seekBar2.setOnSeekBarChangeListener(VideoAdjustmentSeekListener(this))
    }

    override fun onDismiss() {
        super.onDismiss()
        PersistStore.setVolumeCustom(this.volume,null)

    }
}
