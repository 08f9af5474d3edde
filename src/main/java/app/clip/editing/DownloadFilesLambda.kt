/*
 * Downloads a batch of URLs to local paths with at most six concurrent transfers. Results are
 * reported on downLiveData through ResourceDownloadListener.
 */
package app.clip.editing

import app.media.UrlBatchDownloader
import com.cynevel.basekotlinui.livedata.StateLiveData

class DownloadFilesLambda(
    private val urls: List<String>,
    private val localPaths: List<String>,
    private val downLiveData: StateLiveData<Boolean>
) {
    suspend operator fun invoke() {
        // URLs and local paths pair by index, so a length mismatch posts error -1 and starts no
        // download.
        if (urls.size != localPaths.size) {
            downLiveData.postError(-1, "资源异常")
            return
        }
        
        // 使用下载工具类下载资源
        UrlBatchDownloader(maxConcurrent = 6).startDownload(
            urlList = urls,
            localFilePathList = localPaths,
            listener = ResourceDownloadListener(downLiveData)
        )
    }
}
