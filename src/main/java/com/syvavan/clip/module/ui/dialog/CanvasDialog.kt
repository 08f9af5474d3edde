/*
 * Shows a dialog for one canvas setting, chosen by canvasType: 1 lists colors, 2 lists styles and
 * 3 lists blur levels, each in a horizontal RecyclerView. onCreate runs initView, which builds the
 * matching adapter. It then runs initData, which fills that adapter: colors and styles come from
 * LiveData on the activity-scoped VideoEditingVModel, and blur levels from a fixed list. Last,
 * initEvent forwards item picks to the public callbacks. The select-all row asks for confirmation
 * in a popup, then flips a shared flag that is passed with every callback and re-sends the current
 * selection.
 */
package com.syvavan.clip.module.ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import canvas.ui.CanvasBlurAdapter
import canvas.ui.CanvasColorAdapter
import canvas.ui.CanvasStyleAdapter
import canvas.ui.ConfirmAction
import app.wrapper.FunctionObserver
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.CanvasBlur
import com.syvavan.clip.module.bean.CanvasStyle
import com.syvavan.clip.module.bean.MultiColorInfo
import com.syvavan.clip.module.databinding.DialogCanvasBinding
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import com.syvavan.clip.module.widget.ConfirmPopup
import com.lxj.xpopup.XPopup
import com.renberia.app.base.dialog.BaseViewBindFullDialog
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.utils.LogUtil

/**
 * canvasType selects one of three modes: 1 color, 2 style, 3 blur. Any other value builds no
 * adapter, so the list stays empty and no item callback is wired.
 */
class CanvasDialog(context: Context, val canvasType: Int) : BaseViewBindFullDialog<DialogCanvasBinding>(context) {

    val TAG = "CanvasDialog"

    /**
     * Only the adapter that matches canvasType is ever assigned, and reading either of the others
     * throws UninitializedPropertyAccessException.
     */
    lateinit var canvasColorAdapter: CanvasColorAdapter
    lateinit var canvasStyleAdapter: CanvasStyleAdapter
    lateinit var canvasBlurAdapter: CanvasBlurAdapter

    /**
     * Scoped to the activity, so this is the same instance that other users of that activity get.
     * The cast fails at construction if context is not an AppCompatActivity.
     */
    private val videoEditingVModel = ViewModelProvider(context as AppCompatActivity).get(
        VideoEditingVModel::class.java
    )

    /**
     * 颜色回调
     */
    var onClickColorListener: ((MultiColorInfo,Boolean) -> Unit)? = null

    /**
     * 样式回调
     */
    var onClickStyleListener: ((CanvasStyle,Boolean) -> Unit)? = null

    /**
     * 模糊回调
     */
    var onClickBlurListener: ((Float,Boolean) -> Unit)? = null

    /**
     * Apply-to-all flag, sent as the second argument of every callback. It changes only after the
     * user confirms in the popup.
     */
    private var selectAll = false

    @JvmField var confirmPopup: ConfirmPopup? = null

    init {
        // No dimmed backdrop, so the content behind the dialog stays fully visible.
        builder.hasShadowBg(false)
        builder.shadowBgColor(Color.TRANSPARENT)
    }

