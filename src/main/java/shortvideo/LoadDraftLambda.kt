/*
 * Loads a saved draft for a work id and publishes it through the view model's LiveData. It first
 * marks the plot and video streams as loading, then fetches the work detail and parses original
 * into the CartoonDraft held on the view model. It then checks that the first local source video
 * exists. info is parsed as the plot list, and config, when present, is parsed as JalleDexConfig,
 * whose dub config is posted at once. Without forceReload the draft, the plots and an optional
 * speak map are posted directly; with it, everything is handed to loadEditData.
 */
package shortvideo

import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.PlotData
import com.syvavan.clip.module.bean.JalleDexConfig
import com.syvavan.clip.module.bean.ShortVideoData
import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.clip.module.util.VideoUtils
import com.google.gson.reflect.TypeToken
import com.cynevel.lib.utils.LogUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * 加载草稿数据
 */
class LoadDraftLambda(
        private val viewModel: ShortVideoViewModel,
        private val workId: String,
        private val forceReload: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.plotDataLiveData.postLoading()
        viewModel.videoLiveData.postLoading()
        val detail = viewModel.getWorkInfo(workId)
        val original = detail?.original
        val info = detail?.info
        val config = detail?.config
        // A null detail, or a missing original or info, aborts by throwing; nothing is posted to
        // the LiveData here.
        if (original == null || info == null) {
            throw IllegalArgumentException("作品数据异常")
        }
        viewModel.cartoonDraft = GsonUtil.fromJson(original, CartoonDraft::class.java)
        val drafSourceList = viewModel.parseOriginalClipsFromLocalVideoPath(viewModel.cartoonDraft?.localVideoPath)
        // Only the first parsed source clip is used; an empty list or a null path throws here.
        val videoFile = File(drafSourceList[0].path!!)
        LogUtil.i(viewModel.TAG, "视频路径：$videoFile")
        // A missing file posts an error on videoLiveData only and returns, so plotDataLiveData
        // stays in loading.
        if (!videoFile.exists()) {
            viewModel.videoLiveData.postError(-1, "本地视频文件不存在，请重新生成作品")
            return
        }
        val plotDataList = GsonUtil.fromJson<List<PlotData>>(info,
                TypeToken.getParameterized(List::class.java, PlotData::class.java).type)
        // Both a null and an empty plot list abort the load by throwing.
        if (plotDataList.isNullOrEmpty()) {
            throw IllegalArgumentException("作品数据异常")
        }
        var jalleDexConfig: JalleDexConfig? = null
        config?.let {
            val parsedConfig = GsonUtil.fromJson(config, JalleDexConfig::class.java)
            jalleDexConfig = parsedConfig
            viewModel.voiceoverLiveData.postSuccess(parsedConfig.dubConfig)
        }
        if (!forceReload) {
            // A draft without images gets one clip spanning the whole video. For example, a
            // 12000 ms video gives duration 12000, end 12000.0 and trimOut 12000000.
            if (viewModel.cartoonDraft?.imgList.isNullOrEmpty()) {
                val videoDuration = VideoUtils.getVideoDuration(drafSourceList[0].path!!)
                LogUtil.i(viewModel.TAG, "单个视频时长：${videoDuration}ms")

                val imgList = arrayListOf(CartoonImgClip(videoDuration.toInt(), drafSourceList[0].path!!, null,
                        0.0, videoDuration.toDouble(), 0L, videoDuration * 1000, type = 1))
                viewModel.cartoonDraft!!.imgList = imgList
            }
            viewModel.videoLiveData.postSuccess(viewModel.cartoonDraft!!)
            viewModel.plotDataLiveData.postSuccess(plotDataList)
            // The speak map is posted only when config was present and parsed.
            jalleDexConfig?.also {
                val shortVideoData = ShortVideoData()
                shortVideoData.plotData = plotDataList
                shortVideoData.speakMap = it.speakMap
                viewModel.shortVideoLiveData.postSuccess(shortVideoData)
            }
        } else {
            // On forced reload nothing is posted here; the draft, plots, detail and config go to
            // loadEditData instead.
            viewModel.loadEditData(
                    workId,
                    viewModel.cartoonDraft!!,
                    plotDataList,
                    detail,
                    jalleDexConfig
            )
        }
    }
}
