package com.syvavan.photoedit.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object ImageUtil {
    /** Loads a URL, path, Uri or resource as a bitmap; onLoaded runs on the main thread once it is ready. */
    fun loadBitmapWithGlide(context: Context, path: Any, onLoaded: (Bitmap) -> Unit) {
        Glide.with(context).asBitmap().load(path).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                onLoaded(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
