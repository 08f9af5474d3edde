/*
 * Shows the exception's message as a toast, or fixed fallback text when it has none, then closes
 * the dialog.
 */
package app.clip.editing

import app.util.PopupUtils
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel

class ShowErrorTask(
    private val error: Exception,
    private val viewModel: VideoEditingVModel
) {
    fun run() {
        // 提示错误信息后关闭弹窗
        PopupUtils.showToast(error.message ?: "获取数据失败，请稍后重试")
        viewModel.defUI.dismissDialog.call()
    }
}
