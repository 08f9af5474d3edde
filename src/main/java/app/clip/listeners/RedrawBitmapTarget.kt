/*
 * Receives a bitmap loaded by Glide for the partial-redraw screen. It records the bitmap's size as
 * the canvas size and sets it as the brush view's background.
 */
package app.clip.listeners

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.syvavan.clip.module.ui.act.PartialRedrawActivity

class RedrawBitmapTarget(private val activity: PartialRedrawActivity) : CustomTarget<Bitmap>() {

    override fun onResourceReady(
        resource: Bitmap, transition: Transition<in Bitmap>?
    ) {
        // The canvas matches the image; for example, a 1080x1920 bitmap gives a 1080x1920 canvas.
        activity.canvasWidth = resource.width
        activity.canvasHeight = resource.height
        activity.viewBinding.ringBrushView.setBackgroundBitmap(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }

}
