/*
 * Builds and edits short-video drafts on top of DeduplicationEditViewModel. realAnalyzePlot turns
 * the source video into transcript content on the server, then into PlotData rows and a
 * colour-coded speaker map, submits a task and saves the draft. realCreateTTS dubs the body rows.
 * loadEditData rebuilds the image, audio and subtitle timelines that the editor reads. Most public
 * entry points only start IO work through launchIO with a helper task object and return or fill a
 * StateLiveData, while the suspend real* methods do the work. The inherited cartoonDraft must be
 * set before realAnalyzePlot or realCreateTTS runs, because both dereference it with !!.
 */
package com.syvavan.clip.module.module.shortvideo

import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope

import app.base.FileUtils
import app.color.RoleColors
import app.database.schema.DraftRepository
import app.draft.WorksInfoEntity
import ui.timeline.LogHelper
import app.net.RetrofitApiFactory

import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.DeduplicationOption
import com.syvavan.clip.module.bean.PlotData
import com.syvavan.clip.module.bean.JalleDexConfig
import com.syvavan.clip.module.bean.ShortVideoData
import com.syvavan.clip.module.bean.Speak
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.bean.TtsVoiceBean
import com.syvavan.clip.module.bean.VideoContent
import com.syvavan.clip.module.bean.VideoSegmentInfo
import com.syvavan.clip.module.bean.Voiceover
import com.syvavan.clip.module.bean.httpbean.FilmContentRequest
import com.syvavan.clip.module.bean.httpbean.RulesResultResp
import com.syvavan.clip.module.bean.httpbean.WorkTaskResp
import com.syvavan.clip.module.bean.httpbean.WorksInfoSentences
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.deduplicationedit.DeduplicationEditViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.clip.module.util.VideoUtils
import com.google.gson.reflect.TypeToken
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.Global
import com.cynevel.lib.module.bluetooth.MD5Util
import com.cynevel.lib.utils.LogUtil
import com.cynevel.lib.utils.SPUtils

import shortvideo.AnalyzePlotCoroutine
import shortvideo.CreateTtsTask
import shortvideo.DeleteDraftTask
import shortvideo.GenerateVideoTask
import shortvideo.GenerateVoiceTask
import shortvideo.LoadDraftLambda
import shortvideo.RulesResultUpdater
import shortvideo.SaveSpeakConfigTask
import shortvideo.SaveSpeakListTask
import shortvideo.ShortVideoPathHandler
import shortvideo.SubmitTaskCoroutine
import shortvideo.TtsVoiceLoader
import shortvideo.VideoDraftImporter
import shortvideo.WorkInfoLauncher

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

open class ShortVideoViewModel : DeduplicationEditViewModel() {
    val coverUrlLiveData = StateLiveData<String>()
    /**
     * Receives the loading text and the final ShortVideoData, including the new taskId, from
     * realAnalyzePlot.
     */
    var shortVideoLiveData = StateLiveData<ShortVideoData>()
    /**
     * Passed to launchIO by loadWorksInfo as the state holder for loading a draft.
     */
    val plotDataLiveData = StateLiveData<List<PlotData>>()

    val voiceoverLiveData = StateLiveData<Voiceover>()

    /**
     * Cache read by loadRulesResultResp; while it is non-null, that method posts it straight away
     * and launches nothing.
     */
    var rulesResultResp: RulesResultResp? = null


    /**
     * Resets a stored draft so that its image, audio and subtitle lists are empty and its files
     * are deleted. If no database row exists for taskId, only deleteFile runs. The emptied lists
     * make loadEditData's rebuild conditions true the next time it runs.
     */
    suspend fun deleteData(taskId: String) {
        val ctlDraftEntity = DraftRepository.getInstance().database.worksInfoDao().findByTaskId(taskId)
        if (ctlDraftEntity == null) {
            deleteFile(taskId)
            return
        }
        // The !! throws if the stored original JSON does not parse to a CartoonDraft.
        val cartoonDraft = GsonUtil.fromJson(ctlDraftEntity.original, CartoonDraft::class.java)!!
        cartoonDraft.imgList = ArrayList()
        cartoonDraft.audioList = ArrayList()
        cartoonDraft.srtList = ArrayList()
        // The emptied draft is saved before deleteFile runs. The in-memory cartoonDraft is then
        // emptied the same way, so it agrees with what was saved.
        saveVideoDataToLocal(taskId, cartoonDraft)
        this.cartoonDraft?.let {
            it.imgList = ArrayList()
            it.audioList = ArrayList()
            it.srtList = ArrayList()
        }
        deleteFile(taskId)
    }

