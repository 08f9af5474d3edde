/*
 * Opens the picture viewer for a URL, animating the tapped image into it as a shared element.
 */
package app.clip.listeners

import android.app.ActivityOptions
import android.content.Intent
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.syvavan.clip.module.ui.act.PictureActivity
import com.cynevel.lib.utils.LogUtil

object PictureLauncher {

    fun launch(context:FragmentActivity,url:String,imageView:ImageView){
        LogUtil.i("PictureActivity", "start: $url")
        val intent = Intent(context, PictureActivity::class.java)
        intent.putExtra("url", url)
        // The name "sharedImage" pairs imageView with the view that has the same transition name
        // in the opened activity.
        val compat: ActivityOptions = ActivityOptions.makeSceneTransitionAnimation(
            context, imageView, "sharedImage"
        )
        context.startActivity(intent, compat.toBundle())
    }
}
