/*
 * Rescales the app's display density to a width-based design size, then builds the screen from a
 * ViewBinding through a fixed order of subclass hooks. onCreate applies the density first, then
 * creates the binding, sets it as content and calls initViews, initData, initListeners and
 * onViewReady in turn. The original density and font-scale ratio are captured once in the density
 * fields and reused on every later call, including after configuration changes. A
 * FontScaleListener is registered with the application on the first adaptation and removed again
 * in onDestroy.
 */
package com.syvavan.clip.base

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.base.FontScaleListener
import com.cynevel.lib.utils.Bar2Utils
import com.cynevel.lib.utils.LogUtil

/**
 * 描述: 基类Activity
 **/
abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {
    @JvmField
    val activity: BaseActivity<T> = this
    @JvmField
    val TAG: String = javaClass.getSimpleName()

    lateinit var viewBinding: T



    @JvmField
    var density = 0f
    @JvmField
    var scaledDensity = 0f
    private var fontScaleListener: FontScaleListener? = null

    // 适配屏幕密度
    fun adaptScreenDensity() {
        val app = this.application
        val displayMetrics = app.resources.displayMetrics
        // The density fields act as a first-call marker. They keep the system values captured
        // before any override, so later calls still compute from the originals even though the
        // shared metrics are rewritten below.
        if (density == 0f) {
            density = displayMetrics.density
            scaledDensity = displayMetrics.scaledDensity
            val listener = FontScaleListener(this, app)
            fontScaleListener = listener
            app.registerComponentCallbacks(listener)
        }
        // 1. 动态获取当前屏幕实际像素宽度
        val designDensity = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                windowManager.currentWindowMetrics.bounds.width()
            }
            else -> @Suppress("DEPRECATION") resources.displayMetrics.widthPixels
        }.let {  screenWidthPx ->
            // 2. 基准分辨率阈值
            when {
                screenWidthPx >= 1280 -> 480f
                screenWidthPx >= 1080 -> 400f
                else -> 375f
            }
        }
        LogUtil.i(TAG, "像素密度designDensity:${designDensity}")
        // 2. 计算目标密度（基于当前屏幕宽度）
        val windowScreenWidth = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                windowManager.currentWindowMetrics.bounds.width()
            }
            else -> @Suppress("DEPRECATION") resources.displayMetrics.widthPixels
        }
        val interval = when{
            windowScreenWidth >= 1280 -> 480f
            windowScreenWidth >= 1080 -> 400f
            else -> 375f

        }

        // For example, a 1080-pixel-wide window selects 400, so targetDensity is 1080 / 400 = 2.7
        // and densityDpi becomes 432. The numerator is the application metrics' width, while the
        // threshold comes from the window width.
        val targetDensity = (displayMetrics.widthPixels.toFloat() / interval)
        LogUtil.i("TAG", "targetDensity:$targetDensity")
        // 3. 保持字体密度比例
        val targetScaledDensity = (targetDensity * (scaledDensity / density))
        // 160 dpi is Android's baseline density, where density equals 1.
        val targetDensityDpi = (160 * targetDensity).toInt()

        // 4. 覆盖 Application 的 DisplayMetrics
        displayMetrics.apply {
            this.density = targetDensity
            this.scaledDensity = targetScaledDensity
            this.densityDpi = targetDensityDpi
        }
        // Both the application and this activity's resources are overwritten so dp and sp
        // conversions agree in either context.
        resources.displayMetrics.apply {
            this.density = targetDensity
            this.scaledDensity = targetScaledDensity
            this.densityDpi = targetDensityDpi
        }
    }



    // 隐藏状态栏和导航栏
    fun hideSystemBars() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            val controller = window.insetsController
            controller?.let {
                it.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                // A swipe shows the bars only temporarily, after which they hide again.
                it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    /**
     * Final so that no subclass can skip reapplying the density override after each configuration
     * change.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adaptScreenDensity()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before the binding is inflated, so every layout inflated
        // afterwards is measured with the overridden density.
        adaptScreenDensity()
        super.onCreate(savedInstanceState)
        Bar2Utils.transparentStatusBar(activity)
        Bar2Utils.setNavBarVisibility(activity, false)
        // 设置状态栏暗色模式
        Bar2Utils.setStatusBarLightMode(activity, true)
        viewBinding=createViewBinding()
        setContentView(viewBinding.root)
        initViews()
        initData()
        initListeners()
        onViewReady()
    }

    override fun onDestroy() {
        // The listener is held by the application, which outlives this activity, and it was built
        // with this activity, so it must be unregistered here.
        fontScaleListener?.let { application.unregisterComponentCallbacks(it) }
        fontScaleListener = null
        super.onDestroy()
    }


    /**
     * 创建并初始化 ViewBinding 对象
     *
     * 子类需要实现该方法以返回对应的 ViewBinding 实例，例如：
     * ActivityMainBinding.inflate(layoutInflater)
     *
     * @return 绑定好的 ViewBinding 实例
     */
    abstract fun createViewBinding(): T

    /**
     * 初始化 UI 控件或视图
     *
     * 子类应在此方法中进行视图的引用获取、适配、样式设置等操作
     */
    abstract fun initViews()

    /**
     * 初始化数据来源或业务逻辑数据
     *
     * 该方法可用于数据初始化、默认状态赋值、变量预设等
     */
    abstract fun initData()

    /**
     * 设置监听器，如点击事件、滑动事件、生命周期监听等
     *
     * 子类可在此统一绑定交互行为或事件监听器
     */
    abstract fun initListeners()

    /**
     * 视图加载完成后的处理
     *
     * 可用于加载后的额外动画、延时任务、样式调整等操作
     */
    open fun onViewReady() {}
}
