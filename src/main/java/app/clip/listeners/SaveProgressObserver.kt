/*
 * Reacts to a save stream: it shows a loading popup on subscribe when showProgress is set, then
 * closes it when a result or error arrives.
 */
package app.clip.listeners

import com.syvavan.clip.module.ui.act.VideoEditingAct
import app.util.PopupUtils as ToastUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

internal class SaveProgressObserver(private val activity: VideoEditingAct, private val showProgress: Boolean) :
    Observer<Boolean> {
    override fun onSubscribe(d: Disposable) {
        if (showProgress) {
            ToastUtil.showLoading(activity, "保存中")
        }
    }

    override fun onNext(success: Boolean) {
        ToastUtil.dismissLoading()
        // On success the activity closes only when showProgress is true; a false result goes to
        // onSaveFailure instead of the error toast.
        if (success) {
            if (showProgress) {
                activity.finishDirectly()
            }
        } else {
            activity.onSaveFailure()
        }
    }

    override fun onError(e: Throwable) {
        ToastUtil.dismissLoading()
        e.printStackTrace()
        ToastUtil.showToast("保存失败，请重试")
    }

    override fun onComplete() {}
}
