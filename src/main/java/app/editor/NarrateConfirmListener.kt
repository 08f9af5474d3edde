/*
 * On confirm, clears the activity's edited flag, marks the narration data for cloud sync and saves
 * the work info locally; cancel does nothing.
 */
package app.editor

import com.syvavan.clip.module.ui.secondreation.VideoSecondRationActivity
import com.renberia.app.base.dialog.OnDialogConfirmListener

/*
 * 配音确认弹窗监听器
 * 确认后标记配音数据需同步云端并保存作品信息
 */
class NarrateConfirmListener(private val activity: VideoSecondRationActivity)
    : OnDialogConfirmListener<String> {

    override fun onConfirm(data: String) {
        activity.edited = false
        // This is skipped when narrateData is null, but the local save below still runs.
        activity.viewModel.narrateData?.isSynCloud = true;
        activity.viewModel.saveWorkInfoToLocal()
    }

    override fun onCancel() {
        
    }
}
