/*
 * Drives two download failure paths against loopback URLs that refuse connections. The suspending
 * DownloadTaskManager call should throw the ConnectException to its caller, and DownloadTask
 * should pass it to its DownloadCallback's error lambda. @Before swaps the default
 * uncaught-exception handler for one that records into died, and @After restores it, so
 * assertNoThreadDied can tell whether a background thread let an exception escape.
 */
package app.media

import com.cynevel.lib.Global
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.ConnectException
import java.net.InetAddress
import java.net.ServerSocket
import java.util.Collections

/** A download that fails, as the callers of DownloadTaskManager and DownloadCallback meet it. */
@RunWith(RobolectricTestRunner::class)
class DownloadFailureTest {
    private val cache = RuntimeEnvironment.getApplication().cacheDir
    private val died = Collections.synchronizedList(mutableListOf<Throwable>())
    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun start() {
        Global.init(RuntimeEnvironment.getApplication(), false)
        // On a device, an exception that escapes a thread ends the app.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> died += e }
    }

    @After
    fun stop() = Thread.setDefaultUncaughtExceptionHandler(handler)

    /** An address on this machine where nothing listens, so the connection is refused. */
    private fun unreachable(name: String): String {
        // Port 0 gets a free port from the OS, and use closes the socket at once, so nothing
        // listens there afterwards.
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        return "http://${InetAddress.getLoopbackAddress().hostAddress}:$port/$name"
    }

    private fun assertNoThreadDied() {
        val end = System.currentTimeMillis() + 2_000
        // Polls every 20 ms for up to 2 s, since a thread may fail after the call under test
        // returns. It stops early once anything is recorded.
        while (died.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(emptyList<Throwable>(), died.toList())
    }

    @Test
    fun bothFilesOfATaskFailingFailTheWaitingCallOnce() {
        val result = runBlocking {
            // The thrown exception is kept as a value so its type can be checked.
            runCatching {
                DownloadTaskManager.instance.startDownload(listOf(unreachable("a.videofx"), unreachable("a.lic")),
                    listOf(File(cache, "a.videofx").path, File(cache, "a.lic").path))
            }
        }
        assertTrue(result.exceptionOrNull() is ConnectException)
        assertNoThreadDied()
    }

    @Test
    fun aFailedDownloadIsHandedToTheCallersErrorCallback() {
        val path = File(cache, "redraw.png").path
        val failures = Collections.synchronizedList(mutableListOf<Throwable>())
        // The success lambda throws, so a completion that should not happen surfaces as a failure.
        DownloadTask(5).startDownload(listOf(unreachable("redraw.png")), listOf(path),
            DownloadCallback({ throw AssertionError("completed") }, listOf(path), { failures += it }))
        assertNoThreadDied()
        // single() also fails if the error callback ran twice or never.
        assertTrue(failures.single() is ConnectException)
    }
}
