/*
 * Builds a CartoonDraft for the view model from an input string that is either a JSON list of
 * video segments or a single file path. Failures are reported through videoLiveData and the
 * function returns true. The input becomes a list of CartoonImgClip, which slicingVideo splits.
 * The sliced clips are placed end to end on one timeline and wrapped in the draft with resolution
 * and total duration. The draft is optionally adjusted by subtitle options. The result is written
 * to the view model's shared cartoonDraft, and the config loaded first is reused by
 * disVideoOptions.
 */
package app.wrapper

import android.text.TextUtils
import app.base.FileUtils
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.DeduplicationOption
import com.syvavan.clip.module.bean.VideoSegmentInfo
import com.syvavan.clip.module.ui.deduplicationedit.DeduplicationEditViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.clip.module.util.VideoUtils
import com.google.gson.reflect.TypeToken
import com.cynevel.lib.utils.LogUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * 视频草稿加载器
 *
 * 流程：
 *  1. 校验 videoPath 非空
 *  2. 加载配置表
 *  3. 解析多视频/单视频路径，组装 CartoonImgClip 数组
 *  4. 调用 ViewModel.slicingVideo 切片
 *  5. 组装 CartoonDraft，按需处理视频选项
 *
 * 返回 true 表示加载失败（错误已派发到 videoLiveData）。
 */
