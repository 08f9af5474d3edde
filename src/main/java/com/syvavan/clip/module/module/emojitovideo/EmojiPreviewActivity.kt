/*
 * Shows one emoji sticker and lets the user accept it. The emoji arrives as a parcelable extra
 * under "emoji" and Glide loads its url into the preview. Back finishes with no result set.
 * Replace returns the launching intent, still carrying that extra, with result code 10002 before
 * finishing.
 */
package com.syvavan.clip.module.module.emojitovideo

import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.syvavan.clip.base.BaseActivity
import com.syvavan.clip.module.bean.CardEmojiData
import com.syvavan.clip.module.databinding.ActivityEmojiPreviewBinding

class EmojiPreviewActivity : BaseActivity<ActivityEmojiPreviewBinding>() {
    override fun createViewBinding(): ActivityEmojiPreviewBinding {
       return ActivityEmojiPreviewBinding.inflate(LayoutInflater.from(activity))
    }

    override fun initData() {
        val emoji = intent.getParcelableExtra<CardEmojiData>("emoji")
        Glide
            .with(this)
            .load(emoji?.url)
            .into(viewBinding.ivStickerPreview)

    }

    override fun initListeners() {
        viewBinding.ivBack.setOnClickListener(this::onBackClicked)
        viewBinding.btnReplace.setOnClickListener(this::onReplaceClicked)
    }

    override fun initViews() {
    }

    fun onBackClicked(v: View){
        finish()
    }
    fun onReplaceClicked(v: View){
        setResult(10002,intent)
        finish()
    }
}
