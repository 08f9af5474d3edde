/*
 * Trimming screen for the subtitle recognition flow that adds two handlers on top of the inherited
 * cut-out UI. Confirm forwards the launch extras, adds a VideoData built from the chosen trim
 * range, and hands off to SubtitleRecognitionActivity. Tapping the player toggles playback,
 * reloading the clip only when the trim range has changed since the last load. appliedTrimIn and
 * appliedTrimOut remember that last loaded range.
 */
package com.syvavan.clip.module.module.subtitlerecognition

import android.content.Intent
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.ui.secondreation.CutOutVideoActivity
import com.cynevel.lib.utils.LogUtil

class SubtitleRecognitionCutOutVideoActivity : CutOutVideoActivity() {

    // 最近一次加载到播放器的裁剪范围
    private var appliedTrimIn: Long = 0L
    /**
     * Both fields start at 0, so the first play with any non-zero range reloads the clip.
     */
    private var appliedTrimOut: Long = 0L

    override fun initListeners() {
        super.initListeners()
        viewBinding.btnConfirm.setOnClickListener {
            val intent = intent
            val intent1 = Intent(
                this,
                SubtitleRecognitionActivity::class.java
            )
            // Absent extras become empty strings, so the next screen always receives non-null
            // values for these keys.
            intent1.putExtra("token", intent.getStringExtra("token") ?: "")
            intent1.putExtra("uid", intent.getStringExtra("uid") ?: "")
            intent1.putExtra("thumbnailPath", intent.getStringExtra("thumbnailPath") ?: "")
            intent1.putExtra("options", intent.getStringExtra("options") ?: "")
            intent1.putExtra("voiceover", intent.getStringExtra("voiceover") ?: "")
            intent1.putExtra("type", 2)
            LogUtil.i(tag, "coverPath:${intent.getStringExtra("thumbnailPath")}")
            val videoPath = videoPath
            // When there is no video path, no videoData extra is added.
            if (videoPath != null && videoPath.isNotEmpty()) {
                val videoData = VideoData().apply {
                    path = videoPath
                    // Trim points are divided by 1000: trimInPoint 2,000,000 and trimOutPoint
                    // 7,500,000 give trimIn 2000, trimOut 7500 and duration 5500.
                    trimIn = this@SubtitleRecognitionCutOutVideoActivity.trimInPoint / 1000
                    trimOut = this@SubtitleRecognitionCutOutVideoActivity.trimOutPoint / 1000
                    duration = trimOut - trimIn
                }
                intent1.putExtra("videoData", videoData)
            }
            // This screen closes as the next one is started.
            finish()
            startActivity(intent1)
        }
        viewBinding.flVideoPlayer.setOnClickListener {
            // A tap during playback only pauses, and the next tap resumes or reloads.
            if (steamManager.isPlaying()) {
                steamManager.pause()
                return@setOnClickListener
            }
            LogUtil.i(tag, "setPath: videoPath:$videoPath")
            val startTimeUs = trimInPoint
            val endTimeUs = trimOutPoint
            // 如果用户没有调整裁剪范围，直接播放完整视频
            if (startTimeUs != 0L || endTimeUs != 0L) {
                // The clip is rebuilt and prepared only when the range differs from the last
                // loaded one, so repeated taps reuse the prepared clip. The bounds use the same
                // divide-by-1000 values that confirm passes on.
                if (appliedTrimOut != endTimeUs || appliedTrimIn != startTimeUs) {
                    steamManager.clearAllClip()
                    steamManager.appendVideoClip(
                        videoPath!!,
                        startTimeUs / 1000,
                        endTimeUs / 1000
                    )
                    steamManager.prepare()
                    // The fields store the raw trim points rather than the divided values, so the
                    // comparison above works in the same units.
                    appliedTrimIn = trimInPoint
                    appliedTrimOut = trimOutPoint
                }
            }
            steamManager.play()
        }
    }
}