    /**
     * Fills in any missing timeline of the draft from plotDataList, leaving the other lists as
     * they are, then saves the draft and posts it on videoLiveData. The image list is rebuilt when
     * it is null or its size differs from the number of plots. The audio list is rebuilt only when
     * it is empty, and the subtitle list when it is null or empty.
     */
    suspend fun loadEditData(
        taskId: String,
        cartoonDraft: CartoonDraft,
        plotDataList: List<PlotData>,
        worksInfoEntity: WorksInfoEntity,
        jalleDexConfig: JalleDexConfig?,
    ) {
        var temp = cartoonDraft.imgList
        var audioTemp = cartoonDraft.audioList
        var srtTemp = cartoonDraft.srtList
        val options = worksInfoEntity.config
        val trimIn = jalleDexConfig?.trimIn ?: 0L
        val dataList = loadAllConfig()
        // Each plot becomes one clip placed back to back on the timeline. Its source trim is the
        // plot's own start and end times scaled by 1000 and shifted by the config's trimIn, so it
        // indexes into the untrimmed video.
        if (temp == null || temp.size != plotDataList.size) {
            var startTime = 0.0
            temp = ArrayList()
            val originalClips = parseOriginalClipsFromLocalVideoPath(cartoonDraft.localVideoPath)
            val firstVideoPath = if (originalClips.isNotEmpty()) {
                originalClips.firstOrNull { it.path != cartoonDraft.localVideoPath }?.path
            } else {
                null
            }
            plotDataList.forEachIndexed { index, plot ->
                var duration = (plot.end_time - plot.start_time).toInt()
                // Body plots take their length from addition.duration (truncated to Int) rather
                // than from end_time minus start_time. addition must be non-null for any body
                // plot.
                if (plot.isBody) {
                    duration = plot.addition!!.duration.toDouble().toInt()
                }
                val endTime = startTime + duration
                val img = CartoonImgClip(duration, cartoonDraft.localVideoPath, null, startTime, endTime, (plot.start_time * 1000) + trimIn, (plot.end_time * 1000) + trimIn, type = 1)
                startTime = endTime
                temp.add(img)
            }
            val cartoonImgClip = CartoonImgClip((cartoonDraft.during * 1000).toInt(), cartoonDraft.localVideoPath, null, 0.0, (cartoonDraft.during * 1000).toDouble(), type = 1)

            // The per-plot clips are cut into 10-second pieces before the dedup options are
            // applied. temp itself keeps one clip per plot, which the audio step below indexes by
            // plot position.
            val newTemp = ArrayList<CartoonImgClip>()
            newSlicingVideo(temp, newTemp)
            cartoonDraft.imgList = newTemp
            // The dedup option list is read from worksInfoEntity.config, not from the
            // jalleDexConfig parameter. That parameter only supplies trimIn.
            if (options != null) {
                val jalleDexConfig = GsonUtil.fromJson(options, JalleDexConfig::class.java)
                val optionsStr = jalleDexConfig.options
                if (!TextUtils.isEmpty(optionsStr)) {
                    val type = TypeToken.getParameterized(List::class.java, DeduplicationOption::class.java).type
                    val options = GsonUtil.fromJson<ArrayList<DeduplicationOption>>(optionsStr, type)
                    disVideoOptions(cartoonDraft.imgList!!, dataList, options!!)
                }
            }
        }
        // temp holds one entry per plot here. It is either the freshly built unsliced list or a
        // stored imgList whose size already matched plotDataList, so temp[index] is in range.
        if (audioTemp.isEmpty()) {
            val newAudioTemp = ArrayList<CartoonImgClip>()
            val downAudio = ArrayList<CartoonImgClip>()
            var startTime = 0.0
            plotDataList.forEachIndexed { index, plot ->
                val audioImg = if (!TextUtils.isEmpty(plot.audioUrl)) {
                    val duration = plot.addition!!.duration.toDouble().toInt()
                    CartoonImgClip(duration, plot.audioUrl!!, null, startTime, startTime + duration).apply {
                        downAudio.add(this)
                    }
                } else {
                    temp[index].copy()
                }
                newAudioTemp.add(audioImg)
                // The next clip starts where this one ends, so a copied image clip's own end time
                // sets the running position.
                startTime = audioImg.end
            }
            // All pending URLs are downloaded in one call, with progress posted as a loading
            // message. The returned paths are written back by index, so they must come back in the
            // same order and number as toList.
            if (downAudio.isNotEmpty()) {
                val toList = downAudio.map {
                    it.path!!
                }.toMutableList()
                // 下载声音
                val newPathList = downloadFile(taskId, toList) {
                    videoLiveData.postLoading("正在下载资源:$it%")
                }
                downAudio.forEachIndexed { index, audio ->
                    audio.path = newPathList[index]
                }
            }
            cartoonDraft.audioList = newAudioTemp
        }

        // Non-body plots yield one subtitle item each, spanning end_time minus start_time. Body
        // plots yield one item per sentence, laid end to end.
        if (srtTemp.isNullOrEmpty()) {
            val srtTempList = ArrayList<CartoonTimelineItem>()
            var srtEndTime = 0.0  // 用于计算下一个 Srt 的起始时间
            for (plot in plotDataList) {
                if (!plot.isBody) {
                    srtTempList.add(CartoonTimelineItem(UUID.randomUUID().toString(), srtEndTime, srtEndTime + (plot.end_time - plot.start_time), Srt(srtEndTime, srtEndTime + (plot.end_time - plot.start_time), plot.text, "")).apply {
                        isBody = false
                    })
                    srtEndTime += (plot.end_time - plot.start_time)
                } else {
                    var sentenceStartTime = srtEndTime
                    plot.addition!!.sentences.forEach { sentence ->
                        val startTime = sentenceStartTime
                        val endTime = sentenceStartTime + (sentence.end_time - sentence.start_time)
                        srtTempList.add(CartoonTimelineItem(UUID.randomUUID().toString(), startTime, endTime, Srt(startTime, endTime, sentence.sentence, "")))
                        sentenceStartTime += (sentence.end_time - sentence.start_time)
                    }
                    // The running end advances by the body's total audio duration, not by the sum
                    // of its sentences. For example, at srtEndTime 5000, sentences of 1200 and
                    // 1800 and a duration of 3500 give items 5000–6200 and 6200–8000, a new end of
                    // 8500, and an empty isBody filler for 8000–8500.
                    srtEndTime += plot.addition!!.duration.toDouble().toInt()
                    if (sentenceStartTime < srtEndTime) {
                        srtTempList.add(CartoonTimelineItem(UUID.randomUUID().toString(), sentenceStartTime, srtEndTime, Srt(sentenceStartTime, srtEndTime, "", "")).apply {
                            isBody = true
                        })
                    }
                }
            }
            cartoonDraft.srtList = srtTempList
        }

        saveVideoDataToLocal(taskId, cartoonDraft)
        LogUtil.i(TAG, "视频数据：${GsonUtil.toJson(cartoonDraft)}")
        videoLiveData.postSuccess(cartoonDraft)
    }

