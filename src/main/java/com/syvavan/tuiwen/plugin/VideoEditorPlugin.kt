/*
 * Bridges Dart to native video-processing managers over two method channels: commands arrive on
 * one, and progress, completion and failure events go back on the other. Each command is routed by
 * name to a handler that reads its arguments with defaults, starts the work on a manager, and
 * replies at once, usually with "started"; the real outcome arrives later as onProgressUpdate,
 * onExportCompleted or onExportFailed. Every operation uses those same three event names and sends
 * no operation id, so Dart must not run two operations at the same time if it needs to tell their
 * events apart. The channels are created in onAttachedToEngine and must exist before any handler
 * runs, and trimming also needs the activity stored in onAttachedToActivity.
 */
package com.syvavan.tuiwen.plugin

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.syvavan.clip.module.bean.VideoSegmentInfo
import com.syvavan.clip.module.manager.CutOutVideoManager
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.cynevel.lib.Global
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 视频编辑器Flutter插件
 */
class VideoEditorPlugin : FlutterPlugin, ActivityAware {

    /**
     * Command channel from Dart. As a lateinit it is usable only after onAttachedToEngine has run,
     * and its handler is cleared in onDetachedFromEngine.
     */
    private lateinit var methodChannel: MethodChannel
    /**
     * Used only to send events to Dart; no handler is registered on it, and onDetachedFromEngine
     * only sets its handler to null.
     */
    private lateinit var callbackChannel: MethodChannel

    /**
     * Set only in onAttachedToActivity. None of the detach or reattach callbacks change it, so it
     * keeps the activity from the last attach. Trimming dereferences it with !!, so a trim before
     * any attach throws inside handleTrimVideo's try and is answered with TRIM_ERROR.
     */
    private var mCurrentActivity: Activity? = null

    // 主线程Handler，用于把回调切换到主线程
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Both channel names must match the names used on the Dart side, or calls and events never
     * meet.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel = MethodChannel(binding.binaryMessenger, "video_editor/method")
        callbackChannel = MethodChannel(binding.binaryMessenger, "video_editor/callback")

        // Dispatches by exact method name. Each handler must answer its result exactly once, and
        // any other name gets notImplemented.
        methodChannel.setMethodCallHandler { call, result ->
            if (call.method == "exportVideo") {
                Log.i("VideoEditorPlugin", "exportVideo called with arguments: ${call.arguments}")
                handleExportVideo(call, result)
            } else if (call.method == "videoAddBgm") {
                Log.i("VideoEditorPlugin", "videoAddBgm called with arguments: ${call.arguments}")
                handleVideoAddBgm(call, result)
            } else if (call.method == "trimVideo") {
                Log.i("VideoEditorPlugin", "trimVideo called with arguments: ${call.arguments}")
                handleTrimVideo(call, result)
            } else if (call.method == "convertMp3ToMp4") {
                Log.i("VideoEditorPlugin", "convertMp3ToMp4 called with arguments: ${call.arguments}")
                handleConvertMp3ToMp4(call, result)
            } else if (call.method == "convertVideosToMp3") {
                Log.i("VideoEditorPlugin", "convertVideosToMp3 called with arguments: ${call.arguments}")
                handleConvertVideosToMp3(call, result)
            } else if (call.method == "addAiWatermark") {
                Log.i("VideoEditorPlugin", "addAiWatermark called with arguments: ${call.arguments}")
                handleAddAiWatermark(call, result)
            } else {
                result.notImplemented()
            }
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        mCurrentActivity = binding.activity
    }

    /**
     * These three callbacks do nothing, so the stored activity is neither cleared nor replaced
     * when the activity is recreated for a configuration change.
     */
    override fun onDetachedFromActivityForConfigChanges() {

    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    }

    override fun onDetachedFromActivity() {
    }

