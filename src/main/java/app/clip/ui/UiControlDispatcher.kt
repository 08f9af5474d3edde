/*
 * Passes each click on the container, at its last touch position, to registered PointInterceptors
 * in insertion order until one returns true. The presenter given to the constructor is registered
 * first, so it always gets the first chance.
 */
package app.clip.ui

import android.view.View
import com.syvavan.clip.module.view.DrawRectParentView

// 基于责任链模式的View级点击事件处理类
class UiControlDispatcher(
    val drawRectContainer: DrawRectParentView,
    videoPlayUI: BlurOverlayPresenter
) {
    val uiControls = ArrayList<PointInterceptor>()

    init {
        // 添加默认UI控件
        addUiControl(videoPlayUI)
        // 设置点击监听
        drawRectContainer.setOnClickListener(
            View.OnClickListener { v: View? ->
                // View级点击事件处理
                val x = drawRectContainer.lastX
                val y = drawRectContainer.lastY

                // 简单的责任链实现
                for (control in uiControls) {
                    if (control.intercept(x.toFloat(), y.toFloat())) break
                }
            })
    }

    fun addUiControl(uiControl: PointInterceptor) {
        // Duplicates are rejected by equals, so the same interceptor is never asked twice per
        // click.
        if (!uiControls.contains(uiControl)) {
            uiControls.add(uiControl)
        }
    }
}
