/*
 * Holds the editing state of a re-created narration work and its undo history. createNarrateData
 * parses intent extras into a PlayRecreateEdit. disNarrateData then groups the sentences under
 * speaker headers and gives each sentence a caption, a video segment and an image clip, and the
 * result is posted to plotExplanationListLiveData. Edits reach addHistory, which gathers changes
 * into currentHistoryDataCopy and, when asked to add, pushes them onto historyRecord and saves the
 * work. Rewrite and TTS requests call the server, save the work under the returned task id, then
 * poll the work status while isAlive holds; the saved JSON goes into a Room row or, when too long,
 * a text file.
 */
package com.syvavan.clip.module.ui.secondreation.viewmodel

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import com.syvavan.clip.module.bean.BgmConfig
import com.syvavan.clip.module.bean.CaptionData
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.Content
import com.syvavan.clip.module.bean.HistoryData
import com.syvavan.clip.module.bean.OtherMaterialInfo
import com.syvavan.clip.module.bean.ParameterContent
import com.syvavan.clip.module.bean.PlayRecreateEdit
import com.syvavan.clip.module.bean.PlotExplanation
import com.syvavan.clip.module.bean.PlotParent
import com.syvavan.clip.module.bean.JalleDexConfig
import com.syvavan.clip.module.bean.Speak
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.bean.TtsVoiceBean
import com.syvavan.clip.module.bean.VideoBlurConfig
import com.syvavan.clip.module.bean.VideoContent
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.bean.VideoInfo
import com.syvavan.clip.module.bean.Voiceover
import com.syvavan.clip.module.bean.httpbean.CheckPointResp
import com.syvavan.clip.module.bean.httpbean.Txt2ImgResp
import com.syvavan.clip.module.bean.httpbean.WorksInfoResp
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.util.VideoUtils
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import com.cynevel.lib.utils.SPUtils
import app.database.schema.DraftRepository
import app.draft.WorksInfoEntity
import app.clip.drag.HistoryRecord
import app.media.DownloadTaskManager
import app.media.TextFileStore
import app.jalledex.tasks.CheckWorksInfoTask
import app.jalledex.tasks.LoadTtsVoiceListTask
import app.jalledex.tasks.RebuildRewriteTask
import app.jalledex.tasks.RebuildTtsTask
import app.jalledex.tasks.RewriteRequestTask
import app.jalledex.tasks.RewriteScriptTask
import app.jalledex.tasks.SynCreateTtsTask
import app.jalledex.tasks.TtsCreateTask
import app.jalledex.tasks.LoadWorkInfoCoroutine
import app.jalledex.tasks.SaveVideoWipeOffConfigTask
import app.jalledex.tasks.SaveWipeOffConfigTask
import app.util.UrlUtils
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Open, and so are saveWorkInfoToLocalFormEdit, saveTitle and saveWorkInfoToLocal(taskId), so a
 * subclass can change how saving is done.
 */
open class VideoSecondRationViewModel : VideoEditingVModel() {
    override val TAG = "VideoSecondRationViewModel"

    /**
     * Guards the polling loops in snyCreateTTS and synRequestRewrite. cancel sets it to false and
     * nothing in this class sets it back. After that, a running loop ends after its current
     * request and wait, and later calls skip polling entirely.
     */
    @JvmField
    var isAlive = true

    /**
     * Receives the built narration from createNarrateData, and loading texts while the rewrite and
     * TTS loops poll.
     */
    val plotExplanationListLiveData = StateLiveData<PlayRecreateEdit>()
    val cartoonDraftLiveData = StateLiveData<CartoonDraft>()
    /**
     * chooseRole posts the updated narrateData here after it reassigns the voiceover sentences.
     */
    val changeRoleLiveData = StateLiveData<PlayRecreateEdit>()
    /**
     * Receives the whole historyRecord after each push in realdAddHistory.
     */
    val historyChangeLiveData = StateLiveData<HistoryRecord<HistoryData>>()

    /**
     * 配置信息
     */
    var config: JalleDexConfig? = null

    /**
     * 用于配音对话数据
     */
    var narrateData: PlayRecreateEdit? = null
    var otherMaterialInfo: OtherMaterialInfo? = null

    //暂存操作记录
    val historyRecord = HistoryRecord<HistoryData>()

    /**
     * 用于历史记录的数据,每一个操作都会更新这个字段来形成新的HistoryData
     */
    var currentHistoryDataCopy: HistoryData? = null


    /**
     * 本地id
     */
    var localId: Long? = null

    /**
     * 作品id
     */
    var taskId: String? = null

