package app.editor

import app.callback2.ObserverFunctionAdapter
import com.syvavan.clip.module.ui.secondreation.VideoSecondRationActivity
import com.renberia.app.base.dialog.OnDialogConfirmListener

/*
 * 重新下载作品数据确认监听器
 * 确认后把作品标记为云端数据并保存，再重新加载，加载时即从服务器重新取回
 */
class RedownloadConfirmListener(private val activity: VideoSecondRationActivity)
    : OnDialogConfirmListener<String> {

    override fun onConfirm(data: String) {
        val taskId = activity.viewModel.taskId ?: return
        activity.viewModel.narrateData?.isSynCloud = true
        // The reload reads the saved row, so it starts once the save has finished.
        activity.viewModel.saveWorkInfoToLocal(taskId).observe(activity, ObserverFunctionAdapter {
            if (it.isSuccess) activity.viewModel.loadWorkInfo(taskId)
        })
    }

    override fun onCancel() {
    }
}
