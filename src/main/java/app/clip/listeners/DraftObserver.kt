/*
 * RxJava observer that stores each emitted draft wrapper on the editing activity before calling
 * loadDraft. Errors show a retry toast, and subscription and completion are ignored.
 */
package app.clip.listeners

import app.draft.CartoonDraftWrapper
import app.util.PopupUtils
import com.syvavan.clip.module.ui.act.VideoEditingAct
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class DraftObserver(private val videoAct: VideoEditingAct) : Observer<CartoonDraftWrapper> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: CartoonDraftWrapper) {
        videoAct.bottomMenuAdapterRef = t
        videoAct.loadDraft()
    }

    override fun onError(e: Throwable) {
        PopupUtils.showToast("获取数据出错，请重试")
    }

}
