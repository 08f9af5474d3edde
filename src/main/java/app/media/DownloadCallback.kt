package app.media

import com.syvavan.lib.download.IDownloadListener

class DownloadCallback(private val onComplete: ((List<String>) -> Unit)?,private val files: List<String>, private val onError: ((Throwable) -> Unit)? = null) : IDownloadListener {

    override fun progress(current: Int, total: Int) {
    }

    /**
     * Hands back the list given at construction; a null onComplete does nothing.
     */
    override fun completed() {
        onComplete?.invoke(files)
    }

    /**
     * Hands the failure to the caller; nothing is thrown back into the download library's thread.
     */
    override fun error(code: Int, e: Throwable) {
        onError?.invoke(e)
    }

}
