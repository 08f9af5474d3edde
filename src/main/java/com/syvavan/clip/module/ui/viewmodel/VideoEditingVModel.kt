/*
 * Holds the edit screen's state and loading work. It loads a work in the background, fetches
 * material configs, turns a server work into a local draft, downloads effect packages and clip
 * media, applies deduplication effects and checks points before paid operations. Results reach
 * screens through the LiveData and StateLiveData fields, which the helper tasks and loaders are
 * given this ViewModel to fill. channelInfo must be assigned before any code reads its taskId.
 * draftId is set when a server work is saved as a draft, and it keys the title and caption configs
 * in PersistStore.
 */
package com.syvavan.clip.module.ui.viewmodel

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.category.VideoCategory
import app.clip.editing.ApplyBorderLambda
import app.clip.editing.BackgroundColorLoader
import app.clip.editing.BackgroundConfigLoader
import app.clip.editing.ApplyFilterLambda
import app.clip.editing.ApplySpecialEffectLambda
import app.clip.editing.DownloadFailedImagesLambda
import app.clip.editing.DownloadFilesLambda
import app.clip.editing.LoadLocalDataTask
import app.clip.editing.PointsConfirmListener
import app.clip.editing.clearCacheSuspendLambda
import app.database.schema.DraftRepository
import app.draft.CartoonDraftWrapper
import app.media.DownloadTaskManager
import app.media.MediaPicker
import app.net.RetrofitApiFactory
import app.util.EditorUtils
import app.util.MaterialHolder
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimelineCaption
import com.syvavan.clip.base.BaseVideoViewModel
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.BottomMenu
import com.syvavan.clip.module.bean.CanvasStyle
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.CartoonRatioInfo
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.DeduplicationOption
import com.syvavan.clip.module.bean.DeduplicationOptionType
import com.syvavan.clip.module.bean.MultiColorInfo
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.bean.SrtConfig
import com.syvavan.clip.module.bean.VideoFilterConfig
import com.syvavan.clip.module.bean.VideoPosition
import com.syvavan.clip.module.bean.httpbean.ChannelInfo
import com.syvavan.clip.module.bean.httpbean.KeyframesConfigBean
import com.syvavan.clip.module.bean.httpbean.WorksInfoResp
import com.syvavan.clip.module.ui.dialog.ConfirmCancelDialog
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.clip.module.util.PersistStore
import effects.TimelineFilterSelector
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * 编辑页的 ViewModel：作品加载（本地草稿或服务端）、素材配置、资源下载、积分校验
 */
open class VideoEditingVModel : BaseVideoViewModel() {

    /**
     * Open so that subclasses log under their own tag.
     */
    open val TAG = "VideoEditingVModel"

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     * loadWorkDataSync reads it when no taskId is given, and deleteCacheData always reads it.
     */
    lateinit var channelInfo: ChannelInfo

    /** 本地草稿（CartoonDraftWrapper）的 id */
    var draftId: Long? = null

    /**
     * The mutable side is public too; observers should use loadLocalData.
     */
    val _loadLocalData = MutableLiveData<Boolean>()
    val loadLocalData: LiveData<Boolean> = _loadLocalData

    /**
     * Posted by getWorksInfo with the whole response.
     */
    val getWorksInfoByReDraw = MutableLiveData<WorksInfoResp>()

    /**
     * Posted by getConfig with only the filters list of the response.
     */
    val getConfigList = MutableLiveData<List<VideoFilterConfig>>()

    /**
     * Holds whichever type was last requested through getKeyframeConfig, so a value does not show
     * whether it is single or looping.
     */
    val keyframesConfigListBean = MutableLiveData<List<KeyframesConfigBean>>()

    /** 循环关键帧（type 2），默认项用于没有效果的图片 */
    var loopKeyframesConfigList: List<KeyframesConfigBean> = emptyList()

    /**
     * Each call to loadVideoConfig returns this same instance, so repeated loads post into one
     * stream.
     */
    val videoConfigStateLiveData = StateLiveData<List<CanvasStyle>>()

    /**
     * Each call to loadBackgroundColorData returns this same instance.
     */
    val backgroundColorStateLiveData = StateLiveData<List<MultiColorInfo>>()

