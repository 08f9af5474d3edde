/*
 * Builds the editable draft for a live-stream clip task and reports loading, errors and the result
 * through the view model's live data. It first looks up a saved draft by the combined task id and
 * reuses it when its image list is non-empty. Otherwise it picks a playable video path,
 * downloading the remote source into the cache when the local file is missing or empty. It then
 * has loadVideoDraft fill viewModel.cartoonDraft. Unless that draft already has subtitles, it
 * builds a subtitle timeline from the speech-recognition content at asrUrl, filling gaps with
 * empty entries.
 */
package app.wrapper

import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.LiveCompileHistoryItem
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.ui.deduplicationedit.DeduplicationEditViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.cynevel.lib.Global
import com.cynevel.lib.module.bluetooth.MD5Util
import com.cynevel.lib.utils.LogUtil
import app.database.schema.DraftRepository
import app.media.PathConfig
import app.net.AiModule
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.UUID

/**
 * Holds no state of its own; the results go to viewModel.cartoonDraft and
 * viewModel.currentOriginalLiveInfo.
 */
class LiveVideoLoader(
    private val liveInfoJson: String?,
    private val viewModel: DeduplicationEditViewModel,
) {

    /**
     * The scope is only passed on to loadVideoDraft.
     */
    suspend fun load(scope: CoroutineScope) {
        if (liveInfoJson.isNullOrEmpty()) {
            viewModel.videoLiveData.postError(-1, "直播剪辑任务异常")
            return
        }
        viewModel.videoLiveData.postLoading("正在解析直播视频...")

        // 解析传入的直播信息
        var liveInfo = GsonUtil.fromJson(liveInfoJson, LiveCompileHistoryItem::class.java)
        // This combined id keys the database lookup and fills the draft's taskId whenever that is
        // empty.
        val taskId = liveInfo.taskId + liveInfo.liveTaskId
        viewModel.currentOriginalLiveInfo = liveInfo
        
        // 检查数据库中是否已存在该直播任务的信息
        val worksInfo = DraftRepository.getInstance().database.worksInfoDao().findByTaskId(taskId)
        
        // If the saved draft fails to parse, the exception is logged and loading falls through to
        // the fresh path below.
        if (worksInfo?.original != null) {
            try {
                // 直接使用数据库中的原始信息
                viewModel.cartoonDraft = GsonUtil.fromJson(worksInfo.original, CartoonDraft::class.java)
                LogUtil.i(viewModel.TAG, "从数据库获取直播信息：${GsonUtil.toJson(viewModel.cartoonDraft)}")
                
                // 验证数据完整性
                if (viewModel.cartoonDraft != null && viewModel.cartoonDraft!!.imgList != null && viewModel.cartoonDraft!!.imgList!!.isNotEmpty()) {
                    // 确保taskId存在
                    if (viewModel.cartoonDraft!!.taskId.isNullOrEmpty()) {
                        viewModel.cartoonDraft!!.taskId = taskId
                    }
                    // Config is loaded before success is posted, so observers see the draft with
                    // config in place.
                    viewModel.loadAllConfig()
                    viewModel.videoLiveData.postSuccess(viewModel.cartoonDraft!!)
                    // 初始化字幕列表
                    if (viewModel.cartoonDraft!!.srtList.isNotEmpty()) {
                        // Subtitles are published on the separate work-info channel only when the
                        // saved list is non-empty.
                        viewModel.workInfoLiveData.postSuccess(viewModel.cartoonDraft!!.srtList)
                    }
                    return
                }
            } catch (e: Exception) {
                LogUtil.e(viewModel.TAG, "解析数据库直播信息失败：${e.message}")
            }
        }
        
        // 如果没有找到原始信息，使用传入的信息
        if (liveInfoJson.isNullOrEmpty()) {
            viewModel.videoLiveData.postError(-1, "直播信息不存在")
            return
        }
        LogUtil.i(viewModel.TAG, "使用传入的直播信息：${GsonUtil.toJson(liveInfo)}")
        
        // 检查本地文件是否存在
        val liveVideoUrl = if (liveInfo.outputUrl.isNullOrEmpty()) {
            viewModel.videoLiveData.postError(-1, "直播视频地址不存在")
            return
        } else {
            val localFile = File(liveInfo.outputUrl!!)
            // A zero-length file counts as missing, so an empty leftover file triggers a new
            // download.
            if (localFile.exists() && localFile.length() != 0L) {
                LogUtil.i(viewModel.TAG, "使用本地视频文件：${liveInfo.outputUrl}")
                liveInfo.outputUrl!!
            } else {
                // 尝试从传入的直播信息中获取原始下载地址
                LogUtil.i(viewModel.TAG, "本地视频文件不存在：${liveInfo.outputUrl}，尝试使用传入的原始地址重新下载")
                val originalInfo = if (!liveInfoJson.isNullOrEmpty()) {
                    GsonUtil.fromJson(liveInfoJson, LiveCompileHistoryItem::class.java)
                } else {
                    null
                }
                if (originalInfo?.outputUrl.isNullOrEmpty() || !(originalInfo!!.outputUrl!!.startsWith("http://") || originalInfo.outputUrl!!.startsWith("https://"))) {
                    viewModel.videoLiveData.postError(-1, "无法获取有效的下载地址")
                    return
                }
                // 重新下载视频
                try {
                    viewModel.videoLiveData.postLoading("正在下载视频...")
                    LogUtil.i(viewModel.TAG, "开始重新下载直播视频：${originalInfo.outputUrl}")
                    // The name is the MD5 of the URL plus ".mp4", so the same URL always maps to
                    // the same cache file.
                    val videoName = MD5Util.encrypt(originalInfo.outputUrl!!) + ".mp4"
                    val videoPath = Global.getExternalCacheDir() + "live_video/" + videoName
                    val videoFile = File(videoPath)
                    videoFile.parentFile?.mkdirs()

                    // 开始下载
                    PathConfig.DownloadTaskManager.getInstance().startDownload(
                        arrayListOf(originalInfo.outputUrl!!),
                        arrayListOf(videoPath)
                    ) {
                        viewModel.videoLiveData.postLoading("正在下载视频：$it")
                    }

                    if (!videoFile.exists() || videoFile.length() == 0L) {
                        viewModel.videoLiveData.postError(-1, "下载视频失败")
                        return
                    }
                    LogUtil.i(viewModel.TAG, "直播视频重新下载完成：$videoPath")
                    // From here liveInfo points at the cached file rather than the original path.
                    liveInfo = liveInfo.copy(outputUrl = videoPath)
                    videoPath
                } catch (e: Exception) {
                    LogUtil.e(viewModel.TAG, "重新下载直播视频失败：${e.message}")
                    viewModel.videoLiveData.postError(-1, "下载视频失败：${e.message}")
                    return
                }
            }
        }

        // 使用VideoDraftLoader解析直播视频
        LogUtil.i(viewModel.TAG, "开始解析视频信息：$liveVideoUrl")
        // A true result from loadVideoDraft is handled as failure.
        if (loadVideoDraft(liveVideoUrl, viewModel, scope, "")) {
            viewModel.videoLiveData.postError(-1, "解析视频失败")
            return
        }

        // 确保taskId存在
        if (viewModel.cartoonDraft!!.taskId.isNullOrEmpty()) {
            viewModel.cartoonDraft!!.taskId = taskId
        }

        // 直播视频处理完成后，需要处理字幕
        if (viewModel.cartoonDraft?.srtList?.isNotEmpty() == true) {
            viewModel.videoLiveData.postSuccess(viewModel.cartoonDraft!!)
        } else {
            // 否则，加载配置并根据识别结果生成字幕
            viewModel.loadAllConfig()
            // 获取字幕
            if (liveInfo.asrUrl.isNullOrEmpty()) {
                viewModel.videoLiveData.postSuccess(viewModel.cartoonDraft!!)
                return
            }

            val srtList = ArrayList<CartoonTimelineItem>()
            val videoContent = AiModule.RetrofitApiFactory.getInstance().getApiService()
                .fetchVideoContent(liveInfo.asrUrl)
            val languageContentList = videoContent.contentList
            LogUtil.i(viewModel.TAG, "6.获取字幕完成 ：${languageContentList}")
            var duringPosition = 0.0
            // Gaps become empty-text entries. Example: with duringPosition 0 and an item from 500
            // to 2000, an empty entry from 0 to 500 is added, then the text entry from 500 to
            // 2000, and duringPosition becomes 2000.
            languageContentList.forEach { contentItem ->
                val start = contentItem.start_time.toDouble()
                val end = contentItem.end_time.toDouble()
                val txt = contentItem.text
                // 处理间隔
                if (duringPosition < start) {
                    val key = UUID.randomUUID().toString()
                    val srt = Srt(duringPosition, start, "", "")
                    val endTime = duringPosition
                    val startPosition = start
                    val time = CartoonTimelineItem(key, endTime, startPosition, srt)
                    srtList.add(time)
                }
                val key = UUID.randomUUID().toString()
                val srt = Srt(start, end, txt, "")
                val time = CartoonTimelineItem(key, start, end, srt)
                srtList.add(time)
                duringPosition = end
            }
            // 处理最后真实长度
            val during = viewModel.cartoonDraft?.during
            LogUtil.i(viewModel.TAG, "原始数据：${GsonUtil.toJson(viewModel.cartoonDraft)}")
            if (during != null) {
                // during is scaled by 1000 to the subtitle time unit. Example: 12.5 becomes 12500.
                // If the last end is 11000, an empty entry from 11000 to 12500 is added. Otherwise
                // the last entry's end is set to 12500, which stretches or trims it to the video
                // length.
                val videoDuring = during * 1000.0
                if (duringPosition < videoDuring) {
                    val key = UUID.randomUUID().toString()
                    val srt = Srt(duringPosition, videoDuring, "", "")
                    val endTime = duringPosition
                    val startPosition = videoDuring
                    val time = CartoonTimelineItem(key, endTime, startPosition, srt)
                    srtList.add(time)
                } else {
                    srtList.last().srt.end = videoDuring
                    srtList.last().end = videoDuring
                }
            }
            LogUtil.i(viewModel.TAG, "7.转换字幕完成 ：${GsonUtil.toJson(srtList)}")
            // The built list replaces the draft's subtitles before success is posted.
            viewModel.cartoonDraft!!.srtList = srtList
            viewModel.videoLiveData.postSuccess(viewModel.cartoonDraft!!)
        }
    }
}
