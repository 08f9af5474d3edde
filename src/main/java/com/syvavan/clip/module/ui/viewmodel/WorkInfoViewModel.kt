/*
 * Loads work lists and cartoon drafts on IO coroutines, and downloads the remote images and audio
 * a draft points to into an app-private cache folder, then rewrites the draft to use the local
 * files. In downloadWorkInfo, data moves from the draft-level createDownloadFile to the list-level
 * createDownloadFile, then to DownloadTaskManager.startDownload, then to urlToLocal. urlList and
 * pathList are built in step, so the entry at index i of pathList is the local file for the URL at
 * index i. When a file name has no usable extension, a small ranged HTTP request reads the leading
 * bytes to pick one. setVideoResolution and fixImageData adjust a draft's preview size and
 * placeholder images.
 */
package com.syvavan.clip.module.ui.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.clip.editing.LoadCartoonDraftTask
import app.clip.editing.LoadWorkInfoTask
import app.clip.editing.workInfoDownload
import app.media.DownloadTaskManager
import app.util.DisplayUtil
import app.util.EditorUtils
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.httpbean.WorkInfo
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import ui.timeline.LogHelper
import java.io.File
import java.lang.ref.WeakReference

open class WorkInfoViewModel : VideoEditingVModel() {
    override val TAG = "WorkInfoViewModel"

    /**
     * One shared instance: getWorkInfoList hands back this same object on every call, and
     * LoadWorkInfoTask receives the view model so it can fill it.
     */
    val workInfoListLiveData:StateLiveData<List<WorkInfo>> = StateLiveData()

    val data = """
        {"result":[{"durations":31,"coverUrl":"http://media.example/admin/image/mix_default_img.png","dateAt":"2024-12-05 13:44:02","taskId":"c1fc153a-c060-44d5-8769-609a9b998414","modelId":0,"status":1,"ratioId":0,"generateType":3},{"durations":31,"coverUrl":"https://assets.example/ai-img/c60646a0-b2cb-11ef-88ce-bfb91dedc6b0.png","dateAt":"2024-12-05 13:40:14","taskId":"668e4600-b2cb-11ef-b498-d54f51c50351","modelId":901,"status":1,"ratioId":0,"generateType":1},{"durations":94,"coverUrl":"http://media.example/admin/image/mix_default_img.png","dateAt":"2024-12-04 21:18:44","taskId":"219d3056-e32d-4d74-b538-0e106a71cae9","modelId":0,"status":1,"ratioId":0,"generateType":3},{"durations":3,"coverUrl":"https://assets.example/ai-img/3b7cc070-b156-11ef-88ce-bfb91dedc6b0.png","dateAt":"2024-12-03 17:08:47","taskId":"34355930-b156-11ef-9369-29772ec11046","modelId":901,"status":1,"ratioId":0,"generateType":1},{"durations":736.42,"coverUrl":"https://assets.example/sd-text-image/97cfd540-b0a4-11ef-a2c5-359e68c8870a.jpeg","dateAt":"2024-12-02 19:52:24","taskId":"e572f990-b0a3-11ef-b333-3d6056405cc8","modelId":901,"status":1,"ratioId":0,"generateType":2},{"durations":61.25,"coverUrl":"https://assets.example/sd-text-image/008a9c20-b09e-11ef-a2c5-359e68c8870a.jpeg","dateAt":"2024-12-02 19:09:42","taskId":"ee6d0190-b09d-11ef-9570-c56e8465257c","modelId":901,"status":1,"ratioId":0,"generateType":2},{"durations":86,"coverUrl":"","dateAt":"2024-12-02 18:57:52","taskId":"fbccb79a-bdcf-47ad-b94c-740d099c14e7","modelId":0,"status":1,"ratioId":0,"generateType":3},{"durations":1,"coverUrl":"","dateAt":"2024-12-02 18:55:05","taskId":"f0e71040-71bc-4893-82bc-1a97d31d064b","modelId":0,"status":1,"ratioId":0,"generateType":3},{"durations":0,"coverUrl":"https://assets.example/sd-text-image/6a16eb30-b094-11ef-a2c5-359e68c8870a.jpeg","dateAt":"2024-12-02 17:59:02","taskId":"0ed34570-b094-11ef-9bb0-81fc00d217b1","modelId":901,"status":1,"ratioId":0,"generateType":2},{"durations":1,"coverUrl":"","dateAt":"2024-12-02 15:18:05","taskId":"6dce5d70-87a6-474a-81f6-25d56ef92fbe","modelId":0,"status":1,"ratioId":0,"generateType":3},{"durations":86,"coverUrl":"","dateAt":"2024-12-02 14:20:35","taskId":"35780949-095f-46f6-93c0-d7417c0ef4d2","modelId":0,"status":1,"ratioId":0,"generateType":3},{"durations":1,"coverUrl":"","dateAt":"2024-12-01 22:23:15","taskId":"6661198f-6f0d-44d6-9d0f-0921eeceaa06","modelId":0,"status":1,"ratioId":2,"generateType":3},{"durations":86,"coverUrl":"","dateAt":"2024-12-01 22:18:47","taskId":"6c403806-bf5f-451c-a380-d1f8606e84cc","modelId":0,"status":1,"ratioId":0,"generateType":3},{"durations":71,"coverUrl":"","dateAt":"2024-12-01 13:43:30","taskId":"29cd6406-ed3a-47a3-ba1f-598efb3d8b20","modelId":0,"status":1,"ratioId":0,"generateType":3},{"durations":89,"coverUrl":"https://assets.example/ai-img/a0957f20-ad22-11ef-88ce-bfb91dedc6b0.png","dateAt":"2024-12-06 08:47:56","taskId":"6823ba80-ad22-11ef-8d03-c3326f7a2af1","modelId":901,"status":1,"ratioId":0,"generateType":1}]}
        """.trimIndent()
    fun getWorkInfoList(): StateLiveData<List<WorkInfo>> {
        // Each call starts a new load, so two quick calls run two loads that both post into the
        // same LiveData.
        viewModelScope.launch(Dispatchers.IO) { LoadWorkInfoTask(this@WorkInfoViewModel).run() }
        return workInfoListLiveData
    }
    fun loadWorkInfo(taskId: String):StateLiveData<CartoonDraft> {
        // A new LiveData is made per call, so each caller observes only the draft for its own
        // taskId.
        val cartoonDraftLiveData:StateLiveData<CartoonDraft> = StateLiveData()
        viewModelScope.launch(Dispatchers.IO) { LoadCartoonDraftTask(taskId,cartoonDraftLiveData).run() }
        return cartoonDraftLiveData
    }
    fun loadWorkInfoTask(weakReference: WeakReference<FragmentActivity?>, stateLiveData: StateLiveData<CartoonDraft>, taskId:String){
       // The activity is passed only as a weak reference, together with this view model, so
       // workInfoDownload can call back into downloadWorkInfo and the helpers here.
       launchIO(stateLiveData) { workInfoDownload(stateLiveData,this@WorkInfoViewModel, taskId,weakReference) }
   }

