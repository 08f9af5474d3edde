/*
 * Lays the clips end to end on a running timeline, stores the list on the draft, saves it locally,
 * then posts success.
 */
package app.fentezo

import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.module.fentezo.FenteZoViewModel
import com.cynevel.basekotlinui.livedata.StateLiveData

/**
 * 按列表顺序刷新插图的起止时间并保存
 */
suspend fun refreshClipTimes(
    loadingLiveData: StateLiveData<Boolean>,
    clipList: List<CartoonImgClip?>,
    model: FenteZoViewModel,
    taskId: String
) {
    loadingLiveData.postLoading()

    // Example: durations 2.0 and 3.0 give spans 0–2 and 2–5.
    var tmpTime = 0.0
    clipList.forEach {
        it?.start = tmpTime
        it?.end = tmpTime + it!!.duration!!
        tmpTime += it!!.duration
    }
    model.cartoonDraft!!.imgList = clipList as MutableList<CartoonImgClip>?
    model.saveVideoDataToLocal(taskId,
        model.cartoonDraft!!
    )

    loadingLiveData.postSuccess(true)
}
