package app.media

import com.syvavan.lib.download.IDownloadListener

class DownloadCallback(private val onComplete: ((List<String>) -> Unit)?,private val files: List<String>) : IDownloadListener {

    override fun progress(current: Int, total: Int) {
    }

    /**
     * Hands back the list given at construction; a null onComplete does nothing.
     */
    override fun completed() {
        onComplete?.invoke(files)
    }

    override fun error(code: Int, e: Throwable) {
        throw e!!
    }

}
