/*
 * Bottom popup for picking a keyframe effect and its duration on the video editing screen. The
 * single and loop tabs each load their effect list asynchronously through VideoEditingHelper and
 * show it in one horizontal EffectAdapter. Switching tabs or finishing a load calls updateTabs,
 * which rebinds the adapter and marks the item whose id equals effectId. The seek bar starts from
 * the given duration, and the tick button reports effectId and the current tab to the listener
 * before the popup closes. Item events and seek events go through EffectPopupHolder and
 * EffectSeekListener, and each is given this popup.
 */
package com.syvavan.clip.module.widget

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.EffectPopupHolder
import app.callback2.EffectSeekListener
import app.clip.editing.VideoEditingHelper
import app.clip.listeners.EffectSelector
import app.util.Logger
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.httpbean.KeyframesConfigBean
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.lxj.xpopup.core.BottomPopupView
import ui.timeline.EffectAdapter

class EffectPopupNew(
        val activity: VideoEditingAct,
        var effectId: Int,
        val duration: Double,
        val listener: EffectSelector
) : BottomPopupView(activity) {

    private lateinit var recyclerView: RecyclerView
    private lateinit var tvSingleEffect: TextView
    private lateinit var tvLoopEffect: TextView
    lateinit var tvDurationDesc: TextView
    private lateinit var seekBarDuration: AppCompatSeekBar
    private var adapter: EffectAdapter? = null
    val progressFactor: Double = 0.6
    val progressStep: Double = 0.1
    val maxDuration = 4;
    private val singleEffects = ArrayList<KeyframesConfigBean>()
    private val loopEffects = ArrayList<KeyframesConfigBean>()
    private var selectedTab = 1 // 1=Single, 2=Loop

    public override fun getImplLayoutId(): Int = R.layout.popup_effect_new
    override fun onCreate() {
        super.onCreate()
        // Reports the effectId and tab that are current when the tick is tapped, then closes the
        // popup.
        findViewById<View>(R.id.frame_tick).setOnClickListener { view ->
            listener.onEffectSelected(effectId, selectedTab)
            dismiss()
        }

        tvSingleEffect = findViewById(R.id.tv_single_effect)
        tvLoopEffect = findViewById(R.id.tv_loop_effect)
        seekBarDuration = findViewById(R.id.seekBar_duration)
        tvDurationDesc = findViewById(R.id.tv_duration_des)

        tvSingleEffect.setOnClickListener { selectedTab = 1; updateTabs(); }
        tvLoopEffect.setOnClickListener { selectedTab = 2; updateTabs(); }

        recyclerView = findViewById(R.id.recycler)
        adapter = EffectAdapter(activity)
        recyclerView.layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
        recyclerView.adapter = adapter
        adapter?.effectListener = EffectPopupHolder(this@EffectPopupNew)

        seekBarDuration.max = maxDuration
        seekBarDuration.setOnSeekBarChangeListener(EffectSeekListener(this@EffectPopupNew))
        Logger.debug("duration duration : ${duration}")
        // Maps the duration onto the 0..4 bar so that longer durations give lower progress, using
        // 4 - (10·duration - 6): 0.6 gives 4, 0.8 gives 2 and 1.0 gives 0, and toInt drops any
        // fraction.
        seekBarDuration.progress = (maxDuration.toDouble() -(duration * 10 - progressFactor * 10)).toInt()
        // Ids below 6, apart from -1, open on the loop tab: 3 opens loop, while -1 or 7 opens
        // single.
        selectedTab = if (effectId < 6 && effectId != -1) 2 else 1
        // The two lists load independently, and each finished load refreshes whichever tab is
        // selected, so the results can arrive in either order.
        loadEffects(1)
        loadEffects(2)
    }

    private fun loadEffects(type: Int) {
        VideoEditingHelper.loadKeyframeConfig(context as Activity, type) {
            // An empty result leaves the previous list and the display as they were.
            if (it.isNotEmpty()) {
                if (type == 1) {
                    singleEffects.clear()
                    // The single list always begins with a placeholder entry of id -1, so an
                    // effectId of -1 selects it.
                    singleEffects.add(KeyframesConfigBean(-1, "", 1, 5, "无关键帧", 1))
                    singleEffects.addAll(it)
                } else {
                    loopEffects.clear()
                    loopEffects.addAll(it)
                }
                updateTabs()
            }

        }
    }


    private fun updateTabs() {
        val selectPosition: Int
        if (selectedTab == 1) {
            tvSingleEffect.setTextColor(Color.parseColor("#FFFFFFFF"))
            tvLoopEffect.setTextColor(Color.parseColor("#80FFFFFF"))
            adapter?.effects = singleEffects
            adapter?.notifyDataSetChanged()
            // indexOfFirst returns -1 when effectId is not in this list.
            selectPosition = singleEffects.indexOfFirst { it.id == effectId}
        } else {
            tvSingleEffect.setTextColor(Color.parseColor("#80FFFFFF"))
            tvLoopEffect.setTextColor(Color.parseColor("#FFFFFFFF"))
            adapter?.effects = loopEffects
            adapter?.notifyDataSetChanged()
            selectPosition = loopEffects.indexOfFirst { it.id == effectId }
        }
        Logger.debug("selectPosition : ${selectPosition}")
        adapter?.apply {
            this.selectedPosition = selectPosition
            notifyDataSetChanged()
        }
        // Scrolls two places past the selection: index 3 scrolls to 5, and -1 scrolls to 1.
        recyclerView.smoothScrollToPosition(selectPosition + 2)
    }

}
