/*
 * Opens the subtitle removal editor. initData hands the launching intent's extras to a
 * SubtitleRemoveFragment, and initViews retitles the shared editing screen and registers a
 * VideoBlurController with the editing UI control. finish asks for confirmation before closing.
 * The extras it reads match the ones SubtitleRemoveCutOutVideoActivity puts on its intent.
 */
package com.syvavan.clip.module.ui.subtitleremoval

import android.os.Bundle
import app.blur.SubtitleRemoveFragment
import app.blur.VideoBlurController
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.databinding.ActivityBaseVideoEditingV2Binding
import com.syvavan.clip.module.ui.dialog.ReturnPromptDialog
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2
import com.syvavan.clip.module.util.PersistStore
import com.cynevel.lib.utils.LogUtil
import app.media.ImageUrlCache

class SubtitleRemovalActivity : VideoEditingActivityV2() {

    private val logTag = "SubtitleRemovalActivity"

    override fun initData() {
        ImageUrlCache.prefetchUrls()

        val videoPath = intent.getParcelableExtra<VideoData>("videoData")
        val token = intent.getStringExtra("token")
        // When the token extra is missing, the stored token is left as it was.
        if (token != null) {
            PersistStore.saveUserToken(token)
        }
        val uid = intent.getStringExtra("uid")
        val options = intent.getStringExtra("options")
        val v = intent.getStringExtra("voiceover")
        val coverPath = intent.getStringExtra("thumbnailPath")

        LogUtil.i(logTag, "coverPath:" + coverPath)
        // The fragment receives the same keys this activity was launched with, except the token.
        val subtitleRemoveFragment =
            SubtitleRemoveFragment().apply {
                arguments = Bundle().apply {
                    putString("uid", uid)
                    putParcelable("videoData", videoPath)
                    putString("options", options)
                    putString("thumbnailPath", coverPath)
                    putString("voiceover", v)
                }
            }

        showFragment(subtitleRemoveFragment)
    }

    override fun initViews() {
        super.initViews()
        val binding = viewBinding as ActivityBaseVideoEditingV2Binding
        binding.tvTitle.text = "字幕消除"
        binding.btnMainTop.text = "保存"
        binding.btnMainTop.setBackgroundResource(R.drawable.bg_button_primary)

        // The controller is kept in the inherited wipeOffCaptionUI field and added to
        // videoEditingUIControl, so it is driven along with the other editing UI controls.
        wipeOffCaptionUI = VideoBlurController(binding.drawRect2, binding.ivVideo, nvsSteamViewModel, this, viewModel)
        videoEditingUIControl.addUiControl(wipeOffCaptionUI)
    }



    /**
     * Any call to finish only shows the prompt, and the activity closes through super.finish only
     * when the user confirms.
     */
    override fun finish() {
        ReturnPromptDialog(this)
            .apply {
                updateTexts("返回页面", "退出当前界面将不会为您保存草稿？",
                    "退出")
                onConfirmClickListener = {
                    super.finish()
                }
            }
            .show()
    }

}
