package app.media

import com.syvavan.lib.download.IDownloadListener

/**
 * Downloads each URL to the local path at the same index through one DownloadTask; the number
 * given is that task's group id.
 */
class UrlBatchDownloader(private val maxConcurrent: Int) {
    fun startDownload(urlList: List<String>, localFilePathList: List<String>, listener: IDownloadListener) =
        DownloadTask(maxConcurrent).startDownload(urlList, localFilePathList, listener)
}
