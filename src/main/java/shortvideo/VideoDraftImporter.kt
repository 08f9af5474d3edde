/*
 * Builds a one-clip short-video draft from a local video file, stores it on the view model and
 * reports progress through the view model's video live data. The importer is run as a suspend
 * function that takes a coroutine scope. It posts loading, checks that the file exists and trims
 * the duration. It then builds the clip list and the draft, fills in resolution, duration and an
 * optional downloaded cover, and posts the draft. Later steps dereference the draft with !!, so it
 * must be assigned before them.
 */
package shortvideo

import android.text.TextUtils
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.clip.module.util.VideoUtils
import com.cynevel.lib.utils.LogUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * 导入视频文件并构建短视频草稿
 * @param videoPath 视频文件的本地路径
 * @param startTime 视频开始时间（毫秒）
 * @param endTime 视频结束时间（毫秒）
 * @param coverUrl 视频封面图片的网络路径
 */
class VideoDraftImporter(
    private val viewModel: ShortVideoViewModel,
    private val videoPath: String,
    private val startTime: Long,
    private val endTime: Long,
    private val coverUrl: String?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.videoLiveData.postLoading()
        val file = File(videoPath)
        LogUtil.i(viewModel.TAG, "视频路径：$videoPath")
        if (!file.exists()) {
            viewModel.videoLiveData.postError(-1, "本地视频文件不存在，请重新生成作品")
            // Stops without building a draft, so observers see the error as the final state.
            return
        }

        //视频时长
        var during = VideoUtils.getVideoDuration(videoPath)
        // Both bounds zero keeps the full length; e.g. length 10000, start 2000, end 0 gives 8000,
        // while end 5000 gives 3000.
        if (startTime != 0L || endTime != 0L) {
            during = if (endTime != 0L) endTime - startTime else {
                during - startTime
            }
        }

        LogUtil.i(viewModel.TAG, "视频时长：$during")
        val videoImgs = mutableListOf<CartoonImgClip>()
        // Trim bounds are multiplied by 1000, but the clip duration keeps the unscaled units of
        // during.
        val videoImg =
            //转换视频时间为微秒
            CartoonImgClip(
                during.toInt(),
                videoPath,
                null,
                0.0,
                0.0,
                startTime * 1000,
                endTime * 1000,
                type = 1
            )
        val videoImgsSrc = mutableListOf<CartoonImgClip>()
        videoImgs.add(videoImg)
        videoImgsSrc.addAll(videoImgs)

        var totalDuration = 0.0

        // Lays the clips end to end; with this single clip, start is 0.0 and end is during.
        videoImgsSrc.run {
            this.mapIndexed { index, img ->
                img.start = totalDuration
                img.end = img.start + img.duration
                totalDuration += img.duration
            }
        }
        //初始化草稿箱
        viewModel.cartoonDraft = CartoonDraft(
            arrayListOf(), videoImgsSrc, "", during.toFloat()
        )

        //获取视频宽高，然后给草稿箱的宽高赋值
        VideoUtils.getVideoResolution(videoPath)?.let {
            viewModel.cartoonDraft?.ratioWidth = it.first.toInt()
            viewModel.cartoonDraft?.ratioHeight = it.second.toInt()
        }
        // Replaces the duration given to the constructor with during divided by 1000, e.g. 8000
        // becomes 8.0.
        viewModel.cartoonDraft!!.during = during / 1000F
        viewModel.cartoonDraft!!.localVideoPath = videoPath

        // 处理视频封面的网络路径
        if (coverUrl != null && !TextUtils.isEmpty(coverUrl)) {
            // A failed download is only printed, and the draft is still posted without a cover.
            try {
                val path = viewModel.downloadImage(coverUrl) { }
                if (path.isNotEmpty()) {
                    viewModel.cartoonDraft!!.coverPath = path
                    viewModel.coverUrlLiveData.postSuccess(path)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        LogUtil.i(viewModel.TAG, "视频数据：${GsonUtil.toJson(viewModel.cartoonDraft)}")

        //视频数据通知生产
        viewModel.videoLiveData.postSuccess(viewModel.cartoonDraft!!)
    }
}
