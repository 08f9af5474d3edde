/*
 * Runs as a suspend block: if a file exists at path it becomes the video path, then cropping
 * starts or the cover is saved; otherwise a frame is extracted.
 */
package app.clip.listeners

import com.syvavan.clip.module.ui.act.SettingCoverAct
import kotlinx.coroutines.CoroutineScope
import java.io.File

class CoverPathLoader(private val act: SettingCoverAct, private val path: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (File(path).exists()) {
            act.videoPath = path
            if (!act.hasPickedImage) {
                act.startCropOnUiThread()
            } else {
                act.saveCover()
            }
        } else {
            act.extractFrameCover()
        }
    }
}
