/*
 * Drives a blur/mosaic settings panel that is inflated from a view stub the first time show() runs
 * and then toggled between visible and gone. The current type, strength and quantity live on the
 * controller as public fields, which the two seek-bar listener classes write and then report
 * through onValuesChanged. Type clicks swap the icons and show or hide the quantity row, while
 * hide() reports whether the panel closed by confirm or not. The host activity's lifecycle hides
 * the panel on pause and drops the view references on destroy.
 */
package app.lifecycle

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewStubProxy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.syvavan.clip.module.R
import com.syvavan.clip.module.databinding.DialogBlurSettingBinding

/**
 * Observes the given activity's lifecycle from construction on; the activity itself is not kept as
 * a field.
 */
class BlurDialogController(private val viewStub: ViewStubProxy, lifecycleOwner: AppCompatActivity) : LifecycleEventObserver {


    /**
     * Invoked with 1 or 2 after a type click has already refreshed the panel through updateType.
     */
    var onTypeSelected: ((type: Int) -> Unit)? = null

    private var rootView: View? = null
    /**
     * Null until show() binds the inflated view, and null again after ON_DESTROY.
     */
    var binding: DialogBlurSettingBinding? = null
    /**
     * Receives true from the confirm button and false from cancel or pause, each time hide() runs
     * on an inflated panel.
     */
    var onVisibilityChanged: ((confirm: Boolean) -> Unit)? = null

    /**
     * 编辑中的值变化
     */
    var onValuesChanged: ((type: Int, blurIntensity: Int, coverageDensity: Int) -> Unit)? = null

    /**
     * 取消了
     */
    var onCancel: (() -> Unit)? = null


    /**
     * 类型
     */
    var type: Int = 2

    /**
     * 模糊强度
     */
    var strength: Int = 50

    /**
     * 覆盖密度
     */
    var quantity: Int = 50


    init {
        // Here rootView is still null, so this call returns at once; show() attaches the listeners
        // after inflating.
        bindListeners()
        lifecycleOwner.lifecycle.addObserver(this)
    }


    /**
     * 取消
     */
    private fun onCancelClick(it: View) {
        hide(false)
        // Runs after hide(false), so onVisibilityChanged(false) fires before onCancel.
        onCancel?.invoke()
    }

    /**
     * 模糊
     */
    private fun selectBlur(it: View) {
        type = 1
    }

    /**
     * 马赛克
     */
    private fun selectMosaic(it: View) {
        type = 2
    }

    private fun onBlurClick(it: View) {
        updateType(1)
        onTypeSelected?.invoke(1)
    }

    private fun onMosaicClick(it: View) {
        updateType(2)
        onTypeSelected?.invoke(2)
    }


    /**
     * 确定
     */
    private fun onConfirmClick(it: View) {
        hide(true)
    }

    fun bindListeners() {
        // Both guards make this a no-op until show() has inflated and bound the panel.
        rootView ?: return
        if (binding == null) {
            return
        }
        binding!!.ivCancel.setOnClickListener(this::onCancelClick)
        binding!!.ivConfirm.setOnClickListener(this::onConfirmClick)
        binding!!.lvBlur.setOnClickListener(this::selectBlur)
        binding!!.lvMosaic.setOnClickListener(this::selectMosaic)
        // Each seek listener holds this controller and writes its fields directly.
        binding!!.sbStrength.setOnSeekBarChangeListener(StrengthSeekListener(this))
        binding!!.sbQuantity.setOnSeekBarChangeListener(QuantitySeekListener(this))
        // A view keeps only one click listener, so these two calls replace the selectBlur and
        // selectMosaic handlers set above.
        binding!!.lvBlur.setOnClickListener(this::onMosaicClick)
        binding!!.lvMosaic.setOnClickListener(this::onBlurClick)
    }


    /**
     * 监听页面onPause就关闭面板
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_PAUSE closes the panel as a non-confirm without calling onCancel; ON_DESTROY clears
        // the view and binding so none are held past destruction.
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                hide(false)
            }
            Lifecycle.Event.ON_DESTROY -> {
                rootView = null
                binding = null
            }
            else -> {
            }
        }
    }

    fun show() {
        if (rootView == null) {
            // A ViewStub can inflate only once, so this branch is meant to run only while rootView
            // is null.
            rootView = viewStub.viewStub?.inflate()
            binding = DialogBlurSettingBinding.bind(rootView!!)
            bindListeners()
        }
        rootView?.visibility = View.VISIBLE
    }


    fun hide(confirm: Boolean) {
        rootView?.apply {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
            }
            // Fires whenever the panel is inflated, even if it was already gone: a confirm
            // followed by a pause reports true, then false.
            onVisibilityChanged?.invoke(confirm)
        }
    }


    fun updateType(type: Int) {
        // The field is stored even before inflation, but the icons are only set when the binding
        // exists, and show() does not reapply them later.
        this.type = type
        if (binding == null) {
            return
        }
        // 1 is blur with the quantity row shown, 2 is mosaic with it INVISIBLE so it keeps its
        // space; any other value changes only the field.
        if (type == 1) {
            binding!!.ivBlur.setImageResource(R.mipmap.icon_indistinct_p)
            binding!!.ivMosaic.setImageResource(R.mipmap.icon_mosaic_n)
            binding!!.llQuantity.visibility = View.VISIBLE
        } else if (type == 2) {
            binding!!.ivBlur.setImageResource(R.mipmap.icon_indistinct_n)
            binding!!.ivMosaic.setImageResource(R.mipmap.icon_mosaic_p)
            binding!!.llQuantity.visibility = View.INVISIBLE
        }
    }
}