    /**
     * Maps an absolute time range on the joined clip timeline to one clip and a range relative to
     * it. For clips of 4000 and 6000 and a range of 5000–12000, the second clip matches, with a
     * relative start of 1000 and an end clamped to its duration, 6000.
     */
    private fun findTargetVideoSegment(
        originalVideoList: List<CartoonImgClip>,
        absoluteStartTime: Long,
        absoluteEndTime: Long
    ): Triple<CartoonImgClip?, Long, Long> {
        var accumulatedTime = 0.0

        // The match is half-open: a start equal to a clip's end falls into the next clip.
        for (i in originalVideoList.indices) {
            val videoSegment = originalVideoList[i]
            val segmentEndTime = accumulatedTime + videoSegment.duration

            // 检查绝对时间是否在这个视频片段范围内
            if (absoluteStartTime >= accumulatedTime && absoluteStartTime < segmentEndTime) {
                // 计算在该视频片段内的相对时间
                val relativeStartTime = (absoluteStartTime - accumulatedTime).toLong()
                val relativeEndTime = if (absoluteEndTime <= segmentEndTime) {
                    // 结束时间也在当前片段内
                    (absoluteEndTime - accumulatedTime).toLong()
                } else {
                    // 结束时间需要跨越多个片段，返回当前片段的结束
                    videoSegment.duration.toLong()
                }

                return Triple(videoSegment, relativeStartTime, relativeEndTime)
            }

            accumulatedTime += videoSegment.duration
        }

        // 如果绝对时间超出了所有视频的范围，返回第一个视频片段；列表为空时返回原始时间
        return if (originalVideoList.isNotEmpty()) {
            val lastVideo = originalVideoList[0]
            Triple(lastVideo, 0L, minOf(absoluteEndTime - absoluteStartTime, lastVideo.duration.toLong()))
        } else {
            Triple(null, absoluteStartTime, absoluteEndTime)
        }
    }

