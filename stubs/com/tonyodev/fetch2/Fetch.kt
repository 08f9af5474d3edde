// Stand-in for the Fetch2 download library (com.tonyodev.fetch2, not served), written from the
// app's callers: requests are downloaded through OkHttp on a pool of setDownloadConcurrentLimit
// threads into their file; listeners and result callbacks run on the main thread.
package com.tonyodev.fetch2

import android.content.Context
import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Downloads live only in this object's memory, whereas the library keeps them in a database that
 * outlives the instance. These enums hold far fewer values than the library's Error and Status.
 */
enum class Error { NONE, REQUEST_ALREADY_EXIST, HTTP_ERROR, IO_ERROR }

enum class Status { QUEUED, DOWNLOADING, COMPLETED, FAILED, REMOVED }

open class Request(val url: String, val file: String) {
    var groupId: Int = 0
}

class Download internal constructor(val url: String, val file: String, val group: Int) {
    @Volatile var status: Status = Status.QUEUED
        internal set
    /** Percent done, 0 to 100; -1 while the length is unknown. */
    @Volatile var progress: Int = 0
        internal set

    /** A copy as it is now, handed to listeners so each event keeps its own values. */
    internal fun snapshot() = Download(url, file, group).also { it.status = status; it.progress = progress }
}

fun interface Func<R> {
    fun call(result: R)
}

abstract class AbstractFetchListener {
    open fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {}
    open fun onCompleted(download: Download) {}
    open fun onError(download: Download, error: Error, throwable: Throwable?) {}
}

class FetchConfiguration private constructor(val context: Context, val downloadConcurrentLimit: Int) {
    class Builder(private val context: Context) {
        private var concurrentLimit = 1
        fun setDownloadConcurrentLimit(limit: Int): Builder = apply { concurrentLimit = limit }
        fun build() = FetchConfiguration(context, concurrentLimit)
    }
}

class Fetch private constructor(configuration: FetchConfiguration) {
    private val executor: ExecutorService = Executors.newFixedThreadPool(configuration.downloadConcurrentLimit.coerceAtLeast(1))
    private val main = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<AbstractFetchListener>()
    private val downloads = ConcurrentHashMap<String, Download>()
    private val running = ConcurrentHashMap<Download, Future<*>>()

    fun addListener(listener: AbstractFetchListener): Fetch = apply { main.post { listeners.add(listener) } }

    /** Queues each request whose file is not already being fetched; func hears each one's error. */
    fun enqueue(requests: List<Request>, func: Func<List<Pair<Request, Error>>>?) {
        val results = requests.map { request ->
            val active = downloads[request.file]
            if (active != null && (active.status == Status.QUEUED || active.status == Status.DOWNLOADING)) {
                return@map request to Error.REQUEST_ALREADY_EXIST
            }
            val download = Download(request.url, request.file, request.groupId)
            downloads[request.file] = download
            running[download] = executor.submit { fetch(download) }
            request to Error.NONE
        }
        main.post { func?.call(results) }
    }

    private fun fetch(download: Download) {
        download.status = Status.DOWNLOADING
        val started = System.currentTimeMillis()
        try {
            client.newCall(okhttp3.Request.Builder().url(download.url).build()).execute().use { response ->
                if (!response.isSuccessful) {
                    fail(download, Error.HTTP_ERROR, IOException("HTTP " + response.code + " for " + download.url))
                    return
                }
                val body = response.body!!
                val total = body.contentLength()
                val target = File(download.file)
                target.parentFile?.mkdirs()
                var done = 0L
                // Each attempt writes the file from its first byte, whereas the library can resume
                // a partly written file.
                body.byteStream().use { input ->
                    target.outputStream().use { output ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            if (Thread.currentThread().isInterrupted) return
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            done += read
                            val percent = if (total > 0) (done * 100 / total).toInt() else -1
                            // Progress goes out on each whole-percent change, not on the library's
                            // timed reporting interval.
                            if (percent != download.progress) {
                                download.progress = percent
                                val elapsed = (System.currentTimeMillis() - started).coerceAtLeast(1)
                                val bytesPerSecond = done * 1000 / elapsed
                                val eta = if (total > 0 && bytesPerSecond > 0) (total - done) * 1000 / bytesPerSecond else -1
                                notify(download) { listener, d -> listener.onProgress(d, eta, bytesPerSecond) }
                            }
                        }
                    }
                }
            }
            if (download.status == Status.REMOVED) return
            download.progress = 100
            download.status = Status.COMPLETED
            notify(download) { listener, d -> listener.onCompleted(d) }
        } catch (e: IOException) {
            fail(download, Error.IO_ERROR, e)
        } finally {
            running.remove(download)
        }
    }

    private fun fail(download: Download, error: Error, throwable: Throwable) {
        if (download.status == Status.REMOVED) return
        download.status = Status.FAILED
        notify(download) { listener, d -> listener.onError(d, error, throwable) }
    }

    private fun notify(download: Download, event: (AbstractFetchListener, Download) -> Unit) {
        val snapshot = download.snapshot()
        main.post { listeners.toList().forEach { event(it, snapshot) } }
    }

    fun getDownloadsInGroup(id: Int, func: Func<List<Download>>) {
        val inGroup = downloads.values.filter { it.group == id }
        main.post { func.call(inGroup) }
    }

    /** Stops the group's downloads and forgets them; files already written stay. */
    fun removeGroup(id: Int): Fetch = apply {
        downloads.values.filter { it.group == id }.forEach { download ->
            download.status = Status.REMOVED
            running.remove(download)?.cancel(true)
            downloads.remove(download.file, download)
        }
    }

    fun close() {
        executor.shutdownNow()
        main.post { listeners.clear() }
    }

    companion object {
        private val client = OkHttpClient()

        fun getInstance(fetchConfiguration: FetchConfiguration) = Fetch(fetchConfiguration)
    }
}
