/*
 * Starts a group of downloads through the shared DownloadManager, pairing each URL with the path
 * at the same index. Construction hands the manager a DownloadTaskListener built on this task. The
 * public fields hold the state that a listener can read: the caller's listener, the requested
 * URLs, and the URL of each task id the manager returns.
 */
package app.media

import com.syvavan.lib.download.IDownloadListener
import com.syvavan.lib.download.download.DownloadManager
import com.cynevel.lib.Global
import com.cynevel.lib.module.net.NetManager
import com.cynevel.lib.utils.LogUtil
import java.util.ArrayList
import java.util.HashMap

class DownloadTask(@JvmField val groupId: Int) {
    @JvmField
    val debugEnabled = LogUtil.sIsDebug
    @JvmField
    var listener: IDownloadListener? = null

    @JvmField
    val urls = ArrayList<String>()
    /** ids of the finished downloads */
    @JvmField
    val paths = ArrayList<Int>()
    @JvmField
    val taskUrls = HashMap<Int, String>()
    @JvmField
    var downloading = false

    init {
        DownloadManager.getInstance().setDownloadManager(DownloadTaskListener(this))
    }

    /**
     * Throws IllegalStateException before touching any state if the network check fails. path
     * needs at least as many entries as url, or indexing throws. urls and taskUrls are never
     * cleared, so repeated calls add to them.
     */
    fun startDownload(url: List<String>, path: List<String>, iDownloadListener: IDownloadListener) {
        if (!NetManager.getInstance(Global.getContext())
                .isAvailable(Global.getContext(), true)
        ) {
            throw IllegalStateException("网络不可用")
        }
        // The lock is the class itself, so start calls from all DownloadTask instances run one at
        // a time.
        synchronized(DownloadTask::class) {
            downloading = false
            LogUtil.i(
                "DownloadTask",
                " $groupId" + " 开始下载 url:" + url + " path:" + path
            )
            listener = iDownloadListener
            urls.addAll(url)
            val size = url.size
            for (i in 0 until size) {
                LogUtil.i("DownloadTask", "i:$i")
                val taskId =
                    DownloadManager.getInstance().addDownload(Global.getContext(), url[i], path[i])
                // Maps each id returned by addDownload back to its URL, so code that gets only a
                // task id can find which URL it was.
                taskUrls[taskId] = url[i]
                if (debugEnabled) {
                    LogUtil.i(
                        "DownloadTask",
                        "$groupId" +
                                "  addDownloadTask taskId:" + taskId
                                + "  url:" + url[i] + " path:" + path[i]
                    )
                }
            }
        }
    }
}
