package app.media

import com.syvavan.lib.download.IDownloadListener
import com.cynevel.lib.utils.LogUtil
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
    override fun completed() {
        LogUtil.i("DownLoadManager2", "下载完成")
        // 顺利通知 completed() 就是下载完成
        continuation.resume(Unit)
    }

    override fun error(code: Int, e: Throwable) {
        // A null throwable fails here before resuming; otherwise the coroutine resumes with the
        // error, and the error is then rethrown to the caller.
        continuation.resumeWithException(e!!)
        throw e
    }

    override fun progress(total: Int, current: Int) {
        // Reports a whole percent, e.g. current 30 of total 120 gives "25".
        progressCallback?.invoke(((current.toFloat() / total.toFloat()) * 100).toInt().toString())
    }
}
