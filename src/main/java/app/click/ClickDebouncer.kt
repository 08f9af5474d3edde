@file:JvmName("ClickDebouncer")

package app.click

import android.view.View

// 防抖工具，用于防止快速点击引起的问题

// 上次点击时间
@JvmField
var lastClickTime: Long = 0

/**
 * 设置点击监听器，自动添加防抖动功能
 * @receiver 要设置点击监听器的View
 * @param onClick 点击回调
 */
fun View.setDebouncedClickListener(
    onClick: (View) -> Unit
) = setOnClickListener { view ->
    dispatchDebouncedClick(
        intervalMillis = 500,
        block = onClick,
        view = view
    )
}

/** 同 setDebouncedClickListener，以 View 为参数 */
fun clickListener(view: View, onClick: (View) -> Unit) = view.setDebouncedClickListener(onClick)

/**
 * 实际执行防抖动逻辑的分发函数
 * @param intervalMillis 防抖动时间间隔（毫秒）
 * @param block 要执行的代码块
 * @param view 被点击的View
 */
private fun dispatchDebouncedClick(
    intervalMillis: Long = 500,
    block: (View) -> Unit,
    view: View
) {
    // 获取当前系统时间（毫秒）
    val currentClickTime = System.currentTimeMillis()

    // 防抖动核心逻辑
    if (lastClickTime == 0L || currentClickTime - lastClickTime >= intervalMillis) {
        // 更新上次点击时间
        lastClickTime = currentClickTime
        // 执行点击事件代码
        block(view)
    }
}
