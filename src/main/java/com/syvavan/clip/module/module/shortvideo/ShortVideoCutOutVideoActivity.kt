/*
 * Extends the video cut-out screen so it hands a trimmed clip to ShortVideoActivity. Confirm
 * forwards the launch extras, a literal start step and, when a path exists, a VideoData built from
 * the trim range. Tapping the player pauses if playing; otherwise it reloads the clip only when
 * the trim range changed since the last load, then plays.
 */
package com.syvavan.clip.module.module.shortvideo

import android.content.Intent
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.ui.secondreation.CutOutVideoActivity
import com.cynevel.lib.utils.LogUtil

class ShortVideoCutOutVideoActivity : CutOutVideoActivity() {

    /** 上次加载到播放器的裁剪范围，用于避免重复加载 */
    private var lastAppliedTrimOut = 0L
    /**
     * Both start at 0, so the first tap with a non-zero range always reloads.
     */
    private var lastAppliedTrimIn = 0L

    override fun initListeners() {
        super.initListeners()
        viewBinding.btnConfirm.setOnClickListener {
            val intent = intent
            val intent1 = Intent(this@ShortVideoCutOutVideoActivity, ShortVideoActivity::class.java)
            // Missing extras become "", so ShortVideoActivity receives non-null strings.
            intent1.putExtra("token", intent.getStringExtra("token") ?: "")
            intent1.putExtra("uid", intent.getStringExtra("uid") ?: "")
            intent1.putExtra("thumbnailPath", intent.getStringExtra("thumbnailPath") ?: "")
            intent1.putExtra("options", intent.getStringExtra("options") ?: "")
            intent1.putExtra("voiceover", intent.getStringExtra("voiceover") ?: "")
            // Passed as a literal 0, which ShortVideoActivity compares against EditStep step
            // values.
            intent1.putExtra("step", 0)
            LogUtil.i(tag, "coverPath:${intent.getStringExtra("thumbnailPath")}")
            // VideoData is attached only for a non-null, non-empty videoPath.
            videoPath?.let { videoPath ->
                if (videoPath.isNotEmpty()) {
                    val videoData = VideoData().apply {
                        path = videoPath
                        trimIn = this@ShortVideoCutOutVideoActivity.trimInPoint / 1000
                        trimOut = this@ShortVideoCutOutVideoActivity.trimOutPoint / 1000
                        // Both trim points are divided by 1000 before the subtraction. For
                        // example, 2,000,000 and 7,000,000 give trimIn 2000, trimOut 7000 and
                        // duration 5000.
                        duration = trimOut - trimIn
                    }
                    intent1.putExtra("videoData", videoData)
                }
            }
            // Finishing before starting the next activity drops this screen from the back stack.
            finish()
            startActivity(intent1)
        }

        viewBinding.flVideoPlayer.setOnClickListener {
            if (steamManager.isPlaying()) {
                steamManager.pause()
                // A tap while playing only pauses, with no reload.
                return@setOnClickListener
            }
            LogUtil.i(tag, "setPath: videoPath:$videoPath")
            val trimIn = trimInPoint
            val trimOut = trimOutPoint

            // 只有裁剪范围实际变化时才重新加载播放
            if ((trimIn != 0L || trimOut != 0L) && (lastAppliedTrimOut != trimOut || lastAppliedTrimIn != trimIn)) {
                steamManager.clearAllClip()
                steamManager.appendVideoClip(videoPath!!,
                    trimIn / 1000,
                    trimOutPoint / 1000)
                steamManager.prepare()
                // The raw, undivided points are stored, matching the raw values compared above.
                lastAppliedTrimIn = trimInPoint
                lastAppliedTrimOut = trimOutPoint
            }
            steamManager.play()
        }
    }
}