    /**
     * 使用NvsSteamManager导出视频
     */
    private fun handleExportVideo(call: MethodCall, result: MethodChannel.Result) {
        // Only argument parsing and the call that starts the work can throw into this catch, which
        // becomes EXPORT_ERROR. Failures that the manager reports later come through the error
        // lambda as onExportFailed instead.
        try {
            // If the argument is missing, the empty list is still passed to the manager. The
            // generic type is not checked at runtime, so wrongly typed elements fail only when
            // they are read below.
            val videoSegments: List<Map<String, Any>> = call.argument<List<Map<String, Any>>>("videoSegments") ?: emptyList()
            // Treats an empty string the same as a missing value: "" becomes null, so the manager
            // sees "no audio" either way.
            val audioPath: String? = call.argument<String>("audioPath")?.takeIf { it.isNotEmpty() }

            Log.i("VideoEditorPlugin", "Video segments count: ${videoSegments.size}")
            Log.i("VideoEditorPlugin", "Audio path: $audioPath")

            // Converts each map into a segment and falls back field by field: a missing or wrongly
            // typed path becomes "", times become 0L and duration becomes 0.0. Reading through
            // Number accepts both Integer and Long from the codec, so a startTime of 1500 arriving
            // as Integer becomes 1500L.
            val videoSegmentInfos = videoSegments.map { segment ->
                VideoSegmentInfo(
                    segment["videoPath"] as? String ?: "",
                    (segment["startTime"] as? Number)?.toLong() ?: 0L,
                    (segment["endTime"] as? Number)?.toLong() ?: 0L,
                    (segment["duration"] as? Number)?.toDouble() ?: 0.0
                )
            }

            // Each lambda reposts onto the main looper because Flutter channel methods must be
            // invoked on the platform thread, whatever thread the manager reports from.
            NvsSteamManager.getInstance().mergeVideoSegmentsWithAudio(
                videoSegmentInfos,
                audioPath,
                { progress ->
                    mainHandler.post {
                        // toInt() drops any fraction, so a progress of 42.9 is sent as 42.
                        callbackChannel.invokeMethod("onProgressUpdate", progress.toInt())
                    }
                },
                { outputPath ->
                    mainHandler.post {
                        callbackChannel.invokeMethod("onExportCompleted", outputPath)
                    }
                },
                { error ->
                    mainHandler.post {
                        callbackChannel.invokeMethod("onExportFailed", error)
                    }
                }
            )
            // "started" only means the start call returned without throwing; the file path arrives
            // later in onExportCompleted.
            result.success("started")
        } catch (e: Exception) {
            Log.e("VideoEditorPlugin", "Error in exportVideo: ${e.message}", e)
            result.error("EXPORT_ERROR", "导出视频失败: ${e.message}", null)
        }
    }

    /**
     * 使用CutOutVideoManager裁剪视频
     */
    private fun handleTrimVideo(call: MethodCall, result: MethodChannel.Result) {
        try {
            val videoPath = call.argument<String>("videoPath") ?: ""
            // Missing start or end times become 0 and are passed to cutVideo unchanged, in
            // whatever unit that method expects.
            val startTime = call.argument<Number>("startTime")?.toLong() ?: 0L
            val endTime = call.argument<Number>("endTime")?.toLong() ?: 0L

            Log.i("VideoEditorPlugin", "Trim video: $videoPath, start=$startTime, end=$endTime")

            CutOutVideoManager.instance.cutVideo(
                mCurrentActivity!!,
                videoPath,
                startTime,
                endTime,
                object : CutOutVideoManager.CutOutCallback {
                    // An empty output path counts as a failure, so Dart receives onExportFailed
                    // rather than a completion with "". These callbacks call the channel directly
                    // instead of posting through mainHandler.
                    override fun onSuccess(outputPath: String) {
                        if (outputPath.isNotEmpty()) {
                            callbackChannel.invokeMethod("onExportCompleted", outputPath)
                        } else {
                            callbackChannel.invokeMethod("onExportFailed", "裁剪失败：未生成输出文件")
                        }
                    }

                    override fun onError(error: String) {
                        callbackChannel.invokeMethod("onExportFailed", "裁剪失败：$error")
                    }

                    // A cancel is reported with the same failure event and its own message, so
                    // Dart sees it as a failure.
                    override fun onCancel() {
                        callbackChannel.invokeMethod("onExportFailed", "裁剪取消")
                    }
                }
            )
            result.success("started")
        } catch (e: Exception) {
            Log.e("VideoEditorPlugin", "Error in trimVideo: ${e.message}", e)
            result.error("TRIM_ERROR", "裁剪视频失败: ${e.message}", null)
        }
    }

