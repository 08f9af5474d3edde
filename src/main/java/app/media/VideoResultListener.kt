/*
 * Passes the media library's video selection to MediaPicker.videoCallback and closes the picker.
 * Cancel reports null, and each selected entry with a non-empty real path is reported as a file
 * Uri.
 */
package app.media

import android.net.Uri
import com.syvavan.clip.module.manager.VideoPickerActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File

class VideoResultListener(val activity: VideoPickerActivity) : OnResultCallbackListener<LocalMedia> {
    override fun onCancel() {
        activity.finish()
        MediaPicker.videoCallback?.invoke(null)
    }

    /**
     * A null list, or entries that all have empty paths, reports nothing and leaves the activity
     * open.
     */
    override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
        result?.forEach { selected ->
            if (selected.realPath.isNotEmpty()) {
                try {
                    activity.runOnUiThread {
                        MediaPicker.videoCallback?.invoke(Uri.fromFile(File(selected.realPath)))
                        activity.finish()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