    /**
     * Synchronized because addHistory launches each call on the IO dispatcher, so several calls
     * can run at once, and all of them read and write currentHistoryDataCopy and historyRecord. A
     * null argument leaves its field unchanged. Calls with isAdd false therefore build up one
     * pending entry, and the next call with isAdd true pushes it.
     */
    @Synchronized
    fun realdAddHistory(
        isAdd: Boolean,
        title: CaptionData?,
        caption: CaptionData?,
        time: Long,
        imageList: List<CartoonImgClip>?,
        srList: List<CartoonTimelineItem>?,
        videoWipeOffConfig: VideoBlurConfig?,
        blurConfig: VideoBlurConfig?,
        bgmConfig: BgmConfig?,
        videoContent: List<VideoData?>?,
        isChangeList: Boolean = false
    ) {
        LogUtil.i(TAG, "addHistory isAdd = $isAdd")
        // The pending entry starts as a copy of the current history item, or as a fresh
        // HistoryData when history is empty. It stays pending across calls until one of them adds
        // it.
        if (currentHistoryDataCopy == null) {
            currentHistoryDataCopy = historyRecord.current?.item.let {
                (it ?: HistoryData()).copy()

            }

        }
        currentHistoryDataCopy?.let {
            // Each non-null argument is stored as a copy. Later edits to the caller's objects
            // therefore do not change the recorded state.
            title?.let { t ->
                it.title = t.copy()

            }
            caption?.let { t -> it.caption = t.copy() }
            LogUtil.i(TAG, "title:$title")
            // A time of 0 means none was given, so the stream manager's current timestamp is used
            // instead.
            if (time != 0L) {
                it.time = time
            } else {
                it.time = NvsSteamManager.getInstance().timestamp

            }
            // The pending entry's isChangeList is set whenever an image list is given. The
            // caller's isChangeList flag also marks the item reached through current.prev.
            imageList?.let { images ->
                it.imageList = images.map { image -> image.copy() } as MutableList<CartoonImgClip>
                it.isChangeList = true
                if (isChangeList) {
                    historyRecord.current?.prev?.item?.isChangeList = true
                    LogUtil.i(TAG, "当前列表发生改变")
                }
            }

            srList?.let { t -> it.srList = t.map { item -> item.copy() } }
            videoWipeOffConfig?.let { t -> it.videoWipeOffConfig = t.copy() }
            blurConfig?.let { t -> it.blurConfig = t.copy() }
            bgmConfig?.let { t -> it.bgmConfig = t.copy() }
            videoContent?.let { t -> it.videoContent = t.map { item -> item?.copy() } }
            if (isAdd) {
                LogUtil.i(TAG, "添加之前历史记录数量:${historyRecord.size} historyRecord:$historyRecord")
                // When the current item's time differs from the pending time, a copy of the
                // current item, stamped with the pending time, is pushed before the pending entry.
                // For example, a current item at 3000 and a pending entry at 5000 push two
                // entries, both at 5000, with the first holding the old state.
                if (historyRecord.current?.item?.time != currentHistoryDataCopy?.time) {
                    historyRecord.current?.item?.copy()?.apply {
                        this.time = currentHistoryDataCopy?.time ?: NvsSteamManager.getInstance().timestamp
                    }?.let {
                        historyRecord.push(it)
                    }

                }
                historyRecord.push(it)
                // Cleared so that the next call starts again from the item just pushed.
                currentHistoryDataCopy = null
                LogUtil.i(TAG, "历史记录数量 :${historyRecord.size}  historyRecord:$historyRecord")
                historyChangeLiveData.postSuccess(historyRecord)
                // This resolves to the private one-argument overload, which runs
                // SaveWipeOffConfigTask. The LiveData returned by saveWorkInfoToLocal is
                // discarded, so a missing taskId goes unnoticed here.
                saveSecondVideoFxConfig(videoWipeOffConfig)
                saveWorkInfoToLocal()
            }


            LogUtil.i(
                TAG,
                "保存视频历史数据:${GsonUtil.toJson(historyRecord.current?.item?.videoContent)}"
            )
        }

    }

