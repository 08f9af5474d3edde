/*
 * Contract for queueing a batch of URLs with target paths and one listener.
 */
package com.syvavan.lib.download

interface IDownLoadTaskManger {
    fun addDownloadTask(
        url:List<String>,
        path:List<String>,
        iDownloadListener: IDownloadListener
    )
}