    /**
     * Turns NvsSteamManager's callback-based merge into a suspend call, with no audio track and
     * progress ignored. The success callback resumes with the output path; the error callback
     * resumes with an IOException carrying the message.
     */
    suspend fun mergeVideoSegmentsSync(videoSegments: List<VideoSegmentInfo>): String {
        return suspendCancellableCoroutine { continuation ->
            var outputPath: String? = null
            var error: String? = null

            NvsSteamManager.getInstance().mergeVideoSegmentsWithAudio(
                videoSegments,
                null, // 不添加音频
                { progress ->
                },
                { path ->
                    outputPath = path
                    continuation.resume(path)
                },
                { errorMsg ->
                    error = errorMsg
                    continuation.resumeWithException(IOException(errorMsg))
                }
            )

            // 处理协程取消
            continuation.invokeOnCancellation {
            }
        }
    }

    // localVideoPath 可能是视频路径的 JSON 数组，也可能是单个视频文件路径
    fun parseOriginalClipsFromLocalVideoPath(localVideoPath: String?): List<CartoonImgClip> {
        // localVideoPath is first read as a JSON list of paths, giving back-to-back clips with
        // trimIn 0 and trimOut equal to the duration times 1000. If parsing throws or yields an
        // empty list, the string is treated as one file path. A path that is empty or missing
        // yields an empty list.
        val clipList = ArrayList<CartoonImgClip>()
        if (!localVideoPath.isNullOrEmpty()) {
            try {
                val pathList = GsonUtil.fromJson(localVideoPath, TypeToken.getParameterized(List::class.java, String::class.java).type) as List<String?>?
                if (!pathList.isNullOrEmpty()) {
                    var startTime = 0.0
                    for (path in pathList) {
                        // Missing or empty entries are skipped and do not move the timeline
                        // forward.
                        if (!path.isNullOrEmpty() && File(path).exists()) {
                            val videoDuration = VideoUtils.getVideoDuration(path)
                            val endTime = startTime + videoDuration
                            clipList.add(CartoonImgClip(videoDuration.toInt(), path, null, startTime, endTime, 0L, videoDuration * 1000, type = 1))
                            startTime = endTime
                        }
                    }
                    // Once the JSON list parses as non-empty, this returns even if every file was
                    // missing, so the single-file fallback is not tried.
                    return clipList
                }
            } catch (e: Exception) {
            }
            if (FileUtils.fileExists(localVideoPath)) {
                val videoDuration = VideoUtils.getVideoDuration(localVideoPath)
                clipList.add(CartoonImgClip(videoDuration.toInt(), localVideoPath, null, 0.0, videoDuration.toDouble(), 0L, videoDuration * 1000, type = 1))
            }
        }
        return clipList
    }

