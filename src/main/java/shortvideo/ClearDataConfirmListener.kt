/*
 * Confirmation handler that marks the editor as holding no data, asks the view model to clear the
 * task's work data and follows the result. While loading it shows a dialog. On success it shows a
 * confirmation that finishes the activity, and on error it shows a toast.
 */
package shortvideo

import app.util.PopupUtils
import com.syvavan.clip.module.module.shortvideo.ShortVideoActivity
import com.syvavan.clip.module.ui.dialog.ConfirmationDialog
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.renberia.app.base.dialog.OnDialogConfirmListener

class ClearDataConfirmListener(private val activity: ShortVideoActivity) :OnDialogConfirmListener<String?>{
    override fun onConfirm(data: String?){
        // A null value fails this cast.
        onConfirmClear(data as String)
    }

    override fun onCancel(){

    }

    fun onConfirmClear(data: String) {
        // The editor no longer holds data to keep, so the final finish() closes without the save
        // prompt.
        activity.dataLoaded=false
        // Created before observing so that the first loading state can show it.
        val loadingDialog=LoadingDialog(activity)
        loadingDialog.setText("正在清除数据中...")
        activity.shortVideoViewModel.clearWorkData(activity.currentTaskId).observe(activity, FunctionObserver {
            if (it.isLoading){
                loadingDialog.show()
            }else if (it.isSuccess){
                loadingDialog.dismiss()
                ConfirmationDialog(activity,"数据清除完成，请重新进入作品") {
                    activity.finish()
                }.show()
            }else if (it.isError){
                loadingDialog.dismiss()
                PopupUtils.showToast(it.error)
            }
        })
    }
}
