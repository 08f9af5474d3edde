/*
 * Receives a draft wrapper from an RxJava stream and starts its draft load in the model's
 * coroutine scope; if the stream errors, it falls back to fetching work info by worksId.
 */
package app.clip.editing

import androidx.lifecycle.viewModelScope
import app.draft.CartoonDraftWrapper
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch

class WorksInfoObserver(
    private val model: VideoEditingVModel,
    private val worksId: String
) : Observer<Any> {
    override fun onError(e: Throwable) {
        model.getWorksInfo(worksId)
    }

    override fun onNext(t: Any) {
        // Items must be CartoonDraftWrapper; any other type throws ClassCastException here.
        val draft = t as CartoonDraftWrapper
        model.viewModelScope.launch {
            DraftLoadTask(model, draft).run()
        }
    }

    override fun onComplete() {}
    override fun onSubscribe(d: Disposable) {}
}
