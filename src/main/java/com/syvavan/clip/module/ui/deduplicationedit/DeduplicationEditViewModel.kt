package com.syvavan.clip.module.ui.deduplicationedit

import app.media.OssUploader
import app.net.RetrofitApiFactory
import app.wrapper.CheckPointRecognitionJob
import app.wrapper.audioToTextRequest
import app.wrapper.LiveVideoLoader
import app.wrapper.PostLoadingRecognitionJob
import app.wrapper.RecognitionSubtitleLambda
import androidx.appcompat.app.AppCompatActivity
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.LiveCompileHistoryItem
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.bean.VideoSegmentInfo
import com.syvavan.clip.module.bean.httpbean.AudioToTextResp
import com.syvavan.clip.module.bean.httpbean.AudioToTextResultResp
import com.syvavan.clip.module.bean.httpbean.SubtitleItem
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import com.syvavan.clip.module.util.GsonUtil
import com.google.gson.reflect.TypeToken
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.Global
import com.cynevel.lib.module.bluetooth.MD5Util
import com.cynevel.lib.utils.LogUtil
import kotlinx.coroutines.delay
import ui.timeline.LogHelper
import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Hashtable
import java.util.UUID

open class DeduplicationEditViewModel : VideoEditingVModel() {
    override val TAG = "DeduplicationEditViewModel"
    val videoLiveData: StateLiveData<CartoonDraft> = StateLiveData()
    val workInfoLiveData = StateLiveData<List<CartoonTimelineItem>>()
    
    /**
     * 当前处理的实况视频信息
     */
    var currentOriginalLiveInfo: LiveCompileHistoryItem? = null

    var cartoonDraft: CartoonDraft? =null
    fun disLiveData(
        liveInfo: String,
    ) {
        this.launchIO(videoLiveData, LiveVideoLoader(liveInfo, this))
    }

    fun disVideoData(
        uid: String,
        videoPath: String?,
        options: String,
    ) {
        // A null path returns without launching anything or posting any state.
        val vType = videoPath ?: return
        this.launchIO(videoLiveData, RecognitionSubtitleLambda(this, vType, options))
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> audioToTextResultResp(
        videoPath: String, type: String = "2", fromPosition: Long = 0, toPosition: Long = 0,
        shortVideoLiveData: StateLiveData<T>? = null,
    ): AudioToTextResultResp {
        shortVideoLiveData?.postLoading("上传视频中...")
        
        // 检查是否为多视频片段
        val videoSegments = try {
            val segmentsList = GsonUtil.fromJson<ArrayList<VideoSegmentInfo>>(
                videoPath, 
                TypeToken.getParameterized(List::class.java, VideoSegmentInfo::class.java).type
            )
            if (segmentsList.isNullOrEmpty()) null else {
                LogUtil.i(TAG, "检测到多视频片段场景，片段数量：${segmentsList.size}")
                segmentsList
            }
        } catch (e: Exception) {
            LogUtil.i(TAG, "作为单视频路径处理")
            null
        }
        
        val audioFile = if (videoSegments != null) {
            // 多视频片段：使用多视频片段转音频方法（带裁剪）
            LogUtil.i(TAG, "使用多视频片段转音频方法（带裁剪区间）")
            // The output is named by the MD5 of the path string, so the same input always writes
            // to the same file.
            val outputFile = "${Global.getExternalCacheDir()}cache/video/" + 
                MD5Util.encrypt(videoPath) + ".mp3"
            NvsSteamManager.getInstance().convertMultipleVideoSegmentsToAudioSuspend(videoSegments, outputFile)
            outputFile
        } else {
            // 单视频：使用传统方法
            LogUtil.i(TAG, "使用单视频转音频方法")
            convertVideoToAudio(videoPath, fromPosition, toPosition)
        }
        LogHelper.log("1. 将视频文件转换为音频文件完成 audioFile:", audioFile, TAG)

        val apiService = RetrofitApiFactory.getInstance().apiService

        // A null data field throws here and aborts the whole recognition.
        val uploadTokenResp = apiService.uploadToken().data!!
        LogUtil.i(TAG, "2.获取token完成 uploadTokenResp:$uploadTokenResp")
        val audioUrl = OssUploader.getInstance().uploadToOss(uploadTokenResp, audioFile, null)
        LogHelper.log("3.上传服务端 audioUrl:", audioUrl, TAG)

        shortVideoLiveData?.postLoading("字幕识别中...")
        val file = File(audioFile)
        // This hashes the file contents, not its path. The result is 32 lowercase hex characters.
        val md5 = getFileMD5(file)
        val audioToTextResp = convertAudioToText(audioUrl, md5, type)

        val taskId = audioToTextResp.taskId
        var count = 0
        while (true) {
            val audioToTextResultResp =
                apiService.getAudioToTextResult(taskId).data!!
            // The counter is checked after each fetch, so up to 21 results are examined and the
            // 22nd query throws without reading its status, about 105 seconds after the first
            // query at the 5-second spacing below.
            if (count++ > 20) {
                throw RuntimeException("获取音频转文本结果失败")
            }
            // Only status 1 ends the wait; any other status keeps polling.
            if (audioToTextResultResp.status == 1) {
                LogUtil.i(TAG, "5.查询结果 audioToTextResultResp:$audioToTextResultResp")
                return audioToTextResultResp
            }
            //5秒轮询一次
            delay(1000 * 5)
        }
    }

    private suspend fun convertAudioToText(audioUrl: String, md5: String, type: String): AudioToTextResp {
        val body = hashMapOf("audioUrl" to audioUrl, "md5" to md5, "type" to type)
        return disException(audioToTextRequest(body))
    }


    open suspend fun convertVideoToAudio(videoPath: String, fromPosition: Long = 0, toPosition: Long = 0): String {
        val audioFile = "${Global.getExternalCacheDir()}cache/video/"+MD5Util.encrypt(videoPath)+".mp3"

        val attribute = Hashtable<String, Any>()
        // This flag makes the output audio-only.
        attribute["convertor-no-video"] = true
        NvsSteamManager.getInstance().convertMediaFile(videoPath, audioFile, attribute, fromPosition, toPosition)
        return audioFile
    }

    fun getFileMD5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        val buffer = ByteArray(1024)
        var len: Int
        val inputStream = FileInputStream(file)
        while ((inputStream.read(buffer).also { len = it }) != -1) {
            digest.update(buffer, 0, len)
        }

        inputStream.close()

        val md5Bytes = digest.digest()
        val sb = StringBuilder()
        for (b in md5Bytes) {
            // A Byte formats as unsigned, so -1 becomes "ff" and every byte gives two digits.
            sb.append(String.format("%02x", b))
        }
        return sb.toString()
    }

