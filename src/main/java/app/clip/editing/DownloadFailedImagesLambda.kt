/*
 * Fetches a missing failure image for a draft's clips. invoke picks the first failure path that is
 * a remote http(s) URL with no local file and downloads it into the external cache. The companion
 * callback then points the draft's clips at the downloaded file. Each branch shown here ends with
 * liveData posting success true: a completed download, nothing to fetch, or an exception.
 */
package app.clip.editing

import app.media.DownloadCallback
import app.media.UrlBatchDownloader
import app.util.EditorUtils
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import java.io.File

/**
 * 下载错误图片
 */
class DownloadFailedImagesLambda(
    private val urls: List<CartoonImgClip>?,
    private val liveData: StateLiveData<Boolean>,
    private val editingModel: VideoEditingVModel,
    private val draft: CartoonDraft
) {
    suspend operator fun invoke() {
        try {
            // 1. 准备要下载的错误图片列表
            val failedImages = urls?.filter { !it.failPath.isNullOrEmpty() }?.map { it.failPath!! }
            // Keeps only http(s) paths that do not exist locally; first() throws
            // on an empty result, which lands in the catch.
            val needDownErrorImage: String? = failedImages?.filter {
                !File(it).exists() && (it.startsWith("http://") || it.startsWith("https://"))
            }?.first()

            if (!needDownErrorImage.isNullOrEmpty()) {
                // 2. 使用下载工具类下载错误图片
                val urlList = arrayListOf(needDownErrorImage)
                val saveDirPath = Global.getExternalCacheDir().toString() + "resource"
                val localFilePaths = ArrayList<String>()
                for (url in urlList) {
                    // The file is named from EditorUtils.toFileName of the URL plus a .png suffix.
                    // The same path list goes to the downloader and to the callback.
                    val localPath = saveDirPath + "/" + EditorUtils.toFileName(url) + ".png"
                    File(localPath).exists()
                    localFilePaths.add(localPath)
                }
                UrlBatchDownloader(maxConcurrent = 5).startDownload(
                    urlList = urlList,
                    localFilePathList = localFilePaths,
                    listener = DownloadCallback(
                        {
                            onErrorImagesDownloaded(editingModel, draft, liveData, it)
                        }, localFilePaths, { liveData.postSuccess(true) }
                    )
                )
            } else {
                liveData.postSuccess(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            liveData.postSuccess(true)
        }
    }

    companion object {
        // 错误图片下载成功回调
        fun onErrorImagesDownloaded(
            editingModel: VideoEditingVModel,
            draft: CartoonDraft,
            liveData: StateLiveData<Boolean>,
            localFilePaths: List<String>
        ) {
            LogUtil.i(
                editingModel.TAG,
                "错误图片下载成功"
            )
            // Without braces this if guards only the loop, so the success post below runs even for
            // an empty list.
            if (localFilePaths.isNotEmpty())
            draft.imgList?.forEachIndexed { index, clip ->
                if (clip.failPath != null) {
                    // Every clip with a non-null failure path gets the first downloaded path, not
                    // only the clip whose URL was fetched.
                    clip.failPath =
                        localFilePaths[0]
                }
            }
            liveData.postSuccess(true)
        }
    }
}
