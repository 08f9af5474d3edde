/*
 * Fetches the clip config and publishes its background list, then downloads every background image
 * into the external cache, five at a time, and writes each local path back into its list entry
 * when the batch completes.
 */
package app.clip.editing

import app.media.DownloadCallback
import app.media.UrlBatchDownloader
import app.net.AiModule
import app.util.EditorUtils
import com.syvavan.clip.module.bean.OtherMaterialInfo
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import com.syvavan.libcore.http.bean.BaseModel
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import java.io.File

class BackgroundConfigLoader(private val model: VideoEditingVModel) {
    suspend fun load() {
        try {
            val baseModel = AiModule.RetrofitApiFactory.apiService.value.getClipConfig()
            val bgList = (baseModel as BaseModel<OtherMaterialInfo>).data!!.bgList!!
            // The list is posted before any download starts, so observers first see entries that
            // have no local path.
            model.videoConfigStateLiveData.postSuccess(bgList)
            val urlList = bgList.map { it.url }
            // Entry i receives urls[i], so the callback relies on the downloaded paths arriving in
            // the same order as bgList.
            val complete = { urls: List<String> ->
                LogUtil.i(model.TAG, "下载完成：$urls")
                bgList.forEachIndexed { i, canvasStyle -> canvasStyle.path = urls[i] }
            }
            val storageDir = "${Global.getExternalCacheDir()}resource"
            // Each background image is cached under the MD5 of its URL
            val targetPaths = mutableListOf<String>().apply {
                urlList.forEach { url ->
                    var md5 = EditorUtils.md5Hex(url)
                    md5 += ".png"
                    var path = "$storageDir/$md5"
                    if (File(path).exists()) { }
                    // The path is added whether or not the file already exists, which keeps
                    // targetPaths index-aligned with urlList.
                    add(path)
                }
            }
            UrlBatchDownloader(5).startDownload(urlList, targetPaths, DownloadCallback(complete, targetPaths))
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including a null data or bgList, posts error code -1 instead of the
            // list.
            model.videoConfigStateLiveData.postError(-1, "获取配置失败")
        }
    }
}
