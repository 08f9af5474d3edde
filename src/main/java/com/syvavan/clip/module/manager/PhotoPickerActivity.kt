/*
 * Lets the user pick one image from the gallery and sends the chosen image, possibly after
 * cropping, to MediaPicker's shared photoCallback. PhotoCropResultListener receives the selection,
 * and the crop outcome returns through onActivityResult. Every outcome ends in deliverResult,
 * which passes the URI, or null on error or cancel, then clears the callback and finishes.
 */
package com.syvavan.clip.module.manager

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.yalantis.ucrop.UCrop
import app.callback2.ConstantsHolder
import app.media.MediaPicker
import app.media.PhotoCropResultListener

class PhotoPickerActivity : AppCompatActivity() {
    companion object {
        const val noneValue = 0
    }
    /**
     * Reading is deferred because the intent is not yet available while fields are initialized.
     * The default size is 1080 by 1920.
     */
    val widthLazy =  lazy {
        intent.getIntExtra("width", 1080)
    }

    val heightLazy =  lazy {
        intent.getIntExtra("height", 1920)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP -> {
                // 裁剪成功
                val resultUri = data?.let { UCrop.getOutput(it) }
                deliverResult(resultUri)
            }
            // This branch matches a crop error for any request code, and it requires a non-null
            // data intent to read the error.
            resultCode == UCrop.RESULT_ERROR -> {
                // 裁剪失败
                Log.e("PhotoPicker", "裁剪失败: ${UCrop.getError(data!!)}")
                deliverResult(null)
            }
            else -> {
                // Cancellation and unmatched results deliver null so the caller still learns that
                // the pick ended.
                deliverResult(null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setImageEngine(ConstantsHolder.DEFAULT)
            .forResult(PhotoCropResultListener(this))
    }




    /**
     * The shared callback is cleared after it is invoked so that a later result cannot reach it
     * again, then the activity closes.
     */
    fun deliverResult(uri: Uri?) {
        MediaPicker.shared.photoCallback?.invoke(uri)
        MediaPicker.shared.photoCallback = null
        finish()
    }
}