    /**
     * Only starts LoadDraftLambda through launchIO, with plotDataLiveData as the state holder; the
     * loading itself happens there.
     */
    open fun loadWorksInfo(taskId: String, isEdit: Boolean = false) {
        launchIO(plotDataLiveData, LoadDraftLambda(this, taskId, isEdit))
    }


    /**
     * Returns without launching anything when videoPath is null. Otherwise the path and coverUrl
     * go to ShortVideoPathHandler, launched with videoLiveData.
     */
    fun disVideoData(uid: String?, videoPath: String?, options: String?, coverUrl: String?) {
        if (videoPath == null) {
            return
        }
        launchIO(videoLiveData, ShortVideoPathHandler(this, videoPath, coverUrl))
    }

    /**
     * Runs the full analysis. It gets a transcript URL through audioToTextResultResp with type "7"
     * and the trim range, then fetches the VideoContent. From that it builds speakers and plot
     * rows, submits them through createTaskId and saves the draft under the returned task id. It
     * needs cartoonDraft to be non-null.
     */
    suspend fun realAnalyzePlot(
        path: String,
        trimIn: Long,
        trimOut: Long,
        coverUrl: String?,
        options: String?,
        voiceover: String? = null
    ) {
        LogUtil.i(TAG, "analyzePlot: $cartoonDraft")
        LogHelper.log("coverUrl: ", coverUrl, TAG)
        val worksInfoRespy: VideoContent = RetrofitApiFactory.apiService.fetchRemoteVideo(
            audioToTextResultResp(path, "7", trimIn, trimOut, shortVideoLiveData).srtUrl
        )
        shortVideoLiveData?.postLoading("加载视频数据中...")
        LogUtil.i(TAG, "短剧剧情分析结果：${GsonUtil.toJson(worksInfoRespy)}")
        // ---------------------------处理原始数据---------------------------
        val shortVideoData = ShortVideoData()
        val remoteSpeakFormServerList = worksInfoRespy.speakList
        val remoteOriginalList = worksInfoRespy.contentList

        // 处理 speakMap 处理说话人颜色信息
        val speakMap = HashMap<String, Speak>().apply {
            shortVideoData.speakMap = this
        }
        // The list is copied so that the "无角色" placeholder is added last without changing the
        // server's speakList. The Speak objects are shared, though, so their colours are set on
        // the originals too.
        val remoteSpeakFormServerTempList = ArrayList<Speak>(remoteSpeakFormServerList).apply {
            add(Speak("无角色", "无角色", "无角色"))
        }

        // Colours are assigned round-robin by position. With 3 colours and 5 entries, the entries
        // get colours 0, 1, 2, 0, 1. A repeated speakId keeps the last entry's Speak.
        remoteSpeakFormServerTempList.forEachIndexed { index, speak ->
            speak.color = RoleColors.colors[index % RoleColors.colors.size]
            speakMap[speak.speakId] = speak
        }
        // The placeholder's round-robin colour is replaced with the default colour from resources.
        speakMap["无角色"]?.color = Global.getString(R.string.color_role_default)

        // 根据角色信息插入原始数据
        val plotDataList = ArrayList<PlotData>()
        shortVideoData.plotData = plotDataList
        for (i in remoteOriginalList.indices) {
            val worksInfoContentList = remoteOriginalList[i]
            val speakId = worksInfoContentList.speakId
            val text = remoteOriginalList[i].text
            val tempStartTime = remoteOriginalList[i].start_time
            val end = remoteOriginalList[i].end_time
            // A null speakId becomes "" and the times are truncated to Long. Muted rows are given
            // the placeholder speaker and empty text.
            val temp = PlotData(speakId ?: "", null, text, tempStartTime.toLong(), end.toLong(), false, isMute = worksInfoContentList.isMute)
            temp.apply {
                if (isMute) {
                    this.speakId = "无角色"
                    this.text = ""
                }
            }
            plotDataList.add(temp)
        }
        // 至此，原始数据翻译完成
        // ------------------------ 创建任务ID ------------------------
        val createTaskId = createTaskId(plotDataList, speakMap, coverUrl)

        val jalleDexConfig = JalleDexConfig()
        if (options != null) {
            // 更新配置
            jalleDexConfig.apply {
                this.options = options
                LogUtil.i(TAG, "特效配置：$options")
            }
        }
        if (!voiceover.isNullOrEmpty()) {
            jalleDexConfig.apply {
                this.dubConfig = GsonUtil.fromJson(voiceover, Voiceover::class.java)
            }
        }
        jalleDexConfig.apply {
            this.speakMap = speakMap
            this.trimIn = trimIn
            this.trimOut = trimOut
        }
        // The config always records the speaker map and trim range. Options and dubConfig are set
        // only when they were passed in.
        saveVideoDataToLocal(createTaskId.second, cartoonDraft!!, plotDataList, jalleDexConfig)
        shortVideoData.taskId = createTaskId.second
        // 记录当前处理过
        SPUtils.put(createTaskId.second, 1)
        shortVideoLiveData.postSuccess(shortVideoData)
    }

