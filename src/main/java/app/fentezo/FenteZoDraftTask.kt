/*
 * Turns a list of local video files and their content description into a cartoon draft on the view
 * model, then caches the task data and hands off plot processing. It measures each video into
 * VideoData and sets the draft's size from the first video. It lays out image clips one after
 * another on a shared timeline and builds plot and config data. If a cover image URL is given, it
 * downloads the cover. It then creates a task id, saves everything locally and finally calls
 * disWorkData.
 */
package app.fentezo

import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.JalleDexConfig
import com.syvavan.clip.module.bean.ShortVideoData
import com.syvavan.clip.module.bean.VideoContent
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.module.fentezo.FenteZoViewModel
import com.syvavan.clip.module.util.VideoUtils
import ui.timeline.LogHelper
import kotlinx.coroutines.CoroutineScope

class FenteZoDraftTask(
    private val videoPaths: List<String>,
    private val viewModel: FenteZoViewModel,
    private val videoContent: VideoContent,
    private val options: String?,
    private val imageUrl: String?
) : suspend (CoroutineScope) -> Unit {
    /**
     * 开始执行任务的方法
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // An empty list returns before loading is posted, and the first() call below relies on at
        // least one path.
        if (videoPaths.isEmpty()) return

        // 显示加载状态
        viewModel.plotExplanationLiveData.postLoading()

        // 转换视频文件为 VideoData 数据
        var totalDuration = 0f
        // Each path becomes one VideoData in input order, and the same pass adds its duration to
        // totalDuration.
        val videoData = mutableListOf<VideoData>().apply {
            videoPaths.forEach { path ->
                LogHelper.log("视频路径:", path,viewModel.TAG)
                val duration = VideoUtils.getVideoDuration(path)
                add(VideoData().apply {
                    this.path = path
                    this.duration = duration
                })
                totalDuration += duration
            }
        }

        // 获取内容列表
        val contentList = videoContent.contentList

        // 构建草稿数据
        var imgClips = arrayListOf<CartoonImgClip>()
        // The draft is assigned here because the later !! accesses on cartoonDraft depend on it;
        // its total is totalDuration divided by 1000, e.g. videos of 4000 and 6000 give 10000f,
        // stored as 10.
        viewModel.cartoonDraft = CartoonDraft(mutableListOf(), imgClips, "", totalDuration / 1000, false)

        // 获取第一个视频的分辨率
        VideoUtils.getVideoResolution(videoPaths.first())?.let {
            viewModel.cartoonDraft?.ratioWidth = it.first
            viewModel.cartoonDraft?.ratioHeight = it.second
        }

        // 构建各片段
        var startTimeSum = 0L  // 时间总值
        // Clips are placed end to end, each starting at the sum of the durations before it, e.g.
        // durations 3000 and 2000 give starts 0 and 3000.
        for (content in contentList) {
            val imgClip = viewModel.createCartoonImgClip(startTimeSum, content, videoData)
            startTimeSum += imgClip.duration
            imgClips.add(imgClip)
        }

        // 生成剧情数据
        val videoContentPlot: ShortVideoData = viewModel.createPlotData(videoContent)

        // 构建二创任务配置
        val jalleDexConfig = JalleDexConfig().apply {
            this.speakMap = videoContentPlot.speakMap
            this.videoData = videoData
            this.options = this@FenteZoDraftTask.options
        }

        // 下载单张封面缓存到本地
        if (!imageUrl.isNullOrEmpty()) {
            // A failed download is only printed, so the draft keeps no cover path and the task
            // carries on.
            try {
                val localPath = viewModel.downloadImage(imageUrl!!) {}
                if (localPath.isNotEmpty()) {
                    viewModel.cartoonDraft!!.coverPath = localPath
                    viewModel.coverUrlLiveData.postSuccess(localPath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 缓存视频配音数据任务
        val plotDataList = videoContentPlot.plotData!!
        val speakMap = jalleDexConfig.speakMap
        // The second element of the result becomes the draft's task id and is also the first
        // argument when the data is saved locally.
        val createTaskIdResult = viewModel.createTaskId(plotDataList, speakMap, imageUrl, "7")
        viewModel.cartoonDraft!!.taskId = createTaskIdResult.second
        viewModel.saveVideoDataToLocal(createTaskIdResult.second, viewModel.cartoonDraft!!, plotDataList.toMutableList(), jalleDexConfig)

        // 处理剧情与片段数据
        viewModel.disWorkData(videoContentPlot, imgClips, options)
    }

}
