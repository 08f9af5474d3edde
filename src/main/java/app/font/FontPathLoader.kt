/*
 * Looks up the file path stored for a font url in the video database, writes it into the caller's
 * box and releases the caller waiting on the latch; with no row the box keeps its value.
 */
package app.font

import com.syvavan.clip.module.widget.textwatermark.VideoDatabase
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadFontPath(
  persistence: ActivityHolder, url: String, path: Ref.ObjectRef<String>, latch: CountDownLatch
) {

  VideoDatabase.getDatabase(persistence.act.applicationContext).videoDao()
      .querySettingByName(url)?.let { path.element = it.value }
  latch.countDown()
  // Switches to the main dispatcher before finishing.
  withContext(Dispatchers.Main) {
  }
}