    // 逐条为正文分镜生成配音，然后清理旧数据并保存
    suspend fun realCreateTTS(
        stateLiveData: StateLiveData<Boolean>,
        voiceover: Voiceover?,
        isPreStep: Boolean,
        taskId: String,
        data: List<PlotData>
    ) {
        // Dubs every body plot in order and writes its audio URL and addition back onto the plot.
        // It then resets the draft through deleteData and saves the updated rows with a config
        // holding only dubConfig.
        LogUtil.i(TAG, "配音：${GsonUtil.toJson(voiceover)}")
        // When isPreStep is true, taskId is passed to the first body plot's voice task only. It is
        // cleared after the first call, so later body plots get null.
        val preTaskId = Ref.ObjectRef<String?>()
        if (isPreStep) {
            preTaskId.element = taskId
        } else {
            preTaskId.element = null
        }
        for (plot in data) {
            LogUtil.i(TAG, "配音：${GsonUtil.toJson(plot)}")
            if (plot.isBody) {
                val sentences = disException(GenerateVoiceTask(plot, voiceover, preTaskId)) as WorksInfoSentences
                preTaskId.element = null
                plot.audioUrl = sentences.audioUrl
                plot.addition = sentences.addition
            }
        }
        val jalleDexConfig = JalleDexConfig()
        jalleDexConfig.dubConfig = voiceover
        // deleteData empties both the stored and the in-memory timelines before the new rows are
        // saved, so loadEditData later rebuilds all three lists from the new audio.
        deleteData(taskId)
        saveVideoDataToLocal(taskId, cartoonDraft!!, data.toMutableList(), jalleDexConfig)
        stateLiveData.postSuccess(true)
    }


    // 创建任务
    fun analyzePlot(weakReference: WeakReference<AppCompatActivity>, path: String, trimIn: Long, trimOut: Long, coverUrl: String?, options: String?, voiceover: String? = null) {
        // Launched with shortVideoLiveData; AnalyzePlotCoroutine receives every argument except
        // weakReference.
        launchIO(shortVideoLiveData) { AnalyzePlotCoroutine(this@ShortVideoViewModel, path, trimIn, trimOut, coverUrl, options, voiceover) }
    }

    // 删除二创作品
    fun clearWorkData(taskId: String?) = StateLiveData<Boolean>().apply {
        // Each call returns a new StateLiveData. A null taskId posts error -1 at once, and
        // DeleteDraftTask is not started.
        if (taskId == null) {
            postError(-1, "当前作品无效")
            return@apply
        }
        launchIO(DeleteDraftTask(this, this@ShortVideoViewModel, taskId))
    }

