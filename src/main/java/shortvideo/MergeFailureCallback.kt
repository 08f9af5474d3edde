/*
 * Failure callback for a video merge: logs the message, stores it in the shared error ref, and
 * resumes the suspended continuation with null instead of an output path.
 */
package shortvideo

import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.cynevel.lib.utils.LogUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

class MergeFailureCallback(
    private val viewModel: ShortVideoViewModel,
    private val errorRef: Ref.ObjectRef<String?>,
    private val continuation: CancellableContinuation<String?>
) : Function1<String, Unit> {
    override fun invoke(errorMsg: String) {
        LogUtil.e(viewModel.TAG, "视频合并失败：$errorMsg")
        errorRef.element = errorMsg
        continuation.resume(null, SilentErrorHandler)
    }
}
