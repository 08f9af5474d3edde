package app.media

import com.syvavan.lib.download.IDownloadListener
import com.cynevel.lib.utils.LogUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Bridges one download to a suspended coroutine, which must be resumed exactly once.
 */
class ContinuationDownloadListener(
    private val progressCallback: ((String) -> Unit)?,
    private val taskManager: DownloadTaskManager,
    private val continuation: Continuation<Unit>
) : IDownloadListener {
    private val failed = AtomicBoolean()

    override fun completed() {
        LogUtil.i("DownLoadManager2", "下载完成")
        // 顺利通知 completed() 就是下载完成
        continuation.resume(Unit)
    }

    override fun error(code: Int, e: Throwable) {
        // A null throwable fails here before resuming; otherwise the coroutine resumes with the
        // first error, which the caller then throws. Nothing is thrown back into the download
        // library's thread, and a task's later failures are not resumed again.
        if (failed.compareAndSet(false, true)) continuation.resumeWithException(e!!)
    }

    override fun progress(total: Int, current: Int) {
        // Reports a whole percent, e.g. current 30 of total 120 gives "25".
        progressCallback?.invoke(((current.toFloat() / total.toFloat()) * 100).toInt().toString())
    }
}
