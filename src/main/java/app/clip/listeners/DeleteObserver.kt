/*
 * Rx observer for a delete task: it shows the loading dialog on subscribe, and on an emitted value
 * it closes the dialog and finishes the activity. On error it closes the dialog and shows a retry
 * toast.
 */
package app.clip.listeners

import app.util.PopupUtils as ToastUtil
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class DeleteObserver(val dialog: LoadingDialog, val act: VideoEditingAct) : Observer<Any> {
    override fun onSubscribe(d: Disposable) {
        dialog.setText("删除中")
        dialog.show()
    }

    override fun onNext(t: Any) {
        val success = t as Boolean
        dialog.dismiss()
        act.finishDirectly()
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        dialog.dismiss()
        ToastUtil.showToast("删除失败，请重试")
    }

    override fun onComplete() {

    }
}
