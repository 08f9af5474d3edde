/*
 * Adds subtitle-removal behaviour to the trimming screen. Confirming forwards the launch extras
 * and the chosen trim range to SubtitleRemovalActivity, and tapping the player toggles playback.
 * appliedTrimIn and appliedTrimOut hold the range last loaded into the player.
 */
package com.syvavan.clip.module.ui.subtitleremoval

import android.content.Intent
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.databinding.ActivityCutOutVideoBinding
import com.syvavan.clip.module.ui.secondreation.CutOutVideoActivity
import com.cynevel.lib.utils.LogUtil

class SubtitleRemoveCutOutVideoActivity : CutOutVideoActivity() {

    private var appliedTrimIn = 0L
    private var appliedTrimOut = 0L

    override fun initListeners() {
        super.initListeners()
        val binding = viewBinding as ActivityCutOutVideoBinding

        binding.btnConfirm.setOnClickListener {
            val intent = getIntent()
            val newIntent = Intent(this, SubtitleRemovalActivity::class.java)
            val token = intent.getStringExtra("token")
            // Missing extras are passed on as empty strings, so the receiving activity always
            // finds a token and saves it.
            newIntent.putExtra("token", token ?: "")
            val uid = intent.getStringExtra("uid")
            newIntent.putExtra("uid", uid ?: "")
            val coverPath = intent.getStringExtra("thumbnailPath")
            newIntent.putExtra("thumbnailPath", coverPath ?: "")
            val options = intent.getStringExtra("options")
            newIntent.putExtra("options", options ?: "")
            val voiceover = intent.getStringExtra("voiceover")
            newIntent.putExtra("voiceover", voiceover ?: "")
            newIntent.putExtra("step", 0)
            LogUtil.i(tag, "coverPath:" + coverPath)
            if (videoPath?.isNotEmpty() == true) {
                val videoData = VideoData().apply {
                    path = videoPath!!
                    // Trim points are divided by 1000, and duration comes from the divided values.
                    // For example, 2,000,000 and 7,000,000 become 2,000 and 7,000, with a duration
                    // of 5,000.
                    trimIn = trimInPoint / 1000
                    trimOut = trimOutPoint / 1000
                    duration = (trimOut - trimIn)
                }
                newIntent.putExtra("videoData", videoData)
            }

            // This screen finishes before the editor starts, so returning from the editor does not
            // come back to it.
            finish()
            startActivity(newIntent)
        }


        binding.flVideoPlayer.setOnClickListener {
            if (steamManager.isPlaying) {
                steamManager.pause()
            }else{
                LogUtil.i(tag, "setPath: videoPath:"+videoPath)
                // When both trim points are 0, the player keeps whatever clip it already holds.
                if (trimInPoint!=0L||trimOutPoint!=0L){
                    // The player is cleared and prepared again only when the range differs from
                    // the last applied one.
                    if (appliedTrimOut != trimOutPoint || appliedTrimIn != trimInPoint) {
                        steamManager.clearAllClip()
                        steamManager.appendVideoClip(videoPath!!, trimInPoint/1000, trimOutPoint/1000)
                        steamManager.prepare()
                        appliedTrimIn = trimInPoint
                        appliedTrimOut = trimOutPoint
                    }
                }
                steamManager.play()
            }

        }
    }
}
