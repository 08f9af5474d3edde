/*
 * Loads a saved work by task id, rebuilds its draft, plot list and optional config from JSON, and
 * hands them to disWorkData in edit mode. Loading state is posted before the fetch. Missing
 * original or info JSON, or an empty plot list, throws IllegalArgumentException. The draft is
 * stored on the model first because disWorkData is given that draft's image list.
 */
package app.fentezo

import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.PlotData
import com.syvavan.clip.module.bean.JalleDexConfig
import com.syvavan.clip.module.bean.ShortVideoData
import com.syvavan.clip.module.module.fentezo.FenteZoViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

suspend fun loadWorkAndDis(
    model: FenteZoViewModel,
    taskId: String
) {
    model.plotExplanationLiveData.postLoading()

    val worksInfo = model.getWorkInfo(taskId)
    val originalJson = worksInfo?.original
    val infoJson = worksInfo?.info
    val configJson = worksInfo?.config

    if (originalJson == null || infoJson == null) {
        throw IllegalArgumentException("作品数据异常")
    }

    model.cartoonDraft = GsonUtil.fromJson(originalJson, CartoonDraft::class.java)

    // Builds the List<PlotData> type at runtime so Gson knows the element type that generic
    // erasure would otherwise drop.
    val typeOfPlot: Type = TypeToken.getParameterized(List::class.java, PlotData::class.java).type
    val plotDataList = GsonUtil.fromJson<List<PlotData>>(infoJson, typeOfPlot)
    if (plotDataList.isNullOrEmpty()) {
        throw IllegalArgumentException("作品数据异常")
    }

    // Config is optional; without it, speakMap and options go through as null.
    val secondConfigInfo = configJson?.let { GsonUtil.fromJson(it, JalleDexConfig::class.java) }

    model.disWorkData(
        ShortVideoData().apply {
            this.taskId = taskId
            this.plotData = plotDataList
            this.speakMap = secondConfigInfo?.speakMap
        },
        model.cartoonDraft!!.imgList!!,
        secondConfigInfo?.options,
        isEdit = true,
        isOpenOptions = false
    )
}
