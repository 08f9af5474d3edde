/*
 * Sends plot segments with a known speaker as JSON to a film-content service, then merges the
 * returned narration entries back between the original segments by time. The merged list is saved
 * under draftId, and liveData moves from loading to either an error or success carrying draftId.
 * The view model's cartoonDraft must already be set before invoke runs.
 */
package shortvideo

import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.PlotData
import com.syvavan.clip.module.bean.Speak
import com.syvavan.clip.module.bean.httpbean.FilmContentRequest
import com.syvavan.clip.module.bean.httpbean.FilmGenResultResp
import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.utils.LogUtil
import app.net.RetrofitApiFactory
import kotlinx.coroutines.CoroutineScope

class GenerateVideoTask(
    private val liveData: StateLiveData<String>,
    private val plotList: List<PlotData>,
    private val speakMap: Map<String, Speak>?,
    private val viewModel: ShortVideoViewModel,
    private val draftId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope): Unit {
        liveData.postLoading()
        val list = arrayListOf<FilmContentRequest>()
        for (data in plotList) {
            // A segment whose speakId is missing from speakMap, or any segment when speakMap is
            // null, is left out of the request but still takes part in the merge below.
            val speak = speakMap?.get(data.speakId)
            if (null != speak) {
                data.speakNickName = speak.speakNickName
                // Falls back to speakName when the nickname is null or empty, so the later !!
                // throws only if both are null.
                if (data.speakNickName.isNullOrEmpty()) {
                    data.speakNickName = speak.speakName
                }
                list.add(
                    FilmContentRequest(
                        data.speakId,
                        data.text,
                        data.start_time,
                        data.end_time,
                        data.speakNickName!!
                    )
                )
            }
        }
        val json = GsonUtil.toJson(list)
        val resp: FilmGenResultResp = viewModel.disException {
            RetrofitApiFactory.instance.apiServiceDelegate.value.generateFilmContent(json!!)
        }
        // An empty narration list ends the task with error code -1, and nothing is saved.
        if (resp.context.isEmpty()) {
            liveData.postError(-1, "解说数据失败，请重新生成")
            return
        }
        val resultList = arrayListOf<PlotData>()
        var lastIndex = 0
        var lastEndTime = 0L
        // Example: segments A 0–5, B 5–10, C 10–15 and one narration 6–12. A is kept, B stops the
        // scan, and the narration follows A. B and C are then skipped at the tail because they
        // start before 12.
        for ((index, ctx) in resp.context.withIndex()) {
            for (i in lastIndex until plotList.size) {
                val data = plotList[i]
                if (data.end_time > ctx.start_time) {
                    // resume from this segment for the next narration entry
                    lastIndex = i
                    break
                }
                if (data.start_time < lastEndTime) {
                    continue
                }
                data.isBody = false
                resultList.add(data)
            }
            resultList.add(PlotData("解说", "", ctx.text, ctx.start_time, ctx.end_time))
            lastEndTime = ctx.end_time
            if (index == resp.context.size - 1) {
                //添加最后面的部分没有解说的视频片段
                for (i in lastIndex until plotList.size) {
                    val data = plotList[i]
                    if (data.start_time < ctx.end_time) {
                        continue
                    }
                    data.isBody = false
                    resultList.add(data)
                }
            }
        }
        LogUtil.i(viewModel.TAG, "合成视频数据：" + GsonUtil.toJson(resultList))
        val cartoonDraft: CartoonDraft = viewModel.cartoonDraft!!
        viewModel.saveVideoDataToLocal(draftId, cartoonDraft, resultList)
        liveData.postSuccess(draftId)
    }
}
