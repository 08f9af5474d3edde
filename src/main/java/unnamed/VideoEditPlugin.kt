/*
 * Bridges a Flutter UI to native Android editing screens and to audio conversion. Calls arriving
 * on three method channels all reach onMethodCall. It reads the call's arguments and either starts
 * the matching Activity from the attached Activity or starts an audio conversion. Results go back
 * to Flutter through invokeMethod on the callback channel, mostly posted through a main-looper
 * handler. A MessageManager listener lets native modules ask for a work-list refresh, a live-clip
 * screen, a record save or emoji data. onAttachedToEngine must run first because it creates the
 * handler and the channels, and onAttachedToActivity supplies the Activity that most calls need.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.bytedance.ads.convert.BDConvert
import com.bytedance.ads.convert.config.BDConvertConfig
import com.syvavan.clip.module.ActivityLauncherManager
import com.syvavan.clip.module.bean.CategoryEnum
import com.syvavan.clip.module.bean.httpbean.ChannelInfo
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.module.emojitovideo.EmojiToVideoActivity
import com.syvavan.clip.module.module.fentezo.FenteZoActivity
import com.syvavan.clip.module.module.shortvideo.ShortVideoActivity
import com.syvavan.clip.module.module.subtitlerecognition.SubtitleRecognitionCutOutVideoActivity
import com.syvavan.clip.module.module.videotranslation.VideoTranslationActivity
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.syvavan.clip.module.ui.deduplicationedit.DeduplicationEditActivity
import com.syvavan.clip.module.ui.secondreation.VideoSecondRationActivity
import com.syvavan.clip.module.ui.subtitleremoval.SubtitleRemoveCutOutVideoActivity
import com.syvavan.clip.module.util.ConvertFileManager
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.libcore.manager.message.IMessageListener
import com.syvavan.libcore.manager.message.MessageManager
import com.syvavan.live.bean.LiveCompileHistoryItem
import com.syvavan.live.module.live.LiveClipActivity
import com.syvavan.photoedit.PhotoEditorActivity
import com.google.gson.reflect.TypeToken
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.io.File
import java.lang.ref.SoftReference
import java.util.UUID
import java.util.concurrent.CountDownLatch

/**
 * One instance plays four roles: engine plugin, handler for all three channels, Activity-aware
 * component, and receiver of Activity results.
 */