    /**
     * 收集草稿中的音频与图片地址，创建下载文件
     */
    private fun createDownloadFile(cartoonDraft: CartoonDraft, urlList: MutableList<String>, pathList: MutableList<String>) {
        val allResources = mutableListOf<String>()
        // Audio entries with a null path are skipped; audio paths are not checked for duplicates.
        cartoonDraft.audioList.forEach { audio ->
            audio.path?.let { allResources.add(it) }
        }
        // A null imgList adds nothing, so only audio is collected.
        cartoonDraft.imgList?.forEach { clip ->
            if (!clip.path.isNullOrEmpty()) {
                allResources.add(clip.path!!)
            }
            // failPath is added only when it is not already in the list, so an image whose
            // failPath equals its path is queued once.
            if (!clip.failPath.isNullOrEmpty() && !allResources.contains(clip.failPath)) {
                allResources.add(clip.failPath!!)
            }
        }
        createDownloadFile(allResources, urlList, pathList)
    }

    /**
     * 根据url创建下载文件
     */
    private fun createDownloadFile(allResources:List<String>,urlList: MutableList<String>,pathList:MutableList<String>,isFormat:Boolean=true){
        // Every downloaded file lands in this one folder under filesDir; the result of mkdirs is
        // not checked.
        val workFormPath = Global.getContext().filesDir.path + "/cache/worker/ai"
        val workDir = File(workFormPath)
        if (!workDir.exists()) workDir.mkdirs()

        val realUrlList = mutableListOf<String>()
        //只处理url
        for (resource in allResources){
            if (resource.isNotEmpty() && isRemoteUrl(resource)){
                realUrlList.add(resource)
            }
        }

        for (url in realUrlList){
            val suffix = if (isFormat) {//直接通过路径获取格式
                url.substringAfterLast('.', "")  // 获取最后一个点之后的内容
            }else getRemoteImageFormatByHeaderSync(url)
            // Null can only come from the header probe, i.e. when isFormat is false and the probe
            // failed.
            if (suffix == null){
                LogUtil.e(TAG, "createDownloadFile: getRemoteImageFormatByHeaderSync is null for $url")
                continue
            }
            val workPath = if (suffix.isNotEmpty()  && suffix.length <= 10){//格式合法
                "$workFormPath/${EditorUtils.md5Hex(url)}${if (urlList.contains(url)) System.currentTimeMillis() else ""}.$suffix"
            }else{
                val workPathFormat = getRemoteImageFormatByHeaderSync(url)
                if(workPathFormat != null){
                    "$workFormPath/${EditorUtils.md5Hex(url)}${if (urlList.contains(url)) System.currentTimeMillis() else ""}.$workPathFormat"
                }else {
                    LogUtil.e(TAG, "createDownloadFile: getRemoteImageFormatByHeaderSync is null for $url")
                    continue
                }

            }
            // Both lists are appended together here and nowhere else, which keeps the index
            // pairing that urlToLocal relies on.
            urlList.add(url)
            pathList.add(workPath)
        }
    }

