/*
 * Resumes video-to-audio conversion by calling the view model's convertVideoToAudio again with a
 * null and two zero arguments.
 */
package shortvideo

import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel

/**
 * 视频转音频的续体，恢复时重新进入 convertVideoToAudio
 */
class ConvertAudioContinuation(private val viewModel: ShortVideoViewModel) {

    suspend fun invokeSuspend() {

        viewModel.convertVideoToAudio(null, 0L, 0L)

    }
}
