/*
 * Opens a single-selection video gallery without a camera entry and passes the chosen video to
 * VideoResultListener.
 */
package com.syvavan.clip.module.manager

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectModeConfig
import app.callback2.ConstantsHolder
import app.media.VideoResultListener

class VideoPickerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PictureSelector.create(this)
            .openGallery(2) // 选取视频
            .setImageEngine(ConstantsHolder.DEFAULT)
            .isDisplayCamera(false)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(VideoResultListener(this))
    }

}
