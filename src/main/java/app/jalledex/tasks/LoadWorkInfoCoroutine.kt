/*
 * Loads a saved work by its ID, publishing loading, success or error states to the view model's
 * LiveData. The local database row gives the base edit data, with a fallback to a text file. When
 * that data is marked as cloud-synced, the server is polled until the work leaves statuses 5 and
 * 7, and the server's sentences replace the local content list. For status 8, dubbed audio is
 * downloaded and a cartoon draft is built and posted. A config-loading task runs alongside as an
 * async job and is awaited before the results are used.
 */
package app.jalledex.tasks

import android.text.TextUtils
import com.syvavan.clip.module.bean.AudioData
import com.syvavan.clip.module.bean.Content
import com.syvavan.clip.module.bean.DeduplicationOption
import com.syvavan.clip.module.bean.PlayRecreateEdit
import com.syvavan.clip.module.bean.VideoFilterConfig
import com.syvavan.clip.module.bean.httpbean.WorksInfoResp
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.libcore.util.networkutil.ResponseThrowable
import com.google.gson.reflect.TypeToken
import com.cynevel.lib.utils.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import app.database.schema.DraftRepository
import app.media.TextFileStore
import cartoon.draft.DraftClipHelper

/**
 * Holds no state beyond the view model and work ID; all results are written into the view model.
 */