    /**
     * 识别音视频中的字幕
     */
    fun recognitionSubtitle(
        weakReference: WeakReference<AppCompatActivity>,
        videoPath: String, fromPosition: Long = 0,
        toPosition: Long = 0,
    ) {
        this.launchIO(workInfoLiveData, CheckPointRecognitionJob(this@DeduplicationEditViewModel, weakReference,videoPath, fromPosition, toPosition))
    }

    fun recognitionSubtitle(
        videoPath: String, fromPosition: Long = 0,
        toPosition: Long = 0,
    ) {
        this.launchIO(workInfoLiveData, PostLoadingRecognitionJob(this@DeduplicationEditViewModel, videoPath, fromPosition, toPosition))
    }

    /**
     * 调用字幕识别接口，处理返回的字幕数据
     */
    suspend fun realRecognitionSubtitle(
        videoPath: String, fromPosition: Long = 0,
        toPosition: Long = 0,
    ) {
        val audioToTextResultResp =
            audioToTextResultResp(videoPath, fromPosition = fromPosition, toPosition = toPosition, shortVideoLiveData = workInfoLiveData)
        val timelineItems = mutableListOf<CartoonTimelineItem>()
        val srtList: List<SubtitleItem> =
            RetrofitApiFactory.getInstance().apiService.fetchSubtitles(
                audioToTextResultResp.srtUrl
            )
        LogUtil.i(TAG, "6.获取字幕完成 ：$srtList")
        var lastStart: Double = 0.0
        // Any gap before a subtitle gets an empty filler item, so the timeline starts at 0 and has
        // no holes. Example: subtitles 1000–2000 and 2500–3000 give 0–1000 empty, 1000–2000,
        // 2000–2500 empty, 2500–3000. Overlapping subtitles get no filler.
        srtList.forEach {
            val start: Double = it.start_time
            val end: Double = it.end_time
            val text: String = it.text
            /* there is a gap between end and start */
            if (lastStart < start) {
                val timeline = CartoonTimelineItem(
                    UUID.randomUUID().toString(), lastStart, start, Srt(
                        lastStart, start, "", "",
                    )
                )
                timelineItems.add(timeline)
            }
            val timeline = CartoonTimelineItem(
                UUID.randomUUID().toString(), start, end, Srt(
                    start, end, text, "",
                )
            )
            timelineItems.add(timeline)
            // This tracks the previous subtitle's end, despite its name, and becomes the start of
            // the next filler.
            lastStart = end

        }
        // Without a draft, the timeline ends at the last subtitle with no padding or clipping.
        val during = cartoonDraft?.run { during }
        LogUtil.i(TAG, "原始数据：" + GsonUtil.toJson(cartoonDraft))
        if (during != null) {
            /* pad or cut the tail to the draft duration */
            val _during = 1000.0 * during
            if (_during > lastStart) {
                val timeline = CartoonTimelineItem(
                    UUID.randomUUID().toString(), lastStart, _during, Srt(
                        lastStart, _during, "", "",
                    )
                )
                timelineItems.add(timeline)
            } else {
                // With no subtitles and a duration of zero or less, the list is empty and last()
                // throws.
                timelineItems.last().apply {
                    // A transcript longer than the draft has its final item's end clipped to the
                    // draft duration. Its start is left unchanged.
                    srt.end = _during
                    end = _during
                }
            }
        }
        LogUtil.i(TAG, "7.转换字幕完成 ：${GsonUtil.toJson(timelineItems)}")
        workInfoLiveData.postSuccess(timelineItems)
    }

}