    /**
     * A getter, so the factory's service is read again on every access.
     */
    val apiService get() = RetrofitApiFactory.instance.apiService

    /**
     * bottomMenuList keeps the order of values(), so the declaration order is the menu order.
     */
    enum class EditMenu(val value: String, val res: Int, val title: String) {
        INDISTINCT("indistinct", R.mipmap.icon_indistinct, "模糊"),
        BACKGROUND("background", R.mipmap.icon_background, "背景"),
        BORDER("border", R.mipmap.icon_border, "边框"),
        FILTERS("filters", R.mipmap.icon_bm_filters, "滤镜"),
        SPECIALEFFECTS("specialeffects", R.mipmap.icon_bm_specialeffects, "特效"),
        TRANSITION("transition", R.mipmap.icon_bm_transition, "转场"),
        MIRROR("mirror", R.mipmap.icon_mirror, "镜像"),
        REPAINT("repaint", R.mipmap.icon_bm_repaint, "重绘"),
        MERGE("merge", R.mipmap.icon_bm_merge, "合并"),
        CAPTION("caption", R.mipmap.icon_bm_subtitle, "字幕"),
        TITLE("title", R.mipmap.icon_bm_title, "标题"),
        KEYFRAME("keyframe", R.mipmap.icon_bm_keyframe, "关键帧"),
        MUSIC("music", R.mipmap.icon_bm_music, "音乐"),
        VARIABLESPEED("variablespeed", R.mipmap.icon_bm_variablespeed, "调节"),
        REPLACE("replace", R.mipmap.icon_replace, "替换")
    }

    /**
     * 底部菜单；混剪作品的片段是视频，没有重绘、合并和关键帧
     */
    fun bottomMenuList(type: Int = VideoCategory.TYPE_STORY.value): List<BottomMenu> {
        // For TYPE_MONTAGE these three are dropped, leaving 12 of the 15 entries; any other type
        // gets all 15.
        val imageOnly = listOf(EditMenu.REPAINT, EditMenu.MERGE, EditMenu.KEYFRAME)
        return EditMenu.values()
            .filter { type != VideoCategory.TYPE_MONTAGE.value || it !in imageOnly }
            .map { BottomMenu(it.value, it.res, it.title) }
    }