    /**
     * Uses only the sentence entries (type 0) and skips speaker headers. Each sentence gives one
     * timeline item with a random id and its caption srt, plus one image clip. The plot list,
     * children, captions, srts and clips must all be present, so disNarrateData has to run first.
     * The duration is divided by 1000, for example 12500 becomes 12.5.
     */
    fun createCartoonDraft(data: PlayRecreateEdit): CartoonDraft {
        val content = data.plotExplanation!!.filter { it.type == 0 }.map { it.plotChild!! }
        val srtList = content.map {
            val captionData = it.captionData!!
            CartoonTimelineItem(
                UUID.randomUUID().toString(),
                it.start_time.toDouble(),
                it.end_time.toDouble(),
                captionData.srt!!
            ).apply {
                isBody = captionData.isBody
            }
        }
        val imgList = content.map { it.cartoonImgClip!! }
        return CartoonDraft(
            srtList = srtList,
            imgList = imgList,
            audioPath = "",
            during = (data.duration.toFloat()) / 1000,
            title = data.title ?: "",
        )
    }

    /**
     * 把新内容的视频和图片片段设置为旧作品中的对应设置
     */
    fun copyOldWorkData(content: List<Content>, oldWorkData: List<Content>) {
        // Entries are paired by index, so oldWorkData must be at least as long as content, and
        // each old entry needs videoData for the path. Missing trims and durations fall back to 0,
        // flags to false and scene to 0. Filter, effect, border and image path are copied even
        // when they are null.
        content.forEachIndexed { index, item ->
            val old = oldWorkData[index]
            item.videoData?.isChange = old.videoData?.isChange ?: false
            item.videoData?.trimIn = old.videoData?.trimIn ?: 0L
            item.videoData?.trimOut = old.videoData?.trimOut ?: 0L
            item.videoData?.originalDuration = old.videoData?.originalDuration ?: 0L
            item.videoData?.path = old.videoData?.path!!
            item.cartoonImgClip?.filter = old.cartoonImgClip?.filter
            item.cartoonImgClip?.specialEffect = old.cartoonImgClip?.specialEffect
            item.cartoonImgClip?.border = old.cartoonImgClip?.border
            item.cartoonImgClip?.isMirror = old.cartoonImgClip?.isMirror ?: false
            item.cartoonImgClip?.scene = old.cartoonImgClip?.scene ?: 0
            item.cartoonImgClip?.path = old.cartoonImgClip?.path
            item.cartoonImgClip?.trimIn = old.cartoonImgClip?.trimIn ?: 0L
            item.cartoonImgClip?.trimOut = old.cartoonImgClip?.trimOut ?: 0L
        }
    }

    /**
     * Flattens contentList into plotExplanation. A header (type 1) is added whenever the speaker
     * changes, followed by a sentence entry (type 0) for each item. For example, speakers A, A, B
     * give: header A, s1, s2, header B, s3.
     */
    fun disNarrateData(dataBean: PlayRecreateEdit) {
        val plotExplanations = mutableListOf<PlotExplanation>()
        // The resolution is read from the video file only when no original video info exists yet.
        if (dataBean.originalVideoInfo == null) {
            dataBean.originalVideoInfo = VideoInfo()
            dataBean.originalVideoInfo?.apply {
                ratio = VideoUtils.getVideoResolution(dataBean.videoPath!!)!!
            }
        }
        var speakName = ""
        val dataContentList = dataBean.videoContent!!.contentList
        var startTime = 0L
        for (i in 0 until dataContentList.size) {
            val textItem = dataContentList[i]
            // A header is added for the first item and on each change of speakId. Items with an
            // empty speakId each get their own header, because an empty speakName always counts as
            // a change.
            if (TextUtils.isEmpty(speakName) || speakName != textItem.speakId) {
                speakName = textItem.speakId
                val parent = PlotParent().apply {
                    speakId = speakName
                }
                plotExplanations.add(PlotExplanation().apply {
                    plotParent = parent
                    type = 1
                })
            }
            plotExplanations.add(PlotExplanation().apply {
                type = 0
                plotChild = textItem
            })
            val captionData = CaptionData()
            // Voiceover sentences show the rewritten text. All other sentences show the original
            // text and have isBody set to false.
            val text = if (textItem.isVoiceover)
                Srt(
                    start = textItem.start_time.toDouble(),
                    end = textItem.end_time.toDouble(),
                    text_trans = textItem.textRewrite,
                    text_trans_audio = ""
                )
            else
                Srt(
                    start = textItem.start_time.toDouble(),
                    end = textItem.end_time.toDouble(),
                    text_trans = textItem.text,
                    text_trans_audio = ""
                ).apply {
                    captionData.isBody = false
                }

            captionData.srt = text
            textItem.captionData = captionData
            // A segment already marked as changed keeps its path and trims, and only its duration
            // is reset to the sentence length. Any other sentence gets a new segment of the source
            // video, running from the previous sentence's end to its own end, so a gap goes into
            // the following segment. For example, sentences 0–2000 and 2500–4000 give trims 0–2000
            // and 2000–4000.
            if (textItem.videoData?.isChange == true) {
                textItem.videoData?.duration = (textItem.end_time - textItem.start_time).toLong()
            } else {
                textItem.videoData = VideoData().apply {
                    path = dataBean.videoPath!!
                    trimIn = startTime
                    trimOut = textItem.end_time.toLong()
                    duration = trimOut - trimIn
                    originalDuration = duration
                }
            }

            // The image clip mirrors its segment, with the trims scaled by 1000. For example,
            // trimIn 2000 becomes 2000000.
            textItem.cartoonImgClip = CartoonImgClip(
                duration = textItem.videoData!!.duration.toInt(),
                path = textItem.videoData!!.path,
                start = textItem.start_time.toDouble(),
                end = textItem.end_time.toDouble(),
                trimIn = textItem.videoData!!.trimIn * 1000L,
                trimOut = textItem.videoData!!.trimOut * 1000L
            )
            // Advances even for changed segments, so the next new segment starts at this
            // sentence's end.
            startTime = textItem.end_time.toLong()
        }

        // Set to the last sentence's end. An empty contentList makes last() throw.
        dataBean.duration = dataContentList.last().end_time.toLong()
        dataBean.plotExplanation = plotExplanations
    }

