/*
 * Opens a single-selection gallery of images and videos and hands the selection to
 * MediaResultListener. onActivityResult then receives the crop result and passes its output URI to
 * MediaPicker's shared photoAndVideoCallback. The shared callback is cleared and the activity
 * finishes on every path. With no result data, the callback is dropped without being invoked.
 */
package com.syvavan.clip.module.manager

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.cynevel.lib.utils.LogUtil
import com.yalantis.ucrop.UCrop
import app.callback2.ConstantsHolder
import app.media.MediaPicker
import app.media.MediaResultListener

class PhotoAndVideoPickerActivity : AppCompatActivity() {
    val logTag = "PhotoAndVideoPickerActivity"


    /**
     * These default to 1440 by 1080 and are overwritten in onCreate from the width and height
     * extras, which use the same defaults.
     */
    var width = 1440
    var height = 1080
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null){
            finish()
            MediaPicker.shared.photoAndVideoCallback = null
            return
        }
        LogUtil.i(logTag,"requestCode:${requestCode},resultCode:${resultCode}")
        // Only a successful UCrop result invokes the callback. Any other combination falls through
        // to clearing it.
        if (resultCode == RESULT_OK) {
            // 裁剪成功
            if (requestCode == UCrop.REQUEST_CROP) {
                val resultUri = UCrop.getOutput(data)
                LogUtil.i(logTag,"resultUri:${resultUri}")
                finish()
                MediaPicker.shared.photoAndVideoCallback?.invoke(resultUri,1)
            }
        }
        MediaPicker.shared.photoAndVideoCallback = null
        finish()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        width = intent.getIntExtra("width",1440)
        height = intent.getIntExtra("height",1080)

        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofAll())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setImageEngine(ConstantsHolder.DEFAULT)
            .forResult(MediaResultListener(this))
    }



}