    /**
     * 加载作品：本地已有草稿则直接用，否则从服务端获取后建草稿；完成后 loadLocalData 发出 true
     */
    fun loadWorkInfo(reference: WeakReference<*>) {
        // The dialog is shown on the caller's thread before the background work starts.
        defUI.showDialog.call()
        // Runs in viewModelScope, so the task is cancelled when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            with(LoadLocalDataTask(this@VideoEditingVModel, reference)) { run() }
        }
    }

    /**
     * 加载素材配置（字体、音乐等、滤镜特效、循环关键帧），返回滤镜特效配置
     */
    suspend fun loadAllConfig(): List<VideoFilterConfig> {
        // The requests run one after another. They replace app-wide holders (MaterialHolder and
        // TimelineFilterSelector) that other code reads.
        MaterialHolder.materialInfo = disException { apiService.getClipConfig() }
        val filterResp = disException { apiService.getFilterConfig() }
        TimelineFilterSelector.LAZY_INSTANCE.filterResp = filterResp
        loopKeyframesConfigList = disException { apiService.getKeyframesConfig(2) }.list
        return filterResp.filters
    }

    /**
     * 从服务端获取作品，转成草稿存入本地并记下 draftId
     */
    suspend fun loadWorkDataSync(
        model: VideoEditingVModel?,
        reference: WeakReference<*>?,
        config: Deferred<*>?,
        taskId: String?
    ): CartoonDraft {
        // An explicit taskId wins. Otherwise channelInfo must already be assigned.
        val workId = taskId ?: channelInfo.taskId
        // The work is fetched before the config is awaited, so this request overlaps any config
        // loading still running; the draft is only built once both are done.
        val info = disException { apiService.getWorksInfo(workId) }.info
        config?.await()
        val srtList = ArrayList<CartoonTimelineItem>()
        val imgList = ArrayList<CartoonImgClip>()
        val audioList = ArrayList<CartoonImgClip>()
        // Running timeline position: each sentence starts where the previous one ended.
        var start = 0.0
        // Timeline order follows each sentence's index, not the order of the server list.
        info.sentences.sortedBy { it.index }.forEach {
            // If end_time is missing, the end is start plus the parsed duration. Example: start 0,
            // duration "3000" gives end 3000.0. A missing or non-numeric duration gives a
            // zero-length item.
            val end = it.end_time ?: (start + (it.addition?.duration?.toDoubleOrNull() ?: 0.0))
            // The rewritten text is preferred, then the original, then an empty string.
            val text = it.textRewrite ?: it.text ?: ""
            srtList.add(CartoonTimelineItem(UUID.randomUUID().toString(), start, end, Srt(start, end, text, text)))
            // The clip length truncates end - start to Int, e.g. 2999.6 becomes 2999.
            imgList.add(CartoonImgClip((end - start).toInt(), it.imageUrl, it.failUrl, start, end, text = text, prompt = it.prompt ?: "", originalImage = it.originImage))
            // Only sentences with a voice get an audio clip, marked type 2.
            if (!it.audioUrl.isNullOrEmpty()) audioList.add(CartoonImgClip((end - start).toInt(), it.audioUrl, null, start, end, type = 2))
            start = end
        }
        // The timeline reads local files: the work's pictures and voices are fetched before the draft is kept
        val remote = (imgList + audioList).filter { it.path?.startsWith("http") == true }
        // Each local name is the MD5 of the URL plus the text after the URL's last dot. Example:
        // ".../a.png" becomes "<md5>.png", so the same URL always maps to the same file.
        val dir = Global.getContext().filesDir.path + "/cache/worker/ai/"
        val local = remote.map { dir + EditorUtils.md5Hex(it.path!!) + "." + it.path!!.substringAfterLast('.') }
        // The URL and path lists pair up by index.
        if (remote.isNotEmpty()) DownloadTaskManager.instance.startDownload(remote.map { it.path!! }, local)
        // These are the same clip objects held in imgList and audioList, so the draft stores the
        // local paths.
        remote.forEachIndexed { i, clip -> clip.path = local[i] }
        // The duration is the final position divided by 1000. Example: sentences ending at 3000
        // give 3.0f. A missing ratioId falls back to id 0.
        val draft = CartoonDraft(srtList, imgList, info.mp3Url ?: "", (start / 1000).toFloat(), modelId = info.modelId,
            taskId = workId, audioList = audioList, generateType = info.generateType,
            ratioInfo = CartoonRatioInfo.getRatioInfoById(info.ratioId ?: 0))
        // The same time is used for both timestamps of a new draft.
        val now = System.currentTimeMillis()
        // displayId is empty, as the repository finds drafts by title
        val wrapper = CartoonDraftWrapper(workId, info.generateType, GsonUtil.toJson(draft), now, now, null, workId, "")
        // The inserted id becomes the key for this work's title and caption configs.
        draftId = DraftRepository.getInstance().insertDraft(wrapper)
        LogUtil.i(TAG, "loadWorkDataSync draftId = $draftId")
        return draft
    }

    /** 重新获取作品信息，供重绘页使用 */
    fun getWorksInfo(worksId: String) {
        // Posts the whole response; loadWorkDataSync uses only its info.
        launchIO { getWorksInfoByReDraw.postValue(disException { apiService.getWorksInfo(worksId) }) }
    }

    /** 滤镜、特效、边框素材列表 */
    fun getConfig() {
        // Unlike loadAllConfig, this does not update TimelineFilterSelector.
        launchIO { getConfigList.postValue(disException { apiService.getFilterConfig() }.filters) }
    }

    /** 画布背景颜色，BackgroundColorLoader 加载后发到 backgroundColorStateLiveData */
    fun loadBackgroundColorData(): StateLiveData<List<MultiColorInfo>> {
        // Returns at once; the list arrives later in the returned StateLiveData.
        launchIO { BackgroundColorLoader(this@VideoEditingVModel).load() }
        return backgroundColorStateLiveData
    }

    /** 画布背景样式，BackgroundConfigLoader 加载后发到 videoConfigStateLiveData */
    fun loadVideoConfig(): StateLiveData<List<CanvasStyle>> {
        // Returns at once, like loadBackgroundColorData.
        launchIO { BackgroundConfigLoader(this@VideoEditingVModel).load() }
        return videoConfigStateLiveData
    }

    /** 关键帧列表：1 单次，2 循环 */
    fun getKeyframeConfig(index: Int) {
        // index is passed to the server as the keyframe type.
        launchIO { keyframesConfigListBean.postValue(disException { apiService.getKeyframesConfig(index) }.list) }
    }

    /** 下载并安装特效包（按包 id 存放），成功或已安装返回 true */
    suspend fun downLoadEffectsFileFile(config: VideoFilterConfig): Boolean {
        // Files are named by packageId. The download is skipped only when both the package and its
        // licence exist; otherwise both are fetched again.
        val dir = Global.getExternalCacheDir() + "resource/"
        val fxPath = dir + config.packageId + ".videofx"
        val licPath = dir + config.packageId + ".lic"
        if (!File(fxPath).exists() || !File(licPath).exists()) {
            DownloadTaskManager.instance.startDownload(arrayListOf(config.videofxUrl, config.licUrl), arrayListOf(fxPath, licPath))
        }
        // Installation is attempted on every call, even when the download was skipped.
        val code = NvsStreamingContext.getInstance().assetPackageManager
            .installAssetPackage(fxPath, licPath, 0, true, StringBuilder())
        // The path is set whether or not installation succeeded.
        config.path = fxPath
        return code == 0 || code == 2
    }

    /**
     * 按去重选项给片段加滤镜、特效、边框和镜像；效果按名字从 config 里找，位置分开头、中间、结尾
     */
    suspend fun disVideoOptions(imgList: List<CartoonImgClip>, config: List<VideoFilterConfig>, options: List<DeduplicationOption>) {
        // Active options run in list order, so a later option's effect lands on clips that already
        // carry an earlier one.
        options.filter { it.isActive }.forEach { option ->
            val effects = config.filter { it.showName in option.selectedEffects }
            // Example with 3 clips: START, MIDDLE, END. With 2 clips: START, END. A single clip
            // counts as START, since index 0 is tested first.
            imgList.forEachIndexed { index, clip ->
                val at = when (index) { 0 -> VideoPosition.START; imgList.lastIndex -> VideoPosition.END; else -> VideoPosition.MIDDLE }
                // When positions is null, the option applies at every position.
                if (option.positions != null && !option.isAppliedAt(at)) return@forEachIndexed
                // An effect is chosen at random for each clip, so clips under one option may
                // differ. With no matching name, effect is null and filter, effect and frame do
                // nothing, but MIRROR still applies.
                val effect = effects.randomOrNull()
                when (option.type) {
                    DeduplicationOptionType.FILTER -> effect?.let { ApplyFilterLambda(this)(clip, it) }
                    DeduplicationOptionType.EFFECT -> effect?.let { ApplySpecialEffectLambda(this)(clip, it) }
                    DeduplicationOptionType.FRAME -> effect?.let { ApplyBorderLambda(this)(clip, it) }
                    DeduplicationOptionType.MIRROR -> clip.isMirror = true
                    else -> {}
                }
            }
        }
    }

    /** 下载草稿的图片和音频，进度和结果经返回的 LiveData 发出 */
    fun downloadImage(urls: List<String>, paths: List<String>): StateLiveData<Boolean> {
        // Each call gets its own StateLiveData, so separate downloads report separately.
        val liveData = StateLiveData<Boolean>()
        launchIO(liveData) { DownloadFilesLambda(urls, paths, liveData)() }
        return liveData
    }

    /** 下载违规图片的替代图 */
    fun downloadFailImg(draft: CartoonDraft, imgList: List<CartoonImgClip>?): StateLiveData<Boolean> {
        val liveData = StateLiveData<Boolean>()
        launchIO(liveData) { DownloadFailedImagesLambda(imgList, liveData, this@VideoEditingVModel, draft)() }
        return liveData
    }

    /** 从相册选图并按视频比例裁剪，成功时发出新图片路径 */
    fun replaceImage(reference: WeakReference<*>, width: Int, height: Int, duration: Int): StateLiveData<String> {
        val liveData = StateLiveData<String>()
        // The reference must hold an AppCompatActivity. A cleared reference or any other type
        // posts error -1 at once.
        val activity = reference.get() as? AppCompatActivity
        if (activity == null) {
            liveData.postError(-1, "选择图片失败")
        } else {
            // A null uri or path, as when nothing is picked, posts an error.
            MediaPicker.shared.pickPhotos(activity, width, height) { uri ->
                if (uri?.path == null) liveData.postError(-1, "未选择图片") else liveData.postSuccess(uri.path)
            }
        }
        return liveData
    }

    /** 第一张没有图片（违规未下发）的图片片段的下标，都有则 -1 */
    fun checkImageDataComplete(clips: List<*>): Int {
        // Only image clips (type 0) count. Example: [audio clip, image with path, image with empty
        // path] gives 2.
        return clips.indexOfFirst { it is CartoonImgClip && it.type == 0 && it.path.isNullOrEmpty() }
    }

    /** 删除本作品的下载缓存 */
    fun deleteCacheData() {
        // Keyed by the work's taskId, so channelInfo must be assigned.
        deleteFile(channelInfo.taskId)
    }

    /** 清理过期缓存 */
    fun clearCacheFileData() {
        launchIO { clearCacheSuspendLambda() }
    }

    /** 保存标题字号到本作品的标题配置，返回该配置 */
    fun saveTitleFontSize(fontSize: Int): SrtConfig {
        // Until a draft exists, the key is 0, which every work without a draft shares.
        val config = PersistStore.getCartoonTitleConfig(draftId ?: 0L)
        config.fontSize = fontSize
        PersistStore.setCartoonTitleConfig(config, draftId ?: 0L)
        return config
    }

    /** 保存字幕字号到本作品的字幕配置，返回该配置 */
    fun saveSrtConfigFontSize(fontSize: Int, config: SrtConfig): SrtConfig {
        // The caller's config object is changed in place and then saved.
        config.fontSize = fontSize
        PersistStore.setCartoonSrtConfig(config, draftId ?: 0L)
        return config
    }

    /** 标题透明度（0..1）：存入本作品的标题配置并用到标题字幕上 */
    fun updateCaptionAlpha(caption: NvsTimelineCaption?, alpha: Float) {
        // The alpha is saved even when caption is null.
        val config = PersistStore.getCartoonTitleConfig(draftId ?: 0L)
        config.alpha = alpha
        PersistStore.setCartoonTitleConfig(config, draftId ?: 0L)
        caption?.opacity = alpha
    }

    /**
     * 积分校验：需要积分时弹确认框，由 PointsConfirmListener 决定继续（onEnough）或提示积分不足，返回 true；
     * 不需要积分返回 false，由调用方直接继续
     */
    suspend fun checkPoint(
        reference: WeakReference<*>,
        content: String?,
        type: String,
        liveData: StateLiveData<*>,
        onEnough: () -> Unit
    ): Boolean {
        // The request runs on the caller's dispatcher.
        val resp = disException { apiService.getCheckPoint(type) }
        LogUtil.i(TAG, "checkPoint type = $type content = $content resp = $resp")
        // A needPoint that is null or false both mean no points are needed.
        if (resp.needPoint != true) return false
        @Suppress("UNCHECKED_CAST")
        val contextRef = reference as WeakReference<Context>
        // The dialog must be built and shown on the main thread. If the context has been
        // collected, no dialog is shown.
        withContext(Dispatchers.Main) {
            val context = contextRef.get() ?: return@withContext
            ConfirmCancelDialog(context).apply {
                // A null point count is shown as 0.
                setContent("本次操作需消耗${resp.point ?: 0}积分，是否继续？")
                onDialogConfirmListener = PointsConfirmListener(resp, liveData, contextRef, onEnough)
            }.show()
        }
        return true
    }
}