    /**
     * 下载资源到缓存目录，返回对应的本地路径
     */
    suspend fun downloadFile(
        urls: List<String>,
        stateLiveData: StateLiveData<PlayRecreateEdit>
    ): List<String> {
        // Builds one local path per url, in input order, under the worker/ai cache directory. A
        // url that appears more than once gets a suffix of the current time and its index. For
        // example, the same url at positions 0 and 1 gives paths ending in _<time>_0 and
        // _<time>_1. Download progress is posted to stateLiveData as loading text.
        val paths = ArrayList<String>()
        // 重复的地址需要区分本地文件名
        val repeatUrls = urls.groupBy { it }.filter { it.value.size > 1 }.keys.toList()
        val dir = "${Global.getExternalCacheDir()}worker/ai"
        for (url in urls) {
            var path = dir + UrlUtils.toFileName(url)
            if (repeatUrls.contains(url)) {
                path = path + "_" + System.currentTimeMillis() + "_" + paths.size
            }
            paths.add(path)
        }
        val urlList = ArrayList(urls)
        DownloadTaskManager.instance.startDownload(urlList, paths) {
            stateLiveData.postLoading("正在下载资源:$it%")
        }
        return paths
    }

    /**
     * 用旧数据的裁剪区间修正视频片段
     */
    fun fixVideoSpeed(content: List<Content>, oldChildData: List<Content?>?) {
        // Entries beyond the end of oldChildData, or whose old entry is null, are left unchanged.
        // A matched pair throws if either side lacks videoData. originalDuration takes the old
        // duration, not the old originalDuration. The image clip trims become the old trims scaled
        // by 1000.
        content.forEachIndexed { index, item ->
            if (oldChildData != null && oldChildData.size > index) {
                val old = oldChildData[index]
                if (old != null) {
                    val videoData = item.videoData
                    val oldVideoData = old.videoData
                    if (videoData == null || oldVideoData == null) {
                        throw RuntimeException("时长数据异常")
                    }
                    videoData.trimIn = oldVideoData.trimIn
                    videoData.trimOut = oldVideoData.trimOut
                    videoData.originalDuration = oldVideoData.duration
                    item.cartoonImgClip?.trimIn = oldVideoData.trimIn * 1000
                    item.cartoonImgClip?.trimOut = oldVideoData.trimOut * 1000
                }
            }
        }
    }

    private fun disSecondOptions() {

    }

    /**
     * Reads the extras by fixed keys. voiceover and videoContent are parsed from JSON only when
     * present and non-empty, and are otherwise left at their defaults. plotExplanation is not
     * built here; disNarrateData builds it from videoContent and videoPath.
     */
    fun parseIntentData(intent: Bundle): PlayRecreateEdit {
        val dataBean = PlayRecreateEdit()
        dataBean.videoPath = intent.getString("videoPath")
        LogUtil.i(TAG, "视频路径：${dataBean.videoPath}")
        dataBean.uid = intent.getString("uid")
        val voiceover = intent.getString("voiceover")
        if (!voiceover.isNullOrEmpty()) {
            dataBean.voiceover = GsonUtil.fromJson(voiceover, Voiceover::class.java)
        }
        val videoContent = intent.getString("videoContent")
        if (!videoContent.isNullOrEmpty()) {
            dataBean.videoContent = GsonUtil.fromJson(videoContent, VideoContent::class.java)
        }
        val options = intent.getString("options")
        if (!options.isNullOrEmpty()) {
            dataBean.options = options
        }
        dataBean.thumbnailPath = intent.getString("thumbnailPath")
        LogUtil.i(TAG, "缩略图路径：${dataBean.thumbnailPath}")
        return dataBean
    }