    // 创建作品
    fun createImmediateVideo(dataList: List<PlotData>, speakMap: Map<String, Speak>?, taskId: String) = StateLiveData<String>().apply {
        // Each call returns its own StateLiveData<String>, which GenerateVideoTask receives along
        // with the rows, speakers and task id.
        launchIO(this@apply, GenerateVideoTask(this, dataList, speakMap, this@ShortVideoViewModel, taskId))
    }

    // 提交生成任务
    suspend fun createTaskId(dataList: List<PlotData>, speakMap: Map<String, Speak>?, coverUrl: String?, generateType: String? = null): Pair<String, String> {
        // Only rows whose speakId is found in speakMap are sent. With a null or empty map every
        // row is skipped and the payload is an empty JSON array.
        val filmContentRequestList = ArrayList<FilmContentRequest>()
        dataList.forEach {
            val speak: Speak?
            if (speakMap.isNullOrEmpty()) {
                speak = null
            } else {
                speak = speakMap[it.speakId]
            }
            if (speak == null) {
                return@forEach
            }
            // Writes the speaker's display name onto the caller's PlotData as a side effect,
            // before it is copied into the request.
            it.speakNickName = speak.speakName
            val myContentData = FilmContentRequest(it.speakId, it.text, it.start_time, it.end_time, it.speakNickName!!)
            filmContentRequestList.add(myContentData)
        }
        val systemPushData = GsonUtil.toJson(filmContentRequestList)
        // The submit result is cast to WorkTaskResp; its taskId becomes the second value of the
        // returned pair.
        val createTaskId = disException(SubmitTaskCoroutine(systemPushData, coverUrl, generateType)) as WorkTaskResp
        return Pair(systemPushData, createTaskId.taskId)
    }

    /**
     * Same null check as the four-argument overload, but the trim range is passed on and
     * VideoDraftImporter does the work.
     */
    fun disVideoData(uid: String?, videoPath: String?, options: String?, trimIn: Long, trimOut: Long, coverUrl: String?) {
        if (videoPath == null) {
            return
        }
        launchIO(videoLiveData, VideoDraftImporter(this, videoPath, trimIn, trimOut, coverUrl))
    }

    fun hasData(taskId: String, block: (Boolean) -> Unit) {
        // Runs in GlobalScope rather than viewModelScope, so it is not cancelled when this
        // ViewModel is cleared; WorkInfoLauncher receives the callback.
        GlobalScope.launch(block = WorkInfoLauncher(this, taskId, block))
    }

    fun loadBubConfig(): StateLiveData<List<TtsVoiceBean>> {
        val data = StateLiveData<List<TtsVoiceBean>>()
        // Returns the StateLiveData at once; TtsVoiceLoader fills it later on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO, block = TtsVoiceLoader(this, data))
        return data
    }

    /**
     * Each call creates a new StateLiveData<Boolean>, passed both as launchIO's state holder and
     * into CreateTtsTask.
     */
    fun reDub(weakReference: WeakReference<AppCompatActivity>, taskId: String, data: List<PlotData>?, voiceover: Voiceover?, isPreStep: Boolean): StateLiveData<Boolean> {
        val voiceLiveData = StateLiveData<Boolean>()
        launchIO(voiceLiveData, CreateTtsTask(data, voiceLiveData, isPreStep, this, weakReference, voiceover, taskId))
        return voiceLiveData
    }

    fun saveSpeakMap(taskId: String?, speakMap: Map<String, Speak>?, dataList: List<PlotData>) {
        // A null taskId or speakMap returns silently, without posting anything.
        if (taskId == null || speakMap == null) {
            return
        }
        launchIO(SaveSpeakConfigTask(this, taskId, dataList, speakMap))
    }

    fun saveSpeakData(taskId: String, dataList: List<PlotData>) {
        // Unlike saveSpeakMap, this has no null checks and no result holder; SaveSpeakListTask is
        // launched directly.
        launchIO(SaveSpeakListTask(this, taskId, dataList))
    }

