/*
 * Wraps a FetchDownload for one numbered task. Each per-file callback and the overall progress
 * callback only write logs under a tag built from the id. The all-done callback hands the
 * downloadedFiles list to the optional callback.
 */
package app.media

import com.syvavan.lib.download.FetchDownload
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import ui.timeline.LogHelper

class DownloadTask2(id: Long,private val callback: ((ArrayList<Any>) -> Unit)?) {

    init {
        Global.getExternalCacheDir()
    }

    /**
     * 是否显示下载的LOG
     */
    private val debugLogging = true

    /**
     * Each task logs under its own tag, so id 12 gives "DownloadTask_12" and the logs of tasks
     * running at the same time can be told apart.
     */
    private val logTag = "DownloadTask_$id"

    // 用于存储下载完成的文件
    private val downloadedFiles: ArrayList<Any> = ArrayList()

    // 使用 fetch 进行下载，所以创建一个下载管理对象，实现了 Fetch 的下载监听
    private val fetchDownload = FetchDownload(
        Global.getContext(),
        { download, progress ->
            if (debugLogging) LogUtil.i(logTag, "开始下载：${download.file}  progress:$progress")
        },
        { download ->
            if (debugLogging) LogUtil.i(logTag, "下载完成：${download.file}")
        },
        { download, error, throwable ->
            if (debugLogging) LogUtil.i(
                logTag, "下载失败:${download?.file}  error:$error"
            )
        },
        {
            if (debugLogging) LogUtil.i(logTag, "全部下载完成")
            callback?.invoke(downloadedFiles)
        },
        { progress ->
            if (debugLogging) LogHelper.log(
                "下载进度:", progress, this.logTag
            )
        })
}
