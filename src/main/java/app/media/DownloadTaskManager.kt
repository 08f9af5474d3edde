/*
 * Starts download tasks for matching lists of URLs and paths. startDownload turns the
 * listener-based task into a suspending call through ContinuationDownloadListener, while
 * addDownloadTask passes the caller's own listener straight through.
 */
package app.media

import com.syvavan.lib.download.IDownLoadTaskManger
import com.syvavan.lib.download.IDownloadListener
import kotlin.coroutines.suspendCoroutine

class DownloadTaskManager : IDownLoadTaskManger {

    // 下载任务编号计数器，每次通过 startDownload() 创建任务时递增
    private var counter = 10
    suspend fun startDownload(
        url: List<String>,
        path: List<String>,
        progressCallback: ((String) -> Unit)? = null
    ) {
        // Suspends until the listener's completed() resumes the coroutine, or throws the first
        // error that the listener passes to resumeWithException.
        suspendCoroutine { continuation ->
            synchronized(this) {
                // The lock makes reading and bumping counter one step, so callers running at the
                // same time get distinct ids, for example 10 and then 11.
                val downloadTask2 = DownloadTask(counter++)
                downloadTask2.startDownload(
                    url,
                    path,
                    ContinuationDownloadListener(
                        progressCallback,
                        this,
                        continuation
                    )
                )
            }
        }
    }


    override fun addDownloadTask(
        url: List<String>,
        path: List<String>,
        iDownloadListener: IDownloadListener
    ) {
        val downloadTask2 = DownloadTask(6)
        downloadTask2.startDownload(url, path, iDownloadListener)
    }

    companion object {
        val instance: DownloadTaskManager = DownloadTaskManager()
    }
}
