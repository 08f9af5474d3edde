/*
 * Switches debug logging from a dialog. Confirm stores isDebug true and the enable time through
 * SPUtils, then enables LogUtil and LogManger. Cancel stores false and disables both.
 */
package video.editing

import com.renberia.app.base.dialog.OnDialogConfirmListener
import com.cynevel.lib.module.log.LogManger
import com.cynevel.lib.utils.LogUtil
import com.cynevel.lib.utils.SPUtils

// 调试模式
 class DebugConfirmListener :OnDialogConfirmListener<String> {
    override fun onConfirm(content: String) {
        SPUtils.put("isDebug", true)
        SPUtils.put("isOpenDebugTime", System.currentTimeMillis())
        LogUtil.sIsDebug = true
        LogManger.getInstance().setConfig(true)
    }

    /**
     * Cancel leaves the stored isOpenDebugTime unchanged. The content string is never read.
     */
    override fun onCancel() {
        SPUtils.put("isDebug", false)
        LogUtil.sIsDebug = false
        LogManger.getInstance().setConfig(false)
    }
}
