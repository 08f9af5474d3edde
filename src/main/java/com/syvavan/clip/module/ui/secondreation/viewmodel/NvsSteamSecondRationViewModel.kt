/*
 * Builds and edits the shared NvsSteamManager timeline for a re-edit screen. setNvsSteamData loads
 * the clips, the optional separate audio and the cover, and the other methods lay captions, a
 * title, background music, borders, filters, special effects, mirroring, scenes, backgrounds and
 * blur, mosaic or wipe-off effects on top. Most bulk update methods clear the manager's current
 * items, re-add them from the given list, and call preview() only when isRefresh is true, so
 * callers can batch several updates and refresh once. Caption and title state is mirrored in
 * captionData and titleData. Subtitle placement is read from or saved to SteamConfigManager under
 * taskId, with loading on IO and timeline rebuilds switched to Main.
 */
package com.syvavan.clip.module.ui.secondreation.viewmodel

import app.media.PermissionHelper
import app.util.SceneTable
import app.clip.editing.ScaleAndRotateBean
import app.jalledex.tasks.ApplyBlurConfigTask
import app.jalledex.tasks.LoadBgmInfoLambda
import app.jalledex.tasks.LoadCartoonConfigLambda

import android.graphics.PointF

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope

import com.syvavan.clip.module.bean.AudioData
import com.syvavan.clip.module.bean.BgmInfoWrapper
import com.syvavan.clip.module.bean.CaptionData
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.Content
import com.syvavan.clip.module.bean.PlayRecreateEdit
import com.syvavan.clip.module.bean.PlotExplanation
import com.syvavan.clip.module.bean.JalleDexConfig
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.bean.SrtConfig
import com.syvavan.clip.module.bean.SubtitleConfigBean
import com.syvavan.clip.module.bean.VideoBackgroundConfig
import com.syvavan.clip.module.bean.VideoBlurConfig
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.manager.nvssteam.SteamConfigManager
import com.syvavan.clip.module.ui.viewmodel.NvsSteamViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.clip.module.util.PersistStore
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.utils.LogUtil
import com.cynevel.lib.utils.SizeUtils

import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 二改 Nvs 剪辑 的 viewmodel
 */
class NvsSteamSecondRationViewModel : NvsSteamViewModel() {

    //加载视频特效需要的taskId
    var taskId = "0"

    var jalleDexConfig: JalleDexConfig? = null

    /**
     * Exposed through getLock(). setNvsSteamData holds it while it clears the timeline and issues
     * the permission request.
     */
    private val lock = ReentrantLock()
    /**
     * Created on first use by appendCaption. updateCaption writes to it only through safe calls,
     * so its edits are dropped while this is still null.
     */
    var captionData: CaptionData? = null
    /**
     * Created on first use by appendTitle or updateTitle.
     */
    var titleData: CaptionData? = null
    /**
     * Receives captionData after each updateCaption that does not throw.
     */
    private val captionChangeLiveData = StateLiveData<CaptionData>()
    /**
     * A null value is looked up as 0 when the stored caption config is read.
     */
    var localId: Long? = null

    /**
     * Lays the audio items end to end. Each duration is multiplied by 1000 before it reaches the
     * manager. For example, durations 2 and 3 give starts 0 and 2000 with lengths 2000 and 3000.
     * Null items and items without a path are skipped, and they do not advance start.
     */
    private fun addAudio(audioData: List<AudioData>){
        var start = 0L
        audioData.forEach {
            if (it == null) return@forEach
            val path = it.path ?: return@forEach
            val duration = it.duration * 1000
            NvsSteamManager.getInstance().addAudio(path,start,duration.toLong())
            start+=duration
        }
    }

