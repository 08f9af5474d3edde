/*
 * Subtitle recognition screen built on the shared video editing activity. initData reads video,
 * user and option extras from the launching Intent and saves the token if one is present. It then
 * passes the remaining extras to an EliminationFragment and shows that fragment. initViews
 * relabels the header and adds a blur controller over the preview to the editing UI controls.
 * Leaving the screen is gated by a confirmation prompt, and picked covers are forwarded to the
 * fragment.
 */
package com.syvavan.clip.module.module.subtitlerecognition

import android.os.Bundle
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.VideoData
import app.blur.VideoBlurController
import app.media.ImageUrlCache
import subtitle.EliminationFragment
import com.syvavan.clip.module.ui.dialog.ReturnPromptDialog
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2
import com.syvavan.clip.module.util.PersistStore
import com.cynevel.lib.utils.LogUtil

/**
 * 字幕识别界面
 */
class SubtitleRecognitionActivity : VideoEditingActivityV2() {


    /**
     * Assigned in initData. onCoverPicked relies on initData having run first, or the lateinit
     * access throws.
     */
    lateinit var subtitleRemoveFragment: EliminationFragment

    private val logTag = "SubtitleRemovalActivity"

    override fun initData() {
        ImageUrlCache.prefetchUrls()
        val videoData = intent.getParcelableExtra<VideoData>("videoData")
        val token = intent.getStringExtra("token")
        // A missing token leaves the previously saved one unchanged.
        token?.let {
            PersistStore.saveUserToken(it)
        }
        val uid = intent.getStringExtra("uid")
        val options = intent.getStringExtra("options")
        val voiceover = intent.getStringExtra("voiceover")
        val coverPath = intent.getStringExtra("thumbnailPath")
        LogUtil.i(logTag, "coverPath:${intent.getStringExtra("thumbnailPath")}")

        // Extras that are absent are stored as null arguments under the same keys, so the fragment
        // sees the launch values as they are.
        subtitleRemoveFragment = EliminationFragment().apply {
            this.arguments = Bundle().apply {
                putString("uid", uid)
                putParcelable("videoData", videoData)
                putString("options", options)
                putString("thumbnailPath", coverPath)
                putString("voiceover", voiceover)
            }
        }
        showFragment(subtitleRemoveFragment)
    }

    override fun initViews() {
        super.initViews()
        viewBinding.tvTitle.text = "字幕识别"
        viewBinding.btnMainTop.text = "下一步"
        viewBinding.btnMainTop.setBackgroundResource(R.drawable.bg_button_primary)
        // wipeOffCaptionUI is inherited state. It is built over the second draw rectangle and the
        // preview image, then added to the parent's set of UI controls.
        wipeOffCaptionUI = VideoBlurController(viewBinding.drawRect2, viewBinding.ivVideo, nvsSteamViewModel, this, viewModel)
        videoEditingUIControl.addUiControl(wipeOffCaptionUI)
    }

    /**
     * Every finish request first shows the prompt, and only the confirm callback calls
     * super.finish. Without confirming, the activity stays open.
     */
    override fun finish() {
        val tipDialog = ReturnPromptDialog(this)
        tipDialog.updateTexts("返回页面", "退出当前界面将不会为您保存草稿？", "退出")
        tipDialog.onConfirmClickListener = {
            super.finish()
        }
        tipDialog.show()
    }

    override fun onCoverPicked(cover: String) {
        super.onCoverPicked(cover)
        subtitleRemoveFragment.onCoverChanged(cover)
    }
}