    /**
     * 下载草稿中的远程资源并替换为本地路径
     */
    suspend fun downloadWorkInfo(cartoonDraft: CartoonDraft, stateLiveData: StateLiveData<CartoonDraft>) {
        val urlList = mutableListOf<String>()
        val pathList = mutableListOf<String>()
        createDownloadFile(cartoonDraft, urlList, pathList)
        // With nothing remote to fetch, no download starts and the draft stays unchanged.
        if (urlList.isNotEmpty()) {
            DownloadTaskManager.instance.startDownload(
                ArrayList(urlList),
                ArrayList(pathList),
                progressCallback = { progress ->
                    stateLiveData.postLoading(progress)
                })
            // Paths are rewritten right after startDownload returns within this suspending call.
            urlToLocal(urlList, pathList, cartoonDraft)
        }
    }

    suspend fun downloadUrl(url:String):String{
        val aiPathUrlList = mutableListOf<String>()
        aiPathUrlList.add(url)
        val urlList = mutableListOf<String>()
        val pathList = mutableListOf<String>()
        // isFormat is false here, so the extension always comes from the remote header probe and
        // never from the URL text.
        createDownloadFile(aiPathUrlList, urlList, pathList,false)
        // Nothing queued (a local path, or a URL whose format could not be read): the input is
        // returned as it is, since an empty download never calls back.
        if (urlList.isEmpty()) return url
        DownloadTaskManager.instance.startDownload(
            ArrayList(urlList),
            ArrayList(pathList),
            progressCallback = { progress ->
                LogHelper.log("downloadUrl progress: ",progress, TAG)
            })
        // Exactly one entry can be queued from the single input, so index 0 is its local path.
        return pathList[0]
    }
    /**
     * 设置视频分辨率
     */
    fun setVideoResolution(cartoonDraft: CartoonDraft) {
        val fixWidth: Int
        val fixHeight: Int
        // Order of choice: positive ratioWidth/ratioHeight already on the draft, then ratioInfo,
        // then 1440x1080.
        if (cartoonDraft.ratioWidth != null && cartoonDraft.ratioHeight != null
            && cartoonDraft.ratioWidth!! > 0 && cartoonDraft.ratioHeight!! > 0) {
            fixWidth = cartoonDraft.ratioWidth!!
            fixHeight = cartoonDraft.ratioHeight!!
        } else if (cartoonDraft.ratioInfo != null) {
            fixWidth = cartoonDraft.ratioInfo!!.width
            fixHeight = cartoonDraft.ratioInfo!!.height
        } else {
            fixWidth = 1440
            fixHeight = 1080
        }

        // 设置视频预览宽高
        val videoSize = EditorUtils.getPreviewSize(fixWidth, fixHeight)
        // The draft's ratio fields are overwritten with pixel values, so a second call treats the
        // converted pixels as the new source ratio.
        cartoonDraft.ratioWidth = DisplayUtil.dpToPx(
            Global.getContext(), videoSize.first.toFloat()
        )
        cartoonDraft.ratioHeight = DisplayUtil.dpToPx(
            Global.getContext(), videoSize.second.toFloat()
        )
        LogUtil.i(TAG, "setVideoResolution: ${cartoonDraft.ratioWidth} ${cartoonDraft.ratioHeight}")
    }
    /**
     * 修复被删除图片，只打上默认图片占位
     */
    fun fixImageData(imgList: MutableList<CartoonImgClip>) {
        val defaultImgPath = defaultPicPath()
        // Only path is replaced when findFile rejects it; failPath is left as it is.
        for (img in imgList) {
            if (!findFile(img.path)) {
                img.path = defaultImgPath
            }
        }
    }

