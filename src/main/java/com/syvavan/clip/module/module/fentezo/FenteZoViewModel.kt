/*
 * Builds role-grouped line lists and cartoon draft data from video content, using state inherited
 * from ShortVideoViewModel such as shortVideoLiveData, videoLiveData and cartoonDraft. Each
 * loading entry point starts background work through launchIO, with plotExplanationLiveData as the
 * result target. disWorkData first publishes the short-video data. It then either builds the
 * grouped PlotExplanation list or, in edit mode, rebuilds the subtitle track and option effects on
 * cartoonDraft, and both branches end by posting cartoonDraft, which must be non-null.
 * createPlotData and the createCartoonImgClip overloads convert lines into role-colored plot data
 * and into clips located in their source video.
 */
package com.syvavan.clip.module.module.fentezo

import android.text.TextUtils
import app.color.RoleColors
import app.fentezo.FenteZoDraftTask
import app.fentezo.disVideoDataCoroutine
import app.fentezo.loadWorkAndDis
import app.fentezo.loadWorkInfoCoroutine
import app.fentezo.refreshClipTimes
import app.fentezo.saveVideoData
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.Content
import com.syvavan.clip.module.bean.DeduplicationOption
import com.syvavan.clip.module.bean.PlotData
import com.syvavan.clip.module.bean.PlotExplanation
import com.syvavan.clip.module.bean.PlotParent
import com.syvavan.clip.module.bean.ShortVideoData
import com.syvavan.clip.module.bean.Speak
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.bean.VideoContent
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.google.gson.reflect.TypeToken
import com.cynevel.basekotlinui.livedata.StateLiveData
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

class FenteZoViewModel : ShortVideoViewModel() {
    /**
     * Result target for the disVideoData and loading calls; disWorkData posts the flattened
     * header-and-line list here.
     */
    val plotExplanationLiveData = StateLiveData<List<PlotExplanation>>()

    fun disVideoData(
        paths: List<String>,
        videoContent: String,
        thumbnailPath: String?,
        options: String?,
    ) {
        launchIO(plotExplanationLiveData) { disVideoDataCoroutine(paths, videoContent, thumbnailPath, options) }
    }

    override fun loadWorksInfo(
        taskId: String,
        isEdit: Boolean,
    ) {
        launchIO(plotExplanationLiveData) { loadWorkInfoCoroutine(taskId, isEdit) }
    }

    fun loadWorksInfoToRemoveSubtitle(taskId: String) {
        launchIO(plotExplanationLiveData) { loadWorkAndDis(this@FenteZoViewModel, taskId) }
    }

    /**
     * Must run in a coroutine. When isEdit is false, imgList is indexed in step with
     * shortVideoData.plotData, so it needs at least as many entries.
     */
    suspend fun disWorkData(
        shortVideoData: ShortVideoData,
        imgList: List<CartoonImgClip>,
        options: String?,
        isEdit: Boolean = false,
        isOpenOptions: Boolean = true,
    ) {
        val specialConfig = loadAllConfig()
        shortVideoLiveData.postSuccess(shortVideoData)
        if (!isEdit) {
            // 将短视频数据转化成动画漫剧数据
            val plotData = shortVideoData.plotData!!
            var contentList = arrayListOf<PlotExplanation>()
            val nameMap = shortVideoData.speakMap
            var currSpeakId = ""
            var zoneIndex = -1
            // 遍历台词讲解列表，按角色id分区
            plotData.forEachIndexed { i, plotData ->
                if (TextUtils.isEmpty(currSpeakId) || currSpeakId != plotData.speakId) {
                    currSpeakId = plotData.speakId
                    // 加一个父节点，分区标题
                    contentList.add(PlotExplanation().apply {
                        plotParent = PlotParent().apply {
                            speakId = currSpeakId
                            // Pre-increment turns the initial -1 into zone 0 for the first header;
                            // each child added below records the current zone.
                            index = ++zoneIndex
                            isSelect = false
                        }
                        type = 1
                    })
                }
                // 添加台词讲解子节点
                contentList.add(PlotExplanation().apply {
                    type = 0
                    plotChild = Content(
                        plotData.speakId,
                        plotData.text,
                        plotData.start_time.toInt(),
                        plotData.end_time.toInt(),
                        false,
                        null,
                        zoneIndex,
                        null,
                        false,
                    ).also {
                        // Pairs line i with clip i; this throws if imgList is shorter than
                        // plotData.
                        it.cartoonImgClip = imgList[i]
                    }
                })
            }
            plotExplanationLiveData.postSuccess(contentList)
            videoLiveData.postSuccess(cartoonDraft!!)
        } else {
            // 修改 重新构建 字幕轨道 和 后期效果 数据
            createSrt(cartoonDraft!!.imgList!!)
            // Options are parsed as a JSON list of DeduplicationOption only when enabled and
            // non-empty; a null parse result throws at the !! below.
            if (isOpenOptions && !TextUtils.isEmpty(options)) {
                // 开启优化 则根据优化项进行特效生成
                val specialConfig = loadAllConfig()
                val optionType = TypeToken.getParameterized(
                    List::class.java,
                    DeduplicationOption::class.java,
                ).type
                val optionList = GsonUtil.fromJson<ArrayList<DeduplicationOption>>(options, optionType)
                disVideoOptions(cartoonDraft!!.imgList!!, specialConfig, optionList!!)
            }

            // Posted after createSrt so observers receive the draft with its rebuilt srtList.
            videoLiveData.postSuccess(cartoonDraft!!)
        }
    }