    private fun handleVideoAddBgm(call: MethodCall, result: MethodChannel.Result) {
        try {
            val videoPath = call.argument<String>("videoPath") ?: ""
            val bgmPath = call.argument<String>("bgmPath") ?: ""
            // Unlike the Number reads in the other handlers, these are read as Double, so Dart
            // should send floating values such as 0.5. A missing value means 1.0, which is the
            // value used for both volume and speed.
            val bgmVolume = call.argument<Double>("bgmVolume") ?: 1.0
            val speed = call.argument<Double>("speed") ?: 1.0

            Log.i("VideoEditorPlugin", "Video path: $videoPath")
            Log.i("VideoEditorPlugin", "BGM path: $bgmPath")
            Log.i("VideoEditorPlugin", "BGM volume: $bgmVolume")
            Log.i("VideoEditorPlugin", "Speed: $speed")

            NvsSteamManager.getInstance().videoAddBgm(
                videoPath,
                bgmPath,
                bgmVolume,
                speed,
                { progress ->
                    mainHandler.post {
                        callbackChannel.invokeMethod("onProgressUpdate", progress.toInt())
                    }
                },
                { outputPath ->
                    mainHandler.post {
                        callbackChannel.invokeMethod("onExportCompleted", outputPath)
                    }
                },
                { error ->
                    mainHandler.post {
                        callbackChannel.invokeMethod("onExportFailed", error)
                    }
                }
            )
            // The reply comes before any work finishes. Progress and outcome follow on
            // callbackChannel through the main-thread posts above.
            result.success("started")
        } catch (e: Exception) {
            Log.e("VideoEditorPlugin", "Error in videoAddBgm: ${e.message}", e)
            result.error("ADD_BGM_ERROR", "添加背景音乐失败: ${e.message}", null)
        }
    }

    /**
     * MP3转MP4
     */
    private fun handleConvertMp3ToMp4(call: MethodCall, result: MethodChannel.Result) {
        try {
            val mp3Path = call.argument<String>("mp3Path") ?: ""
            // Stays nullable and is passed on as it is, so the manager receives null when no image
            // is given.
            val backgroundImagePath = call.argument<String>("backgroundImagePath")
            // The default literal is a Long, and toInt() keeps its low 32 bits, giving -16777216.
            // A color from Dart that arrives as a Long above Int.MAX_VALUE is narrowed the same
            // way.
            val backgroundColor = call.argument<Number>("backgroundColor")?.toInt() ?: 0xFF000000.toInt()
            // The defaults give a 1920x1080 frame at 30 fps whenever the size or fps arguments are
            // absent.
            val videoWidth = call.argument<Number>("videoWidth")?.toInt() ?: 1920
            val videoHeight = call.argument<Number>("videoHeight")?.toInt() ?: 1080
            val fps = call.argument<Number>("fps")?.toInt() ?: 30

            Log.i("VideoEditorPlugin", "MP3 path: $mp3Path")
            Log.i("VideoEditorPlugin", "Background image: $backgroundImagePath")
            Log.i("VideoEditorPlugin", "Background color: $backgroundColor")
            Log.i("VideoEditorPlugin", "Video size: ${videoWidth}x${videoHeight}")
            Log.i("VideoEditorPlugin", "FPS: $fps")

            NvsSteamManager.getInstance().convertMp3ToMp4(
                mp3Path,
                backgroundImagePath,
                backgroundColor,
                videoWidth,
                videoHeight,
                fps,
                { progress ->
                    mainHandler.post {
                        // Progress is truncated the same way as in export, so 99.6 is sent as 99.
                        callbackChannel.invokeMethod("onProgressUpdate", progress.toInt())
                    }
                },
                { outputPath ->
                    mainHandler.post {
                        callbackChannel.invokeMethod("onExportCompleted", outputPath)
                    }
                },
                { error ->
                    mainHandler.post {
                        callbackChannel.invokeMethod("onExportFailed", error)
                    }
                }
            )
            result.success("started")
        } catch (e: Exception) {
            Log.e("VideoEditorPlugin", "Error in convertMp3ToMp4: ${e.message}", e)
            result.error("CONVERT_ERROR", "MP3转MP4失败: ${e.message}", null)
        }
    }

