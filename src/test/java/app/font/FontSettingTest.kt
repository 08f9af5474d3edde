/*
 * Checks that a font path saved twice for one URL reads back as the later path, and that an
 * unknown URL leaves the caller's value alone. Each call goes through offMain, and @After closes
 * the VideoDatabase singleton and clears it.
 */
package app.font

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.syvavan.clip.module.widget.textwatermark.VideoDatabase
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FontSettingTest {
    /** Runs off the main thread (Room's rule) while the main looper serves withContext(Main). */
    private fun <T> offMain(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        // The main looper is drained on this thread, so a Main step inside block can run while the
        // IO coroutine waits for it.
        while (!result.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        // The deferred has already finished, so this only unwraps its value or rethrows its
        // failure.
        return runBlocking { result.await() }
    }

    @After
    fun forgetDatabase() {
        VideoDatabase.instance?.close()
        VideoDatabase.instance = null
    }

    @Test
    fun fontPathIsKeptOncePerUrlAndReadBack() {
        val holder = ActivityHolder(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        val url = "https://fonts.example/hei.ttf"
        offMain { saveSetting(holder, url, "/data/fonts/hei-1.ttf") }
        // Same URL again: the read-back expects the second path, not the first.
        offMain { saveSetting(holder, url, "/data/fonts/hei-2.ttf") }

        // loadFontPath writes its result into this box.
        val path = Ref.ObjectRef<String>()
        path.element = ""
        val latch = CountDownLatch(1)
        offMain { loadFontPath(holder, url, path, latch) }
        assertEquals("/data/fonts/hei-2.ttf", path.element)
        assertEquals(0, latch.count)

        path.element = "none"
        // The "none" sentinel must survive a URL with nothing saved.
        offMain { loadFontPath(holder, "https://fonts.example/other.ttf", path, CountDownLatch(1)) }
        assertEquals("none", path.element)
    }
}