class VideoEditPlugin :
    FlutterPlugin,
    MethodChannel.MethodCallHandler, ActivityAware, PluginRegistry.ActivityResultListener {
    companion object {
        /**
         * These names must match the channel names the Flutter side opens, or calls will never
         * arrive.
         */
        private const val CHANNEL = "VideoEditMethodChannel"
        private const val COMPILE_CHANNEL = "VideoEditCallbackMethodChannel"
        private const val DRAFT_CHANNEL = "VideoEditDraftChangeMethodChannel"
        /**
         * Every startActivityForResult launch here uses this same request code, so
         * onActivityResult cannot tell which screen returned.
         */
        private const val MAIN_CODE_REQUEST = 1001
        private const val PERMISSION_CODE_REQUEST = 1003
        /**
         * Serves both as a MessageManager message kind and as the resultCode an editing screen
         * returns; either path ends in a refreshWorkList call to Flutter.
         */
        private const val WORK_LIST_REFRESH = 1004
        private const val MP3_EXTRACT = "VideoExtractAudioCallbackChannel"
    }

    /**
     * Application context taken from the engine binding in onAttachedToEngine; BDConvert.init
     * receives it together with the current Activity.
     */
    private lateinit var mContext: Context

    /**
     * Bound to the main looper, so Runnables posted to it, including invokeMethod calls, run on
     * the UI thread whatever thread posts them.
     */
    class MainHandler(plugin: VideoEditPlugin) : Handler(Looper.getMainLooper()) {
        /**
         * Holds the plugin softly, so the handler does not keep it strongly reachable.
         */
        private val pluginRef: SoftReference<VideoEditPlugin> = SoftReference(plugin)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Returns without action once the soft reference has been cleared.
            val videoEditPlugin = pluginRef.get() ?: return

        }
    }

    /**
     * Null until onAttachedToEngine creates it; the ?. calls below skip the call when it is unset.
     */
    private var methodChannel: MethodChannel? = null
    private var compileChannel: MethodChannel? = null

    private var draftChannel: MethodChannel? = null
    /**
     * Null until onAttachedToActivity runs; most launch branches return early while it is null.
     */
    private var mCurrentActivity: Activity? = null
    /**
     * Overwritten by every incoming call, so it only refers to the latest call's result.
     */
    private var mainResult: MethodChannel.Result? = null
    val TAG = "VideoEditPlugin"

    private lateinit var mHandler: MainHandler
    /**
     * Returns the same Message for kind 1001 so the sender can read the reply that was written
     * into it. It returns null for every other kind.
     */
    private val messageListener = object : IMessageListener {
        // Declared because getEmojiInfo can block on a latch until Flutter answers.
        @kotlin.Throws(InterruptedException::class)
        override fun onMessage(message: Message): Message? {
            LogUtil.i(
                TAG, "onMessage message = " + message
            )
            // 刷新flutter里的作品列表
            if (message.what == WORK_LIST_REFRESH) {
                Log.i("TAG", "刷新作品列表")
                // Posted so that the channel call runs on the main thread even when the message
                // comes from a worker.
                mHandler.post {
                    compileChannel?.invokeMethod("refreshWorkList", null)
                }
            } else if (message.what == 1001) {
                getEmojiInfo(message) //获取表情包信息
                return message
            } else if (message.what == 1010) { //跳到直播切片编辑
                // The Runnable reads mCurrentActivity only when it runs, and its !! throws if no
                // Activity is attached at that moment.
                mHandler.post {
                    val intent = Intent(mCurrentActivity, DeduplicationEditActivity::class.java)
                    // message.obj must be a LiveCompileHistoryItem, or the cast throws. It is sent
                    // as JSON in the same "liveInfo" extra that LiveClipEdit fills from a Flutter
                    // string.
                    val item: LiveCompileHistoryItem = message.obj as LiveCompileHistoryItem
                    intent.putExtra("liveInfo", GsonUtil.toJson(item))
                    intent.putExtra("type", CategoryEnum.LIVE_CLIP.value)
                    mCurrentActivity!!.startActivity(intent)
                }
            } else if (message.what == 1011) { //直播切片保存记录
                // Invoked directly rather than posted, so it runs on whichever thread delivered
                // the message.
                compileChannel?.invokeMethod("saveLiveClipRecode", message.obj)
            }
            return null
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        mContext = binding.applicationContext
        // The handler is created before the channels and the listener because their callbacks post
        // to it.
        mHandler = MainHandler(this)
        methodChannel = MethodChannel(binding.binaryMessenger, CHANNEL)
        // All three channels share this handler, so a method name means the same thing on
        // whichever channel it arrives.
        methodChannel?.setMethodCallHandler(this);
        compileChannel = MethodChannel(binding.binaryMessenger, COMPILE_CHANNEL)
        compileChannel?.setMethodCallHandler(this)
        draftChannel = MethodChannel(binding.binaryMessenger, DRAFT_CHANNEL)
        draftChannel?.setMethodCallHandler(this)
        // Registered last, after the handler and channels it uses exist; onDetachedFromEngine
        // unregisters it.
        MessageManager.getInstance().registerListener(messageListener)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.d("VideoEditPlugin", "onMethodCall======" + call.method)
        // Saved so later code can reply; the next call replaces it.
        mainResult = result
        when (call.method) {
            "SetBDConvert" -> {
                val appId = call.argument<String>("appId")
                val channel = call.argument<String>("channel")
                // A missing or empty appId or channel ends the call with no reply.
                if (appId.isNullOrEmpty() || channel.isNullOrEmpty()) {
                    return
                }
                // BDConvert.init needs an Activity, so with none attached the call also ends here.
                val activity = mCurrentActivity ?: return
                val config = BDConvertConfig()
                config.setEnableLog(true) //是否打开sdk的日志
                BDConvert.init(mContext, config, activity)
            }

            "FilmRecreateEdit" -> {
                if (mCurrentActivity == null) {
                    return
                }
                // Each required argument uses !!, so a missing key throws NullPointerException.
                // voiceover is passed as a String, not a Boolean.
                val token = call.argument<String>("token")!!
                val videoPath = call.argument<String>("videoPath")!!
                val options = call.argument<String>("options")!!
                val voiceover=call.argument<String>("voiceover")!!
                val videoContent = call.argument<String>("videoContent")!!
                val thumbnailPath = call.argument<String>("thumbnailPath")!!
                val intent = Intent(mCurrentActivity, VideoSecondRationActivity::class.java)
                intent.putExtra("token", token)
                intent.putExtra("videoPath", videoPath)
                intent.putExtra("options", options) //宏可传递的参数 {"#@1": "自定义参数", ...}
                intent.putExtra("voiceover", voiceover) //是否使用配音
                intent.putExtra("videoContent", videoContent) //绘声绘影返回的视频脚本数据
                intent.putExtra("thumbnailPath", thumbnailPath) //绘声绘影返回带字幕视频封面
                mCurrentActivity!!.startActivityForResult(intent, MAIN_CODE_REQUEST)
            }
            "FilmSuperEdit" -> {
                val token = call.argument<String>("token")!!
                // Logs only the token's length, not its value.
                LogUtil.i(TAG, "FilmSuperEdit token length:" + token.length)
                val videoList = call.argument<String>("videoList")!!
                val videoContent = call.argument<String>("videoContent")!!
                val thumbnailPath = call.argument<String>("thumbnailPath")!!
                val options = call.argument<String>("options")!!
                val intent = Intent(mCurrentActivity, FenteZoActivity::class.java)
                intent.putExtra("token", token)
                intent.putExtra("videoList", videoList)
                intent.putExtra("videoContent", videoContent) //绘声绘影返回的视频脚本数据
                intent.putExtra("thumbnailPath", thumbnailPath) //绘声绘影返回带字幕视频封面
                intent.putExtra("options", options) //宏可传递的参数 {"#@1": "自定义参数", ...}
                // This branch has no early return, so the !! here throws when no Activity is
                // attached.
                mCurrentActivity!!.startActivityForResult(intent, MAIN_CODE_REQUEST)
            }
            "FilmOriginalEdit" -> {
                if (mCurrentActivity == null) {
                    return
                }
                val token = call.argument<String>("token")!!
                val videoPath = call.argument<String>("videoPath")!!
                val options = call.argument<String>("options")!!
                val uid = call.argument<String>("uid")!!
                val voiceover=call.argument<String>("voiceover")!!
                val thumbnailPath = call.argument<String>("thumbnailPath")!!

                val intent = Intent(mCurrentActivity, ShortVideoActivity::class.java)
                intent.putExtra("token", token)
                intent.putExtra("videoPath", videoPath)
                // 20 * 60 * 1000L = 1,200,000 ms, that is 20 minutes. The value is a Long, so the
                // screen must read it as a long extra.
                intent.putExtra("cutTime", 20 * 60 * 1000L)
                intent.putExtra("options", options) //宏可传递的参数 {"#@1": "自定义参数", ...}
                intent.putExtra("uid", uid)
                intent.putExtra("voiceover", voiceover) //是否使用配音
                intent.putExtra("thumbnailPath", thumbnailPath) //绘声绘影返回带字幕视频封面
                mCurrentActivity!!.startActivityForResult(intent, MAIN_CODE_REQUEST)
            }
            "DeduplicationEdit" -> {
                if (mCurrentActivity == null) {
                    return
                }
                // Logs the argument map with the "token" key removed. If arguments are not a Map,
                // the safe cast gives null and "null" is logged.
                LogUtil.i(TAG, "去重：" + (call.arguments as? Map<String, Any?>)?.minus("token"))
                val token = call.argument<String>("token")!!
                val videoPath = call.argument<String>("videoPath")!!
                val options = call.argument<String>("options")!!
                val videoPaths = call.argument<String>("videoPaths")!!
                // isAudit must arrive as a Boolean; a missing value throws here.
                val isAudit = call.argument<Boolean>("isAudit")!!

                val intent = Intent(mCurrentActivity, DeduplicationEditActivity::class.java)
                intent.putExtra("token", token)
                intent.putExtra("videoPath", videoPath)
                intent.putExtra("videoPaths", videoPaths)
                intent.putExtra("options", options) //宏可传递的参数 {"#@1": "自定义参数", ...}
                intent.putExtra("isAudit", isAudit)
                // Started with startActivity, so this screen's outcome never reaches
                // onActivityResult.
                mCurrentActivity!!.startActivity(intent)
            }
            "SubtitleRecognition" -> {
                if (mCurrentActivity == null) {
                    return
                }
                val token = call.argument<String>("token")!!
                val videoPath = call.argument<String>("videoPath")!!
                val intent = Intent(mCurrentActivity, SubtitleRecognitionCutOutVideoActivity::class.java)
                intent.putExtra("token", token)
                intent.putExtra("videoPath", videoPath)
                intent.putExtra("cutTime", 20 * 60 * 1000L)
                mCurrentActivity!!.startActivity(intent)
            }
            "EmojiTweets" -> {
                // token and taskId are read with !! before the Activity check, so missing keys
                // throw even when no Activity is attached.
                val token = call.argument<String>("token")!!
                val taskId = call.argument<String>("taskId")!!
                if (mCurrentActivity == null) {
                    return
                }

                val intent = Intent(mCurrentActivity, EmojiToVideoActivity::class.java)
                // token and taskId travel together as one ChannelInfo extra under
                // "channel_info_key".
                val channelInfo = ChannelInfo(token,taskId)
                intent.putExtra("channel_info_key", channelInfo)
                mCurrentActivity!!.startActivityForResult(intent, MAIN_CODE_REQUEST)
            }
            "EditMethod" -> {
                if (mCurrentActivity == null) {
                    return
                }
                val token = call.argument<String>("token")!!
                val taskId = call.argument<String>("taskId")!!
                // A missing generateType becomes "1", which falls to the else branch and opens
                // VideoEditingAct. Any other value not listed below goes there too.
                val generateType = call.argument<String>("generateType") ?: "1" //1文案成片 5二创视频 6原创视频 7爆款视频 9视频翻译

                // "5", "6" and "7" go through ActivityLauncherManager with taskId, the constant 1
                // and token. For example, "7" starts the FenteZo screen.
                when (generateType) {
                    "5" -> ActivityLauncherManager.startVideoSecondRationActivity(mCurrentActivity!!,
                        taskId,
                        1,
                        token)
                    "6" -> ActivityLauncherManager.startShortVideoActivity(mCurrentActivity!!,
                        taskId,
                        1,
                        token)
                    "7" -> ActivityLauncherManager.startFenteZoActivity(mCurrentActivity!!,
                        taskId,
                        1,
                        token)
                    "9" -> { //跳转到视频翻译页面
                        // Unlike the other branches, these three arguments are optional and
                        // default to empty strings instead of throwing.
                        val videoPath = call.argument<String>("videoPath") ?: ""
                        val translationPath = call.argument<String>("translatedContentUrl") ?: ""
                        val audioPath = call.argument<String>("audioPath") ?: ""
                        val intent = Intent(mCurrentActivity, VideoTranslationActivity::class.java)
                        intent.putExtra("channel_info_key", ChannelInfo(token,taskId))
                        intent.putExtra("videoPath", videoPath)
                        intent.putExtra("translatedContentUrl", translationPath)
                        intent.putExtra("audioPath", audioPath)
                        // Uses ?. where the other branches use !!.
                        mCurrentActivity?.startActivityForResult(intent,MAIN_CODE_REQUEST)
                    }
                    else -> {
                        val intent = Intent(mCurrentActivity, VideoEditingAct::class.java)
                        val channelInfo = ChannelInfo(token,taskId)
                        intent.putExtra("channel_info_key", channelInfo)
                        mCurrentActivity!!.startActivityForResult(intent, MAIN_CODE_REQUEST)
                    }
                }

            }
            /**
             * 直播切片
             */
            "LiveClipEdit" -> {
                if (mCurrentActivity == null) {
                    return
                }
                LogUtil.i(TAG, "直播切片编辑页：" + (call.arguments as? Map<String, Any?>)?.minus("token"))
                val token = call.argument<String>("token")!!
                // Passed on as a JSON string unchanged, in the same "liveInfo" extra that message
                // kind 1010 builds.
                val liveCompileHistoryItem = call.argument<String>("liveCompileHistoryItem")!!

                val intent = Intent(mCurrentActivity, DeduplicationEditActivity::class.java)
                intent.putExtra("token", token)
                intent.putExtra("liveInfo", liveCompileHistoryItem)
                intent.putExtra("type", CategoryEnum.LIVE_CLIP.value)

                mCurrentActivity!!.startActivity(intent)
            }

            /**
             * flutter 层用于打开直播切片工具
             */
            "LiveVideoEdit" -> {
                // Nothing happens without an Activity. Inside the block, token, uid and
                // liveItemStr are all required by !!.
                mCurrentActivity?.let {
                    val token = call.argument<String>("token")!!
                    val uid = call.argument<String>("uid")!!
                    val liveItemStr = call.argument<String>("liveItemStr")!!
                    // The token is persisted through PersistStore before LiveClipActivity is
                    // started; it is not passed as an extra.
                    PersistStore.saveUserToken(token)
                    LiveClipActivity.startActivity(it, liveItemStr)
                }


            }

            /**
             * 图片制作入口
             */
            "MakeCover" -> {
                mCurrentActivity?.let {
                    // Opens the photo editor with no extras; no arguments are read.
                    it.startActivity(Intent(it, PhotoEditorActivity::class.java))
                }
            }
            /**
             * 视频转MP3
             */
            "ExtractAudio" -> {

                // Both arguments are optional. A null or empty audioPath makes extractAudio build
                // a fresh file name.
                val videoPath = call.argument<String>("videoPath")
                val audioPath = call.argument<String>("audioPath")

                extractAudio(videoPath, audioPath)
            }
            "videosToAudio" -> {
                val videoPaths = call.argument<String>("videoList")!!
                // Every call targets this same file name in the external cache directory.
                val audioPath = Global.getExternalCacheDir() + "audio.mp3"
                // videoList is a JSON array of path strings, parsed with a List<String> type
                // token. videos!! throws if parsing yields null.
                val videos = GsonUtil.fromJson<List<String>>(
                    videoPaths,
                    TypeToken.getParameterized(
                        MutableList::class.java, String::class.java
                    ).type
                )
                // The return value reports whether the conversion could start. The listener's
                // progress callback only logs, and its finish and fail callbacks post their
                // channel events to the main thread.
                val convertMediaMp3File = NvsSteamManager.convertMediaMp3File(
                    videos!!, audioPath, object : NvsSteamManager.OnExportListener {
                        override fun onExportProgress(progress: Int) {
                            LogUtil.i(
                                TAG, "转换音频进度" + progress
                            )
                        }

                        override fun onExportFinish() {
                            LogUtil.i(
                                TAG, "转换音频完成"
                            )
                            mHandler.post {
                                // Flutter gets the fixed output path under "audioPath".
                                val success = mapOf("audioPath" to audioPath)
                                compileChannel?.invokeMethod("videosToAudioSuccess", success)
                            }

                        }

                        override fun onExportFail() {
                            LogUtil.i(
                                TAG, "转换音频失败"
                            )
                            mHandler.post {
                                val fail = mapOf("error" to "转换失败")
                                compileChannel?.invokeMethod("videosToAudioFail", fail)
                            }

                        }

                    })
                // A false return sends the same videosToAudioFail event that onExportFail sends.
                if (convertMediaMp3File.not()) {
                    mHandler.post {
                        val fail = mapOf("error" to "转换失败")
                        compileChannel?.invokeMethod("videosToAudioFail", fail)
                    }
                }
            }
            "CancelExtractAudio"->{
                cancelExtractAudio()
            }

            "RemoveSubtitles" -> {
                if (mCurrentActivity == null) {
                    return
                }
                val intent = Intent(mCurrentActivity, SubtitleRemoveCutOutVideoActivity::class.java)
                val videoPath = call.argument<String>("videoPath")!!
                intent.putExtra("cutTime",
                    20 * 60 * 1000L);
                intent.putExtra("videoPath", videoPath)
                mCurrentActivity!!.startActivity(intent)
            }
            else -> {
                // This is the only branch that replies on result.
                result.notImplemented()
            }
        }
    }

    /**
     * 取消提音
     */

    private fun cancelExtractAudio(){
        // Targets the same ConvertFileManager singleton that extractAudio starts the conversion
        // on.
        ConvertFileManager.getInstance().cancelConvert()
    }

    /**
     * 向flutter端请求表情包数据,并通过message回传
     */

    @kotlin.Throws(
        InterruptedException::class
    )
    /**
     * Blocks the calling thread until Flutter answers. It must not run on the main thread, since
     * the request is posted to the main looper and would then never run while the latch waits.
     */
    private fun getEmojiInfo(message: Message) {
        // message.obj must be a Map of strings, and the cast is unchecked.
        val param1 = message.obj as Map<String, String>

        // A missing startIndex becomes 0 and a missing pageSize becomes 100. A non-numeric value
        // throws NumberFormatException.
        val startIndex: Int = param1["startIndex"]?.toInt() ?: 0
        val pageSize: Int = param1["pageSize"]?.toInt() ?: 100
        // keyword is required; a missing key makes the cast throw.
        val keyword = param1["keyword"] as String
        // For example, {"keyword":"cat","pageSize":"20"} gives keyword "cat", start 0 and size 20,
        // plus the fixed origin value.
        val resultMap = mapOf("keyword" to keyword,
            "start" to startIndex,
            "size" to pageSize,
            "origin" to "baidu")

        val result = getOriginInfoEmojiSync(resultMap)
        LogUtil.i(
            TAG, "获取表情包数据:" + result
        )
        // 无效数据,回传null
        if (result == null) {
            // An error reply, a not-implemented reply or a null success all come back as null, so
            // the sender sees obj == null.
            message.obj = null
            return
        }
        // 回传有效数据
        message.obj = result
    }

    @Throws(InterruptedException::class)
    fun getOriginInfoEmojiSync(args: Map<String, Any>): Any? {
        var resultData: Any? = null // 用于存储返回值
        val latch = CountDownLatch(1) // 初始化 CountDownLatch 计数器为1

        // 调用 Flutter 端方法
        mHandler.post {
            // The request is only sent when compileChannel is set; the latch is counted down only
            // inside these callbacks, so await returns only after a reply.
            compileChannel?.invokeMethod("getOriginInfoEmoji", args, object : MethodChannel.Result {
                override fun success(result: Any?) {
                    resultData = result // 保存返回值
                    LogUtil.i(
                        "FlutterChannel", "Success: $result"
                    )
                    // Each callback counts down exactly once, and the latch starts at 1, so any
                    // single reply releases the waiting thread.
                    latch.countDown() // 成功时，计数器减一
                }

                override fun error(
                    errorCode: String, errorMessage: String?, errorDetails: Any?
                ) {
                    Log.e(
                        "FlutterChannel", "Error: $errorCode, $errorMessage"
                    )
                    latch.countDown() // 失败时，计数器减一
                }

                override fun notImplemented() {
                    Log.w(
                        "FlutterChannel", "Method not implemented"
                    )
                    latch.countDown() // 如果没有实现，计数器也减一
                }
            })
        }

        // 等待线程, 直到 CountDownLatch 计数器变为0
        latch.await() // 线程会在此处阻塞，直到回调中调用`countDown()`
        // Holds the success value, or null after an error or notImplemented.
        return resultData // 返回接收到的数据
    }


    /**
     * 提取视频音频
     */
     fun extractAudio(
        path: String?, initialExtractAudioPath: String?
    ) {
        // All work runs inside a Runnable on the main thread, and the path is resolved there.
        // Without a given path, the file is <outputMusicDir>/<Utils.md5 of a random UUID>.mp3, and
        // the folder is created first if missing.
        var extractAudioPath = initialExtractAudioPath
        mHandler.post {
            if (extractAudioPath.isNullOrEmpty()) {
                val saveDirInManager: String = outputMusicDir()
                val saveMusicFile = File(saveDirInManager)
                // 文件夹不存在创建文件夹
                if (!saveMusicFile.exists()) {
                    saveMusicFile.mkdirs()
                }
                val uuid = UUID.randomUUID().toString()
                val fileNameMd5 = Utils.md5(uuid)
                val saveName = "$fileNameMd5.mp3"
                extractAudioPath = saveDirInManager + File.separator + saveName
            }

            // Each call replaces the single listener, so only the most recent extraction's
            // callbacks reach Flutter. It is set before convertMp3 so that no early callback is
            // missed.
            ConvertFileManager.getInstance().setOnConvertListener(object : ConvertFileManager.OnConvertListener {
                override fun onConvertProgress(progress: Float) {
                    mHandler.post {
                        // Progress is truncated to an Int, so 42.9 becomes 42.
                        compileChannel?.invokeMethod("onProgress", progress.toInt())
                    }

                }

                override fun onConvertFinish(
                    path: String?, convertSucess: Boolean
                ) {
                    // A null or empty path, or a failed conversion, is reported as onConvertFinish
                    // with an empty string; Flutter tells failure from success by that empty
                    // argument.
                    if (TextUtils.isEmpty(path) || !convertSucess) {
                        mHandler.post {
                            compileChannel?.invokeMethod("onConvertFinish", "")
                        }

                        return
                    }
                    // The check above already rules out a null path, so mp3File is never null here
                    // and success always sends the path.
                    val mp3File: File? = if (path != null) File(path) else null
                    if (mp3File != null) {
                        mHandler.post {
                            compileChannel?.invokeMethod("onConvertFinish", path)
                        }

                    }
                }

                override fun onConvertCancel() {
                    mHandler.post {
                        // A cancellation is reported with an empty string on its own method name,
                        // onConvertCancel.
                        compileChannel?.invokeMethod("onConvertCancel", "")
                    }

                }
            })
            ConvertFileManager.getInstance().convertMp3(path, extractAudioPath)
        }
    }


    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Unregisters the listener and detaches all three channel handlers; the channel fields
        // keep their objects.
        MessageManager.getInstance().unregisterListener(messageListener)
        methodChannel?.setMethodCallHandler(null)
        compileChannel?.setMethodCallHandler(null)
        draftChannel?.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // Registers this plugin for Activity results each time it attaches, including the reattach
        // after a configuration change.
        mCurrentActivity = binding.activity
        binding.addActivityResultListener(this)
    }

    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // Reattachment repeats the normal attach steps with the new binding.
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivity() {
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ): Boolean {
        Log.d(javaClass.canonicalName, "onActivityResult requestCode: $requestCode")
        // Only MAIN_CODE_REQUEST with resultCode WORK_LIST_REFRESH (1004) triggers a work-list
        // refresh; other codes are only logged.
        when (requestCode) {
            MAIN_CODE_REQUEST -> {
                if (resultCode == WORK_LIST_REFRESH) { //作品保存信息
                    Log.i("TAG", "刷新作品列表")
                    mHandler.post(Runnable { compileChannel?.invokeMethod("refreshWorkList", null) })
                }
            }
        }
        // Returning false marks the result as not handled, so other listeners still receive it.
        return false
    }

    /**
     * Replies to the latest saved call with the success flag, then notifies Flutter about drafts
     * on the UI thread.
     */
    private fun setSaveDraftResult(success: Boolean) {
        if (mainResult != null) {
            mainResult!!.success(success)
        }

        mCurrentActivity?.runOnUiThread(Runnable { updateDraftList() })
    }

    private fun startPermissionsActivity(
        activity: Activity, code: Int, vararg permissions: String
    ) {
    }

    private fun updateDraftList() {
        // Sent on the draft channel with no arguments; Flutter is expected to reload its draft
        // list on this signal.
        draftChannel?.invokeMethod("DraftListUpdate", null)
    }

    fun outputMusicDirName(): String {
        // A path relative to the storage root, made of the public Music directory name plus
        // "Novels", for example "Music/Novels".
        return Environment.DIRECTORY_MUSIC + File.separator + "Novels"
    }

    fun outputMusicDir(): String {
        // Absolute form of outputMusicDirName under the external storage root; extractAudio saves
        // generated MP3 files there.
        return Environment.getExternalStorageDirectory().absolutePath + File.separator + outputMusicDirName()
    }

}