internal class LoadWorkInfoCoroutine(
    private val viewModel: VideoSecondRationViewModel,
    private val workId: String
) {

    suspend fun load(scope: kotlinx.coroutines.CoroutineScope) {
        val startTime = System.currentTimeMillis()
        try {
            viewModel.plotExplanationListLiveData.postLoading()
            // A missing row throws here; the outer catch turns it into postError with code -1.
            val info = DraftRepository.getInstance().database.worksInfoDao().findByTaskId(workId) ?: throw RuntimeException("当前作品缺乏本地资源")
            viewModel.localId = info.id
            LogUtil.i(viewModel.TAG, "loadWorkInfo time11 = ${System.currentTimeMillis() - startTime}")
            // An empty info column means the JSON lives in the text file store under the same
            // workId.
            val infoStr =
                if (TextUtils.isEmpty(info.info)) TextFileStore.instance.readTextFile(
                    workId
                ) else info.info
            viewModel.narrateData = GsonUtil.fromJson(infoStr, PlayRecreateEdit::class.java)
            LogUtil.i(viewModel.TAG, "loadWorkInfo time22 = ${System.currentTimeMillis() - startTime}")


            // Starts concurrently with the rest of this method; awaiting it again at later points
            // returns the same finished result rather than re-running it.
            val modelJob = scope.async { LoadAllConfigTask(viewModel).run() }
            val narrateData = viewModel.narrateData!!

            // An unsynced work skips the network path and only waits for the configs before
            // choosing the voice role.
            if (!narrateData.isSynCloud) {
                modelJob.await()
            } else {
                viewModel.plotExplanationListLiveData.postLoading()
                LogUtil.i(viewModel.TAG, "作品网络加载中")
                var resp: WorksInfoResp? = null
                // Poll until the work has left states 5 and 7
                while ((resp == null || resp.info.status == 5 || resp.info.status == 7) && viewModel.isAlive) {
                    resp =
                        viewModel.disException { viewModel.apiService.getWorksInfo(workId) }
                    if (resp.info.status == 5 || resp.info.status == 7) {
                        if (resp.info.status == 5) {
                            LogUtil.i(viewModel.TAG, "文案改变中")
                            viewModel.plotExplanationListLiveData.postLoading("文案创作中")
                        }
                        if (resp.info.status == 7) {
                            LogUtil.i(viewModel.TAG, "正在配音中")
                            viewModel.plotExplanationListLiveData.postLoading("正在配音中")
                        }
                        delay(5000)
                    }
                }
                // When the view model is no longer alive, no success or error is posted.
                if (!viewModel.isAlive) return
                if (resp == null) {
                    throw RuntimeException("作品数据异常！！！")
                }
                // The raw server response is kept in remark and saved before the local content is
                // replaced.
                info.remark = GsonUtil.toJson(resp)
                LogUtil.i(viewModel.TAG, "网络数据 workInfo = ${info.remark} ")
                LogUtil.i(viewModel.TAG, "作品状态 state = ${resp.info.status} ")
                DraftRepository.getInstance().database.worksInfoDao().update(info)
                viewModel.narrateData!!.status = resp.info.status
                val size = resp.info.sentences.size
                val contentList = ArrayList<Content>(size)
                // Any null speakId, text or time throws on !!, which ends the load through the
                // outer catch.
                for (sentence in resp.info.sentences) {
                    contentList.add(
                        Content(
                            sentence.speakId!!,
                            sentence.text!!,
                            sentence.start_time!!.toInt(),
                            sentence.end_time!!.toInt(),
                            sentence.isVoiceover == true,
                            sentence.textRewrite,
                            sentence.index,
                            sentence.audioUrl
                        )
                    )
                }
                // Captured before the replacement so copyOldWorkData below still receives the
                // previous sentences.
                val oldList = viewModel.narrateData!!.videoContent!!.contentList
                viewModel.recordOldData(contentList)
                viewModel.narrateData!!.videoContent!!.contentList = contentList
                // Only status 8 downloads audio; every other status just dispatches the merged
                // data.
                if (viewModel.narrateData!!.status != 8) {
                    viewModel.disNarrateData(viewModel.narrateData!!)
                } else {
                    // The stored original JSON is the baseline that fixVideoSpeed compares the new
                    // sentences against.
                    val playRecreateEditLoc: PlayRecreateEdit =
                        GsonUtil.fromJson(info.original, PlayRecreateEdit::class.java)
                    val oldContentList = playRecreateEditLoc.videoContent?.contentList
                    val audioContents = contentList.filter { !it.audioUrl.isNullOrEmpty() }
                    val audioUrlList: MutableList<String> =
                        audioContents.map { it.audioUrl!! }.toMutableList()

                    LogUtil.i(viewModel.TAG, "配音下载中:$audioUrlList")
                    if (audioUrlList.isEmpty()) throw RuntimeException("音频数据异常")
                    val voices = viewModel.downloadFile(
                        audioUrlList,
                        viewModel.plotExplanationListLiveData
                    )
                    LogUtil.i(viewModel.TAG, "配音下载完成")
                    viewModel.plotExplanationListLiveData.postLoading("加载视频数据中...")
                    viewModel.disNarrateData(viewModel.narrateData!!)
                    viewModel.fixVideoSpeed(contentList, oldContentList)

                    // Each voice is found by its URL's position in audioUrlList, so the
                    // downloadFile result is read in the same order. With duplicate URLs, the
                    // first download is used. The audio length is end minus start, e.g. 1200 to
                    // 4500 gives 3300.
                    for (content in contentList) {
                        if (content.audioUrl in audioUrlList) {
                            val url = voices[audioUrlList.indexOf(content.audioUrl)]
                            val last = content.end_time - content.start_time
                            content.audioData = AudioData(url, last)
                        }
                    }
                }

                // 时长
                val narrateData2 = viewModel.narrateData!!
                // Duration is taken from the last sentence's end time; an empty list throws here
                // and is reported as an error.
                narrateData2.duration = narrateData2.videoContent!!.contentList.last().end_time.toLong()
                // Clearing isSynCloud for status 6 or 8 makes the next load take the local-only
                // branch.
                if (viewModel.narrateData!!.status == 6 || viewModel.narrateData!!.status == 8) {
                    viewModel.narrateData!!.isSynCloud = false
                }
                LogUtil.i(
                    viewModel.TAG,
                    "网络合并后的 视频数据 = " + GsonUtil.toJson(
                        viewModel.narrateData?.plotExplanation?.filter { it.type == 0 }?.map { it.plotChild })
                )
                modelJob.await()

                if (resp.info.localMix != 0) {
                    if (viewModel.narrateData?.options != null) {
                        // The collected clips are not used further
                        viewModel.narrateData?.plotExplanation?.filter { it.type == 0 }
                            ?.map { it.plotChild!!.cartoonImgClip!! }
                    }
                }
                LogUtil.i(viewModel.TAG, "isRebuildTTS:" + viewModel.narrateData!!.isRebuildTTS)
                // The rebuild flag is consumed once: old work data is copied onto the new list,
                // then the flag is reset before saving.
                if (viewModel.narrateData!!.isRebuildTTS) {
                    viewModel.copyOldWorkData(contentList, oldList)
                    viewModel.narrateData!!.isRebuildTTS = false
                }
                viewModel.saveWorkInfoToLocal(viewModel.narrateData!!, workId)
            }

            // Both branches reach this point, so every successful load requires a voiceover.
            val voiceover = viewModel.narrateData!!.voiceover!!
            viewModel.chooseRole(voiceover.name)
            LogUtil.i(viewModel.TAG, "本地数据 narrateData = ${GsonUtil.toJson(viewModel.narrateData)}")
            LogUtil.i(viewModel.TAG, "loadWorkInfo time = ${System.currentTimeMillis() - startTime}")

            // Only status 8 continues to build a cartoon draft; other statuses finish by posting
            // the narrate data.
            if (viewModel.narrateData!!.status != 8) {
                viewModel.plotExplanationListLiveData.postSuccess(viewModel.narrateData!!)
                return
            }

            val cartoonDraft = viewModel.createCartoonDraft(viewModel.narrateData!!)
            try {
                DraftClipHelper.rearrangeDraftImages(cartoonDraft)
                // Builds the runtime type List<DeduplicationOption> so Gson can parse the options
                // JSON string into a list.
                val deductTyp = TypeToken.getParameterized(
                    List::class.java,
                    DeduplicationOption::class.java
                ).type
                val options =
                    GsonUtil.fromJson<ArrayList<DeduplicationOption>>(viewModel.narrateData?.options, deductTyp)
                viewModel.disVideoOptions(
                    cartoonDraft.imgList!!,
                    modelJob.await() as List<VideoFilterConfig>,
                    options!!
                )
                viewModel.cartoonDraftLiveData.postSuccess(cartoonDraft)
                viewModel.plotExplanationListLiveData.postSuccess(viewModel.narrateData!!)
            } catch (e: Exception) {
                e.printStackTrace()
                viewModel.cartoonDraftLiveData.postSuccess(cartoonDraft)
                viewModel.plotExplanationListLiveData.postSuccess(viewModel.narrateData!!)
            }


        } catch (e: ResponseThrowable) {
            e.printStackTrace()
            viewModel.plotExplanationListLiveData.postError(-1, e.errMsg)
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.plotExplanationListLiveData.postError(-1, e.message)
        }
    }
}
