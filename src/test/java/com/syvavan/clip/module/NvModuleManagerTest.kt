/*
 * Before each test, starts BackendServer, stores its URL as the API host setting, and runs
 * NvModuleManager.init with the default uncaught-exception handler restored afterwards. One test
 * fetches the clip config through RetrofitApiFactory and expects a success with a non-empty
 * bgList. The other downloads two PNGs in one batch and compares each saved file with the bytes
 * served at its URL.
 */
package com.syvavan.clip.module

import app.media.DownloadTaskManager
import app.net.RetrofitApiFactory
import backend.BackendServer
import com.cynevel.lib.Global
import com.cynevel.lib.utils.SPUtils
import com.syvavan.libcore.util.Consts
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.URL

/** The module's start against the replacement backend, whose address comes from the API host setting. */
@RunWith(RobolectricTestRunner::class)
class NvModuleManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var base: String

    @Before
    fun start() {
        Global.init(app, false)
        base = BackendServer.start()
        // Written before init runs, so the module starts against this server.
        SPUtils.put(Consts.StorageKey.APP_API_HOST, base)
        // Bugly, which init starts, ends the process when one of its own threads fails here.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        NvModuleManager.init(app)
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    @Test
    fun theStartedModuleReachesTheConfiguredBackend() {
        val config = runBlocking { RetrofitApiFactory.instance.apiService.getClipConfig() }
        assertTrue(config.isSuccess)
        assertFalse(config.data!!.bgList.isNullOrEmpty())
    }

    @Test
    fun aBatchDownloadReturnsOnceEveryFileIsSaved() {
        val urls = listOf("$base/media/png/FF0000/8x8.png", "$base/media/png/00FF00/8x8.png")
        val dir = File(app.cacheDir, "batch").apply { mkdirs() }
        // Each file is named by its index, so the two downloads never share a path.
        val paths = urls.indices.map { File(dir, "$it.png").path }
        val progress = mutableListOf<String>()
        // startDownload suspends until the batch ends, and the last progress string reported is
        // expected to be 100.
        runBlocking { DownloadTaskManager.instance.startDownload(urls, paths) { progress.add(it) } }

        urls.forEachIndexed { i, url -> assertArrayEquals(URL(url).readBytes(), File(paths[i]).readBytes()) }
        assertEquals("100", progress.last())
    }

    companion object {
        @JvmStatic
        @AfterClass
        fun stopServer() = BackendServer.stop()
    }
}