    /**
     * 多个视频转MP3
     */
    private fun handleConvertVideosToMp3(call: MethodCall, result: MethodChannel.Result) {
        try {
            // Both inputs are checked before any work begins. An empty list or output path is
            // answered with INVALID_ARGS and returns early, so no callback events follow.
            val videoPaths: List<String> = call.argument<List<String>>("videoPaths") ?: emptyList()
            val outputMp3Path = call.argument<String>("outputMp3Path") ?: ""

            Log.i("VideoEditorPlugin", "Video paths count: ${videoPaths.size}")
            Log.i("VideoEditorPlugin", "Output MP3 path: $outputMp3Path")

            if (videoPaths.isEmpty()) {
                result.error("INVALID_ARGS", "视频路径列表为空", null)
                return
            }

            if (outputMp3Path.isEmpty()) {
                result.error("INVALID_ARGS", "输出MP3路径为空", null)
                return
            }

            // 确保输出目录存在
            val outputDir = java.io.File(outputMp3Path).parentFile
            // parentFile is null for a bare name such as "out.mp3", and then nothing is created.
            // The boolean that mkdirs returns is not checked.
            if (outputDir != null && !outputDir.exists()) {
                outputDir.mkdirs()
            }

            // 调用NvsSteamManager的convertMediaMp3File方法
            val success = NvsSteamManager.convertMediaMp3File(
                videoPaths,
                outputMp3Path,
                object : NvsSteamManager.OnExportListener {
                    // This listener delivers an Int percentage that is sent as a fraction, so 45
                    // becomes 0.45. That is a different scale from the truncated numbers that
                    // export, trim-free BGM and MP3-to-MP4 send.
                    override fun onExportProgress(progress: Int) {
                        Log.i("VideoEditorPlugin", "转换音频进度: $progress%")
                        // 调用Flutter回调
                        mainHandler.post {
                            callbackChannel.invokeMethod("onProgressUpdate", progress / 100.0)
                        }
                    }

                    // The listener supplies no path, so the requested outputMp3Path is what Dart
                    // receives on completion.
                    override fun onExportFinish() {
                        Log.i("VideoEditorPlugin", "转换音频完成: $outputMp3Path")
                        // 调用Flutter回调
                        mainHandler.post {
                            callbackChannel.invokeMethod("onExportCompleted", outputMp3Path)
                        }
                    }

                    override fun onExportFail() {
                        Log.e("VideoEditorPlugin", "转换音频失败")
                        // 调用Flutter回调
                        mainHandler.post {
                            callbackChannel.invokeMethod("onExportFailed", "视频转MP3失败")
                        }
                    }
                }
            )

            // This is the only handler that replies with the output path instead of "started". A
            // false return from the start call is answered with CONVERT_ERROR.
            if (success) {
                result.success(outputMp3Path)
            } else {
                result.error("CONVERT_ERROR", "启动视频转MP3失败", null)
            }
        } catch (e: Exception) {
            Log.e("VideoEditorPlugin", "Error in convertVideosToMp3: ${e.message}", e)
            result.error("CONVERT_ERROR", "视频转MP3失败: ${e.message}", null)
        }
    }

    /**
     * 给视频添加AI水印
     */
    private fun handleAddAiWatermark(call: MethodCall, result: MethodChannel.Result) {
        try {
            val videoPath = call.argument<String>("videoPath") ?: ""

            Log.i("VideoEditorPlugin", "Video path: $videoPath")

            if (videoPath.isEmpty()) {
                result.error("INVALID_ARGS", "视频路径为空", null)
                return
            }

            // The file must exist when the call arrives; both this check and the empty-path check
            // reject the call before the manager is involved.
            if (!File(videoPath).exists()) {
                result.error("INVALID_ARGS", "视频文件不存在: $videoPath", null)
                return
            }

            // 调用NvsSteamManager的addAIWatermark方法
            NvsSteamManager.getInstance().addAIWatermark(
                videoPath,
                { progress ->
                    Log.i("VideoEditorPlugin", "添加水印进度: $progress%")
                    // 调用Flutter回调
                    mainHandler.post {
                        // Like the MP3 conversion, progress is divided by 100.0, so 80 becomes
                        // 0.8.
                        callbackChannel.invokeMethod("onProgressUpdate", progress / 100.0)
                    }
                },
                { outputPath ->
                    Log.i("VideoEditorPlugin", "添加水印完成: $outputPath")
                    // 调用Flutter回调
                    mainHandler.post {
                        callbackChannel.invokeMethod("onExportCompleted", outputPath)
                    }
                },
                { error ->
                    Log.e("VideoEditorPlugin", "添加水印失败: $error")
                    // 调用Flutter回调
                    mainHandler.post {
                        // Adds a prefix to the manager's error text, so Dart receives the message
                        // wrapped in the same wording as the synchronous WATERMARK_ERROR.
                        callbackChannel.invokeMethod("onExportFailed", "添加AI水印失败: $error")
                    }
                }
            )

            result.success("started")
        } catch (e: Exception) {
            Log.e("VideoEditorPlugin", "Error in addAiWatermark: ${e.message}", e)
            result.error("WATERMARK_ERROR", "添加AI水印失败: ${e.message}", null)
        }
    }

    /**
     * 生成输出路径
     */
    private fun generateOutputPath(): String {
        // The timestamp is only precise to the second, so two calls within the same second produce
        // the same file name.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val fileName = "exported_video_${timestamp}.mp4"
        // The cache directory string and "compile/" are joined by plain concatenation with no
        // separator added between them.
        val outputDir =java.io.File(Global.getExternalCacheDir() + "compile/")
        if (!outputDir.exists()) {
            outputDir.mkdirs()
        }
        // Returns an absolute path to a file that is not yet created; only its directory is made
        // here.
        return java.io.File(outputDir, fileName).absolutePath
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only removes the command handler; the channel fields stay assigned.
        methodChannel.setMethodCallHandler(null)
        callbackChannel.setMethodCallHandler(null)
    }
}