    /**
     * Appends one video clip per content that has videoData, using its trim range. Contents
     * without videoData are skipped. When isOnlyAudio is set, each appended clip is muted and a
     * separate audio track is added with the stored "sound_volume" gain on both channels. That
     * track is the content's own audio from 0 to its duration, or, if there is none, the video
     * file's trimmed audio.
     */
    private fun appendClip(contents: List<Content>, isOnlyAudio: Boolean) {
        val volume = PersistStore.getVolumeCustomVolume("sound_volume")
        contents.forEach {
            val videoData = it.videoData ?: return@forEach
            val audioData = it.audioData
            val clip = NvsSteamManager.getInstance().appendVideoClip(videoData.path, videoData.trimIn, videoData.trimOut, false)
            // Playback speed is the original length over the target length. For example,
            // originalDuration 10000 and duration 5000 give a speed of 2.0.
            val speed = videoData.originalDuration.toDouble() / videoData.duration
            clip?.changeSpeed(speed)
            if (isOnlyAudio) {
                NvsSteamManager.getInstance().setVideoMute()
                if (audioData != null) {
                    NvsSteamManager.getInstance().appendAudio(audioData.path, 0, audioData.duration.toLong())?.setVolumeGain(volume, volume)
                } else {
                    NvsSteamManager.getInstance().appendAudio(videoData.path, videoData.trimIn, videoData.trimOut)?.setVolumeGain(volume, volume)
                }
            }
        }
    }

    /**
     * Makes sure captionData exists, then gives it the stored config for the current resolution
     * height and localId. Its placement comes from the subtitle config saved for taskId. When no
     * config is saved, or the saved one has no subtitle part, a default placement is built; unlike
     * setCaptionData, that default is not saved. The rebuild and the callback run in a Main
     * coroutine, so this function returns before either happens.
     */
    suspend fun appendCaption(srtData: List<CartoonTimelineItem>, callback: () -> Unit) {
        if (captionData == null) {
            captionData = CaptionData()
        }
        val config = PersistStore.getCartoonSrtConfig(NvsSteamManager.getInstance().getResolutionHeight(), localId ?: 0L)
        var subtitleConfig = SteamConfigManager.loadSubtitleConfig(taskId)
        if (subtitleConfig == null) {
            subtitleConfig = SubtitleConfigBean(taskId, createCaptionProperty(), createTitleProperty())
        } else if (subtitleConfig.subtitle == null) {
            subtitleConfig.subtitle = createCaptionProperty()
        }
        captionData?.config = config
        captionData?.scaleAndRotateBean = subtitleConfig.subtitle
        viewModelScope.launch(Dispatchers.Main) {
            captionData?.let { updateAllCaption(srtData, it) }
            callback.invoke()
        }
    }

    fun getCaptionChangeLiveData() = captionChangeLiveData


    fun getLock() = lock

    /**
     * The three-way branch value is only written to the log. The returned placement is the fixed
     * point (0, -300) at every resolution.
     */
    private fun createCaptionProperty(): ScaleAndRotateBean {
        val screenW: Int = NvsSteamManager.getInstance().getResolutionWidth()
        val screenH: Int = NvsSteamManager.getInstance().getResolutionHeight()

        val dp200: Int = SizeUtils.dp2px(100f)

        // Picks one of three cases: square, landscape or portrait. For example, with a height of
        // 1920 and a dp2px result of 300, portrait gives 960 - 120 = 840.
        val minSubTitleTranslateY: Float = if (screenW == screenH) {
            (screenH * 0.5f - dp200 * 0.5).toFloat()
        } else {
            if (screenW >= screenH) {
                screenH * 0.5f
            } else {
                (screenH * 0.5f - dp200 * 0.4).toFloat()
            }
        }
        LogUtil.i(TAG, " minSubTitleTranslateY = $minSubTitleTranslateY")

        val captionData = PointF(0f, -300f)

        //创建字幕效果
        return ScaleAndRotateBean(captionData)
    }

    /**
     * Uses the same three cases as createCaptionProperty, but here the result becomes the title's
     * y offset, with x fixed at 0. For example, a square 1080 resolution with a dp2px result of
     * 300 gives 540 - 150 = 390, while a landscape height of 1080 gives 540.
     */
    private fun createTitleProperty(): ScaleAndRotateBean {
        val screenW: Int = NvsSteamManager.getInstance().getResolutionWidth()
        val screenH: Int = NvsSteamManager.getInstance().getResolutionHeight()

        val dp200: Int = SizeUtils.dp2px(100f)

        val titleData: Float = if (screenW == screenH) {
            (screenH * 0.5f - dp200 * 0.5).toFloat()
        } else {
            if (screenW >= screenH) {
                screenH * 0.5f
            } else {
                (screenH * 0.5f - dp200 * 0.4).toFloat()
            }
        }

        val titleTransX: PointF = PointF(0f, titleData)
        //创建标题效果
        return ScaleAndRotateBean(titleTransX)
    }

