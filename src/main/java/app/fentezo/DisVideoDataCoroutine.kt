package app.fentezo

import com.syvavan.clip.module.bean.VideoContent
import com.syvavan.clip.module.module.fentezo.FenteZoViewModel
import com.syvavan.clip.module.util.GsonUtil

// 解析视频内容后处理视频数据
fun FenteZoViewModel.disVideoDataCoroutine(
    paths: List<String>,
    videoContent: String?,
    thumbnailPath: String?,
    options: String?
) {
    // 反序列化videoContent为VideoContent对象
    val videoContentObj = GsonUtil.fromJson(videoContent, VideoContent::class.java)

    // 调用disVideoData方法，传入相关参数
    disVideoData(paths, videoContentObj, thumbnailPath, options)
}
