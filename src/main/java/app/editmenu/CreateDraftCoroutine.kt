/*
 * Builds or restores the editing draft for a video translation task and reports progress, success
 * or failure only through the view model's videoLiveData. Inputs are checked first. A draft
 * already stored for the task id is reused if there is one. Otherwise subtitles are fetched from
 * the given path, turned into back-to-back timeline items, and combined with one clip covering the
 * whole video into a new draft, which is then saved. Both branches set the model's current draft
 * and task id before posting success.
 */
package app.editmenu

import app.net.RetrofitApiFactory
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.module.videotranslation.VideoTranslationViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.clip.module.util.VideoUtils
import com.cynevel.lib.utils.LogUtil
import java.io.File
import java.util.UUID

/**
 * Returns nothing; callers learn the outcome only by observing videoLiveData, and each early
 * return posts an error without touching the model's current draft.
 */
suspend inline fun createDraft(
    model: VideoTranslationViewModel,
    videoPath: String?,
    subtitlePath: String?,
    taskId: String,
    coverName: String?
) {
    try {
        model.videoLiveData.postLoading("正在处理视频数据...")
        // 验证输入参数
        if (videoPath.isNullOrEmpty()) {
            model.videoLiveData.postError(-1, "视频路径不能为空")
            return
        }

        if (subtitlePath.isNullOrEmpty()) {
            model.videoLiveData.postError(-1, "字幕文件地址不能为空")
            return
        }
        val videoFile = File(videoPath)
        if (!videoFile.exists()) {
            model.videoLiveData.postError(-1, "视频文件不存在")
            return
        }

        model.loadAllConfig()
        var draft: CartoonDraft? = model.getDraft(taskId)
        if (draft != null) {
            LogUtil.i(model.TAG, "找到已存在的草稿数据，直接使用")
            model.currentCartoonDraft = draft
            model.currentTaskId = taskId
            model.videoLiveData.postSuccess(draft)
        } else {
            model.videoLiveData.postLoading("正在下载字幕文件...")
            val list = mutableListOf<CartoonTimelineItem>()
            val result = RetrofitApiFactory.getInstance()
                .apiService.fetchSubtitles(subtitlePath)

            LogUtil.i(model.TAG, "6.获取字幕完成 ：$result")
            // Each item starts where the previous subtitle ended, so the timeline has no gaps and
            // begins at 0, and subtitle start times are ignored; for example, end times 2.5 and
            // 6.0 give items 0–2.5 and 2.5–6.0.
            var lastSrtEnd = 0.0
            for (subtitle in result) {
                val srt = Srt(
                    start = lastSrtEnd,
                    end = subtitle.end_time.toDouble(),
                    text_trans = subtitle.text,
                    text_trans_audio = ""
                )
                list.add(
                    CartoonTimelineItem(
                        id = UUID.randomUUID().toString(),
                        start = lastSrtEnd,
                        end = subtitle.end_time.toDouble(),
                        srt = srt
                    )
                )
                lastSrtEnd = subtitle.end_time.toDouble()
            }

            LogUtil.i(model.TAG, "7.转换字幕完成 ：${GsonUtil.toJson(list)}")
            model.videoLiveData.postLoading("正在创建视频数据...")

            val videoDuration = VideoUtils.getVideoDuration(videoPath)
            val videoResolution = VideoUtils.getVideoResolution(videoPath)
            // The last item and its Srt are stretched or cut to end at the video duration. An
            // empty subtitle list makes last() throw NoSuchElementException, which the catch below
            // turns into an error post.
            list.last().srt.end = videoDuration.toDouble()
            list.last().end = videoDuration.toDouble()
            val videoClip = CartoonImgClip(
                videoDuration.toInt(),
                videoPath,
                start = 0.0,
                end = videoDuration.toDouble(),
                type = 1,
            )
            val mediaClips = listOf(videoClip)
            // The duration is given in seconds, divided by 1000; for example, 90500 gives 90.5. The
            // ratio width and height are null when the resolution is unknown.
            draft = CartoonDraft(
                list,
                mediaClips,
                coverName ?: "",
                videoDuration / 1000f,
                false,
                null,
                "",
                null,
                true,
                "",
                null,
                taskId,
                false,
                0,
                null,
                videoResolution?.first,
                videoResolution?.second,
                0,
                null,
                videoPath,
                null,
                0,
                false,
                null,
                null,
                0,
                false,
                null,
                0,
                true,
                null,
                null,
                null,
                null,
                false,
                emptyList<CartoonImgClip>(),
                1,
                0L
            )
            // Saving under the task id lets a later call with the same id find the draft through
            // getDraft and skip the subtitle download.
            model.saveDraft(taskId, draft)
            model.currentCartoonDraft = draft
            model.currentTaskId = taskId
            model.videoLiveData.postSuccess(draft)
        }
    } catch (e: Exception) {
        // Any failure after loading starts, including the subtitle fetch or the video probing,
        // ends here with the exception message appended to the posted error.
        LogUtil.e("VideoTranslationViewModel", "创建视频数据失败", e)
        model.videoLiveData.postError(-1, "创建视频数据失败: ${e.message}")
    }
}