    /**
     * Returns a fresh StateLiveData on each call and refreshClipTimes reports into it, so the
     * caller must observe the returned object rather than a shared field.
     */
    fun saveSelectData(taskId: String, data: List<CartoonImgClip>): StateLiveData<Boolean> =
        StateLiveData<Boolean>().apply {
            launchIO(this) {
                refreshClipTimes(this@apply, data, this@FenteZoViewModel, taskId) }
        }

    private fun createSrt(cartoonImgClips: List<CartoonImgClip>) {
        val timelineList = arrayListOf<CartoonTimelineItem>()
        var start = 0.0
        cartoonImgClips.forEach {
            // Lays clips back to back from 0 using each clip's own length, ignoring its original
            // position: clips 1000–3000 and 5000–6000 become 0–2000 and 2000–3000.
            val end = it.end - it.start + start
            timelineList.add(CartoonTimelineItem(UUID.randomUUID().toString(),
                start,
                end,
                Srt(start, end, it.text, "")).apply {
                isBody = false
            })
            start = end
        }
        // Replaces any existing srtList; nothing is assigned when cartoonDraft is null.
        cartoonDraft?.srtList = timelineList
    }

    fun disVideoData(
        paths: List<String>,
        videoContent: VideoContent,
        thumbnailPath: String?,
        options: String?,
    ) {
        // Unlike the String overload, the work is handed over as a FenteZoDraftTask object rather
        // than a lambda.
        launchIO(plotExplanationLiveData, FenteZoDraftTask(paths, this, videoContent, options, thumbnailPath))
    }

    fun updateData(shortVideoData: ShortVideoData) {
        // No result target is passed here, unlike the other launchIO calls.
        launchIO { saveVideoData(this@FenteZoViewModel, shortVideoData) }
    }