    /**
     * Runs ApplyBlurConfigTask on IO without waiting, so callers continue before the config is
     * stored.
     */
    private fun saveSecondVideoFxConfig(videoWipeOffConfig: VideoBlurConfig? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            LogUtil.i(TAG, "保存视频特效配置:${GsonUtil.toJson(videoWipeOffConfig)}")
            //保存数据
            ApplyBlurConfigTask(this@NvsSteamSecondRationViewModel, videoWipeOffConfig).run()
        }
    }

    /**
     * Does nothing when text is null. titleData takes srtConfig and scaleAndRotateBean only on the
     * first call; later calls pass new values to the manager but leave titleData as it was. The
     * optional callback runs on the IO coroutine after the manager call.
     */
    fun appendTitle(text: String?, srtConfig: SrtConfig,
                    scaleAndRotateBean: ScaleAndRotateBean? = null,
                    isShowCaption: Boolean = true,
                    function: (() -> Unit)? = null) {
        if (text == null) return
        LogUtil.i(TAG,"appendTitle")

        viewModelScope.launch(Dispatchers.IO){
            if (titleData == null) {
                titleData = CaptionData()
                titleData?.config = srtConfig
                titleData?.scaleAndRotateBean = scaleAndRotateBean
            }
            NvsSteamManager.getInstance().appendTitle(text, srtConfig, scaleAndRotateBean, isShowCaption)
            function?.invoke()

        }
    }


    /**
     * Removes the title from the timeline only; titleData is kept.
     */
    fun deleteTitle() {
        NvsSteamManager.getInstance().deleteTitle()
        NvsSteamManager.getInstance().preview()
    }

    /**
     * Removes captions from the timeline but keeps captionData, so showCaption or updateAllCaption
     * can rebuild them.
     */
    fun hideCaption() {
        NvsSteamManager.getInstance().clearAllCaption()
        NvsSteamManager.getInstance().refreshCaption()
    }

    /**
     * Switches straight from IO to Main, so the music info is loaded on the main thread.
     */
    fun initBGM() {
        viewModelScope.launch(Dispatchers.IO){
            LogUtil.i(TAG, "initBGM")
            withContext(Dispatchers.Main){
                LoadBgmInfoLambda(this@NvsSteamSecondRationViewModel).loadBgmInfo()
            }
        }
    }

    /**
     * Rebuilds captions from a fresh CaptionData that holds the stored config and a default
     * placement. It leaves captionData and the saved subtitle config untouched and does not
     * refresh.
     */
    fun initCaption(srtData: List<CartoonTimelineItem>, title: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val srtConfig =
                PersistStore.getCartoonSrtConfig(NvsSteamManager.getInstance().getResolutionHeight(), localId ?: 0L)
            val subtitle = createCaptionProperty()
            withContext(Dispatchers.Main){
                updateAllCaption(srtData, CaptionData().apply {
                    config = srtConfig
                    scaleAndRotateBean = subtitle
                }, false)
            }
        }
    }

    /**
     * Returns the LiveData at once. A taskId of "0" means no task is set: error -1 is posted and
     * nothing is loaded. Otherwise the loading runs on IO and posts its result into the returned
     * LiveData.
     */
    fun loadSecondVideoFxConfig() : StateLiveData<JalleDexConfig> {
        LogUtil.i(TAG, "加载视频特效配置")
        val  stateLiveData = StateLiveData<JalleDexConfig>()
        if (taskId == "0") {
            stateLiveData.postError(-1,"taskId is 0")
            LogUtil.i(TAG, "加载视频特效配置 失败")
            return stateLiveData
        }

        return stateLiveData.apply {
            viewModelScope.launch(Dispatchers.IO) {
                //先从本地缓存中获取
                LoadCartoonConfigLambda(this@NvsSteamSecondRationViewModel, stateLiveData).loadCartoonConfig()
            }
        }
    }

    /**
     * Launches a clean of the current music on Main first. Type 2 then adds a local file, also on
     * Main, and type 1 adds network music on IO. Any other type only clears the music.
     */
    fun setBgmInfo(bgmInfo: BgmInfoWrapper) {
        viewModelScope.launch(Dispatchers.Main) {
            NvsSteamManager.getInstance().cleanBgmMusic()
        }
        if (bgmInfo.type == 2) {
            //添加本地音乐
            val localBgmInfo = bgmInfo.localBgmInfo
            // The local file is used only when realPath is non-empty and exists on disk. Its
            // volume is looked up by playUrl.
            if (localBgmInfo != null && !localBgmInfo.realPath.isNullOrEmpty() && File(localBgmInfo.realPath).exists()) {
                LogUtil.i(TAG, "添加本地音乐")
                val bgmVolume: Float = PersistStore.getBgmVolume(bgmInfo.playUrl)
                viewModelScope.launch(Dispatchers.Main) {
                    NvsSteamManager.getInstance().setLocalMediaBgm(localBgmInfo, bgmVolume)
                }
            }
        } else if (bgmInfo.type == 1) {
            viewModelScope.launch(Dispatchers.IO){
                NvsSteamManager.getInstance().addNetworkBgm(bgmInfo)
            }
        }
    }

    /**
     * Replaces the subtitle config for taskId with newly built defaults, both in the cache and in
     * storage. It then rebuilds the captions with that placement on Main, without refreshing.
     */
    fun setCaptionData(srtData: List<CartoonTimelineItem>, title: String?) {
        viewModelScope.launch(Dispatchers.IO){
            val srtConfig = PersistStore.getCartoonSrtConfig(NvsSteamManager.getInstance().getResolutionHeight(), localId ?: 0L)
            SteamConfigManager.subtitleConfigs.remove(taskId)
            val subtitleConfig = SubtitleConfigBean(taskId, createCaptionProperty(), createTitleProperty())
            SteamConfigManager.saveSubtitleConfig(subtitleConfig)
            withContext(Dispatchers.Main){
                updateAllCaption(srtData, CaptionData().apply {
                    config = srtConfig
                    scaleAndRotateBean = subtitleConfig.subtitle
                }, false)
            }

        }
    }

    /**
     * Clears captions and clips first, but only if the manager is already prepared. The finally
     * block releases the lock on every exit, including the early return when no content qualifies.
     * Exceptions are only printed.
     */
    fun setNvsSteamData(weakReference: WeakReference<AppCompatActivity>, data: PlayRecreateEdit,
                        isShowCaption: Boolean = true,
                        isOnlyAudio: Boolean,
                        callback: (() -> Unit)?) {
        LogUtil.i(TAG, "setNvsSteamData")
        lock.lock()
        try {
            if (NvsSteamManager.getInstance().isPrepare()) {
                NvsSteamManager.getInstance().clearAllCaption()
                NvsSteamManager.getInstance().clearAllClip()
            }
            // Keeps only plot items of type 0 and takes their plotChild. A type-0 item without a
            // child throws here; the exception is caught below, after the old timeline may already
            // have been cleared.
            val onPolishContents = data.plotExplanation?.filter { item -> item.type == 0 }?.map { item -> item.plotChild!! }
            if (onPolishContents.isNullOrEmpty()) return

            //开启相册权限
            PermissionHelper.requestMediaPermissions(weakReference.get()!!) {
                val currentTimeMillis = System.currentTimeMillis()
                appendClip(onPolishContents, isOnlyAudio)
                LogUtil.i(TAG, "添加视频耗时：" + (System.currentTimeMillis() - currentTimeMillis))
                NvsSteamManager.getInstance().appendCover(data.thumbnailPath)
                NvsSteamManager.getInstance().prepare()
                callback?.invoke()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            lock.unlock()
        }

    }


    fun setTitleDirection(vertical: Boolean) {
        NvsSteamManager.getInstance().setTitleVerticalLayout(vertical)
        NvsSteamManager.getInstance().preview()
    }

    /**
     * Same as updateAllCaption, but it always refreshes.
     */
    fun showCaption(srtData: List<CartoonTimelineItem>, caption: CaptionData) {
        updateAllCaption(srtData, caption, true)
    }

    /**
     * A list position is used as the clip index. Items without a background config get
     * defaultBackgroundConfig.
     */
    fun updateAllBackground(imageData: List<CartoonImgClip>, isRefresh: Boolean) {
        imageData.forEachIndexed { index, item ->
            if (item.videoBackgroundConfig != null) {
                LogUtil.i(TAG, "index:$index  ${item.videoBackgroundConfig} + ${item.videoBackgroundConfig?.hashCode()}")
            }
            NvsSteamManager.getInstance().updateBackground(index, item.videoBackgroundConfig ?: defaultBackgroundConfig)
        }
        if (isRefresh) {
            NvsSteamManager.getInstance().preview()
        }
    }

    /**
     * Shared fallback for updateAllBackground. The same instance is passed for every index that
     * lacks its own config.
     */
    private val defaultBackgroundConfig = VideoBackgroundConfig(1, "", false)

    /**
     * Clears every border, then adds one per item from its start and duration.
     */
    fun updateAllBorder(datas: List<CartoonImgClip>, isRefresh: Boolean = true) {
        NvsSteamManager.getInstance().cleanAllBorder()
        datas.forEach { item ->
            NvsSteamManager.getInstance().addTimeVideoFx(item.start.toLong(),item.duration,item.border)
        }
        if (isRefresh) {
            NvsSteamManager.getInstance().preview()
        }
    }

    /**
     * Clears the captions, sets the caption index that the manager computes from srtData, and
     * re-adds all captions. It throws if caption.config is null; every caller in this class sets
     * config first.
     */
    fun updateAllCaption(srtData: List<CartoonTimelineItem>, caption: CaptionData, isRefresh: Boolean = true) {
        NvsSteamManager.getInstance().clearAllCaption()
        NvsSteamManager.getInstance().setCaptionIndex(NvsSteamManager.getInstance().getCurrentTimeCaptionIndex(srtData))
        LogUtil.i(TAG, "captionIndex:${NvsSteamManager.getInstance().getCaptionIndex()}")
        NvsSteamManager.getInstance().addAllCaption(
            srtData,
            caption.config!!,
            caption.scaleAndRotateBean
        )
        if (isRefresh) {
            NvsSteamManager.getInstance().refreshCaption()
        }
    }

    /**
     * Works like updateAllBorder for filters, but exceptions are caught and printed. A failure
     * part-way leaves only the filters added so far.
     */
    fun updateAllFilter(datas: List<CartoonImgClip>, isRefresh: Boolean = true) {
        try {
            NvsSteamManager.getInstance().cleanAllFilter()
            datas.forEach { item ->
                NvsSteamManager.getInstance().addTimeVideoFx(item.start.toLong(),item.duration,item.filter)
            }
            if (isRefresh) {
                NvsSteamManager.getInstance().preview()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sets each clip's mirror flag by its position in the list.
     */
    fun updateAllMirror(datas: List<CartoonImgClip>, isRefresh: Boolean = true) {
        val size = datas.size
        for (index in 0 until size) {
            val item = datas[index]
            NvsSteamManager.getInstance().toMirror(item.isMirror, index)
        }
        if (isRefresh) {
            NvsSteamManager.getInstance().preview()
        }
    }

    /**
     * Maps each item's scene value through SceneTable.sceneTypes, so a value outside that table
     * throws. It passes false where updateScene passes true.
     */
    fun updateAllScene(datas: List<CartoonImgClip>, isRefresh: Boolean = true) {
        val size = datas.size
        for (index in 0 until size) {
            NvsSteamManager.getInstance().updateScene(index, SceneTable.sceneTypes[datas[index].scene], false)
        }
        if (isRefresh) {
            NvsSteamManager.getInstance().preview()
        }
    }

    /**
     * Clears every special effect and re-adds one per item from its start and duration.
     */
    fun updateAllSpecialEffect(datas: List<CartoonImgClip>, isRefresh: Boolean = true) {
        NvsSteamManager.getInstance().cleanAllSpecialEffect()
        datas.forEach { item ->
            NvsSteamManager.getInstance().addTimeVideoFx(item.start.toLong(),item.duration,item.specialEffect)
        }
        if (isRefresh) {
            NvsSteamManager.getInstance().preview()
        }
    }

    /**
     * Rebuilds the clips without a separate audio track and resets the cover. The timestamp is
     * read before prepare(), so the refresh previews from the same position.
     */
    fun updateAllVideoContent(content: List<Content>, isRefresh: Boolean) {
        NvsSteamManager.getInstance().clearAllClip()
        NvsSteamManager.getInstance().resetCover()
        appendClip(content, false)
        val timestamp = NvsSteamManager.getInstance().timestamp
        NvsSteamManager.getInstance().prepare()
        if (isRefresh) {
            NvsSteamManager.getInstance().preview(timestamp)
        }
    }

    /**
     * 更新模糊集合  非单独
     */
    fun updateBlur(blurConfig: VideoBlurConfig?, isRefresh: Boolean = true) {
        // A null config removes both the blur and the mosaic effect. blurType 2 selects blur, and
        // any other value selects mosaic, so only one of the two is ever applied. An open config
        // requires non-null fxData. Unlike updateWipeOff, nothing is saved here.
        val videoWipeOffConfig = blurConfig ?: run {
            NvsSteamManager.getInstance().removeBlurEffect()
            NvsSteamManager.getInstance().removeMosaicEffect()
            return
        }
        if (videoWipeOffConfig.blurType == 2) {
            NvsSteamManager.getInstance().removeMosaicEffect()
            if (videoWipeOffConfig.isOpen) {
                NvsSteamManager.getInstance().addBlurEffect(videoWipeOffConfig.fxData!!,videoWipeOffConfig.blurStrength.toInt())
            } else {
                NvsSteamManager.getInstance().removeBlurEffect()
            }
        } else {
            NvsSteamManager.getInstance().removeBlurEffect()
            if (videoWipeOffConfig.isOpen) {
                NvsSteamManager.getInstance().addMosaicEffect(videoWipeOffConfig.fxData!!,videoWipeOffConfig.blurStrength.toInt(),videoWipeOffConfig.blurNumber.toInt())
            } else {
                NvsSteamManager.getInstance().removeMosaicEffect()
            }
        }
        if (isRefresh){
            NvsSteamManager.getInstance().preview()
        }
    }

    /**
     * The single-item update methods from here on refresh right away instead of taking isRefresh.
     */
    fun updateBorder(item: CartoonImgClip) {
        NvsSteamManager.getInstance().updateCurrentBorder(item.start.toLong(), item.duration,item.border)
        NvsSteamManager.getInstance().preview()
    }

    /**
     * Replaces captionData's srt with zero timings and the new text. config and subtitle overwrite
     * captionData only when non-null, but the manager receives them exactly as passed. Exceptions
     * are only printed.
     */
    fun updateCaption(caption: String? = null, config: SrtConfig? = null, subtitle: ScaleAndRotateBean? = null) {
        try {
            LogUtil.i(TAG, "修改字幕:$caption")
            captionData?.srt = Srt(0.0, 0.0, caption, "")
            if (config != null) {
                captionData?.config = config
            }
            if (subtitle != null) {
                captionData?.scaleAndRotateBean = subtitle
            }
            NvsSteamManager.getInstance().updateCaption(caption, config, subtitle)
            NvsSteamManager.getInstance().preview()
            captionChangeLiveData.postSuccess(captionData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateCover(data: String?) {
        NvsSteamManager.getInstance().updateCover(data)
        NvsSteamManager.getInstance().preview()
    }

    fun updateCurrentCaption(config: SrtConfig? = null, scaleAndRotateBean: ScaleAndRotateBean? = null) {
        NvsSteamManager.getInstance().updateCurrentCaption(config, scaleAndRotateBean)
        NvsSteamManager.getInstance().preview()
    }

    fun updateFilter(cartoonImgClip: CartoonImgClip) {
        NvsSteamManager.getInstance().updateFilter(cartoonImgClip.start.toLong(), cartoonImgClip.duration,cartoonImgClip.filter)
        NvsSteamManager.getInstance().preview()
    }

    fun updateMirror(item: CartoonImgClip?, position: Int) {
        NvsSteamManager.getInstance().toMirror(item?.isMirror?:false, position)
        NvsSteamManager.getInstance().preview()
    }

    fun updateScene(index: Int, p: Int) {
        NvsSteamManager.getInstance().updateScene(index, SceneTable.sceneTypes[p], true)
        NvsSteamManager.getInstance().preview()
    }

    fun updateSpecialEffect(item: CartoonImgClip) {
        NvsSteamManager.getInstance().updateCurrentSpecialEffect(item.start.toLong(),item.duration,item.specialEffect)
        NvsSteamManager.getInstance().preview()
    }

    /**
     * Stores srtConfig in titleData but not the subtitle placement. It refreshes the title only,
     * not the whole preview.
     */
    fun updateTitle(srtConfig: SrtConfig, subtitle: ScaleAndRotateBean? = null) {
        if (titleData == null) {
            titleData = CaptionData()
        }
        titleData?.config = srtConfig
        NvsSteamManager.getInstance().updateTitle(srtConfig, subtitle)
        NvsSteamManager.getInstance().refreshTitle()
    }

    /**
     * A null content does nothing. Otherwise it replaces the clip at content.index, prepares the
     * timeline, and previews from start_time. A null videoData throws and is caught.
     */
    fun updateVideo(plotExplanation: List<PlotExplanation>, content: Content?) {
        try {
            if (content != null) {
                content.videoData!!.let { NvsSteamManager.getInstance().updateVideo(content.index, it.path, it.trimIn, it.trimOut) }
                NvsSteamManager.getInstance().prepare()
                NvsSteamManager.getInstance().preview(content.start_time.toLong())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A list position is used as the clip index, and null entries leave that clip unchanged. This
     * method does not call prepare(), unlike the updateVideo overloads.
     */
    fun updateVideoContent(videoContent: List<VideoData?>, isRefresh: Boolean) {
        LogUtil.i(TAG, "恢复视频数据:${GsonUtil.toJson(videoContent)}")
        val size = videoContent.size
        for (i in 0 until size) {
            val contentItem = videoContent[i]
            contentItem?.let { NvsSteamManager.getInstance().updateVideo(i, it.path, it.trimIn, it.trimOut) }
        }
        if (isRefresh) {
            NvsSteamManager.getInstance().preview()
        }
    }

    /**
     * Swaps only the clip's path at index, then prepares the timeline. startTime is truncated to a
     * Long for the preview position.
     */
    fun updateVideo(index: Int, path: String, startTime: Double) {
        try {
            NvsSteamManager.getInstance().updateVideo(index, path)
            NvsSteamManager.getInstance().prepare()
            NvsSteamManager.getInstance().preview(startTime.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null config is replaced by a closed default. The config is saved asynchronously before it
     * is applied. An open config without fxData leaves the timeline as it was, while a closed one
     * removes the wipe-off caption.
     */
    fun updateWipeOff(videoWipeOffConfig: VideoBlurConfig?, isRefresh: Boolean = true) {
        try {
            val config = videoWipeOffConfig ?: VideoBlurConfig(false, 3)
            //保存数据
            saveSecondVideoFxConfig(config)
            if (config.isOpen) {
                if (config.fxData != null){
                    NvsSteamManager.getInstance().addWipeOffCaption(config.fxData!!,80)
                }
            } else {
                NvsSteamManager.getInstance().removeWipeOffCaption()
            }
            if (isRefresh) {
                NvsSteamManager.getInstance().preview()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
