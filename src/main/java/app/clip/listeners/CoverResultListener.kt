/*
 * Sends each picked image that has a non-empty real path to a crop screen, which writes a new JPEG
 * under the app's files directory at the activity's aspect ratio. Cancelling the picker closes the
 * activity only when no media has been loaded yet.
 */
package app.clip.listeners

import android.net.Uri
import app.base.FileUtils
import app.util.AppUtils
import com.syvavan.clip.module.ui.act.SettingCoverAct
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yalantis.ucrop.UCrop
import java.io.File
import java.util.UUID

class CoverResultListener(private val activity: SettingCoverAct) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia>?) {
        result?.forEach {
            val realPath = it.realPath
            if (realPath.isNotEmpty())
                try {
                    // Cropping launches another screen, so it is posted to the UI thread.
                    activity.runOnUiThread {
                        cropMedia(it, activity)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
        }
    }

    override fun onCancel() {
        if (!activity.isMediaLoaded)
            activity.finish()
    }

    companion object {
        fun cropMedia(
            media: LocalMedia,
            act: SettingCoverAct
        ) {
            val sourceUri = Uri.fromFile(File(media.realPath))
            //目标路径
            val picturePath = "${act.filesDir.path}/cache/video/pic"
            if (!FileUtils.fileExists(picturePath)) {
                File(picturePath).mkdirs()
            }
            // An md5 of a random UUID gives a unique name, so each crop gets its own file, and the
            // delete below only matters if a name repeats.
            val tempStr = UUID.randomUUID().toString()
            val createFile = "${picturePath}/${AppUtils.md5(tempStr)}.jpg"
            val mediaFile = File(createFile)
            if (mediaFile.exists()) {
                mediaFile.delete()
            }
            val targetUri = Uri.fromFile(mediaFile)
            val mOptions = UCrop.Options()
            mOptions.setHideBottomControls(true)

            // The crop box follows rateWidth:rateHeight; for example, 16 and 9 give a 16:9 box.
            UCrop.of(sourceUri, targetUri)
                .withAspectRatio(act.rateWidth.toFloat(), act.rateHeight.toFloat())
                .withOptions(mOptions)
                .start(act)
        }
    }
}