    /**
     * 更新本地资源路径，将远程的地址改为本地，所有只会更新上方创建下载文件的
     */
    private fun urlToLocal(
        urlList: MutableList<String>,//原远程地址列表
        pathList: MutableList<String>,//相当于urlList的对应本地列表
        work: CartoonDraft
    ) {
        // If a URL appears twice in urlList, the later pair wins, so the map points to the
        // timestamped second file.
        val urlToPathMap = urlList.zip(pathList).toMap()

        // Replacement needs an exact string match with a queued URL; any other path, remote or
        // local, is kept.
        work.imgList?.forEach { clip ->
            if (clip.path != null) {
                urlToPathMap[clip.path]?.let { //直接更新为新本地址，旧的本地地址在此过程不会产生变化
                    clip.path = it
                }
            }
            if (clip.failPath != null) {
                urlToPathMap[clip.failPath]?.let { //直接更新为新本地址，旧的本地地址在此过程不会产生变化
                    clip.failPath = it
                }
            }
        }
        work.audioList.forEach { clip ->

            if (clip.path != null) {
                urlToPathMap[clip.path]?.let { //直接更新为新本地址，旧的本地地址在此过程不会产生变化
                    clip.path = it
                }
            }
        }
    }

    /**
     * 获取远程文件头判断格式
     */
    private fun getRemoteImageFormatByHeaderSync(url: String): String? {
        // A new client is built for each probe, and execute() blocks, so this must run off the
        // main thread.
        val client = OkHttpClient()
        // The Range header asks for only the first 16 bytes; a server that ignores Range sends the
        // whole body, which bytes() then reads in full.
        val request = Request.Builder()
            .url(url)  // 指定图片链接
            .addHeader(
                "Range",
                "bytes=0-15"
            )  // 请求前16字节      //明确告诉服务器我们只需要文件的前几个字节，而不是整个文件。这是验证前几个字节格式的关键
            .build()

        try {
            // 使用 okhttp3.Call 来执行请求
            val call: okhttp3.Call = client.newCall(request)  // 指定类型
            val response = call.execute()

            // 只处理成功的响应
            if (!response.isSuccessful) {
                // Any non-2xx status yields null, so the caller logs and skips that URL.
                return null
            }

            // 使用安全调用操作符处理 body 为空的情况
            response.body?.bytes()?.let { bytes ->
                // 判断格式的前字节检查
                if (bytes.startsWith("") || bytes.startsWith("")) {
                    return "gif"
                } else if (bytes.startsWith(byteArrayOf())) {
                    return "png"
                } else if (bytes.startsWith(byteArrayOf())) {
                    return "jpg";
                }
                else if(bytes.startsWith(byteArrayOf())){
                    // This reads bytes 8 to 11; a body shorter than 12 bytes makes sliceArray
                    // throw, and the catch turns that into null.
                    if (String(bytes.sliceArray(8..11)) == ""){
                        return ""
                    }
                }
            }
        } catch (e: Exception) {
            // Network failures, timeouts and any other exception all map to null, the same result
            // as an unknown format.
            return null//  execute()：它是同步的，意味着它会等待网络请求完成并返回结果。
            // 在调用 execute() 时，如果网络请求失败、超时或发生异常，它会抛出 IOException
        }
        // Reached when the body is null or no signature matched.
        return null
    }


    private  fun isRemoteUrl(url: String?): Boolean {
        url ?: return false
        return url.isNotEmpty() && (url.startsWith("http://") || url.startsWith("https://"))
    }
    // 判断字节数组是否以指定前缀开头
    fun ByteArray.startsWith(prefix: ByteArray): Boolean {
        // The size check comes first so slice never reads past the end; the bytes are compared as
        // List<Byte>.
        return this.size >= prefix.size && this.slice(prefix.indices) == prefix.toList()
    }

    fun ByteArray.startsWith(prefix: String): Boolean {
        // The prefix text is turned into bytes with US-ASCII and then compared byte by byte.
        return startsWith(prefix.toByteArray(Charsets.US_ASCII))
    }
}
