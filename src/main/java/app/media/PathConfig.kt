package app.media

/**
 * app.media's stores and helpers under the names some callers reach them by.
 */
object PathConfig {
    val textDir get() = TextFileStore.textDir
    val PermissionHelper = app.media.PermissionHelper

    object SpeedHolder {
        val instance get() = TextFileStore.instance
    }

    object DownloadTaskManager {
        fun getInstance() = app.media.DownloadTaskManager.instance
    }
}
