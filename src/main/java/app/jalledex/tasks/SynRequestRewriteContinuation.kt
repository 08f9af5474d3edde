/*
 * Re-enters viewModel.synRequestRewrite with null arguments and itself as the continuation when
 * resumed. The public fields are read and written only outside this class.
 */
package app.jalledex.tasks

import app.draft.WorksInfoEntity
import com.syvavan.clip.module.bean.httpbean.Txt2ImgResp
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SynRequestRewriteContinuation(val viewModel: VideoSecondRationViewModel, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var savedLocal0: Any? = null
    var savedLocal1: Any? = null
    var savedLocal2: Any? = null
    var savedLocal3: Any? = null
    var taskInfo: WorksInfoEntity? = null
    var resp: Txt2ImgResp? = null
    var savedLocal4: Any? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed Result is stored as null.
        this.result = result.getOrNull()
        // Sets the top bit while keeping the low bits. Example: label 2 becomes Int.MIN_VALUE + 2.
        label = label or Int.MIN_VALUE
        return viewModel.synRequestRewrite(null, null, this)
    }
}
