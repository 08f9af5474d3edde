/*
 * Produces a usable video path for the given scenes and reports it through a StateLiveData: a
 * loading message first, then success with a path or an error with code -1. When the file's
 * measured duration is close to the recorded one, the original path is posted without splitting;
 * otherwise the scene split runs and its callbacks drive progress, success and failure.
 */
package belrotec

import com.syvavan.clip.module.bean.SceneInfo
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.util.VideoUtils
import com.cynevel.basekotlinui.livedata.StateLiveData
import kotlin.math.abs

class SplitVideoCoroutine(
        val liveData: StateLiveData<String>,
        val video: VideoData,
        val scenes: List<SceneInfo>

) {
    fun split() {
        liveData.postLoading("准备裁剪中...")
        /**
         * 判断是否需要裁剪
         */
        val videoDuration = VideoUtils.getVideoDuration(video.path)

        // Example: measured 10000 and recorded 10300 differ by 300, under the bound of 500, so the
        // path is posted as is.
        if (abs(videoDuration - video.duration) < 500L) {
            //校验通过
            liveData.postSuccess(video.path)
            return
        }
        NvsSteamManager.instance.splitVideoIntoScenes(video.path, scenes,
                {   //不用处理
                    _, _ ->

                },
                {
                    // Only the first entry is used; a missing, null or empty one is posted as
                    // failure.
                    val fileText = (it.firstOrNull() as String?) ?: ""
                    if (fileText.isEmpty()) {
                        liveData.postError(-1, "裁剪失败")
                    } else {
                        liveData.postSuccess(fileText)

                    }
                },
                { _ ->
                    liveData.postError(-1, "裁剪失败")
                },
                { p ->
                    liveData.postLoading("裁剪中:$p%")
                })
    }
}
