/*
 * Observes a stream of strings and stores each one as the preview screen's black-image path, then
 * runs the callback. Subscription, errors and completion are ignored.
 */
package app.clip.listeners

import com.syvavan.clip.module.ui.act.FullScreenPreviewAct
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class TextObserver(private val act: FullScreenPreviewAct,private val callback:Runnable) : Observer<String> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: String) {
        act.blackImgPath = t
        callback.run()
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
