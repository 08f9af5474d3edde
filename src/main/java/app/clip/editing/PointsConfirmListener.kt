/*
 * Decides, when a points dialog is confirmed, whether generation may go ahead: a response with
 * canGen true runs onEnough, while anything else posts an error with code -1 to stateData and
 * opens the insufficient-points dialog.
 */
package app.clip.editing

import android.content.Context
import com.syvavan.clip.module.bean.httpbean.CheckPointResp
import com.syvavan.clip.module.ui.dialog.InsufficientPointsDialog
import com.renberia.app.base.dialog.OnDialogConfirmListener
import com.cynevel.basekotlinui.livedata.StateLiveData
import java.lang.ref.WeakReference

class PointsConfirmListener(
    private val checkPointResp: CheckPointResp?,
    private val stateData: StateLiveData<*>,
    private val contextRef: WeakReference<Context>,
    private val onEnough: () -> Unit
) : OnDialogConfirmListener<String> {

    override fun onConfirm(s: String) {
        //判断是否可以生成
        if (checkPointResp != null) {
            if (checkPointResp.canGen) {
                //可以生成，直接继续
                onEnough()
                return
            }
        }

        //不能生成：提示原因并弹出积分不足弹窗
        val value = checkPointResp?.canGenType
        // canGenType 1 reports no membership; 2, any other value, or a null response reports
        // insufficient points.
        if (value != null) {
            when (value) {
                1 -> {
                    stateData.postError(-1, "未开通会员")
                }

                2 -> {
                    stateData.postError(-1, "积分不足")
                }

                else -> {
                    stateData.postError(-1, "积分不足")
                }
            }
        } else {
            stateData.postError(-1, "积分不足")
        }

        // The context must still be reachable here, because a cleared reference makes !! throw.
        InsufficientPointsDialog(contextRef.get()!!).show()
    }

    override fun onCancel() {
        stateData.postError(-1, "已取消")
    }
}
