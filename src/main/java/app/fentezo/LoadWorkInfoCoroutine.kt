/*
 * Loads a saved work by task id and turns its three JSON parts into the view model's draft, a plot
 * list and an optional config, then passes them to disWorkData. Loading is posted on
 * plotExplanationLiveData before the fetch. A missing original or info, or an empty plot list,
 * throws IllegalArgumentException to the caller. Outside preview, the draft's image list is
 * rebuilt from the plots; in preview the stored list is kept.
 */
package app.fentezo

import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.PlotData
import com.syvavan.clip.module.bean.JalleDexConfig
import com.syvavan.clip.module.bean.ShortVideoData
import com.syvavan.clip.module.module.fentezo.FenteZoViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.google.gson.reflect.TypeToken

// 加载作品信息，解析草稿、剧情和配置后处理作品数据
suspend fun FenteZoViewModel.loadWorkInfoCoroutine(
    taskId: String,
    preview: Boolean
) {
    // Posted first, so the fragment's loading dialog shows while the work is being fetched.
    plotExplanationLiveData.postLoading()


    val workInfo = getWorkInfo(taskId)

    val param = workInfo?.original
    val info = workInfo?.info
    val config = workInfo?.config


    // 解析 cartoonDraftJson
    if (param == null || info == null) {
        // The exception goes to the caller; no error state is posted on the LiveData here.
        throw IllegalArgumentException("作品数据异常")
    }

    cartoonDraft = GsonUtil.fromJson(param, CartoonDraft::class.java)

    // A parameterized type is needed so Gson builds PlotData elements despite generic erasure.
    val plotListType =
        TypeToken.getParameterized(MutableList::class.java, PlotData::class.java).type


    val plotListValue =
        GsonUtil.fromJson<List<PlotData>>(info, plotListType)

    if (plotListValue.isNullOrEmpty()) {

        throw IllegalArgumentException("作品数据异常")
    }

    // Without config, speakMap and options stay null, and the non-preview path below cannot run.
    val jalleDexConfig: JalleDexConfig? = if (config != null) {
        GsonUtil.fromJson(config, JalleDexConfig::class.java)
    } else {
        null
    }

    val shortVideoData = ShortVideoData().apply {
        this.taskId = taskId
        this.plotData = plotListValue
        this.speakMap = jalleDexConfig?.speakMap
    }


    // Example: plots lasting 3000 and 2000 give clips starting at 0 and 3000, and a third clip
    // would start at 5000.
    val imgClipList = if (!preview) {
        // 按剧情顺序生成片段，每个片段的起始时间为前面片段时长之和
        val clipList = ArrayList<CartoonImgClip>()
        var startTime = 0L
        for (plotData in plotListValue) {
            val clip = createCartoonImgClip(startTime, plotData, jalleDexConfig!!.videoData!!)
            clipList.add(clip)
            startTime += clip.duration.toLong()
        }
        clipList

    } else {
        null
    }

    if (imgClipList != null) {
        cartoonDraft!!.imgList = imgClipList
    }

    // In preview mode the draft's stored imgList must already be non-null.
    val filterImgList = cartoonDraft!!.imgList!!

    disWorkData(shortVideoData, filterImgList, jalleDexConfig?.options, preview)
}
