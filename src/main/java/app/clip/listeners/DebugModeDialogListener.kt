/*
 * Turns debug logging on when the dialog is confirmed and off when it is cancelled, storing the
 * flag with SPUtils and passing it to LogUtil and LogManger.
 */
package app.clip.listeners

import com.renberia.app.base.dialog.OnDialogConfirmListener
import com.cynevel.lib.module.log.LogManger
import com.cynevel.lib.utils.LogUtil
import com.cynevel.lib.utils.SPUtils

class DebugModeDialogListener : OnDialogConfirmListener<String> {

    override fun onConfirm(t: String) {
        SPUtils.put("isDebug", true)
        // Only the confirm path records the enable time; cancelling leaves any stored
        // isOpenDebugTime value as it is.
        SPUtils.put("isOpenDebugTime", System.currentTimeMillis())
        LogUtil.sIsDebug = true
        LogManger.getInstance().setConfig(true)
    }

    override fun onCancel() {
        SPUtils.put("isDebug", false)
        LogUtil.sIsDebug = false
        LogManger.getInstance().setConfig(false)
    }

}