    /**
     * Only realdAddHistory calls this overload.
     */
    private fun saveSecondVideoFxConfig(videoWipeOffConfig: VideoBlurConfig? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            SaveWipeOffConfigTask(this@VideoSecondRationViewModel, videoWipeOffConfig).run()
        }
    }

    fun hasData(taskId: String, block: (exist: Boolean) -> Unit) {
        // The lookup runs on GlobalScope; block is called on the main thread.
        GlobalScope.launch() {
            CheckWorksInfoTask(taskId, this@VideoSecondRationViewModel, block).run()
        }
    }

    /**
     * Returns the LiveData at once; LoadTtsVoiceListTask fills it on the IO dispatcher.
     */
    fun loadBubConfig(): StateLiveData<List<TtsVoiceBean>> {
        val liveData = StateLiveData<List<TtsVoiceBean>>()
        viewModelScope.launch(Dispatchers.IO) {
            LoadTtsVoiceListTask(this@VideoSecondRationViewModel, liveData).run()
        }
        return liveData
    }

    /**
     * 加载作品
     */
    fun loadWorkInfo(taskId: String) {
        LogUtil.i(TAG, "加载作品:$taskId")
        viewModelScope.launch(Dispatchers.IO) {
            this@VideoSecondRationViewModel.taskId = taskId
            LoadWorkInfoCoroutine(this@VideoSecondRationViewModel, taskId).load(this)
        }
        clearCacheFileData()
    }

    /**
     * Posts success even when narrateData is null and nothing was saved.
     */
    open fun saveWorkInfoToLocalFormEdit(taskId: String): StateLiveData<Boolean> {
        val stateLiveData = StateLiveData<Boolean>()
        viewModelScope.launch(Dispatchers.IO) {
            narrateData?.let { saveWorkInfoToLocal(it, taskId) }
            stateLiveData.postSuccess(true)
        }
        return stateLiveData
    }

    /**
     * 更新标题
     *
     */
    /** 保存字幕字号：取出该分辨率高度下本作品的字幕配置，写入字号后存回 */
    fun saveSrtConfigFontSize(fontSize: Int, height: Int, localId: Long) {
        val config = PersistStore.getCartoonSrtConfig(height, localId)
        config.fontSize = fontSize
        PersistStore.setCartoonSrtConfig(config, localId)
    }

    /**
     * The title is set inside the coroutine. Without a taskId it is kept only in memory and never
     * saved.
     */
    open fun saveTitle(title: String) {
        viewModelScope.launch(Dispatchers.IO) {
            narrateData?.title = title
            val currentTaskId = taskId
            val currentData = narrateData
            if (currentTaskId != null && currentData != null) {
                saveWorkInfoToLocal(currentData, currentTaskId)
            }
        }
    }

    /**
     * 保存当前对话任务信息
     *
     */
    open fun saveWorkInfoToLocal(taskId: String): StateLiveData<Boolean> {
        // Success is posted after the save finishes, or at once when narrateData is null.
        val liveData = StateLiveData<Boolean>()
        viewModelScope.launch(Dispatchers.IO) {
            narrateData?.let { saveWorkInfoToLocal(it, taskId) }
            liveData.postSuccess(true)
        }
        return liveData
    }

    /**
     * 保存当前作品信息到本地
     *
     * @return 是否成功
     */
    fun saveWorkInfoToLocal(): StateLiveData<Boolean> {
        // With no taskId, a LiveData already carrying error -1 is returned and nothing is saved.
        if (taskId == null) {
            val stateLiveData = StateLiveData<Boolean>()
            stateLiveData.postError(-1, "数据异常：作品不存在")
            return stateLiveData
        }
        return saveWorkInfoToLocal(taskId!!)
    }


    /**
     * 保存当前视频去除字幕的配置
     *
     * @param videoWipeOffConfig 去除字幕的配置
     */
    fun saveSecondVideoFxConfig(
        videoWipeOffConfigList: MutableList<VideoBlurConfig>? = null,
        videoWipeOffConfig: VideoBlurConfig? = null
    ) {
        // The stored config is loaded and updated; a null argument keeps the stored value.
        viewModelScope.launch(Dispatchers.IO) {
            SaveVideoWipeOffConfigTask(this@VideoSecondRationViewModel, videoWipeOffConfig, videoWipeOffConfigList)()
        }
    }

    /**
     * 加载对话数据
     */
    fun createNarrateData(intent: Bundle) {
        // narrateData is assigned only after disNarrateData has finished building the plot list.
        viewModelScope.launch(Dispatchers.IO) {
            val dataBean = parseIntentData(intent)
            disNarrateData(dataBean)
            narrateData = dataBean
            plotExplanationListLiveData.postSuccess(dataBean)
        }
    }

    /**
     * 请求文案改写
     */
    fun requestRewrite(taskId: String? = null): StateLiveData<String> {
        // A null taskId is sent to the task as an empty string.
        val liveData = StateLiveData<String>()
        viewModelScope.launch(Dispatchers.IO) {
            RewriteRequestTask(this@VideoSecondRationViewModel, taskId ?: "", liveData).run()
        }
        return liveData
    }

    fun addVideoHistory(isAdd: Boolean = true) {
        // Collects each sentence's segment in plot order, nulls included. isAdd is passed on as
        // updateMagicFxId, which addHistory hands to realdAddHistory as its isAdd. Nothing is
        // recorded when there are no sentences.
        val videoList = narrateData?.plotExplanation?.filter { it.type == 0 }?.map {
            it.plotChild?.videoData
        }
        if (!videoList.isNullOrEmpty()) {
            addHistory(videoContent = videoList, updateMagicFxId = isAdd)
        }
    }

    fun rebuildRewrite(taskId: String?, weakReference: WeakReference<AppCompatActivity>) {
        viewModelScope.launch(Dispatchers.IO) {
            // The points check asks for confirmation and goes on only when the points suffice.
            RebuildRewriteTask(this@VideoSecondRationViewModel, weakReference, taskId ?: "").run()
        }
    }

    fun rebuildTTS(weakReference: WeakReference<AppCompatActivity>) {
        viewModelScope.launch(Dispatchers.IO) {
            RebuildTtsTask(this@VideoSecondRationViewModel, weakReference).run()
        }
    }

    fun realRebuildRewrite(taskId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            RewriteScriptTask(this@VideoSecondRationViewModel, taskId ?: "").run()
        }
    }

    fun realRebuildTTS(taskId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            TtsCreateTask(this@VideoSecondRationViewModel, taskId ?: "").run()
        }
    }

    //region 配音接口

    /**
     * 请求合成配音接口
     * @param taskId String
     * @param stateLiveData StateLiveData<String>
     * @return Txt2ImgResp?
     */
    suspend fun snyCreateTTS(
        taskId: String?,
        stateLiveData: StateLiveData<String>? = null
    ): Txt2ImgResp? {
        // When narrateData is null, it is loaded from the Room row for taskId, which must then be
        // non-null. A missing row leaves narrateData null.
        if (narrateData == null) {
            val info =
                DraftRepository.getInstance().database.worksInfoDao().findByTaskId(taskId!!)
            // An empty info column falls back to the text file saveWorkInfoToLocal writes.
            narrateData = info?.let { GsonUtil.fromJson(if (TextUtils.isEmpty(it.info)) TextFileStore.instance.readTextFile(taskId) else it.info, PlayRecreateEdit::class.java) }
        }

        // Only sentence entries are sent, as JSON, together with the voiceover's type and volume.
        val content = narrateData!!.plotExplanation!!.filter { it.type == 0 }.map { it.plotChild }
        val params = HashMap<String, Any?>()
        params["taskId"] = taskId
        params["sentences"] = GsonUtil.toJson(content)
        params["voiceType"] = narrateData!!.voiceover!!.type
        params["volume"] = narrateData!!.voiceover!!.volume.toString()
        LogUtil.i(TAG, "maps = ${GsonUtil.toJson(params)}")
        var data = disException {
            apiService.createTts(params)
        }
        // The flag is keyed by the taskId passed in, which may differ from the id the server
        // returns.
        SPUtils.put("isOpenSecondSubtitleRemove_${taskId}", true)
        LogUtil.i(TAG, "data = $data")
        narrateData?.isSynCloud = true

        narrateData!!.isRebuildTTS = true
        // Saved under the id returned by the server, which is also the id polled below.
        saveWorkInfoToLocal(narrateData!!, data.taskId)
        stateLiveData?.postLoading("配音中...")

        var status: WorksInfoResp? = null
        // Repeats the request while the status equals 7, waiting five seconds between polls, until
        // cancel clears isAlive. data is returned whatever the last status was.
        while ((status == null || status.info.status == 7) && isAlive) {
            status = disException {
                apiService.getWorksInfo(data.taskId)
            }
            if (status.info.status == 7) {
                plotExplanationListLiveData.postLoading("正在配音中...")
                delay(5000)
            }
            LogUtil.i(TAG, "status = ${status.info.status}")
        }

        return data
    }


    fun createTTS(taskId: String?): StateLiveData<String> {
        val stateLiveData = StateLiveData<String>()
        if (taskId == null) {
            stateLiveData.postError(-1, "数据异常：作品不存在")
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                SynCreateTtsTask(this@VideoSecondRationViewModel, taskId, stateLiveData).run()
            }

        }
        return stateLiveData
    }

    suspend fun synRequestRewrite(
        taskId: String?,
        stateLiveData: StateLiveData<String>? = null
    ): Txt2ImgResp? {
        // Each sentence is sent with its speaker, text, times and voiceover flag. options and
        // coverUrl are added only when set, and taskId only when non-empty.
        val params = HashMap<String, Any>()
        val contentList =
            narrateData!!.plotExplanation!!.filter { it.type == 0 }.map { it.plotChild!! }.map {
                ParameterContent(it.speakId, it.text, it.start_time, it.end_time, it.isVoiceover)
            }
        params["contentList"] = GsonUtil.toJson(contentList)
        narrateData!!.options?.apply {
            params["options"] = this
        }
        taskId?.let {
            if (it.isNotEmpty()) {
                params["taskId"] = it
            }
        }
        narrateData!!.thumbnailPath?.apply {
            params["coverUrl"] = this
        }
        LogUtil.i(TAG, "maps = ${params}")
        var data = disException {
            apiService.rewrite(params)
        }

        narrateData?.isSynCloud = true
        // Creates or updates the row for the returned id. The entity returned is updated again
        // after polling.
        val local = saveWorkInfoToLocal(narrateData!!, data.taskId)
        stateLiveData?.postLoading()
        plotExplanationListLiveData.postLoading()
        var taskInfo: WorksInfoResp? = null
        // Repeats the request while the status equals 5, waiting five seconds between polls, until
        // cancel clears isAlive.
        while ((taskInfo == null || taskInfo.info.status == 5) && isAlive) {
            taskInfo = disException {
                apiService.getWorksInfo(data.taskId)
            }
            if (taskInfo.info.status == 5) {
                plotExplanationListLiveData.postLoading("文案创作中")
                delay(5000)
            }
            LogUtil.i(TAG, "status = ${taskInfo.info.status}")
        }
        narrateData?.isSynCloud = true
        // After polling, the row is rewritten with the same length rule as saveWorkInfoToLocal,
        // and remark holds the JSON of the last status. If cancel ran before the first poll, that
        // status is null.
        local.info = GsonUtil.toJson(narrateData)
        if (local.info!!.length > getMaxMemory()) {
            TextFileStore.instance.writeTextFile(data.taskId, local.info!!)
            local.info = null
        }
        local.remark = GsonUtil.toJson(taskInfo)
        DraftRepository.getInstance().database.worksInfoDao().update(local)


        LogUtil.i(TAG, "真正开始重新生成文案")

        return data
    }
    // endregion

    private fun content() = try {
        // A single null plotChild throws inside the try, so the whole result becomes null rather
        // than a partial list.
        val res = narrateData?.plotExplanation?.filter { it.type == 0 }?.map { it.plotChild!! }
        res
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * 已改动过的视频片段保留到新内容中
     */
    fun recordOldData(newContent: List<Content>) {
        // Pairs entries by index, so newContent must be at least as long. Only segments that have
        // a path and are marked as changed move over. They are shared with the new entry, not
        // copied.
        content()?.forEachIndexed { index, item ->
            val newItem = newContent[index]
            if (!item.videoData?.path.isNullOrEmpty()) {
                if (item.videoData?.isChange == true) {
                    newItem.videoData = item.videoData
                }
            }
        }
    }

    private suspend fun checkPoint(type: String = "1"): CheckPointResp {
        val params = HashMap<String, String>()
        params["type"] = type
        return disException {
            apiService.checkPoint(params)
        }
    }

    /**
     * A null roleName does nothing. Otherwise narrateData must already be set.
     */
    fun chooseRole(roleName: String?) {
        LogUtil.i(TAG, "chooseRole roleName = $roleName")
        if (roleName == null) return
        chooseRole(roleName, narrateData!!)
        changeRoleLiveData.postSuccess(narrateData!!)
    }

    /**
     * 选中角色的句子设为配音，同时隐藏该角色的标题
     */
    private fun chooseRole(roleName: String, scriptData: PlayRecreateEdit) {
        // If several speakers share the name, the last one wins. An unknown name leaves speakId
        // empty, so only sentences and headers with an empty speakId match.
        val speakList = scriptData.videoContent?.speakList ?: return
        var speakId = ""
        for (speak in speakList) {
            if (speak.speakName == roleName) {
                speakId = speak.speakId
                scriptData.voiceover?.name = speak.speakName
            }
        }
        // Each sentence is set to voiceover exactly when its speaker matches. The matching headers
        // are hidden and all other headers are shown.
        for (explanation in scriptData.plotExplanation!!) {
            val plotChild = explanation.plotChild
            if (plotChild != null && speakId == plotChild.speakId) {
                plotChild.isVoiceover = true
            } else if (plotChild != null) {
                plotChild.isVoiceover = false
            }
            val plotParent = explanation.plotParent
            if (plotParent != null && speakId == plotParent.speakId) {
                plotParent.isShow = false
                continue
            }
            if (plotParent != null) {
                plotParent.isShow = true
            }
        }
    }


    /**
     * 添加历史记录
     */
    fun addHistory(
        titleData: CaptionData? = null,
        captionData: CaptionData? = null,
        time: Long = 0L,
        imageList: List<CartoonImgClip>? = null,
        srList: List<CartoonTimelineItem>? = null,
        wipeOffCaptionConfig: VideoBlurConfig? = null,
        blurConfig: VideoBlurConfig? = null,
        bgmConfig: BgmConfig? = null,
        videoContent: List<VideoData?>? = null,
        updateMagicFxId: Boolean = true,
        isChangeList: Boolean = false
    ) {
        // Calls run on the IO dispatcher. realdAddHistory's lock keeps them from overlapping, but
        // they may run in a different order than they were made.
        viewModelScope.launch(Dispatchers.IO) {
            realdAddHistory(
                updateMagicFxId,
                titleData,
                captionData,
                time,
                imageList,
                srList,
                wipeOffCaptionConfig,
                blurConfig,
                bgmConfig,
                videoContent,
                isChangeList
            )
        }
    }

    /**
     * Stops the polling loops through isAlive. Nothing in this class sets it back to true.
     */
    fun cancel() {
        isAlive = false
    }

    /**
     * 获取说话人id
     *
     * @param speakName 说话人名称
     * @param speakList 说话人列表
     */
    fun getSpeakId(speakName: String, speakList: MutableList<Speak>): String {
        // Returns the id of the first speaker with that name, or an empty string when none
        // matches.
        for (speak in speakList) {
            if (speak.speakName == speakName) {
                return speak.speakId
            }
        }
        return ""
    }

    /**
     * Longest info JSON kept in the Room column: a row must fit Android's 2 MB cursor window, at up
     * to 3 bytes a character.
     */
    @JvmName("infoMemoryLimit") private fun getMaxMemory() = 2 * 1024 * 1024 / 3

    /**
     * 保存任务信息
     * @param narrateData PlayRecreateEdit
     * @param taskId String
     * @return WorksInfoEntity
     */
    suspend fun saveWorkInfoToLocal(
        narrateData: PlayRecreateEdit,
        taskId: String
    ): WorksInfoEntity {
        // A new row stores the JSON as both original and info. Updates leave original untouched,
        // so it keeps the first saved state.
        val dao = DraftRepository.getInstance().database.worksInfoDao()
        val info = dao.findByTaskId(taskId)
        val isAdd = info == null
        val worksInfoEntity = info ?: WorksInfoEntity(taskId)
        if (isAdd) {
            worksInfoEntity.original = GsonUtil.toJson(narrateData)
        }
        worksInfoEntity.info = GsonUtil.toJson(narrateData)
        // The limit works out to 2097152 / 3 = 699050 characters. Longer JSON is written to a text
        // file named by taskId, and the column is set to null.
        if (worksInfoEntity.info!!.length > getMaxMemory()) {

            val infoStr = GsonUtil.toJson(narrateData)
            TextFileStore.instance.writeTextFile(taskId, infoStr)
            worksInfoEntity.info = null

        }
        LogUtil.i(TAG, "保存作品信息到本地:${worksInfoEntity.info?.length}")
        // A null config leaves the entity's config field as it was.
        config?.apply {
            worksInfoEntity.config = GsonUtil.toJson(this)
        }
        if (isAdd) {
            dao.insert(worksInfoEntity)
        } else {
            dao.update(worksInfoEntity)
        }

        // localId is read from the entity after the insert or update.
        localId = worksInfoEntity.id
        return worksInfoEntity
    }

}