    ///////////////////////////// 将视频转换为音频 、 剪辑规则 ///////////////////////////////////
    fun loadRulesResultResp(): StateLiveData<RulesResultResp> = StateLiveData<RulesResultResp>().apply {
        // Each call returns a new holder. A cached response is posted without any request;
        // otherwise RulesResultUpdater runs with this holder.
        if (rulesResultResp != null) {
            this@apply.postSuccess(rulesResultResp!!)
            return@apply
        }
        launchIO(this, RulesResultUpdater(this@ShortVideoViewModel, this))
    }

    // 按每段 10 秒切分视频片段
    fun newSlicingVideo(temp: List<CartoonImgClip>, newList: ArrayList<CartoonImgClip>) {
        // Splits each clip into pieces of at most 10000 duration units. Trims advance 10,000,000
        // per piece and trimOut is trimIn plus duration times 1000. This matches the 10-second
        // comment if duration is in milliseconds and trims in microseconds. Only trimIn, trimOut
        // and duration differ from the source clip.
        for (cartoonImgClip in temp) {
            // Rounds up. A duration of 25000 gives 3 pieces, of 10000, 10000 and 5000, with trimIn
            // at start, start+10,000,000 and start+20,000,000.
            var copies = (cartoonImgClip.duration + 9999) / 10000
            // A zero duration gives 0 copies. It still gets one slice of its full duration.
            if (copies == 0) {
                copies = 1
            }
            LogUtil.i(TAG, "disarrangeVideo duration" + cartoonImgClip.duration + " copies = " + copies)
            val startTime = cartoonImgClip.trimIn
            for (i in 0 until copies) {
                val copy = cartoonImgClip.copy()
                copy.trimIn = i * 10000000.toLong() + startTime
                // The last piece takes whatever duration is left; when the duration is an exact
                // multiple of 10000, every piece is full length.
                if ((i + 1) * 10000 > cartoonImgClip.duration) {
                    copy.duration = cartoonImgClip.duration - i * 10000
                } else {
                    copy.duration = 10000
                }
                copy.trimOut = copy.trimIn + copy.duration * 1000
                newList.add(copy)
            }
        }
    }

    override suspend fun convertVideoToAudio(videoPath: String, fromPosition: Long, toPosition: Long): String {
        // 1.如果是单个文件
        if (File(videoPath).exists()) {
            // An existing file on disk is handled by the parent class. Otherwise the string is
            // parsed as JSON: first as segment objects, then as plain paths.
            return super.convertVideoToAudio(videoPath, fromPosition, toPosition)
        }
        // If parsing as segments throws, as happens for a list of plain strings, the exception is
        // swallowed and the path-list branch runs.
        try {
            val parseList = GsonUtil.fromJson(videoPath, TypeToken.getParameterized(List::class.java, VideoSegmentInfo::class.java).type) as List<VideoSegmentInfo>?
            if (!parseList.isNullOrEmpty()) {
                // The output name is the MD5 of the whole JSON string, placed under the external
                // cache's cache/video folder.
                val encrypt = MD5Util.encrypt(videoPath)
                val audioName = "${Global.getExternalCacheDir()}cache/video/$encrypt.mp3"
                return NvsSteamManager.getInstance().convertMultipleVideoSegmentsToAudioSuspend(parseList, audioName)
            }
        } catch (e: Exception) {

        }
        // If this parse throws, the exception propagates. A null or empty list posts error -1 on
        // videoLiveData before the RuntimeException is thrown.
        val paths = GsonUtil.fromJson(videoPath, TypeToken.getParameterized(List::class.java, String::class.java).type) as List<String>?
        if (paths.isNullOrEmpty()) {
            videoLiveData.postError(-1, "视频路径列表为空")
            throw RuntimeException("视频路径列表为空")
        }
        // Here the file name comes from the MD5 of the first path only.
        val encrypt = MD5Util.encrypt(paths[0])
        var audioName = "${Global.getExternalCacheDir()}cache/video/$encrypt.mp3"
        return NvsSteamManager.getInstance().convertMultipleVideosToAudioSuspend(paths, audioName)
    }


}
