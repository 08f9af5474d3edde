/*
 * A bottom bar of six effect entries whose taps are routed to a BottomMenuCallback. initView
 * creates the horizontal adapter, and initEvent fills it with the menu items and maps each item's
 * key to one callback method. The host sets onMenuItemClickListener; while it is unset, taps do
 * nothing. The dialog shows no shadow and closes on a tap on its root view.
 */
package com.syvavan.clip.module.ui.secondreation.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.BottomMenu
import com.syvavan.clip.module.databinding.DialogDeduplicationBottomBinding
import com.renberia.app.base.dialog.BaseViewBindFullDialog
import app.dialog.BottomMenuCallback
import app.dialog.DeduplicationFooterAdapter

class DeduplicationBottomDialog(context: Context) :
    BaseViewBindFullDialog<DialogDeduplicationBottomBinding>(context) {
    var onMenuItemClickListener: BottomMenuCallback? = null


    /**
     * Assigned in initView. initEvent reads it only after the same null-binding check, so it is
     * not read before assignment.
     */
    lateinit var deduplicationFooterAdapter: DeduplicationFooterAdapter

    init {
        builder.hasShadowBg(false)
    }

    override fun initData() {
        if (viewBinding == null) return
    }

    override fun initEvent() {
        if (viewBinding == null) return

        viewBinding!!.rootView.setOnClickListener { dismiss() }

        // Keys "1" to "6" here must match the branches of the click handler below; a key with no
        // branch does nothing.
        val menuItemList = ArrayList<BottomMenu>()
        menuItemList.add(BottomMenu("1", R.mipmap.icon_bm_filters, "滤镜"))
        menuItemList.add(BottomMenu("2", R.mipmap.icon_bm_specialeffects, "特效"))
        menuItemList.add(BottomMenu("3", R.mipmap.icon_border, "边框"))
        menuItemList.add(BottomMenu("4", R.mipmap.icon_bm_transition, "转场"))
        menuItemList.add(BottomMenu("5", R.mipmap.icon_mirror, "镜像"))
        menuItemList.add(BottomMenu("6", R.mipmap.icon_masking, "模糊"))
        deduplicationFooterAdapter.setDataList(menuItemList)
        deduplicationFooterAdapter.notifyDataSetChanged()

        // A null item or an unknown key falls through to the empty branch and is ignored.
        deduplicationFooterAdapter.itemClickListener = { item ->
            when (item?.key) {
                "1" -> {
                    onMenuItemClickListener?.onFilterClick()
                }

                "2" -> {
                    onMenuItemClickListener?.onSpecialEffectClick()
                }

                "3" -> {
                    onMenuItemClickListener?.onBorderClick()
                }
                "4" -> {
                    onMenuItemClickListener?.onTransitionClick()
                }
                "5" -> {
                    onMenuItemClickListener?.onMirrorClick()
                }
                "6" -> {
                    onMenuItemClickListener?.onBlurClick()
                }

                else -> {

                }

            }
        }
    }

    override fun initView() {
        if (viewBinding == null) return

        deduplicationFooterAdapter = DeduplicationFooterAdapter()

        viewBinding?.rvDeduplication?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        viewBinding?.rvDeduplication?.adapter = deduplicationFooterAdapter
    }

    /**
     * initView runs first, so the adapter exists before initEvent fills it and attaches the click
     * handler.
     */
    override fun onCreate() {
        super.onCreate()
        initView()
        initData()
        initEvent()
    }

    override fun getRootViewBind(): DialogDeduplicationBottomBinding {
        return DialogDeduplicationBottomBinding.inflate(LayoutInflater.from(context))
    }
}
