/*
 * Turns a JSON array of local video paths into a one-clip CartoonDraft on the view model and
 * reports progress and outcome through videoLiveData. Paths are parsed and filtered to files that
 * exist. If one remains it is used directly, and if several remain they are merged through the
 * view model first. In both branches the draft gets its duration, resolution and local path, and
 * an optional cover is downloaded before the draft is posted as success.
 */
package shortvideo

import android.text.TextUtils
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.VideoSegmentInfo
import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.clip.module.util.VideoUtils
import com.google.gson.reflect.TypeToken
import com.cynevel.lib.utils.LogUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope

class ShortVideoPathHandler(
    private val viewModel: ShortVideoViewModel,
    private val pathsJson: String,
    private val coverUrl: String?
) : suspend (CoroutineScope) -> Unit {
override suspend fun invoke(scope: CoroutineScope) {
        // Loading is posted before parsing starts, and each return path below ends by posting
        // either an error or success.
        viewModel.videoLiveData.postLoading("解析视频路径中...")

        try {
            // 解析pathsJson，得到List<String>
            val type = TypeToken.getParameterized(List::class.java, String::class.java).type
            val listPathsTemp = GsonUtil.fromJson<List<String>>(pathsJson, type)
            // isNullOrEmpty treats a null parse result the same as an empty array, and both end
            // with an error post.
            if (listPathsTemp.isNullOrEmpty()) {
                viewModel.videoLiveData.postError(-1, "视频路径列表为空")
                return
            }

            LogUtil.i(viewModel.TAG, "视频路径列表：$listPathsTemp")

            // 遍历路径列表，只保留存在的视频文件
            val cartoonList = java.util.ArrayList<CartoonImgClip>()
            val validPaths: MutableList<String> = java.util.ArrayList<String>()

            for (path in listPathsTemp) {
                // Null or empty entries are dropped without a log line, while missing files get a
                // warning.
                if (!path.isNullOrEmpty()) {
                    val file = File(path)
                    LogUtil.i(viewModel.TAG, "检查视频路径：$path")

                    if (!file.exists()) {
                        LogUtil.w(viewModel.TAG, "视频文件不存在，跳过：$path")
                        continue
                    }
                    // Input order is kept, which decides the merge order and which file supplies
                    // the resolution in the multi-segment branch.
                    validPaths.add(path)
                }
            }

            if (validPaths.isEmpty()) {
                viewModel.videoLiveData.postError(-1, "没有有效的视频文件")
                return
            }

            // if multiple segments, merge first; if single segment, use directly
            if (validPaths.size == 1) {
                val singlePath = validPaths[0]
                val duration = VideoUtils.getVideoDuration(singlePath)
                LogUtil.i(viewModel.TAG, "单个视频时长：" + duration + "ms")

                // Duration is in milliseconds, e.g. 12500 gives duration 12500, end 12500.0, trimOut
                // 12500000 and a draft length of 12.5 seconds.
                val clip = CartoonImgClip(duration.toInt(), singlePath, null, 0.0, duration.toDouble(), 0L, (duration * 1000), type = 1)
                cartoonList.add(clip)
                viewModel.cartoonDraft = CartoonDraft(ArrayList(), cartoonList, "", duration / 1000.0f)
                val resolution = VideoUtils.getVideoResolution(singlePath)
                resolution?.let {
                    // When getVideoResolution returns null, this code leaves the ratio fields
                    // unset.
                    viewModel.cartoonDraft?.ratioWidth = (it.first)
                    viewModel.cartoonDraft?.ratioHeight = (it.second)
                }
                viewModel.cartoonDraft!!.localVideoPath = singlePath

                // download the cover if one is given, then post video data
                if (!TextUtils.isEmpty(coverUrl)) {
                    try {
                        val coverPath = viewModel.downloadImage(
                            coverUrl!!
                        ) { }
                        if (coverPath.isNotEmpty()) {
                            viewModel.cartoonDraft!!.coverPath = (coverPath)
                            viewModel.coverUrlLiveData.postSuccess(coverPath)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                LogUtil.i(viewModel.TAG, "单个视频数据：" + GsonUtil.toJson(viewModel.cartoonDraft))
                viewModel.videoLiveData.postSuccess(viewModel.cartoonDraft!!)
            } else {
                // A second loading message replaces the parsing message while the segments are
                // merged.
                viewModel.videoLiveData.postLoading("合并多段视频中...")
                val videoSegmentInfos = ArrayList<VideoSegmentInfo>()
                for (path in validPaths) {
                    val duration = VideoUtils.getVideoDuration(path)
                    // Each segment starts at 0 and spans its full length, and the last argument is
                    // seconds, so a duration of 8000 ms gives 8.0.
                    videoSegmentInfos.add(VideoSegmentInfo(path, 0, duration, duration / 1000.0))
                }
                // Merging runs within this suspend call, and either a null result or a missing
                // output file ends with an error post.
                val mergedPath = viewModel.mergeVideoSegmentsSync(videoSegmentInfos)
                if (mergedPath == null) {
                    viewModel.videoLiveData.postError(-1, "视频合并失败")
                    return
                }
                val mergedFile = File(mergedPath)
                if (!mergedFile.exists()) {
                    viewModel.videoLiveData.postError(-1, "合并后的视频文件不存在")
                    return
                }
                // The duration comes from the merged output rather than a sum of the segment
                // durations, so the clip matches the real file.
                val mergedDuration = VideoUtils.getVideoDuration(mergedPath)
                LogUtil.i(viewModel.TAG, "合并后视频时长：" + mergedDuration + "ms")
                // Same millisecond conventions as the single-path clip: 30000 ms gives trimOut
                // 30000000 and a draft length of 30.0 seconds.
                val clip = CartoonImgClip(mergedDuration.toInt(), mergedPath, null, 0.0, mergedDuration.toDouble(), 0L, (mergedDuration * 1000), type = 1)
                cartoonList.add(clip)
                viewModel.cartoonDraft = CartoonDraft(ArrayList(), cartoonList, "", mergedDuration / 1000.0f)
                // resolution is taken from the first source segment
                val resolution = VideoUtils.getVideoResolution(validPaths[0])
                resolution?.let {
                    viewModel.cartoonDraft?.ratioWidth = (it.first)
                    viewModel.cartoonDraft?.ratioHeight = (it.second)
                }
                viewModel.cartoonDraft!!.localVideoPath = mergedPath

                // download the cover if one is given, then post video data
                if (!TextUtils.isEmpty(coverUrl)) {
                    try {
                        val coverPath = viewModel.downloadImage(
                            coverUrl!!
                        ) { }
                        if (coverPath.isNotEmpty()) {
                            viewModel.cartoonDraft!!.coverPath = (coverPath)
                            viewModel.coverUrlLiveData.postSuccess(coverPath)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                LogUtil.i(
                    viewModel.TAG,
                    "合并后视频数据：" + GsonUtil.toJson(viewModel.cartoonDraft)
                )
                viewModel.videoLiveData.postSuccess(viewModel.cartoonDraft!!)
            }
        } catch (e: Exception) {
            LogUtil.e(viewModel.TAG, "处理视频数据失败：" + e.message)
            viewModel.videoLiveData.postError(-1, "处理视频数据失败：" + e.message)
        }
    }
}
