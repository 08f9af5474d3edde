/*
 * Handles the media chosen for PhotoAndVideoPickerActivity. Images go to a UCrop screen whose
 * aspect ratio comes from the activity's width and height. Videos are handed back at once as a
 * file Uri through MediaPicker's shared callback, and cancelling just closes the activity. Each
 * step that touches the activity is posted with runOnUiThread.
 */
package app.media

import android.net.Uri
import app.base.FileUtils
import app.util.AppUtils
import com.syvavan.clip.module.manager.PhotoAndVideoPickerActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yalantis.ucrop.UCrop
import java.io.File
import java.util.UUID

class MediaResultListener(private val activity: PhotoAndVideoPickerActivity) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        if (result != null) {
            val activity = this@MediaResultListener.activity
            // Every item is handled on its own: each image opens a crop screen, and each video
            // delivers its Uri and calls finish(). Items with an empty realPath, or with a MIME
            // type containing neither "image" nor "video", are skipped.
            for (media in result) {
                if (media.realPath.isNotEmpty()) {
                    // The MIME check is a substring test, so "image/jpeg" matches here and
                    // "video/mp4" matches the next branch.
                    if (media.mimeType.contains("image")) {
                        try {
                            activity.runOnUiThread {
                                cropImage(media, activity)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (media.mimeType.contains("video")) {
                        try {
                            activity.runOnUiThread {
                                returnVideoUri(media, activity)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
            }
        }
    }

    override fun onCancel() {
        this@MediaResultListener.activity.finish()
    }

    companion object {
        private fun cropImage(media: LocalMedia, activity: PhotoAndVideoPickerActivity) {
            val sourceUri = Uri.fromFile(File(media.realPath))
            val destDir = activity.filesDir.path + "/cache/video/pic"
            if (!FileUtils.fileExists(destDir)) {
                val file = File(destDir)
                file.mkdirs()
            }
            // The output name is the MD5 of a random UUID, so each crop writes a fresh file under
            // filesDir/cache/video/pic, and any file with the same name is removed first.
            val fileName = UUID.randomUUID().toString()
            val destPath = "$destDir/" + AppUtils.md5(fileName) + ".jpg"
            val destFile = File(destPath)
            if (destFile.exists()) destFile.delete()
            val options = UCrop.Options()
            options.setHideBottomControls(true)
            val uCrop = UCrop.of(sourceUri, Uri.fromFile(destFile))
            uCrop.withAspectRatio(activity.width.toFloat(), activity.height.toFloat())
            uCrop.withOptions(options)
            uCrop.start(activity)
        }

        private fun returnVideoUri(media: LocalMedia, activity: PhotoAndVideoPickerActivity) {
            val uri = Uri.fromFile(File(media.realPath))
            // The Uri is passed on only when a callback is set on MediaPicker.shared; the activity
            // closes either way.
            MediaPicker.shared.photoAndVideoCallback?.invoke(uri, 2)
            activity.finish()
        }
    }
}