suspend fun loadVideoDraft(
    videoPathOrigin: String?,
    viewModel: DeduplicationEditViewModel,
    scope: CoroutineScope,
    subtitleDraft: String?,
): Boolean {
    with(viewModel) {
        // An empty or null input fails before any config is loaded.
        if (videoPathOrigin.isNullOrEmpty()) {
            videoLiveData.postError(-1, "视频路径不存在")
            return true
        }

        // 先加载所有配置文件
        val config = loadAllConfig()

        // 需要根据视频路径（可能是单视频或多视频）准备视频列表
        var videoPath = videoPathOrigin
        // maxTime is a sum of clip durations, divided by 1000f for the draft. For example,
        // segments 0–5000 and 2000–4000 give 5000 + 2000 = 7000, stored as 7.0.
        var maxTime = 0L
        var screen: Pair<Int, Int>? = null
        val localImgList = ArrayList<CartoonImgClip>()
        var isMultiVideo = false
        var videoSegments: ArrayList<VideoSegmentInfo>? = null

        // 尝试解析为 VideoSegmentInfo 数组（多视频路径）
        try {
            // The input is tried as JSON first. If parsing throws, the exception is caught below
            // and the input is handled as a single path.
            val type = TypeToken.getParameterized(
                List::class.java,
                VideoSegmentInfo::class.java
            ).type
            videoSegments = GsonUtil.fromJson<ArrayList<VideoSegmentInfo>>(videoPathOrigin, type)

            // A null or empty parse result also leaves isMultiVideo false and falls through to the
            // single-path branch.
            if (videoSegments != null && videoSegments.isNotEmpty()) {
                isMultiVideo = true
                LogUtil.i(TAG, "使用多视频路径（VideoSegmentInfo）：${videoSegments.size} 个视频")
                LogUtil.i(TAG, "视频片段信息：${GsonUtil.toJson(videoSegments)}")
            }
        } catch (e: Exception) {
            LogUtil.i(TAG, "解析为 VideoSegmentInfo 数组失败，作为单视频路径处理：${e.message}")
        }

        // 处理多视频或单视频
        if (isMultiVideo && videoSegments != null && videoSegments.isNotEmpty()) {
            // 多视频路径处理
            for (segment in videoSegments) {
                val segmentPath = segment.videoPath
                // A segment with an empty path or a missing file is skipped without an error.
                // Loading fails only when every segment is skipped.
                if (segmentPath.isNullOrEmpty()) {
                    LogUtil.e(TAG, "视频路径为空，跳过")
                    continue
                }

                if (!FileUtils.fileExists(segmentPath)) {
                    LogUtil.e(TAG, "本地视频文件不存在：$segmentPath")
                    continue
                }

                // 获取分辨率（使用第一个视频的分辨率）
                if (screen == null) {
                    // Resolution is taken from the first segment whose file exists.
                    screen = VideoUtils.getVideoResolution(segmentPath)
                }

                // 根据 startTimeMs 和 endTimeMs 计算时长和 trim
                val durationMs = (segment.endTimeMs - segment.startTimeMs).toInt()
                val trimIn = segment.startTimeMs * 1000L  // 毫秒转微秒
                val trimOut = segment.endTimeMs * 1000L  // 毫秒转微秒

                LogUtil.i(
                    TAG,
                    "多视频片段 - 路径：$segmentPath，startTimeMs：${segment.startTimeMs}，endTimeMs：${segment.endTimeMs}，clipDuration：$durationMs，trimIn：$trimIn，trimOut：$trimOut"
                )

                // start and end stay 0.0 here; timeline positions are assigned after slicing.
                localImgList.add(
                    CartoonImgClip(
                        duration = durationMs,
                        path = segmentPath,
                        start = 0.0,
                        end = 0.0,
                        trimIn = trimIn,
                        trimOut = trimOut,
                        type = 1
                    )
                )

                maxTime += durationMs
            }
        } else {
            // 单视频路径处理
            LogUtil.i(TAG, "使用单视频路径")

            // Unlike skipped segments, a missing single file is an immediate error.
            if (!File(videoPath).exists()) {
                LogUtil.e(TAG, "本地视频文件不存在：$videoPath")
                videoLiveData.postError(-1, "本地视频文件不存在，请重新生成作品")
                return true
            }

            // 获取视频时长
            val duration = VideoUtils.getVideoDuration(videoPath)
            LogUtil.i(TAG, "单视频路径：$videoPath，时长：$duration")

            // 获取分辨率
            screen = VideoUtils.getVideoResolution(videoPath)

            localImgList.add(
                CartoonImgClip(
                    duration = duration.toInt(),
                    path = videoPath,
                    start = 0.0,
                    end = 0.0,
                    trimIn = 0L,
                    trimOut = 0L,
                    type = 1
                )
            )

            // The single video has no trim (0 and 0), and its full reported duration becomes
            // maxTime.
            maxTime = duration
        }

        // Only the multi-video branch can reach this point, when every segment was skipped; the
        // single branch always adds one clip.
        if (localImgList.isEmpty()) {
            videoLiveData.postError(-1, "本地视频文件不存在，请重新生成作品")
            return true
        }

        // 视频切片
        val slicedVideoList = ArrayList<CartoonImgClip>()
        // slicingVideo fills slicedVideoList from localImgList, and only the sliced list goes into
        // the draft.
        slicingVideo(localImgList, slicedVideoList)

        // 设置每个视频的开始和结束时间
        var currentTime = 0.0
        // Clips are laid out back to back. For example, durations 3000 and 2000 give start and end
        // values of 0–3000 and 3000–5000.
        for (i in slicedVideoList.indices) {
            slicedVideoList[i].start = currentTime
            val imgClip = slicedVideoList[i]
            val usedDuration = imgClip.duration
            imgClip.end = currentTime + usedDuration
            currentTime += usedDuration
        }
        // 创建 CartoonDraft
        cartoonDraft = CartoonDraft(
            srtList = java.util.ArrayList(),
            imgList = slicedVideoList,
            "",
            maxTime / 1000f,
        )

        // 以第一个元素尺寸为主
        if (screen != null) {
            // Draft ratio comes from the first resolution found; without one, the draft keeps its
            // own values.
            cartoonDraft?.ratioWidth = screen.first
            cartoonDraft?.ratioHeight = screen.second
        }


        // Subtitle options are parsed as a DeduplicationOption list and applied to the draft's
        // sliced clips together with the loaded config.
        if (subtitleDraft != null && !TextUtils.isEmpty(subtitleDraft)) {
            val type = TypeToken.getParameterized(
                List::class.java,
                DeduplicationOption::class.java
            ).type
            val listSubtitleDraft: ArrayList<DeduplicationOption> =
                GsonUtil.fromJson(subtitleDraft, type)
            // 处理视频选项
            this.disVideoOptions(cartoonDraft!!.imgList!!, config, listSubtitleDraft)
        }

        // during is set again after option processing, so it always ends as maxTime / 1000f.
        cartoonDraft!!.during = maxTime / 1000f

        // The original input string, JSON or path, is stored rather than any resolved segment
        // path.
        cartoonDraft!!.localVideoPath = videoPathOrigin

        // 打印返回的视频数据
        LogUtil.i(TAG, "视频数据：${GsonUtil.toJson(cartoonDraft)}")
        // false signals that the draft was built.
        return false
    }
}