    override fun getRootViewBind(): DialogCanvasBinding {
        return DialogCanvasBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate() {
        super.onCreate()
        // initView must run first because it assigns the lateinit adapter that initData and
        // initEvent use.
        initView()
        initData()
        initEvent()
    }

    override fun initEvent() {
        if (viewBinding == null) return
        // Tapping the root, cancel or confirm only closes the dialog, since each pick was already
        // delivered through the callbacks when it happened.
        viewBinding!!.rootView.setOnClickListener { dismiss() }
        viewBinding!!.ivCancel.setOnClickListener { dismiss() }
        viewBinding!!.ivConfirm.setOnClickListener { dismiss() }
        when (canvasType) {
            1 -> {
                // Each pick is forwarded immediately with the current selectAll value, before the
                // dialog closes.
                canvasColorAdapter.listener = {
                    LogUtil.d("点击画布颜色:" + it.mStringValue)
                    onClickColorListener?.invoke(it,selectAll)
                }
            }
            2-> {
                canvasStyleAdapter.onStyleSelected = {
                    LogUtil.d("点击画布样式:" + it)
                    onClickStyleListener?.invoke(it,selectAll)
                }

            }
            3 -> {
                canvasBlurAdapter.onRadiusSelected = {
                    LogUtil.d("点击画布模糊:" + it)
                    onClickBlurListener?.invoke(it,selectAll)
                }
            }
        }
    }

    override fun initView() {
        if (viewBinding == null) return

        viewBinding?.recyclerView?.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        when (canvasType) {
            1 -> {
                viewBinding!!.tvBlurTitle.text = "画布颜色"
                canvasColorAdapter = CanvasColorAdapter()
                viewBinding?.recyclerView?.adapter = canvasColorAdapter
            }
            2 -> {
                viewBinding!!.tvBlurTitle.text = "画布样式"
                canvasStyleAdapter = CanvasStyleAdapter()
                viewBinding?.recyclerView?.adapter = canvasStyleAdapter
            }
            3 -> {
                viewBinding!!.tvBlurTitle.text = "画布模糊"
                canvasBlurAdapter = CanvasBlurAdapter()
                viewBinding?.recyclerView?.adapter = canvasBlurAdapter
            }
        }
        // A new ConfirmPopup is built on each tap, and its message depends on whether apply-to-all
        // is currently on.
        viewBinding!!.llSelectAll.setOnClickListener {
            val content = if (!selectAll){
                "确认应用到全部？"
            }else{
                "确认取消应用到全部？"
            }
        confirmPopup = XPopup.Builder(context)
            .asCustom(ConfirmPopup(context,content, "确认", ConfirmAction(this) {
                // Runs only on confirm: it flips the flag, restyles the check row, then re-sends
                // the current selection so the new flag takes effect without a new pick.
                selectAll = !selectAll
                if (selectAll){
                    viewBinding!!.imgCheck.setImageResource(R.mipmap.img_circle_check_selector)
                    viewBinding!!.textCheck.setTextColor(Color.parseColor("#25C1FF"))
                }
                else{
                    viewBinding!!.imgCheck.setImageResource(R.mipmap.img_circle_white_check)
                    viewBinding!!.textCheck.setTextColor(Color.parseColor("#DEFFFFFF"))
                }
                when(canvasType){
                    1->{
                        // Nothing is sent while no color is selected.
                        canvasColorAdapter.selectedInfo?.let { it1 -> onClickColorListener?.invoke(it1,selectAll) }
                    }
                    2->{
                        canvasStyleAdapter.selectedStyle?.let { it1 -> onClickStyleListener?.invoke(it1,selectAll) }
                    }
                    3->{
                        // A radius of 0f is skipped, so toggling apply-to-all with no blur chosen
                        // sends no blur callback.
                        if (canvasBlurAdapter.blurRadius!= 0f){
                            onClickBlurListener?.invoke(canvasBlurAdapter.blurRadius,selectAll)
                        }
                    }
                }
            })) as ConfirmPopup
        confirmPopup?.show()
        }
    }

    override fun initData() {
         when(canvasType){
             1->{
                 // Colors arrive through LiveData, and only SUCCESS states fill the adapter. Other
                 // states are ignored.
                 val colorData = videoEditingVModel.loadBackgroundColorData()
                 val colorObserver =
                     FunctionObserver<StateData<List<MultiColorInfo>>> { listStateData ->
                         when (listStateData.status) {
                             StateData.DataStatus.SUCCESS -> {
                                 canvasColorAdapter.setDataList(listStateData.data)
                                 canvasColorAdapter.notifyDataSetChanged()
                             }
                             else -> {}
                         }
                     }
                 observeWhileShown(colorData, colorObserver)
             }
             2->{
                 val styleData = videoEditingVModel.loadVideoConfig()
                 val styleObserver =
                     FunctionObserver<StateData<List<CanvasStyle>>> { listStateData ->
                         when (listStateData.status) {
                             StateData.DataStatus.SUCCESS -> {
                                 LogUtil.i(TAG, "")
                                 // Two fixed entries go ahead of the loaded styles. Null data
                                 // leaves just those two.
                                 val list = ArrayList<CanvasStyle>()
                                 list.add(CanvasStyle("无",""))
                                 list.add(CanvasStyle("无",""))
                                 listStateData.data?.let { list.addAll(it) }
                                 canvasStyleAdapter.setDataList(list)
                                 canvasStyleAdapter.notifyDataSetChanged()
                             }
                             else -> {}
                         }
                     }
                 observeWhileShown(styleData, styleObserver)
             }
             3->{
                 // Blur levels are built locally, so the adapter is filled at once without
                 // observing anything.
                 val list = ArrayList<CanvasBlur>()
                 list.add(CanvasBlur("无"))
                 list.add(CanvasBlur("1"))
                 list.add(CanvasBlur("2"))
                 list.add(CanvasBlur("3"))
                 list.add(CanvasBlur("4"))
                 canvasBlurAdapter.setDataList(list)
                 canvasBlurAdapter.notifyDataSetChanged()
             }
         }

    }

    /**
     * Observes with the activity as owner, then ties the observer to the root view's attachment:
     * detaching removes it and re-attaching adds it back. LiveData ignores a repeat observe with
     * the same observer and owner, so the first attach does not duplicate delivery.
     */
    private fun <T> observeWhileShown(data: LiveData<T>, observer: Observer<in T>) {
        val owner = context as AppCompatActivity
        data.observe(owner, observer)
        viewBinding?.rootView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) { data.observe(owner, observer) }
            override fun onViewDetachedFromWindow(v: View) { data.removeObserver(observer) }
        })
    }
}