    /**
     * 将视频内容转换为短视频数据：给角色分配颜色，并生成台词列表
     */
    fun createPlotData(videoContent: VideoContent): ShortVideoData {
        val shortVideoData = ShortVideoData()
        // 角色列表
        val speakList = videoContent.speakList

        // 台词讲解列表
        val contentList = videoContent.contentList

        // 遍历角色列表数据 给每个角色颜色，并制作成map
        val speakMap = HashMap<String, Speak>()
        shortVideoData.speakMap = speakMap
        // The copy adds the placeholder role without changing videoContent.speakList, but it holds
        // the same Speak objects, so the colors set below land on the originals too.
        val plotDataList = ArrayList<Speak>(speakList)
        val noneSpeak = Speak("无角色", "无角色", "无角色")
        plotDataList.add(noneSpeak)
        plotDataList.forEachIndexed { index, plotData ->
            val colors = RoleColors.colors
            // Colors cycle by position, so with three colors the fourth role reuses the first. A
            // later role with a duplicate speakId replaces the earlier map entry.
            plotData.color = colors[index % colors.size]
            speakMap[plotData.speakId] = plotData
        }
        // Set after the loop so the placeholder role ends with this fixed color instead of its
        // cyclic one.
        noneSpeak.color = "#AAFFE0"

        // 台词讲解列表
        val plotDataListFinal = arrayListOf<PlotData>()
        shortVideoData.plotData = plotDataListFinal
        contentList.forEachIndexed { index, content ->
            val isMute = content.isMute
            val speakId = content.speakId ?: ""
            val speak = speakMap[content.speakId]
            // Falls back to the raw speakId when no role in the map matches.
            val speakName = speak?.speakName ?: content.speakId  // 角色名称
            val text = contentList[index].text

            val startTime = contentList[index].start_time.toLong()
            val endTime = contentList[index].end_time.toLong()

            val plotData = PlotData(speakId, speakName, text, startTime, endTime, isMute = isMute)

            // 静音片段不归属任何角色，也不显示台词
            if (plotData.isMute) {
                // Reuses the placeholder role's id so muted lines fall under that role; speakName
                // keeps the value computed above.
                plotData.speakId = "无角色"
                plotData.text = ""
            }

            plotDataListFinal.add(plotData)
        }

        return shortVideoData
    }

    /**
     * 根据台词时长，在拼接的视频列表中定位起始时间所在的视频，生成对应的片段
     */
    fun createCartoonImgClip(startTime: Long, context: Content, videos: List<VideoData>): CartoonImgClip {
        // Finds the first video whose running end lies past startTime. For durations 5000 and 3000
        // with startTime 6000, the running totals are 5000 and then 8000, so index 1 is chosen.
        // The offset is 6000 - (8000 - 3000) = 1000, which gives trimIn 1000000. A startTime of
        // exactly 5000, where video 0 ends, is video 1 at offset 0. An empty list makes
        // videos[0] throw.
        val duration = context.end_time - context.start_time
        val endTime = startTime + duration
        var totalDuration = 0L
        var videoIndex = 0
        for (i in 0 until videos.size) {
            totalDuration += videos[i].duration
            if (totalDuration > startTime) {
                videoIndex = i
                break
            }
        }
        val video = videos[videoIndex]
        // 起始时间在所属视频内的偏移（毫秒）
        val offset = startTime - (totalDuration - video.duration)
        val path = video.path
        val text = context.text
        // Scales the millisecond offset and duration by 1000 for trimIn and trimOut.
        val multiple = 1000L
        return CartoonImgClip(
            duration,
            path,
            start = startTime.toDouble(),
            end = endTime.toDouble(),
            trimIn = offset * multiple,
            trimOut = (duration + offset) * multiple,
            text = text,
            type = 1,
        )
    }

    /**
     * 根据台词时长，在拼接的视频列表中定位起始时间所在的视频，生成对应的片段
     */
    fun createCartoonImgClip(startTime: Long, context: PlotData, videos: List<VideoData>): CartoonImgClip {
        // Runs the same video search and offset arithmetic as the Content overload, on PlotData's
        // Long times. The duration is narrowed with toInt only for the clip length argument, while
        // the trims keep the Long value.
        val duration = context.end_time - context.start_time
        val endTime = startTime + duration
        var totalDuration = 0L
        var videoIndex = 0
        for (i in 0 until videos.size) {
            totalDuration += videos[i].duration
            if (totalDuration > startTime) {
                videoIndex = i
                break
            }
        }
        val video = videos[videoIndex]
        // 起始时间在所属视频内的偏移（毫秒）
        val offset = startTime - (totalDuration - video.duration)
        val path = video.path
        val text = context.text
        val multiple = 1000L
        return CartoonImgClip(
            duration.toInt(),
            path,
            start = startTime.toDouble(),
            end = endTime.toDouble(),
            trimIn = offset * multiple,
            trimOut = (offset + duration) * multiple,
            text = text,
            type = 1,
        )
    }
}
