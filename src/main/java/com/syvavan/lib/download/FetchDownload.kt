/*
 * Downloads files through one Fetch instance and passes only its own group's events to the
 * caller's callbacks. The constructor builds Fetch with a concurrency limit equal to the core
 * count and registers one listener that filters by groupId. Both download overloads tag each
 * Request with that same id before enqueueing. Each completed download triggers a group query that
 * reports percent done through onUiProgress and calls onAllComplete once every download in the
 * group is COMPLETED. release removes the group and closes Fetch, so nothing should be queued
 * after it.
 */
package com.syvavan.lib.download

import android.content.Context
import android.util.Log
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import java.text.DecimalFormat
import java.util.UUID

/**
 * 通过Fetch实现文件下载，按组回调进度与结果。
 */
class FetchDownload(
    context: Context,
    private val onProgress: (Download, Int) -> Unit,
    private val onComplete: (Download) -> Unit,
    private val onError: (Download?, Error, String?) -> Unit,
    private val onAllComplete: () -> Unit,
    private val onUiProgress:(String) ->Unit
) {
    /**
     * Random for each instance; the listener drops any download whose group differs, so events
     * from other groups never reach these callbacks.
     */
    private val groupId = UUID.randomUUID().hashCode()

    private val fetch: Fetch

    init {
        val cores = Runtime.getRuntime().availableProcessors().let { if(it <= 0) 6 else it } // 获取不到核数时用6
        val config = FetchConfiguration.Builder(context)
            .setDownloadConcurrentLimit(cores)
            .build()
        fetch = Fetch.getInstance(config)

        fetch.addListener(object : AbstractFetchListener() {
            override fun onProgress(
                download: Download,
                etaInMilliSeconds: Long,
                downloadedBytesPerSecond: Long
            ) {
                if (download.group == groupId) {
                    onProgress(download, download.progress)
                }
            }

            override fun onCompleted(download: Download) {
                if (download.group == groupId) {
                    onComplete(download)
                    // 检查整组是否完成
                    checkIfGroupDownloadCompleted(groupId)
                }
            }

            override fun onError(download: Download, error: Error, throwable: Throwable?) {
                if (download.group == groupId) {
                    onError(download, error, throwable?.message)
                }
            }
        })
    }

    // 批量下载
    fun download(urlList: List<String>, pathList: List<String>) {
        // Lists are paired by index, so urlList[i] is saved to pathList[i]; unequal sizes throw
        // IllegalArgumentException before anything is queued.
        require(urlList.size == pathList.size) { "URL 列表和路径列表的大小必须相同" }
        val request = urlList.indices.map { i ->
            Request(url = urlList[i], file = pathList[i]).apply {
                // 添加自定义标识
                groupId = this@FetchDownload.groupId
            }
        }
        fetch.enqueue(request) { result ->
            result.forEach { (request, error) ->
                if (error != Error.NONE) {
                    // Enqueue failures pass a null download, so onError receivers must accept
                    // null; the failing Request itself is not reported.
                    onError(null, error, "下载出错")
                }
            }
        }
    }

    // 单个下载
    fun download(url: String, path: String) {
        val request = listOf(
            Request(url = url, file = path).apply {
                // 添加自定义标识
                groupId = this@FetchDownload.groupId
            }
        )
        fetch.enqueue(request) { result ->
            result.forEach { (request, error) ->
                if (error != Error.NONE) {
                    onError(null, error, "下载出错")
                }
            }
        }
    }

    fun release() {
        fetch.removeGroup(groupId)
        fetch.close()
    }

    // 检查当前组是否已经全部完成
    private fun checkIfGroupDownloadCompleted(groupId: Int) {
        fetch.getDownloadsInGroup(groupId) { downloads ->
            val totalDownloads = downloads.size // 当前组的任务个数
            var completedDownloads = 0
            downloads.forEach { download ->
                if (download.status == Status.COMPLETED) {
                    completedDownloads++
                }
            }
            Log.d("FetchDownload", "totalDownloads:" + totalDownloads)
            Log.d("FetchDownload", "completedDownloads:" + completedDownloads)
            // 计算进度百分比
            val progress = ((completedDownloads.toDouble() / totalDownloads) * 100).toInt()
            Log.d("FetchDownload", "Progress:" + DecimalFormat("#.####").format(progress) + "%")
            onUiProgress.invoke(DecimalFormat("#.####").format(progress))
            // This runs after every single completion, so onAllComplete fires only when the query
            // finds no download of the group in another status.
            if (totalDownloads == completedDownloads) {
                onAllComplete() // 所有下载完成
            }
        }
    }
}
