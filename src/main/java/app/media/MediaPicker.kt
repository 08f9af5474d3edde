/*
 * Starts one of three picker activities after a permission request and returns the picked media
 * through a callback held on this object. Each pick method stores the caller's callback and then
 * starts its activity, and the activity side later reads the matching field and invokes it. Only
 * the most recent caller for each media kind therefore receives a result. Width and height reach
 * the activity as intent extras.
 */
package app.media

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.syvavan.clip.module.manager.PhotoAndVideoPickerActivity
import com.syvavan.clip.module.manager.PhotoPickerActivity
import com.syvavan.clip.module.manager.VideoPickerActivity

object MediaPicker {
    val shared = this
    var photoCallback: ((Uri?) -> Unit)? = null
    var videoCallback: ((Uri?) -> Unit)? = null

    // The picker activities report their result through the stored callbacks.
    fun pickPhotos(context: AppCompatActivity, width: Int, height: Int, onResult: (Uri?) -> Unit) {
        PermissionHelper.requestImagePermission(context) { granted ->
            photoCallback = onResult
            val intent = Intent(context, PhotoPickerActivity::class.java)
            intent.putExtra("width", width)
            intent.putExtra("height", height)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
    fun pickVideos(context: Context, onResult: (Uri?) -> Unit) {
        // The cast means that any Context that is not an AppCompatActivity throws
        // ClassCastException here.
        PermissionHelper.requestMediaPermissions(context as AppCompatActivity ) { granted ->
            videoCallback = onResult
            val intent = Intent(context, VideoPickerActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
    fun pickPhotosAndVideos(context: FragmentActivity,
                            width: Int, height: Int, onPhotoAndVideoPicked: (Uri?, Int) -> Unit) {
        PermissionHelper.requestImagePermission(context as AppCompatActivity) { granted ->
            photoAndVideoCallback = onPhotoAndVideoPicked
            val intent = Intent(context, PhotoAndVideoPickerActivity::class.java)
            intent.putExtra("width", width)
            intent.putExtra("height", height)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
    var photoAndVideoCallback: ((Uri?, Int) -> Unit)? = null
}
