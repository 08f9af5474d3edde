package com.syvavan.clip.module.ui.act

import android.content.Intent
import app.util.PopupUtils
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.syvavan.clip.module.ui.secondreation.CutOutVideoActivity

/**
 * Trim screen of CutOutVideoManager: the chosen range is cut into its own file, whose path goes
 * back as "videoPath" with RESULT_OK. Leaving without confirming answers RESULT_CANCELED.
 */
class CommonCutOutVideoActivity : CutOutVideoActivity() {

    override fun initListeners() {
        super.initListeners()
        viewBinding.btnConfirm.setOnClickListener {
            val path = videoPath
            if (path.isNullOrEmpty()) {
                finish()
                return@setOnClickListener
            }
            steamManager.pause()
            val videoData = VideoData().apply {
                this.path = path
                // The span is in µs, VideoData in ms.
                trimIn = trimInPoint / 1000
                trimOut = trimOutPoint / 1000
                duration = trimOut - trimIn
            }
            val loadingDialog = LoadingDialog(this)
            viewModel.cutVideo(videoData).observe(this) { state ->
                if (state.isLoading) {
                    loadingDialog.setText(state.loadingText ?: "")
                    loadingDialog.show()
                    return@observe
                }
                loadingDialog.dismiss()
                if (state.isError) {
                    PopupUtils.showToast(state.error, this)
                }
                // A failed cut carries no path, which the manager reports as an error.
                setResult(RESULT_OK, Intent().putExtra("videoPath", state.data))
                finish()
            }
        }
    }
}
