/*
 * Takes the first picked photo and sends it to UCrop for cropping at the aspect ratio held by
 * PhotoPickerActivity. It reports null to the activity when nothing was picked or the picker was
 * cancelled.
 */
package app.media

import android.net.Uri
import androidx.core.content.FileProvider
import com.syvavan.clip.module.manager.PhotoPickerActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yalantis.ucrop.UCrop
import java.io.File
import java.util.UUID

class PhotoCropResultListener(private val activity: PhotoPickerActivity) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        result?.firstOrNull()?.let {
            val context = activity
            val source = if (it.realPath.startsWith("content://", true)) {
                Uri.parse(it.realPath)
            } else if (it.realPath.startsWith("file://", true)) {
                Uri.parse(it.realPath)
            } else {
                val path = it.realPath
                val file: File = File(path)
                FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            }
            // Each crop goes to a new random name under cacheDir/photo_crop, and that folder is
            // created first.
            val dest = File(activity.cacheDir, "photo_crop/${UUID.randomUUID()}.jpg")
            dest.parentFile?.mkdirs()
            val options = UCrop.Options()
            options.setHideBottomControls(true)
            // The ratio comes from the activity's lazy values, so 1080 and 1920 give a 1080:1920
            // crop.
            val aspectX = activity.widthLazy.value
            val aspectY = activity.heightLazy.value
            UCrop.of(source, Uri.fromFile(dest))
                .withAspectRatio(aspectX.toFloat(), aspectY.toFloat())
                .withOptions(options)
                .start(activity)
        } ?: run {
            activity.deliverResult(null)
        }
    }

    override fun onCancel() {
        activity.deliverResult(null)
    }
}
