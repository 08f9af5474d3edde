/*
 * Parses a live task from JSON, points the shared video player at its recording, and shows its
 * clip history, polling again while any clip still has status 0. For a new clip, generateVideoClip
 * asks the server for a record URL and cuts the requested range with FfmpegCutter. FfmpegCutter's
 * completion callback hands the cut file to submitToServer. That method uploads the cut and a
 * cover frame, submits the compile task and reloads the list. loadVideoClip must run first,
 * because every later step reads the task it stores in liveTaskInfoResponse.
 */
package com.syvavan.live.module.live

import android.os.Message
import androidx.lifecycle.viewModelScope
import com.syvavan.libcore.manager.message.MessageManager
import com.syvavan.libcore.module.FileType
import com.syvavan.libcore.module.ModuleHelper
import com.syvavan.libcore.mvvm.vm.BaseViewModel
import com.syvavan.live.api.NetManager
import com.syvavan.live.bean.LiveCompileHistoryItem
import com.syvavan.live.bean.LiveTaskInfoResponse
import com.syvavan.live.utils.FfmpegCutter
import com.syvavan.clip.module.util.GsonUtil
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.feature.video.PlayConfig
import com.cynevel.feature.video.VideoPlayerManager
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import com.cynevel.lib.utils.ToastUtils
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LiveClipViewModel:BaseViewModel() {

    val TAG= "LiveClipViewModel"
    val videoClipListLiveData = StateLiveData<List<LiveCompileHistoryItem>>()

    val videoProcessingLiveData = StateLiveData<Boolean>()


    /**
     * Lets only one polling coroutine run at a time, since loadListData, and so
     * loopRequestListData, is reached both from loadVideoClip and after every upload.
     */
    private val isLoopingCompileHistory = AtomicBoolean(false)

    /**
     * Set only by loadVideoClip. generateVideoClip shows a toast and stops while it is null, but
     * the other methods dereference it and its taskId with !!.
     */
    var liveTaskInfoResponse: LiveTaskInfoResponse? = null

    fun loadVideoClip(liveItemData: String?) {
        // A null or empty payload returns without posting anything to videoClipListLiveData.
        if(liveItemData.isNullOrEmpty())return
        LogUtil.i(TAG, "loadVideoClip: $liveItemData")
        launchIO(videoClipListLiveData){
            liveTaskInfoResponse = GsonUtil.fromJson(liveItemData, LiveTaskInfoResponse::class.java)
            // The player is configured before the history request, so playback setup does not wait
            // on the network.
            initVideo(liveTaskInfoResponse!!)
            loadListData(liveTaskInfoResponse)
        }
    }

    private suspend fun loadListData(liveTaskInfoResponse: LiveTaskInfoResponse?) {
        val response = disException {
            NetManager.liveService.getLiveCompileHistory(liveTaskInfoResponse!!.taskId!!, 0)
        }
        // Clips without their own cover fall back to the task's cover before being posted.
        response.list.forEach {
            val coverUrl = it.coverUrl
            if(coverUrl.isNullOrEmpty()){
                it.coverUrl = liveTaskInfoResponse?.coverUrl
            }
        }
        videoClipListLiveData.postSuccess(response.list)
        loopRequestListData(response.list)
    }

    // Polls the compile history every 10s while any clip is still processing (status 0)
    private fun loopRequestListData(list: List<LiveCompileHistoryItem>) {
        // If a loop is already running, this call returns at once and that loop keeps polling with
        // its own fresh responses.
        if (!isLoopingCompileHistory.compareAndSet(false, true)) return
        launchIO(videoClipListLiveData) {
            try {
                // A list with no status-0 item skips polling entirely; the finally block still
                // clears the flag.
                if (list.any { it.status == 0 }) {
                    delay(10000L)
                    var res = disException {
                        NetManager.liveService.getLiveCompileHistory(liveTaskInfoResponse!!.taskId!!, 0)
                    }
                    // For example, statuses 1, 0, 1 keep the loop posting a fresh list every 10
                    // seconds until no clip is at 0.
                    while (true) {
                        res.list.forEach {
                            val coverUrl = it.coverUrl
                            if(coverUrl.isNullOrEmpty()){
                                it.coverUrl = liveTaskInfoResponse?.coverUrl
                            }
                        }
                        videoClipListLiveData.postSuccess(res.list)
                        val hasProcessing = res.list.any { it.status == 0 }
                        if (!hasProcessing) break
                        delay(10000L)
                        res = disException {
                            NetManager.liveService.getLiveCompileHistory(liveTaskInfoResponse!!.taskId!!, 0)
                        }
                    }
                }
            } finally {
                // Runs on normal exit, exception or cancellation, so a later load can start
                // polling again.
                isLoopingCompileHistory.set(false)
            }
        }
    }

    private fun initVideo(liveTaskInfoResponse: LiveTaskInfoResponse) {
        val playConfig = PlayConfig(liveTaskInfoResponse.recordUrl!!,
            true, false, false)
        // The player update is switched to the main dispatcher because launchIO runs this code off
        // the main thread.
        viewModelScope.launch(Dispatchers.Main) { VideoPlayerManager.instance.updatePlayConfig(playConfig) }
    }

    fun selectAndPlayVideo(videoClip: LiveCompileHistoryItem) {
        // Playback is left to whichever handler consumes this message from MessageManager.
        val message = Message.obtain().apply {
            this.what = 1010; this.obj = videoClip
        }
        MessageManager.getInstance().sendMessage(message)
    }


    fun generateVideoClip(startTime: Long, endTime: Long, type:Int){
        if(liveTaskInfoResponse == null){
            ToastUtils.showShortToast("数据异常")
            return
        }
        // Times are in milliseconds, so a start of 5000 and an end of 20000 give 15000. A zero or
        // negative range is rejected with a toast.
        val duration = endTime - startTime
        if(duration <= 0){
            ToastUtils.showShortToast("时间范围无效")
            return
        }

        launchIO(videoProcessingLiveData){
            try {
                videoProcessingLiveData.postLoading()
                val response = disException {
                    // The cut is made from the record URL returned by this call, not from the
                    // task's own recordUrl.
                    NetManager.liveService.submitIndexTask(liveTaskInfoResponse!!.taskId!!)
                }
                val recordUrl = response.recordUrl
                if(recordUrl.isNullOrEmpty()){
                    videoProcessingLiveData.postError(-1,"视频地址异常")
                    return@launchIO
                }
                val currentTimeMillis = System.currentTimeMillis()
                // The timestamp and range keep file names distinct, for example
                // clip_<now>_5000_20000.mp4.
                val clipedFileName = "clip_${currentTimeMillis}_${startTime}_${endTime}.mp4"
                val clipedFilePath = "${Global.getExternalCacheDir()}/live_clips/$clipedFileName"
                // totalDurationMs equals the clip length, so reported progress is measured against
                // the cut span. The cut has a 120-second timeout.
                val options = FfmpegCutter.Options( input = recordUrl, output = clipedFilePath, start_ms = startTime, duration_ms = duration,
                    overwrite = true, timeoutMs = 120_000L, totalDurationMs = duration
                )
                LogUtil.i(TAG, "options:$options")
                FfmpegCutter.cut(options, object: FfmpegCutter.Listener{
                    override fun onProgress(progress: Float) {
                        // A progress of 0.42 is shown as 42%.
                        val percent = (progress * 100).toInt()
                        videoProcessingLiveData.postLoading("裁剪中:$percent%")
                    }
                    override fun onLog(line: String) {
                        LogUtil.i(TAG, "FfmpegCutter: $line")
                    }
                    override fun onCompleted(output: String) {
                        // Upload starts in a new coroutine, so this callback returns immediately.
                        submitToServer(startTime,endTime,type,output)
                    }
                    override fun onError(throwable: Throwable) {
                        videoProcessingLiveData.postError(-1,"剪辑失败: ${throwable.message}")
                    }
                    override fun onCanceled() {
                        videoProcessingLiveData.postError(-1,"剪辑已取消")
                    }
                })
            }catch (e:Exception){
                e.printStackTrace()
                LogUtil.i(TAG, "裁剪异常 exception:${e.message}")
                videoProcessingLiveData.postError(-1,"裁剪异常:${e.message}")
            }
        }

    }

    private fun submitToServer(
        startTime: Long,
        endTime: Long,
        type: Int,
        localFilePath: String
    ) {
        launchIO(videoProcessingLiveData) {
            videoProcessingLiveData.postLoading("上传视频中...")
            val videoUrl = ModuleHelper.uploadManager.uploadFile(localFilePath, FileType.VIDEO) {}
            val coverPath = Global.getExternalCacheDir() +"live_clips/cover_${System.currentTimeMillis()}.png"
            val coverFile = File(coverPath)
            // Creates the cover directory so frame extraction has somewhere to write.
            if (!coverFile.parentFile!!.exists()) {
                coverFile.parentFile?.mkdirs()
            }
            val hasCover =
                FfmpegCutter.getVideoCover(localFilePath, coverPath)
            // Keeps the task cover as the fallback when no frame could be extracted.
            var imageUrl: String? = liveTaskInfoResponse?.coverUrl
            LogUtil.i(TAG," 封面裁剪:$hasCover coverPath:${coverPath}   uploadImageUrl:${imageUrl}")
            if (hasCover) {
                imageUrl = ModuleHelper.uploadManager.uploadFile(coverPath, FileType.IMAGE) {}
            }
            LogUtil.i(TAG," 封面裁剪1:$hasCover coverPath:${coverPath}   uploadImageUrl:${imageUrl}")
            // The local cut is removed once uploaded, even though the compile task is not yet
            // submitted.
            val file = File(localFilePath)
            if (file.exists()) {
                file.delete()
            }
            disException {
                NetManager.liveService.submitLiveCompileTask(
                    videoUrl,
                    startTime / 1000,
                    endTime / 1000,
                    type,
                    imageUrl.orEmpty(),
                    liveTaskInfoResponse!!.taskId!!
                )
            }
            // Reloading adds the new clip and, if it is still processing, restarts polling before
            // success is posted.
            loadListData(liveTaskInfoResponse)
            videoProcessingLiveData.postSuccess(true)
        }
    }
}
