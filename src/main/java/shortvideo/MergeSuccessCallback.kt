/*
 * Success callback for a video merge: logs the path, stores it in the shared output ref, and
 * resumes the suspended continuation with that same path as its result.
 */
package shortvideo

import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import ui.timeline.LogHelper

class MergeSuccessCallback(
    private val viewModel: ShortVideoViewModel,
    private val outputPathRef: Ref.ObjectRef<String?>,
    private val continuation: CancellableContinuation<String?>
) : Function1<String, Unit> {
    override fun invoke(outputPath: String) {
        LogHelper.log("视频合并完成：", outputPath, viewModel.TAG)
        outputPathRef.element = outputPath
        continuation.resume(outputPath, NoOpThrowableHandler)
    }
}
