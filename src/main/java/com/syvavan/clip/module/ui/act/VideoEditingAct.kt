/*
 * Runs the cartoon-draft video editor: it reads a draft row through Room and hands it to
 * DraftObserver, loadDraft() parses the row's JSON into draftBean, and initUi builds one
 * NvsTimeline holding image or video clips, a narration audio track, a BGM track, subtitle
 * captions and a title caption. Four RecyclerView strips (images, subtitles, audio, transitions)
 * show the same data and follow playback through onPlaybackTimestamp. Edits change
 * imgAdapter.clips or srtAdapter.items and then call buildTimeline, which clears the track and
 * runs applyClipsToTrack again. playPosition in milliseconds, scrollOffset, undoHistory and
 * redoHistory, the static SteamConfigManager.spareCache and TimelineHolder.timeline are state
 * shared across the methods. Each saveHistory call takes a snapshot of the adapters and writes the
 * draft JSON back on the IO scheduler through saveDraft(act, emitter).
 */
package com.syvavan.clip.module.ui.act

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.cynevel.basekotlinui.livedata.IStatus
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.Global
import com.cynevel.lib.utils.Bar2Utils
import com.cynevel.lib.utils.LogUtil
import com.cynevel.lib.utils.SizeUtils
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.meicam.sdk.NvsAudioClip
import com.meicam.sdk.NvsAudioResolution
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsVideoResolution
import com.meicam.sdk.NvsVideoTrack
import com.syvavan.clip.module.NvModuleManager
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.BgmInfoWrapper
import com.syvavan.clip.module.bean.CanvasStyle
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonHistory
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.FontStyle
import com.syvavan.clip.module.bean.MultiColorInfo
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.bean.SrtConfig
import com.syvavan.clip.module.bean.SubtitleConfigBean
import com.syvavan.clip.module.bean.TextWaterMarkConfig
import com.syvavan.clip.module.bean.TimbreBean
import com.syvavan.clip.module.bean.TimbreInfo
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.bean.httpbean.ChannelInfo
import com.syvavan.clip.module.bean.httpbean.WorksInfoResp
import com.syvavan.clip.module.database.AppDatabase_Impl
import com.syvavan.clip.module.databinding.ActVideoeditingBinding
import com.syvavan.clip.module.manager.nvssteam.SteamConfigManager
import com.syvavan.clip.module.ui.dialog.BackgroundSettingDialog
import com.syvavan.clip.module.ui.dialog.ConfirmCancelDialog
import com.syvavan.clip.module.ui.dialog.ConfirmationDialog
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.syvavan.clip.module.ui.dialog.RedrawSelectionDialog
import com.syvavan.clip.module.ui.dialog.ReturnPromptDialog
import com.syvavan.clip.module.ui.dialog.VideoVolumeAdjustmentDialog
import com.syvavan.clip.module.ui.viewmodel.NvsSteamViewModel
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.view.CenterLayoutManager
import com.syvavan.clip.module.view.DrawRect
import com.syvavan.clip.module.widget.AlterPopup
import com.syvavan.clip.module.widget.EffectPopupNew
import com.syvavan.clip.module.widget.FilterPopup
import com.syvavan.clip.module.widget.MergePopup
import com.syvavan.clip.module.widget.MusicPopup
import com.syvavan.clip.module.widget.ScenePopup
import com.syvavan.clip.module.widget.SrtStyleNewPopup
import com.syvavan.libcore.base.BaseActivity
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.File
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.callback2.RxSchedulers
import app.callback2.TimeFormatter
import app.cartoon.effect.CaptionFactory
import app.cartoon.effect.CartoonEffectApplier
import app.cartoon.effect.SequenceHolder
import app.category.VideoCategory
import app.click.setDebouncedClickListener
import app.clip.drag.HistoryControl
import app.clip.drag.VideoEditHistoryRecord
import app.clip.editing.ReDrawBean
import app.clip.editing.ScaleAndRotateBean
import app.clip.listeners.AudioVolumeListener
import app.clip.listeners.BgmCheckTask
import app.clip.listeners.BlurSettingHandler
import app.clip.listeners.CartoonBorderListener
import app.clip.listeners.CartoonFilterListener
import app.clip.listeners.DebugModeDialogListener
import app.clip.listeners.DeleteObserver
import app.clip.listeners.DraftObserver
import app.clip.listeners.EffectSelector
import app.clip.listeners.EmptyConfirmListener
import app.clip.listeners.FilterConfigListener
import app.clip.listeners.FontScaleListener
import app.clip.listeners.FunctionObserver2
import app.clip.listeners.ImageMergeListener
import app.clip.listeners.ImgTimelineScrollListener
import app.clip.listeners.IntIntMapWriterB
import app.clip.listeners.PlaybackListener
import app.clip.listeners.SaveProgressObserver
import app.clip.listeners.SceneSelectListener
import app.clip.listeners.SimpleCallbackImplD
import app.clip.listeners.SrtConfirmListener
import app.clip.listeners.SrtFontListener
import app.clip.listeners.SrtFontSizeListener
import app.clip.listeners.SrtStyleListener
import app.clip.listeners.SrtTextConfirmListener
import app.clip.listeners.StrImgScrollSync
import app.clip.listeners.StrTimelineScrollListener
import app.clip.listeners.SubtitleActionHandler
import app.clip.listeners.SubtitleGestureHandler
import app.clip.listeners.SubtitleStyleListener
import app.clip.listeners.SubtitleTextListener
import app.clip.listeners.TitleChangeListener
import app.clip.listeners.TitleConfirmListener
import app.clip.listeners.TitleFontListener
import app.clip.listeners.TitleStyleListener
import app.clip.listeners.VideoEditingInitListener
import app.clip.listeners.VideoEditingListener
import app.clip.listeners.VideoEditingRef
import app.clip.listeners.VideoEditingRefB
import app.clip.listeners.VideoEditingRefC
import app.clip.ui.BlurOverlayPresenter
import app.clip.ui.BottomMenuUI
import app.clip.ui.SubtitleEditor
import app.clip.ui.SubtitleUI
import app.clip.ui.UiControlDispatcher
import app.clip.ui.VideoEditingUI
import app.database.schema.DraftRepository
import app.draft.CartoonDraftWrapper
import app.lifecycle.BlurDialogController
import app.media.PermissionHelper
import app.model.enums.EditAction
import app.model.enums.EditState
import app.scene.MultiClickUtils
import app.util.DisplayUtil
import app.util.EditorUtils
import app.util.Logger
import app.util.MaterialHolder
import app.util.MiscState
import app.util.PopupUtils
import app.util.SceneTable
import app.watermark.CaptionData2
import app.watermark.CaptionStyle
import app.watermark.ConfigHolder
import app.watermark.EditorState
import app.watermark.TimelineHolder
import app.works.db.CartoonDraftDao
import app.clip.listeners.SimpleCallbackImplB as DrawRectClickHandler
import app.clip.listeners.SimpleCallbackImplF as StickerMuteHandler
import ui.timeline.BottomMenuAdapter
import ui.timeline.ImgTimelineAdapter
import ui.timeline.SrtTimelineAdapter
import ui.timeline.TimelineAdapter
import ui.timeline.TimelineAdapter2
import ui.timeline.TimelineSrtAdapter

/**
 * 视频编辑页：时间线编辑以及模糊、背景、边框、重绘、合并、字幕、标题、滤镜、特效、转场、关键帧、音乐、音量、镜像、替换等编辑入口。
 */
class VideoEditingAct : BaseActivity<ActVideoeditingBinding, VideoEditingVModel>(), View.OnClickListener {

    val clipList = ArrayList<CartoonImgClip>()

    val thresholdRatio = 0.3

    // 当前播放位置（毫秒级）
    var playPosition = 0L //播放进度

    // ==================== 编辑器核心 ====================
    lateinit var mStreamingContext: NvsStreamingContext//剪辑模块

    /** 当前项目的时间轴信息 */
    lateinit var mTimeline: NvsTimeline

    var audioTrack: NvsAudioTrack? = null

    /**
     * Narration track appended by initUi; its clips come from draftBean.audioList and are laid end
     * to end starting at 0.
     */
    lateinit var nvsAudioTrack: NvsAudioTrack

    /** 编辑的草稿数据 */
    lateinit var draftBean: CartoonDraft

    var bgmAudioTrack: NvsAudioTrack? = null

    /**
     * Background music track. resetBgmTrack removes it and appends a fresh one, so its index
     * changes on every reset; code that touches it checks isInitialized first.
     */
    lateinit var bgmNvsAudioTrack: NvsAudioTrack

    /** 图片时间轴Adapter */
    lateinit var imgAdapter: ImgTimelineAdapter

    /**
     * Used by scrollSrtTo to smooth-scroll the subtitle strip to a selected item.
     */
    lateinit var srtLayoutManager: CenterLayoutManager

    /**
     * Audio strip adapter; initUi replaces its clips with draftBean.audioList.
     */
    lateinit var audioAdapter: TimelineSrtAdapter

    lateinit var audioLayoutManager: CenterLayoutManager

    /**
     * Used by scrollImgTo to smooth-scroll the image strip so the chosen clip is centred.
     */
    lateinit var imgLayoutManager: CenterLayoutManager

    /** 字幕素材时间轴的Adapter */
    lateinit var srtAdapter: SrtTimelineAdapter

    lateinit var transitionAdapter: TimelineAdapter2

    private lateinit var transitionAdapter2: TimelineAdapter2

    lateinit var transitionLayoutManager: CenterLayoutManager

    var layoutManager: CenterLayoutManager? = null

    lateinit var centerLayoutManager: CenterLayoutManager

    /**
     * Subtitle caption for the srt item at the playhead. updateCaptions sets it from spareCache,
     * and findCaptionAt sets it to a tapped caption. While it is null, applySrtConfig returns
     * without saving anything.
     */
    var caption: NvsTimelineCaption? = null

    /**
     * Title caption. refreshCaption removes and recreates it, adjustTitle restyles and moves it,
     * and it stays null while draftTitle is empty.
     */
    var caption2: NvsTimelineCaption? = null

    var caption3: NvsTimelineCaption? = null

    var selectedCaption: NvsTimelineCaption? = null

    /**
     * Created on first use; updateCaptions appends one CaptionData2 snapshot every time it ends
     * with a non-null caption.
     */
    var captionDataList: ArrayList<CaptionData2>? = null

    /**
     * Horizontal pixels the subtitle strip has been scrolled, kept equal to round(playPosition *
     * aspectRatio). For example, playPosition 2000 ms gives 600 px; if the field held 450, the
     * next sync scrolls by 150 and stores 600.
     */
    var scrollOffset: Int = 0//记录滑动距离


    /**
     * Built in initView; setupClickListeners, initUi and the caption methods read it, so initView
     * must have run first.
     */
    lateinit var subtitleUI: SubtitleEditor

    var isPlaying = false

    /**
     * Works as the "playback running" flag: clearTimelineSelection sets it when it starts playback
     * and pausePreview clears it. togglePlayback, onPause and the menu handlers read it to decide
     * whether to pause.
     */
    var hasPendingUpdate = false

    /**
     * Read only by clearTimelineSelection. When isPlaying2 is true there, playback is not started;
     * when this flag is also true, an ACTION_CANCEL event is sent to the subtitle strip first.
     */
    var isCaptionMode = false
    var isPlaying2 = false
    var isStripPending = false
    /**
     * True from the moment restoreHistory loads the snapshot into the adapters until the posted
     * applyRestoredHistory has rebuilt the timeline.
     */
    var srtRefreshing = false
    /**
     * Last subtitle position scrollSrtTo moved to; it becomes the start value CenterLayoutManager
     * reads for the next smooth scroll.
     */
    var selectedCaptionIndex = 0
    lateinit var subTitleStyleUI: SubtitleUI
    /**
     * Clip index recorded by the border, filter, special-effect and transition menus before their
     * popup opens. It can be -1 when no clip is at the playhead, and the menu then stops with a
     * toast.
     */
    var pendingIndex: Int? = null
    var pendingDeleteIndex_legacy: Int? = null
    lateinit var bottomMenuUI: BottomMenuUI

    /**
     * Set to true by buildTimeline; the shown code never sets it back. finish() reads it to decide
     * whether to show the save prompt.
     */
    var isTimelineBuilding = false
    lateinit var bottomMenuUI2: VideoEditingUI

    lateinit var nsvSteamViewModel: NvsSteamViewModel

    lateinit var blurSettingUI: BlurDialogController

    lateinit var videoPlayUI: BlurOverlayPresenter
    private lateinit var videoEditingUIControl: UiControlDispatcher
    private lateinit var editingControlUI: HistoryControl
    lateinit var bottomAdapter: BottomMenuAdapter

    /**
     * Background music choice loaded from PersistStore in setupTimelines and replaced by
     * applyStoredBgm. addBgmClip treats type 2 as a local file and type 1 as a network track; any
     * other type adds no clip.
     */
    var bgmInfo: BgmInfoWrapper? = null

    /**
     * The database row this editor works on. Its draft field holds the JSON that loadDraft()
     * parses and saveDraft(act, emitter) rewrites. While it is null, finish() closes at once.
     */
    var bottomMenuAdapterRef: CartoonDraftWrapper? = null

    /**
     * Volatile because it may be read and written from different threads. It starts as true,
     * meaning no download is pending.
     */
    // 跨线程可见性标记位（@Volatile 确保多线程间的内存一致性）
    @Volatile
    var downloadFinished: Boolean = true

    /**
     * Shown by downloadMaterials while remote files download; onDownloadResult updates its text
     * and dismisses it.
     */
    var loadingDialog: LoadingDialog? = null

    /**
     * Set by buildTimeline when the draft has a cover path. It makes applyClipsToTrack start
     * effect offsets at 10000 µs, and it makes updatePlayProgress drop captions while playPosition
     * is below 10 ms.
     */
    var hasCover = false

    // 核心防线：只有为 true 时，才允许触发播放！
    var isTimelineReady = false

    var musicPopup: MusicPopup? = null

    var mergePopup: MergePopup? = null

    var downX = 0f

    var downY = 0f

    val maxVideoSize = 2160

    /**
     * Output width in pixels. initUi replaces the 1440 default with the draft's ratio, and the
     * value sizes the timeline, the preview frame and caption layout. saveDraft(act, emitter)
     * writes it back as ratioWidth.
     */
    var videoWidth = 1440

    /**
     * Output height, paired with videoWidth; its 1080 default is also replaced in initUi, and it
     * is passed as the base height for subtitle config defaults.
     */
    @JvmField var videoHeight = 1080

    val initialOffset: Int = 0
    val baseRatio: Double = 0.0
    /**
     * Effect parameter passed to CartoonEffectApplier and the keyframe popup. initUi reads it from
     * draftBean.effectDuration, using 0.8 when that is null, and saveDraft(act, emitter) stores it
     * back.
     */
    var defaultAlpha = 0.0
    /**
     * Pixels of strip scroll per millisecond of play position. At 0.3, a playPosition of 10000 ms
     * maps to a scroll of 3000 px.
     */
    val aspectRatio = 0.3
    val draftType: Int = 0
    /**
     * Title text shown by the title caption. It is loaded from the draft, restored from history,
     * and saved back by saveDraft(act, emitter).
     */
    var draftTitle: String = ""

    /**
     * System density captured once, before onCreate overwrites the display metrics, so the
     * font-scale ratio can be recomputed from the original values.
     */
    var baseDensity: Float = 0f
    var baseScaledDensity: Float = 0f

    /**
     * Registered on the application in onCreate only when baseDensity is still 0; onDestroy
     * unregisters it and drops the reference.
     */
    private var fontScaleListener: FontScaleListener? = null

    var timbreId = TimbreBean.default_().id

    /**
     * Maps a timbre id to its audio path. loadDraft() fills the default id with the original audio
     * path and the current id with the current timbre path.
     */
    private val cache = HashMap<Int?, String>()
    private var currentTimbreId = 0

    val dataMap = HashMap<Any, Any>()

    var audioVolume = 0.8

    /**
     * Stack of editor snapshots whose last element is always the current state. Undo needs at
     * least two entries, and saveHistory caps the list at 20 by dropping the oldest entry first.
     */
    @JvmField
    val undoHistory = ArrayList<CartoonHistory>()//操作记录

    /**
     * Snapshots that undo moved off undoHistory. redo moves them back, and every saveHistory call
     * clears the list.
     */
    @JvmField
    val redoHistory = ArrayList<CartoonHistory>()//操作记录

    val TAG = VideoEditingAct::class.simpleName

    val logTag: String = VideoEditingAct::class.java.simpleName

    private val tag = "VideoEditingAct"

    /**
     * Holds the three scroll listeners that setupTimelines creates. mergeImgClip detaches the
     * strips' listeners and re-adds slots 0 and 1 afterwards.
     */
    val scrollListeners = arrayOfNulls<RecyclerView.OnScrollListener?>(3)

    /**
     * Subtitle index seen on the previous updatePlayProgress call. The -1 start makes the first
     * real index count as a change.
     */
    var lastSrtIndex = -1

    private var currentSelect = -1

    /**
     * Last fallback path in applyClipsToTrack for a plain image clip that has neither a path nor a
     * failPath.
     */
    private lateinit var blackImgPath: String

    var currentText = ""


    /**
     * onSubtitleConfig receives every emission from the view model's LiveData while this activity
     * is at least started.
     */
    fun observeSubtitleConfig() {
        nsvSteamViewModel.loadSubtitleConfig().observe(this) { onSubtitleConfig(it) }
    }

    /**
     * 移除所有缓存的字幕
     */
    fun clearCaptions() {
        // Removes every cached subtitle caption from the timeline, then empties the cache so the
        // next updateCaptions call builds its captions again.
        SteamConfigManager.spareCache.forEach {
            mTimeline.removeCaption(it.value)
        }

        SteamConfigManager.spareCache.clear()
    }

    /**
     * 异步加载草稿数据
     */
    fun subscribeCartoonData() {
        // loadDraft runs inside the Observable's subscribe, with the scheduler pairing from
        // applyIoMainSchedulers applied before DraftObserver receives the result.
        Observable.create<CartoonDraftWrapper> { emitter -> loadDraft(this, emitter) }
            .compose(RxSchedulers.applyIoMainSchedulers())
            .subscribe(DraftObserver(this))
    }

    /**
     * Menu entries come from the view model as strings; a tap passes the string to
     * onMenuItemClick, which matches it against the EditMenu values.
     */
    fun setupBottomMenu() {
        (mBinding as ActVideoeditingBinding).rvBottomMenu.run {
            layoutManager = LinearLayoutManager(this@VideoEditingAct, LinearLayoutManager.HORIZONTAL, false)
        }
        bottomAdapter = BottomMenuAdapter(this, (mViewModel as VideoEditingVModel).bottomMenuList()) {
            onMenuItemClick(this, it)
        }
        (mBinding as ActVideoeditingBinding).rvBottomMenu.run {
            adapter = bottomAdapter
        }
    }

    /**
     * Creates the image, subtitle, audio and transition strips, each with its own
     * CenterLayoutManager, then wires scroll listeners. It runs from initView, before any draft is
     * loaded, so the adapters start empty.
     */
    fun setupTimelines() {
        // Init image adapter
        imgAdapter = ImgTimelineAdapter(this) { position ->
            onPositionChanged(this, position)
        }.apply {
            // These take the videoWidth and videoHeight values held at this point (the 1440 by
            // 1080 defaults). initUi later changes the fields but does not assign them to the
            // adapter again.
            leftOffset = this@VideoEditingAct.videoWidth
            headerIndex = this@VideoEditingAct.videoHeight
            selectionCallback = VideoEditingRef(this@VideoEditingAct)
            leftOffset = this@VideoEditingAct.videoWidth
            headerIndex = this@VideoEditingAct.videoHeight
        }
        imgLayoutManager = CenterLayoutManager(this)
        (mBinding as ActVideoeditingBinding).rvImgtimeline.apply {
            layoutManager = imgLayoutManager
            adapter = imgAdapter
        }

        // Init subtitle adapter
        srtAdapter = SrtTimelineAdapter(this) { position -> onSrtSelected(position) }
        // Item actions in the subtitle strip go to SubtitleActionHandler, while a plain item
        // selection goes through onSrtSelected.
        srtAdapter.timelineListener = SubtitleActionHandler(this)
        srtLayoutManager = CenterLayoutManager(this)
        (mBinding as ActVideoeditingBinding).rvStrtimeline.apply {
            layoutManager = srtLayoutManager
            adapter = srtAdapter
        }

        // Init audio adapter
        audioAdapter = TimelineSrtAdapter(this)
        audioLayoutManager = CenterLayoutManager(this)
        (mBinding as ActVideoeditingBinding).rvAudiotimeline.apply {
            layoutManager = audioLayoutManager
            adapter = audioAdapter
        }

        // Init transition adapter
        transitionAdapter = TimelineAdapter2(this)
        transitionLayoutManager = CenterLayoutManager(this)
        (mBinding as ActVideoeditingBinding).rvTransitiontimeline.apply {
            layoutManager = transitionLayoutManager
            adapter = transitionAdapter
        }

        // Pushes the starting playPosition into both strip adapters before any playback callback
        // has fired.
        bindAdapterCallbacks()

        // Setup scroll listeners
        scrollListeners[0] = ImgTimelineScrollListener(this)
        // Slot 0 is attached to the subtitle strip, slot 1 to the image strip and slot 2 to the
        // audio strip. mergeImgClip re-attaches slots 0 and 1 to those same strips, so keep the
        // pairing when changing either place.
        scrollListeners[1] = StrTimelineScrollListener(this)
        scrollListeners[2] = StrImgScrollSync(this)

        (mBinding as ActVideoeditingBinding).rvStrtimeline.addOnScrollListener(scrollListeners[0]!!)
        (mBinding as ActVideoeditingBinding).rvImgtimeline.addOnScrollListener(scrollListeners[1]!!)
        (mBinding as ActVideoeditingBinding).rvAudiotimeline.addOnScrollListener(scrollListeners[2]!!)

        // Init BGM info
        bgmInfo = PersistStore.cartoonBgmInfo
    }

    /**
     * subtitleUI, bottomMenuUI, subTitleStyleUI and videoPlayUI are lateinit and must be
     * assigned before this runs.
     */
    fun setupClickListeners() {
        (mBinding as ActVideoeditingBinding).frameStrBack.setOnClickListener(this)
        (mBinding as ActVideoeditingBinding).frameTitleBack.setOnClickListener(this)
        (mBinding as ActVideoeditingBinding).linearSrtEdit.setOnClickListener(this)
        (mBinding as ActVideoeditingBinding).layoutTitle.setOnClickListener(this)

        (mBinding as ActVideoeditingBinding).ivBack.setOnClickListener { onCloseClick(this, it) }

        // Subtitle editing listener
        subtitleUI.editingListener = VideoEditingRefC(this)

        // Bottom menu item listener
        bottomMenuUI.editingController = VideoEditingRefB(this)

        // Only accessed, so an uninitialized style UI fails here
        subTitleStyleUI.run {
        }

        // Draw rect scale listener
        (mBinding as ActVideoeditingBinding).drawRectContainer.setOnRectScaleListener(SimpleCallbackImplD())
        (mBinding as ActVideoeditingBinding).drawRect.setOnTouchListener(SubtitleGestureHandler(this))
        (mBinding as ActVideoeditingBinding).drawRect.setDrawRectClickListener(DrawRectClickHandler())
        (mBinding as ActVideoeditingBinding).drawRect.setStickerMuteListenser(StickerMuteHandler())

        // Edit-state changes from the blur overlay are handled by BlurSettingHandler.
        videoPlayUI.editStateListener = BlurSettingHandler(this)

        (mBinding as ActVideoeditingBinding).ivPlay.setDebouncedClickListener {
            // 防抖点击逻辑
            togglePlayback(this, it)
        }

        (mBinding as ActVideoeditingBinding).ivFull.setDebouncedClickListener {
            // 防抖点击逻辑
            openNextPage(false)
        }
        (mBinding as ActVideoeditingBinding).imgCancelPre.setDebouncedClickListener {
            // 防抖点击逻辑

            try {
                // The last entry is the state on screen, so undo moves it to redoHistory and
                // restores the entry now on top. For example, [A, B, C] becomes [A, B] with C
                // pushed to redo, and B is restored. With exactly one entry nothing happens.
                if (undoHistory.size > 1) {
                    val lastCartoonHistory = undoHistory.removeLast()
                    redoHistory.add(lastCartoonHistory)
                    val cartoonHistory = undoHistory.last()
                    restoreHistory(cartoonHistory)
                } else if (undoHistory.isEmpty()) {
                    // With an empty history, the current state is saved as the first snapshot
                    // instead of undoing anything.
                    saveHistory(true)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        (mBinding as ActVideoeditingBinding).imgCancelNext.setDebouncedClickListener {
            // 防抖点击逻辑
            redo(it)
        }
        // Export does not start directly; it waits for the media permission result, which is
        // handed to onFlagChanged.
        (mBinding as ActVideoeditingBinding).btnExport.setDebouncedClickListener {
            PermissionHelper.requestMediaPermissions(this@VideoEditingAct) { v ->
                onFlagChanged(this@VideoEditingAct, v)
            }
        }


        // When the overlay hides with the id that matches its callbackId, the draw-rect listeners
        // are bound again, because the overlay may have replaced them while it was shown.
        videoPlayUI.onHideCallback = { index -> bindDrawRectListeners(index) }
        // Repeated taps on the title layout open the exit popup; confirming that popup calls
        // saveDraft, which deletes the draft.
        MultiClickUtils.setOnMultiClickListener((mBinding as ActVideoeditingBinding).layoutTitle) {
            showExitPopup()
        }


        // Repeated taps on the other-operation area open the debug-mode confirmation.
        MultiClickUtils.setOnMultiClickListener((mBinding as ActVideoeditingBinding).layoutOtheroperation) {
            showDebugModeDialog()
        }
    }

    /**
     * Installs the same four draw-rect listeners that setupClickListeners sets, but only when the
     * hide event carries the overlay's own callbackId.
     */
    fun bindDrawRectListeners(index: Int) {
        if (index == videoPlayUI.callbackId) {
            (mBinding as ActVideoeditingBinding).drawRectContainer.setOnRectScaleListener(SimpleCallbackImplD())
            (mBinding as ActVideoeditingBinding).drawRect.setOnTouchListener(SubtitleGestureHandler(this@VideoEditingAct))
            (mBinding as ActVideoeditingBinding).drawRect.setDrawRectClickListener(DrawRectClickHandler())
            (mBinding as ActVideoeditingBinding).drawRect.setStickerMuteListenser(StickerMuteHandler())
        }
    }

    fun showDebugModeDialog() {
        ConfirmCancelDialog(this).apply {
            setContent("是否开启调试模式?")
            onDialogConfirmListener = DebugModeDialogListener()
        }.show()
    }

    /**
     * Builds the whole editing state from draftBean: output size, time ruler, adapter contents,
     * default effects, a new timeline with narration and BGM tracks, the clips, subtitles and
     * title, then clears both strip selections. draftBean and everything set up by initView must
     * already exist.
     */
    fun initUi() {
        LogUtil.i(logTag, "initUI")
        downloadFinished = true
        // Explicit ratio fields win only when both are positive; otherwise ratioInfo is used, and
        // with neither the current size stays. For example, ratioWidth 720 and ratioHeight 1280
        // give a 720 by 1280 output.
        if (draftBean.ratioWidth != null && draftBean.ratioHeight != null && draftBean.ratioWidth!! > 0 && draftBean.ratioHeight!! > 0) {
            videoWidth = draftBean.ratioWidth!!
            videoHeight = draftBean.ratioHeight!!
        } else if (draftBean.ratioInfo != null) {
            videoWidth = draftBean.ratioInfo!!.width
            videoHeight = draftBean.ratioInfo!!.height
        }
        // getPreviewSize returns the preview in dp, which is converted to pixels for the frame's
        // layout params.
        val size = EditorUtils.getPreviewSize(videoWidth, videoHeight)
        val frameLayout = mBinding.frame
        val lp = frameLayout.layoutParams
        lp.width = DisplayUtil.dp2px(this, size.first.toFloat())
        lp.height = DisplayUtil.dp2px(this, size.second.toFloat())
        mBinding.frame.layoutParams = lp
        DisplayUtil.dp2px(this, size.first.toFloat())
        defaultAlpha = if (draftBean.effectDuration != null) draftBean.effectDuration!!.toDouble() else 0.8
        LogUtil.i(logTag, "draft.during:" + draftBean.during)
        // Adds 0.2 before truncating to whole seconds, so a duration of 12.9 s shows as 13 s and
        // one of 12.7 s also shows as 13 s.
        mBinding.tvTotalDuration.text = TimeFormatter.formatDuration((draftBean.during + 0.2).toLong())

        if (draftBean.imgList != null && draftBean.imgList!!.size > 0) {
            val during = draftBean.during
            val end = draftBean.imgList!!.last().end
            // One ruler label per whole second of the draft
            val timeList = ArrayList<String>()
            // One label per whole second of the draft: a duration of 9.6 s rounds to 10, giving
            // labels for seconds 0 to 9.
            for (second in 0 until during.roundToInt()) {
                timeList.add(TimeFormatter.formatDuration(second.toLong()))
            }
            // The ruler adapter is given the end time of the last image clip, while its labels
            // come from draftBean.during.
            val timeRulerAdapter = TimelineAdapter(this, end)
            val manager = CenterLayoutManager(this)
            mBinding.rvTime.layoutManager = manager
            mBinding.rvTime.adapter = timeRulerAdapter
            timeRulerAdapter.labels.clear()
            timeRulerAdapter.labels.addAll(timeList)
            timeRulerAdapter.notifyDataSetChanged()
            imgAdapter.setClips(draftBean.imgList!!)
        }
        srtAdapter.setItems(draftBean.srtList)
        srtAdapter.srtExpanded = draftBean.isCloseSrt
        draftTitle = draftBean.title
        imgAdapter.coverPath = draftBean.coverPath
        audioAdapter.clips.clear()
        audioAdapter.clips.addAll(draftBean.audioList)
        audioAdapter.notifyDataSetChanged()
        transitionAdapter.clips.clear()
        transitionAdapter.clips.addAll(draftBean.audioList)
        transitionAdapter.notifyDataSetChanged()

        draftBean.dragTextArr?.isEmpty()

        // Default effects are applied only when every clip's effect is -1 (or imgList is null),
        // drawnType is not 1, and the keyframe config list has entries. effectId is the id of the
        // last entry flagged as default, or -1 when none is.
        val hasNoEffect = draftBean.imgList?.all { img -> img.effect == -1 } ?: true
        if (hasNoEffect && draftBean.drawnType != 1 && !mViewModel.loopKeyframesConfigList.isNullOrEmpty()) {
            val effectId = mViewModel.loopKeyframesConfigList.lastOrNull { it.default }?.id ?: -1
            if (effectId != -1) {
                // Ids 1 to 5 choose one of CartoonEffectApplier's order arrays. Any other id
                // yields an empty array, and applyEffects then returns without changing clips or
                // rebuilding.
                val effectOrder = when (effectId) {
                    1 -> CartoonEffectApplier.orderForTwo
                    2 -> CartoonEffectApplier.orderForFour
                    3 -> CartoonEffectApplier.orderForSix
                    4 -> CartoonEffectApplier.orderForQuad1
                    5 -> CartoonEffectApplier.orderForQuad2
                    else -> emptyArray()
                }
                applyEffects(effectOrder)
                PersistStore.setEffectId(effectId, draftBean.taskId)
            } else {
                // With no default entry, clip effects cycle 0 to 5 by position, so eight clips get
                // 0,1,2,3,4,5,0,1.
                imgAdapter.clips.forEachIndexed { index, clip ->
                    clip.effect = index % 6
                }
                imgAdapter.notifyDataSetChanged()
                buildTimeline()
            }
            // Records the state with its new effects as an undo snapshot, which also starts an
            // asynchronous draft save.
            saveHistory(true)
        }
        // A timeline left in the static holder is always removed here, so the null check below
        // always passes and initUi always starts on a new timeline.
        if (TimelineHolder.timeline != null) {
            NvsStreamingContext.getInstance().removeTimeline(TimelineHolder.timeline)
            TimelineHolder.timeline = null
        }
        val width = videoWidth
        val height = videoHeight
        if (TimelineHolder.timeline == null) {
            val videoEditRes = NvsVideoResolution()
            // Width is aligned to 4 and height to 2
            videoEditRes.imageWidth = width / 4 * 4
            videoEditRes.imageHeight = height / 2 * 2
            videoEditRes.imagePAR = NvsRational(1, 1)
            val videoFps = NvsRational(30, 1)
            val audioEditRes = NvsAudioResolution()
            audioEditRes.sampleRate = 44100 // Fixed audio sampling rate
            audioEditRes.channelCount = 2 // Number of audio channels
            TimelineHolder.timeline = NvsStreamingContext.getInstance().createTimeline(videoEditRes, videoFps, audioEditRes, 16)
            TimelineHolder.videoTrack = TimelineHolder.timeline?.appendVideoTrack()
        }
        mTimeline = TimelineHolder.timeline!!
        // On a repeat call the previous BGM track is emptied before two new audio tracks are
        // appended, the narration track first and the BGM track second.
        if (::bgmNvsAudioTrack.isInitialized) {
            bgmNvsAudioTrack.removeAllClips()
            mTimeline.removeAudioTrack(bgmNvsAudioTrack.index)
        }
        nvsAudioTrack = mTimeline.appendAudioTrack()
        bgmNvsAudioTrack = mTimeline.appendAudioTrack()
        val viewModel = nsvSteamViewModel
        viewModel.setTimeLine(mTimeline)
        if (::mTimeline.isInitialized) {
            mStreamingContext.connectTimelineWithLiveWindow(mTimeline, mBinding.liveWindow)
        }
        // Playback callbacks are bound to the new timeline before any seek or playback happens.
        setPlaybackCallbacks()
        LogUtil.i(logTag, "draftBean.audioList:" + draftBean.audioList)
        if (::nvsAudioTrack.isInitialized) {
            nvsAudioTrack.removeAllClips()
            // Narration clips are placed end to end. Durations of 2000 and 3500 are multiplied by
            // 1000, so the second clip starts at 2,000,000 and the next position becomes
            // 5,500,000. Each clip's left and right gain is the persisted "sound_volume" value.
            var position: Long = 0 // Starting position for the audio clip
            draftBean.audioList.forEach { audioClip ->
                val duration = audioClip.duration.toLong() * 1000 // Convert duration to microseconds
                val clip = nvsAudioTrack.addClip(audioClip.path, position, 0, duration)
                LogUtil.i(logTag, "音频时长:" + nvsAudioTrack.duration)
                position += duration // Increment position by the duration of the clip
                clip?.setVolumeGain(
                    PersistStore.getVolumeCustomVolume("sound_volume"),
                    PersistStore.getVolumeCustomVolume("sound_volume")
                )
            }
        }
        addBgmClip()
        buildTimeline()
        // The work's blur and canvas config, which the blur and 背景 menus edit and save; a montage loads it in
        // onVideoTrackUpdated once its videos are in.
        if (draftBean.generateType != VideoCategory.TYPE_MONTAGE.value) videoPlayUI.loadBlurConfig(mTimeline) {}

        // applySrtConfig returns at once while caption is null, which is the case on the first
        // load because no subtitle caption has been built yet.
        val mainSubtitleConfig = PersistStore.getCartoonSrtConfig(videoHeight.toFloat(), mViewModel.draftId ?: 0L)
        applySrtConfig(mainSubtitleConfig, false)

        // updatePlayProgress builds the subtitle captions around playPosition, and the seek then
        // shows the frame at that position.
        updatePlayProgress(true)
        seekTo(playPosition)
        // adjustTitle with true records a history snapshot; it restyles the title only when
        // caption2 already exists.
        adjustTitle(PersistStore.getCartoonTitleConfig(mViewModel.draftId ?: 0L), true)
        updateCaptions()
        if (srtAdapter.selectedIndex != -1) {
            srtAdapter.selectedIndex = -1
            srtAdapter.notifyDataSetChanged()
        }
        if (imgAdapter.selectedIndex != -1) {
            imgAdapter.frameIndex = -1
            imgAdapter.selectedIndex = -1
            imgAdapter.notifyDataSetChanged()
        }
        toSrtSelect(false)
        updateCaptions()
        toSrtSelect(false)
        mBinding.ivFull.isEnabled = true
        // The editor stores where the current subtitle and title captions sit on screen, so later
        // drags start from these positions.
        subtitleUI.recordSubtitlePosition(caption)
        subtitleUI.recordSubtitleHeadPosition(caption2)
        bottomMenuUI2.bindDraft(draftBean)
        // The config load is posted to a later main-thread pass; onSubtitleConfig reads the sizes
        // of the draw-rect container and the live window, which depend on the frame size set
        // above.
        mBinding.frame.post {
            observeSubtitleConfig()
        }
    }

    /**
     * Deletes the draft row and its cached data through clearDraftCache on the IO scheduler,
     * despite the method's name; DeleteObserver receives the result with a loading dialog.
     */
    fun saveDraft() {
        val loadingDialog = LoadingDialog(this)
        Observable.create<Boolean> { emitter -> clearDraftCache(this, emitter) }
            .compose(RxSchedulers.applyIoMainSchedulers())
            .subscribe(DeleteObserver(loadingDialog, this))
    }

    /**
     * Opens the blur panel and wires its callbacks to the companion helpers. blurType defaults to
     * 2 when it has not been set, and the current timeline is then previewed with that type.
     */
    fun initBlurSettingUI() {
        val sharedTransitionObserver = blurSettingUI
        sharedTransitionObserver.show()

        blurSettingUI.onTypeSelected = { type -> seekVideoTo(this, type) }
        blurSettingUI.onValuesChanged = { blurType, blurValue, svgValue -> updatePlayerLayout(this, blurType, blurValue, svgValue) }
        blurSettingUI.onVisibilityChanged = { visibility -> resetVideoPlayUi(visibility) }
        blurSettingUI.onCancel = { applyBlurEffect(this) }
        blurSettingUI.onCancel = { resetVideoPlay(this) }

        if (videoPlayUI.blurType == null) videoPlayUI.blurType = 2

        videoPlayUI.showBlur(mTimeline, videoPlayUI.blurType!!)


    }

    /**
     * 资料下载到本地
     */
    fun downloadMaterials() {
        // Marks downloads as pending, then collects every remote file the draft needs into two
        // parallel lists: source URLs and local target paths under files/cache/worker/ai. When
        // nothing is remote, the draft is loaded again at once; otherwise the view model downloads
        // the files and onDownloadResult applies them.
        downloadFinished = false

        LogUtil.i(TAG, "开始下载")
        val urlList: MutableList<String?> = ArrayList<String?>()
        val pathList: MutableList<String?> = ArrayList<String?>()
        val dir = filesDir.path + "/cache/worker/ai"
        val file = File(dir)
        if (!file.exists()) {
            file.mkdirs()
        }
        for (clipBean: CartoonImgClip in draftBean.audioList) {
            // Only audio paths that start with "http" and end in mp3 or wav are downloaded; any
            // other audio path is left as it is.
            if (clipBean.path != null && clipBean.path!!.isNotEmpty() && clipBean.path!!.startsWith("http") && (clipBean.path!!.endsWith(
                    "mp3"
                ) || clipBean.path!!.endsWith("wav"))
            ) {
                val md5 = EditorUtils
                    .md5Hex(clipBean.path!!)
                var fileName: String?
                if (!urlList.contains(clipBean.path)) {
                    fileName = md5 + ""
                } else {
                    fileName = md5 + System.currentTimeMillis()
                }
                pathList.add(
                    if (clipBean.path!!.endsWith("mp3")) "$dir/$fileName.mp3" else "$dir/$fileName.wav"
                )
                urlList.add(clipBean.path)
            }
        }

        //img
        if (draftBean.imgList != null) {
            for (clipBean: CartoonImgClip? in draftBean.imgList!!) {
                // Every remote image path not ending in mp3 is queued. One ending in ".mp4" is
                // saved as .mp4, and any other path is saved as .jpg whatever its real format.
                if (clipBean!!.path != null && clipBean.path!!.length > 0 && clipBean.path!!.startsWith("http") && !clipBean.path!!
                        .endsWith("mp3")
                ) {
                    val md5 = EditorUtils
                        .md5Hex(clipBean.path!!)
                    var fileName: String?
                    if (!urlList.contains(clipBean.path)) {
                        fileName = md5 + ""
                    } else {
                        fileName = md5 + System.currentTimeMillis()
                    }
                    if (clipBean.path!!.endsWith(".mp4")) {
                        pathList.add("$dir/$fileName.mp4")
                        urlList.add(clipBean.path)
                    } else {
                        pathList.add("$dir/$fileName.jpg")
                        urlList.add(clipBean.path)
                    }
                }
            }
        }


        LogUtil.i(TAG, "urlList size:" + urlList.size)
        LogUtil.d("dkkkk", "urlList :" + GsonUtil.toJson(urlList))
        LogUtil.d("dkkkk", "pathList :" + GsonUtil.toJson(pathList))


        // An empty list means every path is already local, so the draft row is read and delivered
        // again on the UI thread.
        if (urlList.isEmpty()) {
            LogUtil.i(TAG, "缓存数据存在，直接使用")
            runOnUiThread { this.subscribeCartoonData() }
        } else {

            loadingDialog = LoadingDialog(this)
            loadingDialog?.setText("资源下载中")
            loadingDialog?.show()
            (mViewModel as VideoEditingVModel).downloadImage(urlList.requireNoNulls(), pathList.requireNoNulls()).observe(
                this
            ) { data -> onDownloadResult(this, pathList, urlList, data) }
        }
    }

    /**
     * Despite its name this is the play action. It only runs once the timeline is ready: it clears
     * both strip selections, pauses, and then either cancels the subtitle strip's touch or starts
     * playback from playPosition to the end of the timeline.
     */
    fun clearTimelineSelection() {

        if (isTimelineReady && this::mTimeline.isInitialized) {
        showBottomMenu()
        if (srtAdapter.selectedIndex != -1) {
            srtAdapter.selectedIndex = -1
            srtAdapter.notifyDataSetChanged()
        }
        if (imgAdapter.selectedIndex != -1) {
            imgAdapter.frameIndex = -1
            imgAdapter.selectedIndex = -1
            imgAdapter.notifyDataSetChanged()
        }

        pausePreview()
        if (isPlaying2) {
            try {
                if (isCaptionMode) {
                    // A synthetic ACTION_CANCEL ends any drag in progress on the subtitle strip;
                    // an exception from the dispatch is only printed.
                    mBinding.rvStrtimeline.dispatchTouchEvent(
                        MotionEvent.obtain(
                            SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_CANCEL,
                            0f,
                            0f,
                            0
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // In this branch playback is not started; only this pending flag is set.
            isStripPending = true

        } else {
            hasPendingUpdate = true
            mBinding.ivPlay.setImageResource(R.mipmap.icon_pause)
            isPlaying = true
            // playPosition is in milliseconds while the timeline uses microseconds, so 1500 ms
            // starts playback at 1,500,000; max keeps the start from going negative.
            mStreamingContext.playbackTimeline(
                mTimeline,
                max(0L, playPosition * 1000),
                -1,
                1,
                false,
                0
            )

        }
         }
    }

    /**
     * Resets the running flag and the icon before pausing the streaming context, so togglePlayback
     * sees the stopped state at once.
     */
    fun pausePreview() {
        hasPendingUpdate = false
        mBinding.ivPlay.setImageResource(R.mipmap.icon_play)
        mStreamingContext.pausePlayback()
        isPlaying = false
    }

    /**
     * 构建时间线
     */
    fun buildTimeline() {
        // Does nothing until both the timeline and the draft exist. It removes all captions,
        // timeline effects and clips, then rebuilds from the adapters, either at once or, for a
        // montage, after the view model has appended its videos.
        if (!this::mTimeline.isInitialized || !this::draftBean.isInitialized) return

        isTimelineBuilding = true
        updateUndoRedoButtons()
        removeAllCaptions()

        // When the timeline has no video track, the method stops here after it has already set
        // isTimelineBuilding and removed the captions.
        val videoTrack = mTimeline.getVideoTrackByIndex(0) ?: return

        //清空数据
        removeAllTimelineVideoFx()
        videoTrack.removeAllClips()
        nsvSteamViewModel.videoTrack?.removeAllClips()

        // 处理封面
        if (draftBean.coverPath != null && draftBean.coverPath!!.isNotEmpty()) {
            // hasCover becomes true here; buildTimeline never sets it back to false.
            hasCover = true
            nsvSteamViewModel.appendCover(draftBean.coverPath)
        }


       //加载数据
        if (draftBean.generateType == VideoCategory.TYPE_MONTAGE.value ) {
            nsvSteamViewModel.appendVideoTrack(
                draftBean,
                (draftBean.during * 1000 * 1000).toLong()
            ) { onVideoTrackUpdated(this, videoTrack) }

            // A montage shows the menu list the view model returns for its generate type.
            bottomAdapter.menus = (
                (mViewModel as VideoEditingVModel).bottomMenuList(draftBean.generateType)
            )
            bottomAdapter.notifyDataSetChanged()

        } else {
            // Image drafts are applied in the same call, so the timeline counts as ready as soon
            // as applyClipsToTrack returns.
            applyClipsToTrack(videoTrack)

            isTimelineReady = true
        }




        // The video track's own sound is muted on both channels; audio comes from the narration
        // and BGM tracks.
        videoTrack.setVolumeGain(0f, 0f)


    }

    /**
     * Redo is shown as active whenever redoHistory has an entry. Undo needs at least two entries,
     * since the last entry is the state now on screen.
     */
    fun updateUndoRedoButtons() {

        if (redoHistory.isEmpty()) {
            mBinding.imgCancelNext.setImageResource(R.mipmap.icon_cancel_next_2)
        } else {
            mBinding.imgCancelNext.setImageResource(R.mipmap.icon_cancel_next_1)
        }

        if (undoHistory.size < 2) {
            mBinding.imgCancelPre.setImageResource(R.mipmap.icon_cancel_pre_2)
        } else {
            mBinding.imgCancelPre.setImageResource(R.mipmap.icon_cancel_pre_1)
        }
    }

    /**
     * The editor first reads the caption's current state from the SDK. The draw rect is then shown
     * only while the playhead lies inside the caption's in and out points, both inclusive; a null
     * caption keeps it hidden.
     */
    fun updateCaptionVisibility() {
        subtitleUI.updateCaptionFromSdk(caption)

        val pos = mStreamingContext.getTimelineCurrentPosition(mTimeline).toLong()
        var visible = View.GONE
        if (caption != null) {
            val capStart = caption!!.inPoint.toLong()
            val capEnd = caption!!.outPoint.toLong()
            visible = if (pos >= capStart && pos <= capEnd) View.VISIBLE else View.GONE
        }
        setDrawRectVisibility(visible)
    }

    /**
     * Pushes the current playPosition into both strip adapters so their highlighting follows the
     * playhead.
     */
    fun bindAdapterCallbacks() {
        srtAdapter.currentTime = playPosition
        imgAdapter.currentTime = playPosition
    }

    /**
     * Hides the caption rect and returns the bottom area to the main menu; the subtitle button row
     * is hidden only if it is the state being left.
     */
    fun showBottomMenu() {
        toSrtSelect(false)

        if (bottomMenuUI.currentState === EditAction.changeSubtitle) {
            bottomMenuUI.binding.linearSrtBtn.visibility = View.GONE
        }

        bottomMenuUI.currentState = EditAction.BottomMenu
        bottomMenuUI.binding.layoutMenu.visibility = View.VISIBLE
        mBinding.linearTitleBtn.visibility = View.GONE
    }

    /**
     * srtAdapter.selectedIndex counts one above the item list, so 0 and -1 both mean no subtitle
     * is selected and produce a toast. Otherwise the style popup opens with the item's text and
     * the stored subtitle style.
     */
    fun editSelectedCaption() {
        try {
            // The adapter's selected index is one ahead of its item list.
            val selectedIndex = srtAdapter.selectedIndex - 1
            val selectedSrt = if (srtAdapter.selectedIndex > 0) srtAdapter.items[srtAdapter.selectedIndex - 1] as CartoonTimelineItem else null
            if (selectedIndex < 0 || selectedSrt == null) {
                PopupUtils.showToast("请先选中一条字幕")
                return
            }
            val captionConfig = PersistStore.getCartoonSrtConfig(videoHeight.toFloat(), mViewModel.draftId ?: 0L)
            XPopup.Builder(this@VideoEditingAct).autoOpenSoftInput(false).hasNavigationBar(false)
                .asCustom(SrtStyleNewPopup(this, "请在文本框中输入字幕文案", selectedSrt.srt.text ?: "", SrtTextConfirmListener(this, selectedSrt, selectedIndex), captionConfig.fontInfo, MaterialHolder.materialInfo.fontList, SrtFontListener(this), FontStyle(captionConfig.color, captionConfig.borderColor, captionConfig.backgroundColor, captionConfig.shadowColor, captionConfig.shadowOffset, captionConfig.styleIndex, captionConfig.borderWidth), SrtStyleListener(this), captionConfig.fontSize, SrtFontSizeListener(this), "", null, SrtConfirmListener(this)).apply { onTextChangeListener = SubtitleTextListener(this@VideoEditingAct) }).show()
            // 100 ms after the popup opens, the subtitle editor is switched to its text-editing
            // state.
            Global.getMainThreadHandler().postDelayed({ showSubtitleEditor(this) }, 100L)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The popup is stored so onMusicSelected can dismiss it; the chosen index then goes to
     * handleBgmResult.
     */
    fun showMusicPopup() {
        XPopup.Builder(this).hasNavigationBar(false).asCustom(MusicPopup(this) {
            onMusicSelected(it)
        }).also {
            musicPopup = it as MusicPopup
        }
        musicPopup?.show()
    }

    /**
     * Switches from the title row back to the main menu; the subtitle button row is hidden only
     * when the subtitle state is active.
     */
    fun hideSrtAndTitleButtons() {
        toSrtSelect(false)
        mBinding.layoutMenu.visibility = View.VISIBLE
        val bottomMenuUI = this.bottomMenuUI
        if (bottomMenuUI.currentState == EditAction.changeSubtitle) bottomMenuUI.binding.linearSrtBtn.visibility = View.GONE
        mBinding.linearTitleBtn.visibility = View.GONE
    }

    /**
     * Shows the caption rect and subtitle buttons and sets the bottom menu's state to
     * changeSubtitle, hiding the main menu only if it was the state shown.
     */
    fun showSubtitleButtons() {
        toSrtSelect(true)
        val bottomMenuUI = this.bottomMenuUI
        if (bottomMenuUI.currentState == EditAction.BottomMenu) bottomMenuUI.binding.layoutMenu.visibility = View.GONE
        val subtitleMenuUI = bottomMenuUI
        subtitleMenuUI.currentState = EditAction.changeSubtitle
        subtitleMenuUI.binding.linearSrtBtn.visibility = View.VISIBLE
        mBinding.linearTitleBtn.visibility = View.GONE
    }

    /**
     * Opens the shared style popup in title mode, prefilled with draftTitle and the stored title
     * config for this draft id.
     */
    fun showTitleStyleEditor() {
        LogUtil.i(logTag, "修改标题样式")
        val titleConfig = PersistStore.getCartoonTitleConfig(mViewModel.draftId ?: 0L)
        val popup = SrtStyleNewPopup(this@VideoEditingAct, "请在文本框中输入标题文案", draftTitle, TitleConfirmListener(this), titleConfig.fontInfo, MaterialHolder.materialInfo.fontList, TitleFontListener(this), FontStyle(titleConfig.color, titleConfig.borderColor, titleConfig.backgroundColor, titleConfig.shadowColor, titleConfig.shadowOffset, titleConfig.styleIndex, titleConfig.borderWidth), TitleStyleListener(this), titleConfig.fontSize, SubtitleStyleListener(this), draftTitle, VideoEditingInitListener(this), EmptyConfirmListener(), true, titleConfig)
        popup.onTextChangeListener = TitleChangeListener(this)
        XPopup.Builder(this@VideoEditingAct).hasNavigationBar(false).asCustom(popup).show()
    }

    /**
     * The BGM track is reset first, so repeated calls never stack clips. A local track (type 2) is
     * added only if its file exists, then repeated over the timeline. A network track (type 1) is
     * handed to BgmCheckTask on the IO dispatcher. Any exception resets the track again.
     */
    fun addBgmClip() {
        resetBgmTrack()
        if (bgmInfo == null || !::bgmNvsAudioTrack.isInitialized) return
        val track = bgmNvsAudioTrack
        try {
            when (bgmInfo!!.type) {
                2 -> {
                    val localBgm = bgmInfo!!.localBgmInfo
                    if (localBgm != null && !localBgm.realPath.isNullOrEmpty() && File(localBgm.realPath).exists()) {
                        LogUtil.i(logTag, "添加本地音乐")
                        val audioClip = track.addClip(localBgm.realPath, 0)
                        if (audioClip != null) {
                            // Both channels get the volume persisted for this track's playUrl.
                            val bgmVolume = PersistStore.getBgmVolume(bgmInfo!!.playUrl)
                            audioClip.setVolumeGain(bgmVolume, PersistStore.getBgmVolume(bgmInfo!!.playUrl))
                        }
                        this.fillBgmTrack(localBgm.realPath)
                    }
                }

                1 -> {
                    LogUtil.i(logTag, "添加网络音乐")
                    GlobalScope.launch(Dispatchers.IO) {
                        BgmCheckTask(
                            this@VideoEditingAct,
                            track
                        ).execute()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            resetBgmTrack()
        }
    }

    /**
     * playPosition is in milliseconds and the formatter takes seconds, so 65,400 ms shows as 65 s;
     * the view model receives the millisecond value.
     */
    fun updateCurrentTimeText() {
        mBinding.tvCurrentPlaytime.text = TimeFormatter.formatDuration(this.playPosition / 1000)
        nsvSteamViewModel.updateCurrentTime(this.playPosition)
    }

    override fun finish() {
        if (bottomMenuAdapterRef != null) {
            // The save prompt appears only when bottomMenuAdapterRef is set and isTimelineBuilding is
            // true; confirming saves before finishing, while other cases finish at once.
            if (isTimelineBuilding) {
                val dialog = ReturnPromptDialog(this)
                dialog.updateTexts("返回页面", "是否保存视频编辑内容到草稿？", "保存")
                dialog.onConfirmClickListener = { backOrSuperFinish() }
                dialog.show()
            } else {
                super.finish()
            }
        } else {
            super.finish()
        }
    }

    /**
     * The channel_info_key parcelable is required; missing extras or a missing key throw through
     * the non-null assertion. Its token is saved to PersistStore and shared with the streaming
     * view model.
     */
    override fun getBundleExtras(extras: Bundle?) {
        mViewModel.channelInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras?.getParcelable("channel_info_key", ChannelInfo::class.java)!!
        } else {
            (extras?.getParcelable("channel_info_key") as ChannelInfo?)!!
        }

        nsvSteamViewModel.channelInfo = mViewModel.channelInfo
        PersistStore.saveUserToken(mViewModel.channelInfo.token)
        Logger.debug("channelInfo:" + mViewModel.channelInfo)
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.act_videoediting
    }

    override fun initLiveDataObserve() {
        // Redraw work info is only logged by onJumpRedraw.
        mViewModel.getWorksInfoByReDraw.observe(this) {
            onJumpRedraw(this, it)
        }

        // Every loadLocalData emission reloads the draft row, whatever its value.
        mViewModel.loadLocalData.observe(this) {
            onRefreshSignal(this, it)
        }
    }

    override fun initRequestData() {
        mViewModel.loadWorkInfo(WeakReference(this))
    }

    /**
     * 初始化视图和组件
     *
     * 该方法负责初始化各个UI组件，并初始化相关变量
     */
    override fun ActVideoeditingBinding.initView() {
        setStatusBarColor()

        // subtitleUI and videoPlayUI both read nsvSteamViewModel, which onCreate assigns before
        // calling super.onCreate. The dispatcher wraps the draw-rect container and the blur
        // overlay, and HistoryControl wraps the dispatcher; saveHistory pushes its records into
        // that control's history.
        subtitleUI = SubtitleEditor(mBinding.drawRect, mBinding.drawRectContainer, mBinding.liveWindow, nsvSteamViewModel)
        bottomMenuUI = BottomMenuUI(this)
        subTitleStyleUI = SubtitleUI(mBinding, this@VideoEditingAct)
        bottomMenuUI2 = VideoEditingUI(mBinding)
        videoPlayUI = BlurOverlayPresenter(mBinding.drawRect, mBinding.liveWindow, nsvSteamViewModel, this@VideoEditingAct)
        blurSettingUI = BlurDialogController(mBinding.viewStubBlur, this@VideoEditingAct)
        videoEditingUIControl = UiControlDispatcher(mBinding.drawRectContainer, videoPlayUI)
        videoEditingUIControl.addUiControl(subtitleUI)
        editingControlUI = HistoryControl(videoEditingUIControl)

        // Full preview stays disabled until initUi has built the timeline.
        mBinding.ivFull.isEnabled = false

        // The shared ratio is set only once per process, from the screen width: a 1080 px screen
        // gives 1080 / 10 / 1e6 = 0.000108.
        if (MiscState.ratio == 0.0){
            MiscState.ratio = (DisplayUtil.getScreenWidth(NvModuleManager.getApplicationContext()) / 10f / 1e6f).toDouble()
        }

        // setupClickListeners must come after the editors above and after mStreamingContext is
        // assigned, because its handlers use them.
        setupTimelines()
        setupBottomMenu()
        mStreamingContext = NvsStreamingContext.getInstance()
        setupClickListeners()
    }

    /**
     * 按屏幕宽度适配显示密度，并初始化视图模型
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Bar2Utils.transparentStatusBar(this)
        Bar2Utils.setNavBarVisibility(this, false)
        val app = application
        val displayMetrics = app.resources.displayMetrics
        // 记录系统原始密度，并监听字体缩放变化
        if (baseDensity == 0f) {
            baseDensity = displayMetrics.density
            baseScaledDensity = displayMetrics.scaledDensity
            val listener = FontScaleListener(this, app)
            fontScaleListener = listener
            app.registerComponentCallbacks(listener)
        }
        val sdkInt = Build.VERSION.SDK_INT
        val screenWidth = if (sdkInt >= 30) {
            windowManager.currentWindowMetrics.bounds.width()
        } else {
            resources.displayMetrics.widthPixels
        }
        val designDensity = if (screenWidth >= 1280) 480f else if (screenWidth >= 1080) 400f else 375f
        LogUtil.i(logTag, "像素密度designDensity:$designDensity")
        val widthPixels = displayMetrics.widthPixels.toFloat()
        val currentWidth = if (sdkInt >= 30) {
            windowManager.currentWindowMetrics.bounds.width()
        } else {
            resources.displayMetrics.widthPixels
        }
        // 设计稿宽度：宽屏 480，小屏 375，其余 400
        val designWidth = if (currentWidth >= 1280) 480f else if (currentWidth < 1080) 375f else 400f
        // Rescales density so the screen width equals the design width in dp. For example, 1080 px
        // with a design width of 400 gives density 2.7 and densityDpi 432. With an original
        // density of 3.0 and scaledDensity of 3.3, the new scaledDensity is 3.3 / 3.0 × 2.7 =
        // 2.97, which keeps the user's font scale.
        val targetDensity = widthPixels / designWidth
        LogUtil.i("TAG", "targetDensity:$targetDensity")
        val targetScaledDensity = baseScaledDensity / baseDensity * targetDensity
        val targetDensityDpi = (160 * targetDensity).toInt()
        // Both the application's and the activity's metrics are overwritten, so dp values resolve
        // the same way through either Resources object.
        displayMetrics.density = targetDensity
        displayMetrics.scaledDensity = targetScaledDensity
        displayMetrics.densityDpi = targetDensityDpi
        val activityMetrics = resources.displayMetrics
        activityMetrics.density = targetDensity
        activityMetrics.scaledDensity = targetScaledDensity
        activityMetrics.densityDpi = targetDensityDpi
        // spareCache is static, so captions that belong to an earlier timeline are dropped before
        // this activity builds any.
        SteamConfigManager.spareCache.clear()
        // Obtained before super.onCreate, because initView reads it when it builds the subtitle
        // editor and the blur overlay.
        nsvSteamViewModel = ViewModelProvider(this).get(NvsSteamViewModel::class.java)
        super.onCreate(savedInstanceState)
        LogUtil.i(logTag, "onCreate")
    }

    /**
     * 处理点击事件
     *
     * 实现View.OnClickListener接口，处理字幕返回、标题返回和字幕编辑的点击事件
     *
     * @param v 被点击的视图
     */
    override fun onClick(v: View) {
        when (v.id) {
            // 返回键处理
            R.id.frame_str_back -> {
                bottomMenuUI.switchState(EditAction.BottomMenu)
                toSrtSelect(false)
            }
            // 标题返回按钮处理
            R.id.frame_title_back -> {
                hideSrtAndTitleButtons()
            }
            // 字幕编辑处理
            R.id.linear_srt_edit -> {
                editSelectedCaption()
            }
        }
    }

    /**
     * 处理活动结果事件
     *
     * 当其他Activity返回结果时调用此方法
     *
     * @param requestCode 请求码
     *
     * @param resultCode 结果码
     *
     * @param data 返回的数据Intent
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is ignored until the draft has been parsed, since each branch edits
        // draftBean or the clips built from it.
        super.onActivityResult(requestCode, resultCode, data)

        // 检查draftBean是否被初始化
        if (!::draftBean.isInitialized){
            return
        }

        // The returned cover path is used only if it is non-empty and the file exists; the
        // timeline is not rebuilt here.
        if (requestCode == 123456 && resultCode == Activity.RESULT_OK) {
            // 设置封面
            try {
                val path = data?.getStringExtra("/app/path")
                if (path.isNullOrEmpty() || !File(path).exists()) {
                    return
                }
                draftBean.coverPath = path
                imgAdapter.coverPath = path
                imgAdapter.notifyDataSetChanged()
                return
            } catch (e: Exception) {
                // 打印异常信息
                e.printStackTrace()
            }
        } else if (requestCode == 1234567 && resultCode == Activity.RESULT_OK) {
            // Redraw results are applied through redrawFromIntent, which rebuilds and records
            // history.
            redrawFromIntent(data)
            return
        } else if (resultCode == 1002) {
            // 将选中的片段替换为视频
            try {
                // The clip at the playhead is selected first, and its list index is the adapter
                // position minus 1. Trim values are multiplied by 1000, so 1500 becomes 1,500,000.
                // Only the adapter row is refreshed; the timeline is not rebuilt here.
                val videoData: VideoData? = data?.getParcelableExtra("videoData")
                if (videoData != null) {
                    imgAdapter.selectClipAtPlayhead()
                    val pos = imgAdapter.selectedIndex - 1
                    val clip = draftBean.imgList?.get(pos)
                    clip?.type = 1
                    clip?.path = videoData.path
                    clip?.trimIn = videoData.trimIn * 1000
                    clip?.trimOut = videoData.trimOut * 1000
                    imgAdapter.notifyItemChanged(pos + 1)
                    return
                }
            } catch (e: Exception) {
                // 打印异常信息
                e.printStackTrace()
            }
        }
    }

    /**
     * 释放时间轴、编辑状态缓存和绘制用的位图
     */
    override fun onDestroy() {
        // Detaches the playback callbacks and removes the timeline before clearing the shared
        // EditorState lists and recycling the bitmaps DrawRect holds.
        super.onDestroy()
        fontScaleListener?.let { application.unregisterComponentCallbacks(it) }
        fontScaleListener = null
        if (::mStreamingContext.isInitialized) {
            mStreamingContext.setPlaybackCallback(null)
            mStreamingContext.setPlaybackCallback2(null)
        }
        if (::mTimeline.isInitialized) {
            NvsStreamingContext.getInstance()?.removeTimeline(mTimeline)
        }
        val editorState = EditorState.getInstance()
        editorState.clips.clear()
        val pendingList = editorState.extraList
        if (pendingList != null) {
            pendingList.clear()
            editorState.extraList = null
        }
        editorState.effects.clear()
        editorState.stickers.clear()
        editorState.captions.clear()
        // The holder is static, so it is emptied here; initUi also removes any timeline left in it
        // before creating its own.
        val holderTimeline = TimelineHolder.timeline
        if (holderTimeline != null) {
            NvsStreamingContext.getInstance().removeTimeline(holderTimeline)
            TimelineHolder.timeline = null
        }
        // 回收 DrawRect 持有的位图
        val drawRect = mBinding.drawRect
        DrawRect.recycleBitmap(drawRect.frameBitmap)
        drawRect.frameBitmap = null
        for (i in drawRect.cornerBitmaps.indices) {
            DrawRect.recycleBitmap(drawRect.cornerBitmaps[i])
            drawRect.cornerBitmaps[i] = null
        }
        for (i in drawRect.handleBitmaps.indices) {
            DrawRect.recycleBitmap(drawRect.handleBitmaps[i])
            drawRect.handleBitmaps[i] = null
        }
        for (i in drawRect.handleBitmaps.indices) {
            DrawRect.recycleBitmap(drawRect.handleBitmaps[i])
            drawRect.handleBitmaps[i] = null
        }
        DrawRect.recycleBitmap(drawRect.scaleBitmap)
        drawRect.scaleBitmap = null
        DrawRect.recycleBitmap(drawRect.rotateBitmap)
        drawRect.rotateBitmap = null
        for (i in drawRect.iconBitmaps.indices) {
            DrawRect.recycleBitmap(drawRect.iconBitmaps[i])
            drawRect.iconBitmaps[i] = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing only when playback is running keeps the play icon and flags unchanged for an
        // already paused preview.
        if (hasPendingUpdate) {
            pausePreview()
        }
    }

    /**
     * 处理活动恢复事件
     *
     * 当活动从后台恢复到前台时调用此方法
     */
    override fun onResume() {
        super.onResume()
        LogUtil.i(logTag, "onResume")
        // Nothing is reattached until the timeline is ready. The timeline is rebuilt and the
        // adapters take the play position before seeking, so the saved playPosition lands on the
        // rebuilt timeline.
        if (isTimelineReady) {
            if (::mTimeline.isInitialized) {
                mStreamingContext.connectTimelineWithLiveWindow(mTimeline, mBinding.liveWindow)
            }
            setPlaybackCallbacks()
            buildTimeline()
            bindAdapterCallbacks()
            seekTo(playPosition)
        }
    }

    /**
     * The popup cannot be dismissed by an outside tap, and its confirm action deletes the draft
     * through saveDraft.
     */
    fun showExitPopup() {
        XPopup.Builder(this).hasNavigationBar(false).dismissOnTouchOutside(false)
            .asCustom(AlterPopup(this) {
                saveDraft()
            }).show()
    }

    /**
     * With downloads finished the draft is saved, and SaveProgressObserver receives true as its
     * preview flag. While a download is pending, the activity closes through the base finish,
     * skipping this class's prompt.
     */
    fun backOrSuperFinish() {
        if (this.downloadFinished) {
            this.initTimelineAsync(true)
        } else {
            super@VideoEditingAct.finish()
        }
    }

    fun openNextPage(from: Boolean) {
        // checkImageDataComplete returns the index of the first clip that fails its check, or -1
        // when all pass.
        val index = (this.mViewModel as VideoEditingVModel).checkImageDataComplete(this.imgAdapter.clips)
        if (index != -1) {
            PopupUtils.showToast("图片违规，请重绘")
            val cartoonClip = imgAdapter.clips[index] as CartoonImgClip
            // The playhead moves to the middle of the failing clip: start 4000 with duration 3000
            // gives 5500 ms, so the subtitle strip is scrolled to 5500 × 0.3 = 1650 px.
            playPosition = cartoonClip.start.toLong() + cartoonClip.duration / 2
            seekTo(playPosition)
            this.bindAdapterCallbacks()
            val needScrollX = (playPosition * aspectRatio).roundToInt()
            (mBinding as ActVideoeditingBinding).rvStrtimeline.scrollBy(needScrollX - scrollOffset, 0)
            scrollOffset = needScrollX
            updateCurrentTimeText()
            srtAdapter.clearSelection()
            updatePlayProgress(false)
        } else {
            // Export (true) first stops every strip scroll and pauses playback; preview (false)
            // does not. Both start an asynchronous draft save and pass the task id, draft id and
            // flag to the next page.
            if (from) {
                (mBinding as ActVideoeditingBinding).rvImgtimeline.stopScroll()
                (mBinding as ActVideoeditingBinding).rvAudiotimeline.stopScroll()
                (mBinding as ActVideoeditingBinding).rvStrtimeline.stopScroll()
                (mBinding as ActVideoeditingBinding).rvTransitiontimeline.stopScroll()
                if (hasPendingUpdate) {
                    pausePreview()
                }
                val bundle = Bundle()
                initTimelineAsync(false)
                bundle.putString("bundle_key", (mViewModel as VideoEditingVModel).channelInfo.taskId)
                bundle.putLong("bundle_key2", (mViewModel as VideoEditingVModel).draftId ?: 0L)
                bundle.putBoolean("bundle_key3", from)
                openActivity(VideoExportActivity::class.java, bundle)
            } else {
                val bundle = Bundle()
                bundle.putString("bundle_key", (mViewModel as VideoEditingVModel).channelInfo.taskId)
                initTimelineAsync(false)
                bundle.putLong("bundle_key2", (mViewModel as VideoEditingVModel).draftId ?: 0L)
                bundle.putBoolean("bundle_key3", from)
                openActivity(VideoPreviewActivity::class.java, bundle)
            }
        }
    }

    /**
     * CenterLayoutManager reads the static start and end offsets during the smooth scroll, so they
     * must be set before smoothScrollToPosition. Selection is applied 100 ms later.
     */
    fun scrollImgTo(position: Int) {
        val manager = imgLayoutManager
        val rvImgtimeline = (mBinding as ActVideoeditingBinding).rvImgtimeline
        val state = RecyclerView.State()
        val lastPosition = imgAdapter.frameIndex
        // CenterLayoutManager reads the old and new positions during the smooth scroll
        CenterLayoutManager.centerOffsetStart = lastPosition
        CenterLayoutManager.centerOffsetEnd = position
        manager.smoothScrollToPosition(rvImgtimeline, state, position)
        imgAdapter.frameIndex = position
        (mBinding as ActVideoeditingBinding).rvImgtimeline.postDelayed({ selectImage(this, position) }, 100L)
    }

    fun runInitUi() {
        initUi()
    }

    /**
     * Selecting a subtitle also switches the bottom area to the subtitle buttons and shows the
     * caption rect.
     */
    fun selectSrt(position: Int) {
        LogUtil.i(srtAdapter.tag, "setSelect p:$position")
        srtAdapter.selectedIndex = position
        srtAdapter.highlighted = true
        srtAdapter.notifyDataSetChanged()
        showSubtitleButtons()
    }

    fun onMusicSelected(index: Int) {
        musicPopup?.dismiss()
        handleBgmResult(index)
    }

    /**
     * Moves the newest redo snapshot back onto undoHistory and restores it; for example, undo [A,
     * B] with redo [C] becomes [A, B, C] and C is shown.
     */
    fun redo(view: View) {
        if (redoHistory.isEmpty()) {
            return
        }
        val history = redoHistory.removeLast()
        undoHistory.add(history)
        restoreHistory(undoHistory.last())
    }

    // 移除全部字幕
    fun removeAllCaptions() {
        if (::mTimeline.isInitialized) {
            val firstCaption = mTimeline.firstCaption
            if (firstCaption != null) {
                mTimeline.removeCaption(firstCaption)
                removeAllCaptions()
            }
        }
    }

    fun finishPage() {
        finish()
    }

    /**
     * When the same position is chosen again, the stored index is stepped back by one, so the
     * smooth scroll that follows starts from position - 1 rather than from the target itself.
     */
    fun onSrtSelected(position: Int) {
        pausePreview()
        if (selectedCaptionIndex == position) {
            selectedCaptionIndex = position - 1
        }
        (mBinding as ActVideoeditingBinding).rvStrtimeline.post { scrollSrtTo(position) }
    }

    /**
     * Same pattern as scrollImgTo: set the static start and end offsets, scroll, record the
     * position, and select 100 ms later.
     */
    fun scrollSrtTo(position: Int) {
        val manager = srtLayoutManager
        val rvStrtimeline = (mBinding as ActVideoeditingBinding).rvStrtimeline
        val state = RecyclerView.State()
        val lastPosition = selectedCaptionIndex
        // CenterLayoutManager reads the old and new positions during the smooth scroll
        CenterLayoutManager.centerOffsetStart = lastPosition
        CenterLayoutManager.centerOffsetEnd = position
        manager.smoothScrollToPosition(rvStrtimeline, state, position)
        selectedCaptionIndex = position
        (mBinding as ActVideoeditingBinding).rvStrtimeline.postDelayed({ selectSrt(position) }, 100L)
    }

    /**
     * Only a successful load is handled. Without a stored config, default positions for the
     * subtitle and title are computed from the container size and saved; a stored config is used
     * as it is. Afterwards the live-window corners are recorded and the title and subtitles are
     * rebuilt at playPosition.
     */
    fun onSubtitleConfig(data: StateData<SubtitleConfigBean>) {
        if (data.status == StateData.DataStatus.SUCCESS) {
            val editor = subtitleUI
            val config = data.data
            if (config == null) {
                val width = editor.drawRectContainer.width
                val measuredHeight = editor.drawRectContainer.measuredHeight
                LogUtil.i("SubtitleUI", "drawRectContainer width:$width height:$measuredHeight")
                val caption = editor.currentCaption
                val textHeight = if (caption != null) {
                    caption.fontSize.toInt()
                } else {
                    SizeUtils.dp2px(100.0f)
                }
                LogUtil.i("SubtitleUI", "textHeight:$textHeight")
                val offsetY: Float
                // A square container puts the texts half a text height from the centre, a portrait
                // one uses 0.4 of it, and a landscape one uses the full half height. For example,
                // a 600 by 1000 container with text 100 px high gives 500 - 40 = 460: the title at
                // (0, 460) and the subtitle at (0, -460).
                if (width == measuredHeight) {
                    offsetY = (measuredHeight * 0.5f - textHeight * 0.5).toFloat()
                } else if (width < measuredHeight) {
                    offsetY = (measuredHeight * 0.5f - textHeight * 0.4).toFloat()
                } else {
                    offsetY = measuredHeight * 0.5f
                }
                val headPoint = PointF(0.0f, offsetY)
                val subtitlePoint = PointF(0.0f, -offsetY)
                LogUtil.i("SubtitleUI", "pointF:$subtitlePoint")
                val subtitleConfig = ScaleAndRotateBean(subtitlePoint)
                editor.subtitleStyle = subtitleConfig
                val headConfig = ScaleAndRotateBean(headPoint)
                editor.titleStyle = headConfig
                editor.viewModel.saveSubtitleConfig(subtitleConfig, headConfig)
            } else {
                editor.subtitleStyle = config.subtitle
                editor.titleStyle = config.head
            }
            val width = editor.liveWindow.width
            val height = editor.liveWindow.height
            LogUtil.e("SubtitleUI", "Four angular coordinates of the liveWindow:  0  $width  0  $height")
            // Corner points of the live window
            val left = 0f
            val right = width.toFloat()
            val bottom = height.toFloat()
            val corners = ArrayList<PointF>()
            // The corners are listed as top-left, bottom-left, bottom-right, top-right in view
            // pixels.
            corners.add(PointF(left, left))
            corners.add(PointF(left, bottom))
            corners.add(PointF(right, bottom))
            corners.add(PointF(right, left))
            editor.liveWindowBounds = corners
            mTimeline.removeCaption(selectedCaption)
            refreshCaption()
            updatePlayProgress(true)
            seekTo(playPosition)
        }
    }

    /**
     * A result with an empty path or an index outside the clip list is ignored. The adapter row is
     * index + 1, because adapter positions are one above the clip list.
     */
    fun onRedrawResult(index: Int, result: ReDrawBean) {
        val path = result.path
        if (!path.isNullOrEmpty()) {
            val error = result.error
            val prompt = result.prompt
            if (index >= 0 && index < imgAdapter.clips.size) {
                val clip = imgAdapter.clips[index] as CartoonImgClip
                clip.path = path
                clip.isError = error
                if (!prompt.isNullOrEmpty()) {
                    clip.prompt = prompt
                }
                imgAdapter.notifyItemChanged(index + 1)
            }
        }
    }

    /**
     * Both callbacks go through this activity: timestamps reach onPlaybackTimestamp, and other
     * playback events reach PlaybackListener.
     */
    fun setPlaybackCallbacks() {
        if (!::mTimeline.isInitialized) return
        mStreamingContext.setPlaybackCallback2 { nvsTimeline, currentPts ->
            onPlaybackTimestamp(this, nvsTimeline, currentPts)
        }
        mStreamingContext.setPlaybackCallback(PlaybackListener(this))
    }

    /**
     * The stored BGM choice, when there is one, becomes the current choice, is persisted and is
     * added to the BGM track.
     */
    fun applyStoredBgm() {
        val wrapper = EditorUtils.getBgmConfig()
        if (wrapper != null) {
            bgmInfo = wrapper
            PersistStore.setCartoonBgmInfo(wrapper)
            addBgmClip()
        }
    }

    /**
     * Hiding goes through setDrawRectVisibility, so the editor's close task is scheduled; showing
     * defers to the playhead check in updateCaptionVisibility.
     */
    fun toSrtSelect(select: Boolean) {
        LogUtil.i(logTag, "toSrtSelect select:$select")
        if (!select) {
            setDrawRectVisibility(View.GONE)
            return
        }
        updateCaptionVisibility()
    }

    /**
     * The effect is applied on the UI thread, because callers may run on other threads.
     */
    fun onSelectPosition(p: Int) {
        runOnUiThread { applyEffectToSelected(this, p) }
    }

    /**
     * Each call appends a new BGM track, even when removing the old one failed and was only
     * printed.
     */
    fun resetBgmTrack() {
        if (!::bgmNvsAudioTrack.isInitialized) return
        LogUtil.i(logTag, "清除音乐")
        try {
            bgmNvsAudioTrack.removeAllClips()
            mTimeline.removeAudioTrack(bgmNvsAudioTrack.index)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        bgmNvsAudioTrack = mTimeline.appendAudioTrack()
    }

    /**
     * Hides the draw rect and records a snapshot without a global history record.
     */
    private fun resetVideoPlayUi(isShowBottom: Boolean) {
        videoPlayUI.run {
            drawRectView.visibility = View.GONE
            val blurItem = blurConfig
            saveHistory(false)
        }
    }

    private fun mergeImgClip(flag: Int) {
        imgAdapter.run {
            if (selectedClip != null) {
                // Flag 0 merges the selected clip with the one before it: the selected clip takes
                // the earlier start and the summed duration, and the earlier clip is removed. For
                // example, A (0–2000) and a selected B (2000–5000) become B (0–5000). On the first
                // clip the earlier index is -1, so the list access throws.
                if (flag == 0) {
                    val dataList = ArrayList<CartoonImgClip>()
                    dataList.addAll(clips)
                    selectClipAtPlayhead()
                    val curIndex = selectedIndex
                    val selectIndex = curIndex - 1
                    val preSelectedIndex = selectIndex - 1

                    val draftItem = dataList[selectIndex]
                    draftItem.start = dataList[preSelectedIndex].start
                    draftItem.duration += dataList[preSelectedIndex].duration
                    dataList[selectIndex] = draftItem
                    dataList.removeAt(preSelectedIndex)

                    clips.run {
                        clear()
                        addAll(dataList)
                    }
                    notifyDataSetChanged()
                    buildTimeline()
                    saveHistory(true)
                    selectClipAtPlayhead()

                    // Scroll listeners are detached while the image strip is reset to 0 and
                    // scrolled back by scrollOffset, so that scroll does not reach them; slots 0
                    // and 1 are then attached again.
                    mBinding.run {
                        rvStrtimeline.clearOnScrollListeners()
                        rvImgtimeline.clearOnScrollListeners()
                        rvImgtimeline.scrollToPosition(0)
                        rvImgtimeline.scrollBy(scrollOffset, 0)
                        rvStrtimeline.addOnScrollListener(scrollListeners[0]!!)
                        rvImgtimeline.addOnScrollListener(scrollListeners[1]!!)
                    }
                } else {
                    // Any other flag merges the selected clip with the one after it: curIndex is
                    // the adapter position, which is also the next clip's list index. The selected
                    // clip takes the next clip's end and the summed duration, and the next clip is
                    // removed.
                    val dataList = ArrayList<CartoonImgClip>()
                    dataList.addAll(clips)
                    selectClipAtPlayhead()
                    val curIndex = selectedIndex
                    val upSelectedIndex = curIndex - 1
                    dataList[upSelectedIndex].end = dataList[curIndex].end
                    dataList[upSelectedIndex].duration += dataList[curIndex].duration

                    dataList.removeAt(curIndex)

                    clips.run {
                        clear()
                        addAll(dataList)
                    }
                    imgAdapter.notifyDataSetChanged()
                    buildTimeline()
                    saveHistory(true)
                }
            } else {
                PopupUtils.showToast("请选中需要合并的图片")
            }
        }
    }

    /**
     * Parses the loaded row's JSON into draftBean and checks it before any UI is built. A null row
     * or empty JSON closes the page. Empty image or subtitle lists delete the draft, and a null
     * image list asks the user first. A valid draft sets up timbre defaults and then either
     * fetches failed images (auto drafts) or goes straight to initUi.
     */
    fun loadDraft() {
        bottomMenuAdapterRef?.let { adapter ->
            if (adapter.draft.isNullOrEmpty()) {
                PopupUtils.showToast("数据错误，请退出重试")
                finish()
            } else {

                val string = adapter.draft!!
                // Long JSON is logged in chunks of 1000 characters tagged with their start index;
                // 2500 characters log as dkkkk0, dkkkk1000 and dkkkk2000, the last with 500
                // characters.
                if (string.length > 1000) {
                    var i = 0
                    while (i < string.length) {
                        // 最大截取长度
                        val maxSplit = 1000
                        if (i + maxSplit < string.length) Log.i(
                            "dkkkk" + i,
                            string.substring(i, i + maxSplit)
                        ) else Log.i(
                            "dkkkk" + i,
                            string.substring(i, string.length)
                        )
                        i += maxSplit
                    }
                } else {
                    Log.i("dkkkk", string)
                }

                LogUtil.i(tag, "获取的数据 draftBean----:" + adapter.draft)

                draftBean = Gson().fromJson(
                    adapter.draft,
                    CartoonDraft::class.java
                )

                // An empty but non-null image list is caught here, so the next branch is reached
                // only when imgList is null.
                if (draftBean.imgList?.isEmpty() == true || draftBean.srtList.isEmpty()) {
                    PopupUtils.showToast("数据异常，请重建作品")
                    saveDraft()
                } else if (draftBean.imgList.isNullOrEmpty()) {
                    val dialog = ConfirmationDialog(this, "当前无视频数据") {
                        saveDraft()
                    }
                    dialog.addDismissListener { finish() }
                    dialog.show()
                } else {
                    draftBean.run {
                        // A draft without timbre info gets one built on the default timbre id, so
                        // the fields below always have an object to read.
                        if (timbreInfo == null) {
                            timbreInfo =
                                TimbreInfo("", "", TimbreBean.default_().id, "")
                        }
                        if (!timbreInfo?.originalAudioPath.isNullOrEmpty()) {
                            cache[TimbreBean.default_().id] =
                                timbreInfo?.originalAudioPath!!
                        }
                        this@VideoEditingAct.currentTimbreId =
                            timbreInfo?.currentTimbreId ?: TimbreBean.default_().id
                        timbreInfo?.currentTimbrePath?.let {
                            cache[this@VideoEditingAct.currentTimbreId] = it
                        }

                        // For auto drafts the view model first fetches images that failed before.
                        // Only SUCCESS builds the UI; ERROR deletes the draft and shows the error
                        // text.
                        if (isAuto) {
                            mViewModel
                                .downloadFailImg(draftBean, draftBean.imgList)
                                .observe(this@VideoEditingAct, FunctionObserver2 {
                                    when (it.status) {
                                        StateData.DataStatus.LOADING -> {
                                            // 加载中
                                            LogUtil.i(tag, "加载中... ${it.error}")
                                        }

                                        StateData.DataStatus.ERROR -> {
                                            // 失败
                                            saveDraft()
                                            LogUtil.i(tag, "下载失败 ${it.error}")
                                            PopupUtils.showToast(it.error)
                                        }

                                        StateData.DataStatus.SUCCESS -> {
                                            // 成功
                                            initUi()
                                            LogUtil.i(tag, "下载成功 ${it.error}")
                                        }

                                        else -> {
                                            LogUtil.i(tag, "初始显示 ${it.error}")
                                            // 初始显示
                                        }
                                    }
                                }
                                )

                        } else {
                            LogUtil.i(tag, "使用缓存数据")
                            initUi()
                        }
                    }
                }
            }
        } ?: run {
            PopupUtils.showToast("数据错误，请退出重试")
            finish()
        }
    }

    /**
     * Despite the name this serializes the adapters into the draft row on the IO scheduler;
     * SaveProgressObserver gets the result on the main thread along with the preview flag.
     */
    private fun initTimelineAsync(preview: Boolean) {
        Observable.create<Boolean> {
            saveDraft(this, it)
        }.compose(RxSchedulers.applyIoMainSchedulers()).subscribe(
            SaveProgressObserver(
                this,
                preview
            )
        )
    }

    /**
     * Retry step for a montage whose effects failed: the clips are applied again, and only then is
     * the timeline marked ready.
     */
    private fun onVideoTrackReady(videoTrack: NvsVideoTrack) {
        applyClipsToTrack(videoTrack)
        // 布局及轨道准备好后，设置播放位置
        seekTo(playPosition)
        isTimelineReady = true
    }

    /**
     * 更新播放进度
     *
     * @param isPlaying
     */
    fun updatePlayProgress(isPlaying: Boolean) {
        // With a cover, captions are cleared while the playhead is below 10 ms and nothing is
        // rebuilt.
        if (hasCover && playPosition < 10) {
            clearCaptions()
            return
        }
        // indexAt gives the subtitle item at playPosition, or null. Moving from item 3 to 4
        // rebuilds the cached caption window; with isPlaying true the cache is also emptied first,
        // so every caption is recreated even when the index is unchanged.
        val idx = srtAdapter.indexAt(playPosition)
        if (idx != null && lastSrtIndex != idx) {
            updateCaptions()
            lastSrtIndex = idx.toInt()
        }

        if (idx != null && isPlaying) {
            clearCaptions()
            updateCaptions()
        }
    }

    /**
     * 刷新标题
     */
    fun refreshCaption() {
        // The old title caption is always removed. A new one is added only for a non-empty title,
        // using the stored title config, the title effect config, the editor's title position and
        // the cover flag.
        if (::mTimeline.isInitialized) mTimeline.run {
            caption2?.let {
                removeCaption(it)
            }
            caption2 = null

            // 判断标题长度
            if (draftTitle.isNotEmpty()) {
                val titleCaption = CaptionFactory(
                    SequenceHolder()
                ).addTitleCaption(
                    mTimeline,
                    draftTitle,
                    PersistStore.getCartoonTitleConfig(mViewModel.draftId ?: 0L),
                    draftBean.titleEffectConfig,
                    subtitleUI.titleStyle,
                    hasCover
                )
                caption2 = titleCaption
                // 保存标题字幕头部位置
                subtitleUI.recordSubtitleHeadPosition(caption2)
            }
        }
    }

    /**
     * Restyles and repositions the existing title caption from config, then persists the config
     * and syncs the editor. Without a title caption it only records history when asked. Properties
     * are compared with the caption's current values before each setter, so unchanged fields are
     * left alone.
     */
    fun adjustTitle(config: SrtConfig, saveState: Boolean) {
        if (saveState) {
            saveHistory(true)
            Log.d("dkkkk", "adjustTitle")
        }
        val params = mBinding.frame.layoutParams
        DisplayUtil.getScreenWidth(this)
        DisplayUtil.dp2px(this, 46.0f)
        val frameHeight = params.height
        if (caption2 != null) {
            SequenceHolder()
            val caption = caption2!!
            val playerWidth = videoWidth
            val displayHeight = videoHeight
            val titleEffectConfig = draftBean.titleEffectConfig
            val forceWrap: Boolean? = false
            // 未指定字体时使用默认字体
            val url: String? = config.fontInfo?.url
            // A non-empty font URL uses its stored path, which may be null. Otherwise the default
            // font's stored path is used, then SceneTable.DEFAULT_FONT_PATH.
            val fontLocalPath: String? = if (!url.isNullOrEmpty()) {
                PersistStore.getFontLocalPath(url)
            } else {
                PersistStore.getFontLocalPath(PersistStore.getDefaultFontInfo()?.url ?: "")
                    ?: SceneTable.DEFAULT_FONT_PATH
            }
            // Scale and the font-size match are read before any setter runs, because later steps
            // compare against the old values.
            val originalScaleX = caption.scaleX
            val sameFontSize = caption.fontSize == config.fontSize.toFloat()
            if (caption.fontFilePath != fontLocalPath) {
                caption.setFontByFilePath(fontLocalPath)
            }
            caption.setOpacity(config.alpha)
            // Width 14 is set first; whenever a border colour is configured it is replaced by the
            // doubled border width (default 4 gives 8).
            caption.setOutlineWidth(14.0f)
            caption.setBold(false)
            caption.setWeight(66)
            caption.setTextAlignment(1)
            val borderColor = config.borderColor
            if (borderColor != null && caption.outlineColor != CaptionFactory.parseNvsColor(borderColor)) {
                caption.setDrawOutline(true)
                caption.setOutlineColor(CaptionFactory.parseNvsColor(borderColor))
                caption.setOutlineWidth((config.borderWidth ?: 4).toFloat() * 2)
            } else if (borderColor != null) {
                caption.setOutlineWidth((config.borderWidth ?: 4).toFloat() * 2)
            }
            val backgroundColor = config.backgroundColor
            if (backgroundColor != null && caption.backgroundColor != CaptionFactory.parseNvsColor(backgroundColor)) {
                caption.setBackgroundColor(CaptionFactory.parseNvsColor(backgroundColor))
                caption.setBackgroundRadius(0.0f)
            }
            val shadowColor = config.shadowColor
            // The shadow is updated when either its colour or its offset differs from the
            // caption's.
            if (!shadowColor.isNullOrEmpty() && config.shadowOffset != null &&
                (caption.shadowColor != CaptionFactory.parseNvsColor(shadowColor) ||
                caption.shadowOffset != config.shadowOffset)
            ) {
                caption.setShadowColor(CaptionFactory.parseNvsColor(shadowColor))
                caption.setShadowOffset(config.shadowOffset)
            }
            // 更新字色
            if (caption.textColor != CaptionFactory.parseNvsColor(config.color)) {
                caption.setTextColor(CaptionFactory.parseNvsColor(config.color))
            }
            // 更新字号
            if (caption.fontSize != config.fontSize.toFloat()) {
                caption.setFontSize(config.fontSize.toFloat())
            }
            if (titleEffectConfig != null && !sameFontSize) {
                // With a title effect config, a size change scales the caption instead of wrapping
                // it: font size 50 gives (50 - 30) × 0.01 + 0.5 = 0.7.
                val scale: Float = (config.fontSize - 30) * 0.01f + 0.5f
                caption.setScaleX(scale)
                caption.setScaleY(scale)
            }
            // Without a title effect, a size change re-wraps the text joined into one line. The
            // available width is the player width for a horizontally centred title, otherwise the
            // player width minus position.x.
            if (forceWrap == true || !sameFontSize && titleEffectConfig == null) {
                val captionText: String = caption.text
                val singleLineText = captionText.replace("\n", "")
                val desiredTextWidth = if (config.position.isMidX) playerWidth.toFloat() else playerWidth - config.position.x
                caption.setText(EditorUtils.wrapCaptionText(caption, desiredTextWidth, singleLineText))
            }
            val boundingVertices = caption.getCaptionBoundingVertices(0)
            if (boundingVertices != null && boundingVertices.size >= 4) {
                // 更新位置
                val position = config.position
                val translation: PointF = caption.captionTranslation
                // Type 1 cancels the current translation, leaving the caption at its default
                // place.
                if (position.type == 1) {
                    caption.translateCaption(PointF(-translation.x, -translation.y))
                    caption.translateCaption(PointF(0f, 0f))
                } else {
                    val topLeft: PointF = boundingVertices[0]
                    val bottomRight: PointF = boundingVertices[2]
                    val captionWidth: Float = bottomRight.x - topLeft.x
                    val captionHeight: Float = bottomRight.y - topLeft.y
                    // Offsets come from the caption box and the configured point. For example, a
                    // 1080 by 1920 player, a 400 by 100 caption and position (100, 300) give
                    // offsetX 540 - (200 + 100) = 240 and offsetY 960 - (300 - 50) = 710, so the
                    // caption moves by (-240, 710) unless an axis is centred.
                    val offsetX: Float = (playerWidth / 2) - (captionWidth / 2 + position.x)
                    val offsetY: Float = (displayHeight / 2) - (position.y - captionHeight / 2)
                    // When position.x / 2 plus the caption width reaches the player width, the
                    // scale read before the restyle is put back and the caption is not moved.
                    if (position.x / 2 + captionWidth >= playerWidth) {
                        caption.setScaleX(originalScaleX)
                        caption.setScaleY(originalScaleX)
                    } else {
                        caption.translateCaption(PointF(-translation.x, -translation.y))
                        if (position.isMidX && position.isMidY) {
                            caption.translateCaption(PointF(0f, 0f))
                        } else if (position.isMidX) {
                            caption.translateCaption(PointF(0f, offsetY))
                        } else if (position.isMidY) {
                            caption.translateCaption(PointF(-offsetX, 0f))
                        } else {
                            caption.translateCaption(PointF(-offsetX, offsetY))
                        }
                    }
                }
            }
            seekTo(playPosition)
            PersistStore.setCartoonTitleConfig(config, mViewModel.draftId ?: 0L)
            subtitleUI.updateCaptionFromSdk(caption2)
            subtitleUI.recordSubtitleHeadPosition(caption2)
        }
    }

    /**
     * Hiding also posts the editor's close task 50 ms later; showing does not.
     */
    fun setDrawRectVisibility(visibility: Int) {
        if (visibility == View.GONE) {
            Global.getMainThreadHandler().postDelayed(subtitleUI.editClosedTask, 50L)
        }
        mBinding.drawRect.visibility = visibility
    }

    // 绕过本类 finish() 的处理，直接关闭页面
    fun finishDirectly() {
        super.finish()
    }

    /** 草稿保存失败的提示 */
    fun onSaveFailure() {
        PopupUtils.showToast("保存失败，请重试")
    }

    /** 当前作品的字幕配置（按视频高度取默认值） */
    val currentSrt: SrtConfig
        get() = PersistStore.getCartoonSrtConfig(videoHeight.toFloat(), mViewModel.draftId ?: 0L)

    /** 删除选中字幕的文字，与把它改成空文字相同 */
    fun deleteSubtext() {
        // Clears the selected subtitle through the normal confirm path with empty text; an index
        // outside the item list is ignored.
        val index = srtAdapter.selectedIndex - 1
        if (index < 0 || index >= srtAdapter.items.size) return
        SrtTextConfirmListener(this, srtAdapter.items[index], index).onConfirm("")
    }

    /** 删除标题，与把标题改成空文字相同 */
    fun deleteTitle() {
        TitleConfirmListener(this).onConfirm("")
    }

    /**
     * Removes the first timeline effect and recurses until none is left.
     */
    fun removeAllTimelineVideoFx() {
        if (::mTimeline.isInitialized) {
            mTimeline.apply {
                val videoFx = firstTimelineVideoFx ?: return
                removeTimelineVideoFx(videoFx)
                removeAllTimelineVideoFx()
            }
        }
    }

    /**
     * Only request tag 0 is handled: it pauses and opens the BGM dialog, whose result is applied
     * by applyStoredBgm.
     */
    fun handleBgmResult(requestTag: Int) {
        when (requestTag) {
            0 -> {
                pausePreview()
                EditorUtils.showBgmDialog(this, PersistStore.cartoonBgmInfo) {
                    applyStoredBgm()
                }
            }
        }
    }

    /**
     * Converts milliseconds to timeline microseconds, so 2500 seeks to 2,500,000; before the
     * timeline exists the call is ignored.
     */
    fun seekTo(position: Long) {
        if (!this::mTimeline.isInitialized) return
        mStreamingContext.seekTimeline(
            mTimeline,
            position * 1000,
            1,
            2
        )
    }

    /**
     * Appends every clip to the track and applies per-clip timeline effects. It returns false when
     * any filter, special effect or border failed to apply, and onVideoTrackUpdated retries in
     * that case. It also reapplies the blur config, subtitles and the title.
     */
    fun applyClipsToTrack(track: NvsVideoTrack): Boolean {
        var filterApplySuccess = true
        val joinMap = HashMap<Int, Int>()
        val data = imgAdapter.clips
        if (draftBean.generateType != VideoCategory.TYPE_MONTAGE.value) {
            var needTransition = false
            data.forEachIndexed { index, clip ->
                var hasTransition: Boolean
                try {
                    // Scene 0 means no transition into this clip. Any other scene counts as a
                    // transition; the value returned by checkClipTransition is not used.
                    if (clip.scene == 0) {
                        hasTransition = false
                    } else {
                        EditorUtils.checkClipTransition(needTransition, index, data)
                        hasTransition = true
                    }
                    if (clip.type == 0) {
                        if (clip.effect == -1) {
                            // Image times are in milliseconds and become microseconds: start 2000
                            // and end 5000 add a clip at 2,000,000 lasting 3,000,000.
                            val inPoint = (clip.start * 1000).toLong()
                            val outPoint = (clip.end * 1000).toLong()
                            var path = clip.path
                            if (path.isNullOrEmpty()) path = clip.failPath
                            if (path.isNullOrEmpty()) path = blackImgPath
                            val videoClip = track.addClip(
                                path, inPoint, 0, outPoint - inPoint
                            )
                            videoClip.setImageMotionAnimationEnabled(false)
                            // Background type 1 turns on the clip's property effect with the
                            // "Fill" mode and a blur radius of 64.
                            if (PersistStore.getCartoonBgType() == 1) {
                                videoClip.enablePropertyVideoFx(true)
                                videoClip.getPropertyVideoFx()?.setMenuVal("Fill Mode", "Fill")
                                videoClip.getPropertyVideoFx()
                                    ?.setFloatVal("Background Blur Radius", 64.0)
                            }
                            // The key is the index of the clip just appended; the transition for
                            // it is added after the loop, once every clip is in the track.
                            if (hasTransition) joinMap[track.clipCount - 1] = clip.scene
                        } else {
                            // Effect clips work on a copy, so the fallback path written here does
                            // not change the adapter's clip.
                            val effectClip = clip.copy()
                            var path = clip.path
                            if (path.isNullOrEmpty()) path = clip.failPath
                            effectClip.path = path
                            if (effectClip.path.isNullOrEmpty()) {
                                val cacheVideoGroup =
                                    "${filesDir.path}/cache/video${File.separator}cache"
                                effectClip.path = "$cacheVideoGroup${File.separator}video_bg.jpg"
                            }
                            CartoonEffectApplier.applyEffect(
                                needTransition,
                                hasTransition,
                                effectClip,
                                defaultAlpha,
                                track,
                                videoWidth,
                                videoHeight,
                                IntIntMapWriterB(joinMap)
                            )
                        }
                    } else {
                        nsvSteamViewModel.addVideoClip(clip, track)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // After an exception the clip inherits the previous clip's transition flag,
                    // which then passes on to the next clip.
                    hasTransition = needTransition
                }
                needTransition = hasTransition
            }
            if (joinMap.isNotEmpty()) {
                joinMap.forEach { (clipIndex, scene) ->
                    EditorUtils.applyBuiltinTransition(
                        track,
                        clipIndex,
                        scene
                    )
                }
            }
        } else {
            //应用场景
            data.forEachIndexed { index, clip ->
                if (clip.scene > 0) nsvSteamViewModel.setScene(
                    index, SceneTable.scenes[clip.scene]
                )
            }
        }
        // Effects are placed by the running sum of clip durations, so with a cover and durations
        // of 2000 and 3000 ms the first clip's effects sit at 10,000 µs for 2,000,000 µs and the
        // second's at 2,010,000.
        var effectOffset = if (hasCover) 10000L else 0L
        data.forEachIndexed { index, clip ->
            val duration = clip.duration * 1000L
            //滤镜
            if (!clip.filter?.name.isNullOrEmpty()) {
                // Once any apply fails the flag stays false; later successes do not reset it.
                if (!EditorUtils.applyFilter(
                        mTimeline,
                        clip,
                        effectOffset,
                        duration,
                    ) && filterApplySuccess
                ) filterApplySuccess = false
            }
            if (!clip.specialEffect?.name.isNullOrEmpty()) {
                if (!EditorUtils.applySpecialEffect(
                        mTimeline, clip, effectOffset, duration
                    ) && filterApplySuccess
                ) filterApplySuccess = false
            }
            if (!clip.border?.name.isNullOrEmpty()) {
                if (!EditorUtils.applyBorder(
                        mTimeline, clip, effectOffset, duration
                    ) && filterApplySuccess
                ) filterApplySuccess = false
            }
            if (clip.isMirror) {
                nsvSteamViewModel.toMirror(clip.isMirror, index)
            }
            effectOffset += duration //时间偏移
        }
        // Adapter data is pushed to the timeline before the stored blur config is reapplied and
        // the captions and title are rebuilt.
        BlurOverlayPresenter.applyImageAdapterToTimeline(mTimeline, imgAdapter)
        videoPlayUI.applyBlurConfig(videoPlayUI.blurConfig)
        updatePlayProgress(true)
        refreshCaption()
        return filterApplySuccess
    }

    /**
     * Keeps at most three subtitle captions on the timeline: the item at playPosition and its
     * neighbours, all cached in spareCache. With subtitles closed, every cached caption is
     * removed. For example, at index 5 the entries for 4, 5 and 6 are kept, 2 or 8 are removed,
     * and missing entries are built.
     */
    fun updateCaptions() {
        if (!::mTimeline.isInitialized) return
        val delCaptionsList = ArrayList<Int>()
        // With no subtitle at the playhead, index 0 is used.
        val index =
            srtAdapter.indexAt(playPosition) ?: 0   //当前正在播放的归属字幕item的位置

        for ((key, value) in SteamConfigManager.spareCache) {
            if (draftBean.isCloseSrt) {
                delCaptionsList += key
                mTimeline.removeCaption(value)
            } else if (key < index - 1 || key > index + 1) {
                delCaptionsList += key  //保留前一个和后一个, 其他的删除
                mTimeline.removeCaption(value)
            }
        }
        if (delCaptionsList.isNotEmpty()) {
            delCaptionsList.forEach { value ->
                SteamConfigManager.spareCache.remove(value)
            }
        }
        // Every caption is built from copies of all subtitle items, so CaptionFactory can read
        // neighbouring text without touching the adapter's items.
        if (!draftBean.isCloseSrt) {
            val srtList: ArrayList<Srt> = ArrayList()
            srtAdapter.items.forEach {
                srtList.add(it.srt.copy())
            }
            if (SteamConfigManager.spareCache.containsKey(index)) {  //当前播放
                caption = SteamConfigManager.spareCache[index]
            } else {
                caption = CaptionFactory.addSrtCaption(
                    mTimeline,
                    videoWidth,
                    PersistStore.getCartoonSrtConfig(
                        videoHeight,
                        mViewModel.draftId ?: 0L
                    ), srtList, index, subtitleUI.subtitleStyle
                )
                SteamConfigManager.spareCache[index] = caption
            }
            // Neighbours are built only inside the list: index - 1 must be at least 0 and index +
            // 1 below the item count.
            if (!SteamConfigManager.spareCache.containsKey(index - 1) && (index - 1) >= 0) {
                val captionTmp = CaptionFactory.addSrtCaption(
                    mTimeline,
                    videoWidth,
                    PersistStore.getCartoonSrtConfig(
                        videoHeight,
                        mViewModel.draftId ?: 0L
                    ), srtList, index - 1, subtitleUI.subtitleStyle
                )
                SteamConfigManager.spareCache[index - 1] = captionTmp
                LogUtil.i(logTag, "appendSrtCaption111")
            }
            if (!SteamConfigManager.spareCache.containsKey(index + 1) && (index + 1) < srtList.size) {
                val captionTmp = CaptionFactory.addSrtCaption(
                    mTimeline,
                    videoWidth,
                    PersistStore.getCartoonSrtConfig(
                        videoHeight,
                        mViewModel.draftId ?: 0L
                    ), srtList, index + 1, subtitleUI.subtitleStyle
                )
                SteamConfigManager.spareCache[index + 1] = captionTmp
            }
            LogUtil.i(logTag, "appendSrtCaption222 ${GsonUtil.toJson(subtitleUI.subtitleStyle)}")
            subtitleUI.recordSubtitlePosition(caption)
        }
        // After each call a snapshot of the current subtitle caption is appended to
        // captionDataList.
        caption?.let { cap ->
            val captionData: CaptionData2 = DisplayUtil.toCaptionData(cap)
            if (captionDataList == null) captionDataList = ArrayList()
            captionDataList?.add(captionData)
        }
    }

    /**
     * The intent must carry the "bundle_key" map, or the non-null assertion throws. Each
     * index-to-result entry updates its clip, and the timeline is then rebuilt once, sought and
     * recorded in history.
     */
    fun redrawFromIntent(intent: Intent?) {
        intent?.let {
            val reDrawMap =
                it.getSerializableExtra("bundle_key")!! as HashMap<Int, ReDrawBean>
            Logger.debug("reDrawMap:$reDrawMap")
            LogUtil.i(logTag, " reDrawMap:${GsonUtil.toJson(reDrawMap)}")
            if (!reDrawMap.isNullOrEmpty()) {
                reDrawMap.forEach { (index, drawBean) ->
                    onRedrawResult(index, drawBean)
                }
                buildTimeline()
                seekTo(playPosition)
                showBottomMenu()
                saveHistory(true)
            }
        }
    }

    /**
     * Tests a view-space point against the draw rect's current corner points.
     */
    fun isInDrawRect(x: Int, y: Int): Boolean {
        return DrawRect.isPointInRect(mBinding.drawRect.rectPoints, x, y)
    }

    /**
     * 检查是否触摸到字幕边界框
     */
    fun findCaptionAt(curPoint: PointF): Boolean {
        // Only positions with more than one caption are searched, so with a single caption at the
        // playhead the method returns false.
        val captionList = mTimeline.getCaptionsByTimelinePosition(
            mStreamingContext.getTimelineCurrentPosition(
                mTimeline
            )
        )
        if (captionList.size > 1) {
            for (caption in captionList) {
                // Caption vertices are canonical coordinates and are mapped into live-window view
                // pixels before the hit test; the first caption that contains the point becomes
                // the current caption and gets its box drawn.
                val boundingPoints = caption.getBoundingRectangleVertices()!!
                val captionRectPoints: ArrayList<PointF> = ArrayList()
                for (i in boundingPoints.indices) {
                    val pos: PointF =
                        mBinding.liveWindow.mapCanonicalToView(boundingPoints[i])
                    captionRectPoints.add(pos)
                }
                if (!DrawRect.isPointInRect(
                        captionRectPoints,
                        curPoint.x.toInt(),
                        curPoint.y.toInt()
                    )
                ) {
                    continue
                }
                this.caption = caption
                mBinding.drawRect.setHorizontal(!caption.getVerticalLayout())
                // 显示选中字幕的边框
                val drawRect = mBinding.drawRect
                drawRect.pointList = captionRectPoints
                drawRect.mode = 0
                drawRect.invalidate()
                return true
            }
        }
        return false
    }

    /**
     * The merge runs on the UI thread because it touches adapters and views.
     */
    fun scheduleUiUpdate(value: Int) {
        runOnUiThread { mergeImgClip(value) }
    }

    /**
     * 恢复历史记录
     */
    fun restoreHistory(history: CartoonHistory) {
        // Applies a snapshot: the stored subtitle and title configs are persisted and applied, the
        // adapters get copies of its items, both strips are scrolled back, and the timeline
        // rebuild runs in a posted step.
        pausePreview()
        PersistStore.setCartoonSrtConfig(history.srtConfig, mViewModel.draftId ?: 0L)
        PersistStore.setCartoonTitleConfig(history.titleConfig, mViewModel.draftId ?: 0L)
        applySrtConfig(history.srtConfig, false)
        adjustTitle(history.titleConfig, false)
        // Each item is copy()'d, so the adapters never hold the snapshot's own item objects and
        // later edits cannot change the stored snapshot.
        val srtCopy = arrayListOf<CartoonTimelineItem>().apply {
            history.srt.forEach {
                add(it.copy())
            }
        }
        val imgCopy = arrayListOf<CartoonImgClip>().apply {
            history.img.forEach {
                add(it.copy())
            }
        }
        if (history.dragTextArr.isNotEmpty()){
            history.dragTextArr.forEach {
            }
        }

        draftBean.titleEffectConfig = history.titleEffectConfig

        srtRefreshing = true
        srtAdapter.setItems(srtCopy)
        imgAdapter.setClips(imgCopy)

        mBinding.rvStrtimeline.scrollToPosition(0)
        mBinding.rvImgtimeline.scrollToPosition(0)
        draftTitle = history.title

        scrollOffset = 0
        // After both strips return to 0, the image strip scrolls by the snapshot's scrollX;
        // scrollOffset itself is set to 0.
        mBinding.rvImgtimeline.scrollBy(
            history.scrollX,
            0
        )
        // Rebuilding is posted, so it runs after the adapters have taken the new items.
        mBinding.rvImgtimeline.post {
            applyRestoredHistory(
                history
            )
        }

        setDrawRectVisibility(View.GONE)
    }

    /**
     * Last step of a restore: rebuild, refresh captions at playPosition, seek, clear srtRefreshing
     * and reapply the snapshot's blur config.
     */
    private fun applyRestoredHistory(history: CartoonHistory) {
        buildTimeline()
        updatePlayProgress(true)
        seekTo(playPosition)
        srtRefreshing = false
        videoPlayUI.applyBlurConfig(history.videoBlurConfig)
    }

    /**
     * 应用字幕配置
     */
    fun applySrtConfig(config: SrtConfig, saveHistory: Boolean) {
        // Nothing is persisted while no subtitle caption exists; otherwise the config is stored
        // for this draft id and the captions around the playhead are rebuilt and shown.
        if (saveHistory) saveHistory(true)
        if (caption == null) {
            return
        }
        PersistStore.setCartoonSrtConfig(config, mViewModel.draftId ?: 0L)
        updatePlayProgress(true)
        toSrtSelect(true)
        seekTo(playPosition)
    }

    /**
     * 保存所有历史
     */
    fun saveHistory(saveGlobalHistory: Boolean) {
        // true also pushes a VideoEditHistoryRecord into the history control; false records only
        // the editor snapshot.
        if (saveGlobalHistory) {
            val record = VideoEditHistoryRecord()
            LogUtil.i("VideoEditHistoryRecordFunction", "addHistory：" + GsonUtil.toJson(record)+"")
            editingControlUI.history.push(record)
        }
        redoHistory.clear()
        // With 20 entries the oldest is dropped before adding, so the list stays at 20 (20 → 19 →
        // 20).
        if (undoHistory.size == 20) undoHistory.removeAt(0)
        val srt = arrayListOf<CartoonTimelineItem>()
        val img = arrayListOf<CartoonImgClip>()
        srtAdapter.items.forEach {
            srt.add(it.copy())
        }
        imgAdapter.clips.forEach {
            img.add(it.copy())
        }

        // The previous top entry gets the current scroll offset, so undoing back to it restores
        // this scroll.
        if(undoHistory.size>0){
            val lastHistory:CartoonHistory = undoHistory.last()
            lastHistory.scrollX = scrollOffset
        }
        Log.d("dkkkk","cancelPreArr size:"+undoHistory.size)
        undoHistory.add(
            CartoonHistory(
                PersistStore.getCartoonSrtConfig(
                    videoHeight.toFloat(),
                    mViewModel.draftId ?: 0L
                ),
                PersistStore.getCartoonTitleConfig(mViewModel.draftId ?: 0L),
                srt,
                img,
                scrollOffset,
                draftTitle,
                arrayListOf<TextWaterMarkConfig>(),
                draftBean.titleEffectConfig,
                videoPlayUI.blurConfig,
                videoPlayUI.backgroundConfig
            )
        )

        updateUndoRedoButtons()
        // Every snapshot also starts an asynchronous save of the draft JSON.
        initTimelineAsync(false)
    }

    /**
     * 应用特效
     */
    fun applyEffects(integers: Array<Int>) {
        // Assigns effects by cycling through the array: [3, 1] over five clips gives 3, 1, 3, 1,
        // 3. An empty array changes nothing and skips the rebuild.
        if (integers.isEmpty()) return
        var i = 0
        var where = 0
        imgAdapter.clips.forEach {
            val clip = it as CartoonImgClip
            if (where >= integers.size) {
                where = 0
            }
            clip.effect = integers[where]
            where++
            i++
        }
        imgAdapter.notifyDataSetChanged()

        buildTimeline()
    }

    /*
     * 根据传入的背景音乐的地址对整个轨道进行填充
     */
    fun fillBgmTrack(bgmUrl: String?) {
        // addBgmClip has already put the first copy at 0, so this loop starts at i = 1. The count
        // is the timeline length over the track length plus 0.95, truncated: a 25 s timeline with
        // a 10 s track gives 3, adding a full copy at 10 s and a 5 s copy at 20 s. bgmInfo must be
        // non-null.
        if (bgmUrl != null && bgmUrl.isNotEmpty()) {
            val duration = bgmNvsAudioTrack.duration
            // 在背景音乐轨道上根据添加的背景音乐的时长对整个时间线进行填充
            val c = (mTimeline.duration / duration.toDouble() + 0.95f).toInt()
            for (i in 1 until c) {
                var audioClip: NvsAudioClip
                if ((i + 1) * duration <= mTimeline.duration) {
                    audioClip = bgmNvsAudioTrack.addClip(
                        bgmUrl,
                        i * duration,
                        0,
                        duration
                    )!!
                } else {
                    audioClip = bgmNvsAudioTrack.addClip(
                        bgmUrl,
                        i * duration,
                        0,
                        mTimeline.duration - i * duration
                    )!!
                }
                audioClip.setVolumeGain(
                    PersistStore.getBgmVolume(bgmInfo!!.playUrl),
                    PersistStore.getBgmVolume(bgmInfo!!.playUrl)
                )
            }
        }
    }

    companion object {

        const val REQUEST_CODE = 0

        /**
         * 将时间轴和指定位置交给播放 UI 刷新预览
         *
         * @param instance 当前视频编辑界面实例
         *
         * @param position 当前的播放位置
         */
        fun seekVideoTo(instance: VideoEditingAct, position: Int) {
            // Shows the blur panel preview for the given type on the current timeline.
            instance.videoPlayUI.showBlur(instance.mTimeline, position)
        }

        /**
         * 将时间轴定位到指定时间
         *
         * 模式为 1080 时按 1/2 代理比例定位，否则按预览窗口尺寸定位
         *
         * @param instance 当前视频编辑界面实例
         *
         * @param timeUs 目标时间位置，单位为微秒
         */
        fun seekTimelineTo(instance: VideoEditingAct, timeUs: Long) {
            ConfigHolder.getInstance()
            if (1080.0 == instance.aspectRatio) {
                instance.mStreamingContext.seekTimeline(instance.mTimeline, timeUs, NvsRational(1, 2), 258)
            } else {
                instance.mStreamingContext.seekTimeline(instance.mTimeline, timeUs, 1, 258)
            }
        }

        /**
         * 切换播放状态的对外公开方法
         *
         * 该方法作为外部调用接口，用于触发播放和暂停操作
         *
         * @param instance 当前视频编辑界面实例
         *
         * @param it 触发播放/暂停的视图控件
         */
        fun togglePlayback(instance: VideoEditingAct, it: View) {
            // hasPendingUpdate is the running flag: when playing this pauses, otherwise
            // clearTimelineSelection starts playback.
            if (instance.hasPendingUpdate) {
                instance.pausePreview()
            } else {
                instance.clearTimelineSelection()
            }
        }

        /**
         * 为选中的图片应用特效
         *
         * 此方法为当前选中的图片设置特效并重新构建时间轴
         *
         * @param instance 当前视频编辑界面实例
         *
         * @param effect 特效类型标识
         */
        fun applyEffectToSelected(instance: VideoEditingAct, effect: Int) {
            // 判断当前状态
            val clip = instance.imgAdapter.getSelectedClip()
            // A selected clip without a path is refused. The clip at the playhead is then
            // selected, and its list index is the adapter position minus 1; the timeline is
            // rebuilt even when that index is out of range.
            if (clip != null) {
                if (clip.path.isNullOrEmpty()) {
                    // 进行弹窗提醒
                    PopupUtils.showToast("请编辑图片")
                    return
                }

                instance.imgAdapter.selectClipAtPlayhead()
                val selectedIndex = instance.imgAdapter.selectedIndex
                val realIndex = selectedIndex - 1
                if (realIndex >= 0 && realIndex < instance.imgAdapter.clips.size) {
                    instance.imgAdapter.clips[realIndex].effect = effect
                    instance.imgAdapter.notifyItemChanged(selectedIndex)
                }
                instance.buildTimeline()
            } else {
                // 进行弹窗提醒
                PopupUtils.showToast("请选择需要配置关键帧的图片")
            }
        }

        /**
         * Hides the panel and records a snapshot without a global history record.
         */
        fun applyBlurEffect(instance: VideoEditingAct) {
            instance.videoPlayUI.hidePanel()
            // 获取当前的模糊配置
            val blurConfig = instance.videoPlayUI.blurConfig
            instance.saveHistory(false)
        }

        /**
         * Marks the image clip at this adapter position as selected without highlight and returns
         * the bottom area to the main menu.
         */
        @JvmStatic
        fun selectImage(act: VideoEditingAct, position: Int) {
            val adapter = act.imgAdapter
            adapter.selectedIndex = position
            adapter.highlightEnabled = false
            adapter.needsNotify = true
            adapter.lastUpdateTime = System.currentTimeMillis()
            adapter.notifyDataSetChanged()
            act.showBottomMenu()
        }

        /**
         * Rebuilds the draft JSON from the live adapters and current fields and writes the row in
         * a Room transaction; bottomMenuAdapterRef must be non-null. An exception thrown here
         * reaches the observer's onError, since Observable.create catches it.
         */
        @JvmStatic
        fun saveDraft(act: VideoEditingAct, emitter: ObservableEmitter<Boolean>) {
            val wrapper: CartoonDraftWrapper = act.bottomMenuAdapterRef!!
            val gson = Gson()
            val srtList = act.srtAdapter.items
            val clipList = act.imgAdapter.clips
            // The draft is rebuilt from the live adapters; the video size is kept as its ratio and
            // the dynamic watermark is always reset.
            wrapper.draft = gson.toJson(
                CartoonDraft(
                    srtList,
                    clipList,
                    "",
                    act.draftBean.during,
                    act.draftBean.isCloseSrt,
                    act.draftBean.coverPath,
                    act.draftTitle,
                    act.defaultAlpha,
                    act.draftBean.isAuto,
                    act.draftBean.modelId ?: "",
                    taskId = act.draftBean.taskId,
                    isComplete = act.draftBean.isComplete ?: false,
                    ratioWidth = act.videoWidth,
                    ratioHeight = act.videoHeight,
                    ratioInfo = act.draftBean.ratioInfo,
                    isManual = act.draftBean.isManual,
                    imageQualityId = act.draftBean.imageQualityId,
                    drawnType = act.draftBean.drawnType,
                    timbreInfo = act.draftBean.timbreInfo,
                    dynamicWaterMarkConfig = TextWaterMarkConfig(),
                    titleEffectConfig = act.draftBean.titleEffectConfig,
                    audioList = act.draftBean.audioList,
                    generateType = act.draftBean.generateType
                )
            )
            // updatedAt is stamped before the update, so the stored row carries the save time.
            act.bottomMenuAdapterRef!!.updatedAt = System.currentTimeMillis()
            // 在事务中更新草稿记录
            val dbHelper = DraftRepository.getInstance()
            val savedDraft = act.bottomMenuAdapterRef
            val draftDao = dbHelper.database.firstDao
            // The update uses the DAO's Room-generated internals directly: begin the transaction,
            // mark it successful, and always end it in finally, so a failure rolls it back.
            draftDao.__db.assertNotSuspendingTransaction()
            draftDao.__db.beginTransaction()
            try {
                draftDao.__updateAdapterOfCartoonDraftWrapper.handle(savedDraft)
                draftDao.__db.setTransactionSuccessful()
            } finally {
                draftDao.__db.endTransaction()
            }
            emitter.onNext(true)
        }

        @JvmStatic
        fun onJumpRedraw(act: VideoEditingAct, resp: WorksInfoResp?) {
            LogUtil.i(act.logTag, "跳转重绘界面：$resp")
        }

        @JvmStatic
        fun onRefreshSignal(act: VideoEditingAct, unused: Boolean?) {
            act.subscribeCartoonData()
        }

        @JvmStatic
        fun onCloseClick(act: VideoEditingAct, view: View?) {
            act.finish()
        }

        @JvmStatic
        fun onFlagChanged(act: VideoEditingAct, resetFlag: Boolean) {
            if (resetFlag) {
                act.openNextPage(true)
            }
        }

        @JvmStatic
        fun onDialogDismiss(act: VideoEditingAct, dialog: DialogInterface?) {
            act.finish()
        }

        /**
         * Downloads start only after a successful state.
         */
        @JvmStatic
        fun onStateLoaded(act: VideoEditingAct, state: StateData<*>?) {
            if (state!!.isSuccess) {
                act.downloadMaterials()
            }
        }

        /**
         * Playback pauses, and the scroll is posted so it runs after the current layout pass.
         */
        @JvmStatic
        fun onPositionChanged(act: VideoEditingAct, position: Int) {
            act.pausePreview()
            act.mBinding.rvImgtimeline.post(Runnable { act.scrollImgTo(position) })
        }

        /**
         * Hides the panel through the false overload and records a snapshot without a global
         * history record.
         */
        @JvmStatic
        fun resetVideoPlay(act: VideoEditingAct) {
            act.videoPlayUI.hidePanel(false)
            val blurConfig = act.videoPlayUI.blurConfig
            act.saveHistory(false)
        }

        /**
         * 从草稿表恢复草稿基本信息
         */
        @JvmStatic
        fun loadDraft(act: VideoEditingAct, it: ObservableEmitter<CartoonDraftWrapper>) {
            // A null draft id queries id 0. Nullable columns are null-checked before reading, and
            // the cursor and query are released in finally, also when a column is missing.
            val repository = DraftRepository.getInstance()
            val draftId = (act.mViewModel as VideoEditingVModel).draftId ?: 0L
            val dao: CartoonDraftDao = repository.database.firstDao
            val query = RoomSQLiteQuery.acquire("SELECT * FROM cartoondraftwrapper where id=?", 1)
            query.bindLong(1, draftId)
            dao.__db.assertNotSuspendingTransaction()
            val db: AppDatabase_Impl = dao.__db
            var wrapper: CartoonDraftWrapper? = null
            val cursor: Cursor = query(db, query, false, null)
            try {
                val titleIndex = getColumnIndexOrThrow(cursor, "title")
                val typeIndex = getColumnIndexOrThrow(cursor, "type")
                val draftIndex = getColumnIndexOrThrow(cursor, "draft")
                val createdAtIndex = getColumnIndexOrThrow(cursor, "createdAt")
                val updatedAtIndex = getColumnIndexOrThrow(cursor, "updatedAt")
                val extInfoIndex = getColumnIndexOrThrow(cursor, "extInfo")
                val taskIdIndex = getColumnIndexOrThrow(cursor, "taskId")
                val displayIdIndex = getColumnIndexOrThrow(cursor, "displayId")
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                if (cursor.moveToFirst()) {
                    val title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                    val type = cursor.getInt(typeIndex)
                    val draft = if (cursor.isNull(draftIndex)) null else cursor.getString(draftIndex)
                    val createdAt = cursor.getLong(createdAtIndex)
                    val updatedAt = cursor.getLong(updatedAtIndex)
                    val extInfo = if (cursor.isNull(extInfoIndex)) null else cursor.getString(extInfoIndex)
                    val taskId = if (cursor.isNull(taskIdIndex)) null else cursor.getString(taskIdIndex)
                    val displayId = if (cursor.isNull(displayIdIndex)) null else cursor.getString(displayIdIndex)
                    val draftWrapper = CartoonDraftWrapper(title, type, draft, createdAt, updatedAt, extInfo, taskId, displayId ?: "")
                    draftWrapper.id = cursor.getLong(idIndex)
                    wrapper = draftWrapper
                }
            } finally {
                cursor.close()
                query.release()
            }
            // With no matching draft row the wrapper is null and the stream fails instead, since
            // RxJava takes no null values.
            it.onNext(wrapper!!)
        }

        /**
         * Rebuilds the editor from draftBean on demand.
         */
        @JvmStatic
        fun refreshFromDraft(act: VideoEditingAct) {
            act.runInitUi()
        }

        /**
         * Wipes both stacks and records the current state as the only snapshot, so undo is
         * disabled until the next edit.
         */
        @JvmStatic
        fun resetEditState(act: VideoEditingAct) {
            act.undoHistory.clear()
            act.redoHistory.clear()
            act.saveHistory(true)
        }

        /**
         * 清理草稿，删除DB以及删除缓存
         */
        @JvmStatic
        fun clearDraftCache(act: VideoEditingAct, it: ObservableEmitter<Boolean>) {
            //删除草稿
            DraftRepository.getInstance().deleteDraft(act.bottomMenuAdapterRef)
            (act.mViewModel as VideoEditingVModel).deleteCacheData()
            it.onNext(true)
        }

        @JvmStatic
        fun onMenuItemClick(act: VideoEditingAct, it: String) {
            // Each menu string matches one EditMenu value; unknown strings do nothing.
            when (it) {
                VideoEditingVModel.EditMenu.INDISTINCT.value -> {
                    LogUtil.i(act.logTag, "点击模糊")
                    act.initBlurSettingUI()
                }
                VideoEditingVModel.EditMenu.BACKGROUND.value -> {
                    LogUtil.i(act.logTag, "点击背景")
                    val settingDialog = BackgroundSettingDialog(act)
                    settingDialog.onClickColorListener = { color, isCustom ->
                        applyBackgroundColor(act, color, isCustom)
                    }
                    settingDialog.onClickStyleListener = { style, isCustom ->
                        applyBackgroundImage(act, style, isCustom)
                    }
                    settingDialog.onClickBlurListener = { blurLevel, isCustom ->
                        applyBackgroundBlur(act, blurLevel, isCustom)
                    }
                    settingDialog.show()
                }
                VideoEditingVModel.EditMenu.BORDER.value -> {
                    LogUtil.i(act.logTag, "点击边框")
                    act.pausePreview()
                    // findClipAtPlayhead gives a clip list index, or below 0 when no clip is
                    // there.
                    val index = act.imgAdapter.findClipAtPlayhead()
                    act.pendingIndex = index
                    if (index < 0) { PopupUtils.showToast("请选中图片"); return }
                    // 位置为 0 时没有前一张图片
                    XPopup.Builder(act).hasNavigationBar(false).asCustom(
                        FilterPopup(act, act.mStreamingContext, (if (index <= 0) null else act.imgAdapter.clips[index - 1])?.border, 3, CartoonBorderListener(act))
                    ).show()
                }
                VideoEditingVModel.EditMenu.REPAINT.value -> {
                    LogUtil.i(act.logTag, "点击重绘")
                    // The draft is saved before the redraw picker opens.
                    act.initTimelineAsync(false)
                    val dialog = RedrawSelectionDialog(act)
                    dialog.onRedrawSelectionListener = VideoEditingListener(act)
                    dialog.show()
                }
                VideoEditingVModel.EditMenu.MERGE.value -> {
                    act.mergePopup = XPopup.Builder(act).hasNavigationBar(false).asCustom(
                        MergePopup(act, ImageMergeListener(act))
                    ) as MergePopup
                    act.mergePopup?.show()
                }
                VideoEditingVModel.EditMenu.CAPTION.value -> {
                    LogUtil.i(act.logTag, "点击修改字幕")
                    act.showBottomMenu()
                    act.toSrtSelect(false)
                    act.pausePreview()
                    act.srtAdapter.updateSelection()
                    if (act.imgAdapter.selectedIndex != -1) {
                        act.imgAdapter.selectedIndex = -1
                        act.imgAdapter.frameIndex = -1
                        act.imgAdapter.notifyDataSetChanged()
                    }
                    act.toSrtSelect(true)
                    act.showSubtitleButtons()
                }
                VideoEditingVModel.EditMenu.TITLE.value -> {
                    act.pausePreview()
                    if (act.imgAdapter.selectedIndex != -1) {
                        act.imgAdapter.selectedIndex = -1
                        act.imgAdapter.frameIndex = -1
                        act.imgAdapter.notifyDataSetChanged()
                    }
                    act.showTitleStyleEditor()
                }
                VideoEditingVModel.EditMenu.FILTERS.value -> {
                    act.imgAdapter.selectClipAtPlayhead()
                    act.pausePreview()
                    val index = act.imgAdapter.findClipAtPlayhead()
                    act.pendingIndex = index
                    if (index < 0) { PopupUtils.showToast("请选中图片"); return }
                    // 位置为 0 时没有前一张图片
                    XPopup.Builder(act).hasNavigationBar(false).asCustom(
                        FilterPopup(act, act.mStreamingContext, (if (index <= 0) null else act.imgAdapter.clips[index - 1])?.filter, 1, CartoonFilterListener(act))
                    ).show()
                }
                VideoEditingVModel.EditMenu.SPECIALEFFECTS.value -> {
                    act.imgAdapter.selectClipAtPlayhead()
                    act.pausePreview()
                    val index = act.imgAdapter.findClipAtPlayhead()
                    act.pendingIndex = index
                    if (index < 0) { PopupUtils.showToast("请选中图片"); return }
                    XPopup.Builder(act).hasNavigationBar(false).asCustom(
                        FilterPopup(act, act.mStreamingContext, act.imgAdapter.getSelectedClip()?.specialEffect, 2, FilterConfigListener(act))
                    ).show()
                }
                VideoEditingVModel.EditMenu.TRANSITION.value -> {
                    // The clip at the playhead is selected, and its list index is the adapter
                    // position minus 1.
                    if (act.hasPendingUpdate) act.pausePreview()
                    act.imgAdapter.selectClipAtPlayhead()
                    val index = act.imgAdapter.selectedIndex - 1
                    act.pendingIndex = index
                    if (index < 0) { PopupUtils.showToast("请选中图片"); return }
                    val scenePopup = Ref.ObjectRef<ScenePopup>()
                    scenePopup.element = XPopup.Builder(act).hasNavigationBar(false).asCustom(
                        ScenePopup(act, act.imgAdapter.getSelectedClip()!!.scene, SceneSelectListener(act, scenePopup))
                    ) as ScenePopup
                    scenePopup.element.show()
                }
                VideoEditingVModel.EditMenu.KEYFRAME.value -> {
                    act.imgAdapter.selectClipAtPlayhead()
                    act.pausePreview()
                    val taskId = act.draftBean.taskId
                    // The popup's default option comes from the effect id saved for this task.
                    // When that id is 6 or above or -1, it is derived from the selected clip's
                    // effect: 0→9, 1→8, 2→7, 3→6, 4→10, 5→11; for example, effect 2 opens with
                    // option 7. Without a task id the default is -1.
                    val defaultIndex: Int = if (taskId != null) {
                        var effectId = PersistStore.getEffectId(taskId)
                        // 没有已保存的有效选项时，按当前片段的效果换算弹窗默认选项
                        if (effectId >= 6 || effectId == -1) {
                            val clip = act.imgAdapter.getSelectedClip()
                            if (clip != null) {
                                effectId = when (clip.effect) {
                                    0 -> 9
                                    1 -> 8
                                    2 -> 7
                                    3 -> 6
                                    4 -> 10
                                    5 -> 11
                                    else -> -1
                                }
                            }
                        }
                        effectId
                    } else {
                        -1
                    }
                    val effectPopup = Ref.ObjectRef<EffectPopupNew>()
                    effectPopup.element = XPopup.Builder(act).hasNavigationBar(false).asCustom(
                        EffectPopupNew(act, defaultIndex, act.defaultAlpha, EffectSelector(act, effectPopup))
                    ) as EffectPopupNew
                    effectPopup.element.show()
                }
                VideoEditingVModel.EditMenu.MUSIC.value -> act.showMusicPopup()
                VideoEditingVModel.EditMenu.VARIABLESPEED.value -> {
                    VideoVolumeAdjustmentDialog(act.bgmInfo, act).apply {
                        onVolumeChangeListener = AudioVolumeListener(act)
                    }.show()
                }
                VideoEditingVModel.EditMenu.MIRROR.value -> {
                    act.imgAdapter.selectClipAtPlayhead()
                    // With no clip selected the index clamps to 0, so the first clip is mirrored;
                    // an empty list stops here.
                    var index = act.imgAdapter.selectedIndex - 1
                    if (index < 0) index = 0
                    if (act.imgAdapter.clips.isEmpty()) return
                    var clip = act.imgAdapter.clips[index]
                    clip.isMirror = !clip.isMirror
                    act.nsvSteamViewModel.toMirror(clip.isMirror, index)
                    act.seekTo(act.playPosition)
                    PopupUtils.showToast(if (clip.isMirror) "设置镜像成功" else "取消镜像成功")
                }
                VideoEditingVModel.EditMenu.REPLACE.value -> {
                    act.imgAdapter.selectClipAtPlayhead()
                    val index = act.imgAdapter.selectedIndex - 1
                    // The clip is looked up in draftBean.imgList; its duration is passed to the
                    // picker, and a successful result replaces that clip's path.
                    val img = act.draftBean.imgList?.getOrNull(index)
                    if (img == null) { PopupUtils.showToast("请选中图片"); return }
                    val duration = img.duration
                    LogUtil.i(act.logTag, "duration:$duration")
                    act.mViewModel.replaceImage(
                        WeakReference(act), act.videoWidth, act.videoHeight, duration
                    ).observe(act, FunctionObserver2 { state -> replaceImgClipPath(img, act, state) })
                }
            }
        }

        /** 播放进度回调：同步字幕时间轴的滚动位置 */
        fun onPlaybackTimestamp(act: VideoEditingAct, timeline1: NvsTimeline, timestamp: Long) {

            val mBinding = act.mBinding

            // Timestamps arrive in microseconds and are rounded to milliseconds: 1,234,567 becomes
            // 1235.
            val timeMs = (timestamp / 1000.0).roundToLong()
            act.playPosition = timeMs

            act.bindAdapterCallbacks()

            // The subtitle strip follows playback by the difference from its last offset: 1235 ms
            // × 0.3 = 371 px, so with 300 stored it scrolls 71 px.
            val newScrollOffset = (act.playPosition * act.aspectRatio).roundToInt()
            val deltaX = newScrollOffset - act.scrollOffset
            mBinding.rvStrtimeline.scrollBy(deltaX, 0)
            act.scrollOffset = newScrollOffset

            act.updateCurrentTimeText()
            act.srtAdapter.clearSelection()
            act.updatePlayProgress(false)
            LogUtil.i(act.logTag, "播放回调：timestamp:${act.playPosition}")
        }

        /**
         * Forwards the three blur slider values to the overlay as they are.
         */
        fun updatePlayerLayout(act: VideoEditingAct, duration: Int, interval: Int, maxValue: Int) {
            act.videoPlayUI.updateBlurParams(duration, interval, maxValue)
        }

        /**
         * 用草稿的图片片段刷新图片时间轴
         */
        fun refreshImgAdapter(act: VideoEditingAct) {
            // draftBean.imgList must be non-null here.
            act.imgAdapter.setClips(act.draftBean.imgList!!)
        }

        /**
         * 点击背景图片修改
         */
        fun applyBackgroundImage(act: VideoEditingAct, path: CanvasStyle, it: Boolean) {
            // Background image is config type 1. When applyBackgroundToClips returns false, the
            // overlay's stored config is applied instead. A snapshot is recorded even after a
            // caught exception.
            LogUtil.i(act.logTag, "点击背景图片修改:${path.path}")

            if (act.hasPendingUpdate) {
                act.pausePreview()
            }
            val videoPlayUI = act.videoPlayUI
            val timeline = act.mTimeline
            val imgAdapter = act.imgAdapter

            try {
                val captionStyle = CaptionStyle().apply {
                    mode = 1
                    imagePath = path.path
                }
                videoPlayUI.backgroundConfig?.type = 1
                videoPlayUI.backgroundConfig?.value = path.path
                videoPlayUI.backgroundConfig?.isSelect = it
                if (!videoPlayUI.applyBackgroundToClips(it, timeline, captionStyle, imgAdapter)) {
                    videoPlayUI.applyConfig()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            act.saveHistory(true)
        }

        /**
         * 点击背景模糊修改
         * @param blurConfig 模糊的强度
         */
        fun applyBackgroundBlur(act: VideoEditingAct, blurConfig: Float, isApplyAll: Boolean) {
            // Blur background is config type 2, with the radius stored as text; the same fallback
            // to applyConfig applies.
            LogUtil.i(act.logTag, "点击背景模糊修改")

            if (act.hasPendingUpdate) {
                act.pausePreview()
            }
            val videoPlayUI = act.videoPlayUI
            val timeline = act.mTimeline
            val imgAdapter = act.imgAdapter

            val captionStyle = CaptionStyle().apply {
                mode = 2
                blurRadius = blurConfig
            }
            videoPlayUI.backgroundConfig?.type = 2
            videoPlayUI.backgroundConfig?.value = blurConfig.toString()
            videoPlayUI.backgroundConfig?.isSelect = isApplyAll

            if (!videoPlayUI.applyBackgroundToClips(
                    isApplyAll, timeline, captionStyle, imgAdapter
                )
            ) {
                videoPlayUI.applyConfig()
            }
            act.saveHistory(true)
        }

        /**
         * 点击背景颜色修改
         */
        fun applyBackgroundColor(
            act: VideoEditingAct, multiColorInfo: MultiColorInfo, it: Boolean
        ) {
            LogUtil.i(act.logTag, "点击背景颜色修改")

            if (act.hasPendingUpdate) {
                act.pausePreview()
            }
            val videoPlayUI = act.videoPlayUI
            val timeline = act.mTimeline
            val imgAdapter = act.imgAdapter

            LogUtil.i("VideoPlayUI", "updateBackgroundColor multiColorInfo:$multiColorInfo")
            // Background colour is config type 0. An empty colour string skips the update, but the
            // snapshot is still recorded.
            if (!TextUtils.isEmpty(multiColorInfo.mStringValue)) {
                val captionStyle = CaptionStyle().apply {
                    mode = 0
                    color = multiColorInfo.mStringValue
                }
                videoPlayUI.backgroundConfig?.type = 0
                videoPlayUI.backgroundConfig?.value = multiColorInfo.mStringValue
                videoPlayUI.backgroundConfig?.isSelect = it
                if (!videoPlayUI.applyBackgroundToClips(it, timeline, captionStyle, imgAdapter)) {
                    videoPlayUI.applyConfig()
                }
            }
            act.saveHistory(true)
        }

        /**
         * 替换图片片段路径的回调
         */
        fun replaceImgClipPath(
            backGroudClip: CartoonImgClip?, act: VideoEditingAct, it: StateData<*>
        ) {
            // Only a successful state carrying a non-null String changes the clip. The adapter is
            // refreshed and the preview sought, but the timeline is not rebuilt.
            if (it.isSuccess) {
                val data1 = it.data as String?
                if (data1 == null) return
                backGroudClip?.path = data1
                act.imgAdapter.notifyDataSetChanged()
                act.seekTo(act.playPosition)
                PopupUtils.showToast("替换成功")
            }
        }

        /**
         * 下载结果回调：用下载后的本地路径替换草稿中对应的旧路径
         */
        fun onDownloadResult(
            act: VideoEditingAct, newPath: List<String?>, oldPath: List<String?>, data: StateData<*>
        ) {
            // newPath holds the local targets and oldPath the source URLs, matched by index. Each
            // clip or audio entry whose path equals a URL gets the local path at that URL's index;
            // for example, a clip at URL 2 becomes pathList[2].
            if (data.isLoading) {
                act.loadingDialog?.setProgress(data.loadingText ?: "")
            } else if (data.isSuccess) {
                for (pathNew in newPath) {
                    val draft = act.draftBean
                    // Targets ending in .jpg or .mp4 are matched against image clips; the rest
                    // (mp3 and wav) against audio clips.
                    if (pathNew!!.endsWith(".jpg") || pathNew.endsWith(".mp4")) {
                        draft.imgList?.forEach {
                            for ((index, pathOld) in oldPath.withIndex()) {
                                if (it.path == pathOld) {
                                    it.path = newPath[index]
                                }
                            }
                        }
                    } else {
                        draft.audioList.forEach {
                            for ((index, pathOld) in oldPath.withIndex()) {
                                if (it.path == pathOld) {
                                    it.path = newPath[index]
                                }
                            }
                        }
                    }
                }

                act.loadingDialog?.dismiss()
                LogUtil.i(act.logTag, "下载完成")
                // initUi runs only when downloadMaterials started this download; the flag is then
                // set back to true.
                if (!act.downloadFinished) {
                    act.initUi()
                }
                act.downloadFinished = true

            } else if (data.isError) {
                // Any download error closes the editor after a toast with the error text, or a
                // generic network message when it is empty.
                act.loadingDialog?.dismiss()
                val error = data.error
                if (error != null && error.length > 0) {
                    PopupUtils.showToast("下载错误:$error", act)
                } else {
                    PopupUtils.showToast("网络异常,下载失败,请稍后重试", act)
                }
                act.finish()
            }
        }

        /**
         * Puts the subtitle editor into subtitle-text editing.
         */
        fun showSubtitleEditor(act: VideoEditingAct) {
            act.subtitleUI.editState = EditState.EDIT_SUBTEXT
            LogUtil.i("SubtitleUI", "打开字幕编辑:${EditState.EDIT_SUBTEXT}")
        }

        /**
         * 视频轨道更新后刷新图片时间轴、同步时间轴数据并跳回当前播放位置
         */
        fun onVideoTrackUpdated(act: VideoEditingAct, videoTrack: NvsVideoTrack) {
            // Completion step for a montage. The image strip refreshes 100 ms later, and clips and
            // effects are applied to the new track. If any effect failed, onVideoTrackReady
            // reapplies them 500 ms later and only then marks the timeline ready.
            PopupUtils.dismissLoading()
            LogUtil.i(act.logTag, "更新视频缩略图数据")
            //刷新图片时间轴数据
            act.mBinding.rvImgtimeline.postDelayed({
                refreshImgAdapter(act)
            }, 100)

            val clip1 = act.applyClipsToTrack(videoTrack)
            // applyBlurEffect runs when loading completes, which need not be before the next lines
            // run.
            act.videoPlayUI.loadBlurConfig(act.mTimeline, loadConfigCallBack = { applyBlurEffect(act) })
            //将适配器的数据同步到时间轴
            BlurOverlayPresenter.applyImageAdapterToTimeline(act.mTimeline, act.imgAdapter)
            //跳回上一次的进度
            act.seekTo(act.playPosition)
            if (!clip1) {
                Global.getMainThreadHandler().postDelayed({
                    act.onVideoTrackReady(videoTrack)
                }, 500)

            } else {
                act.isTimelineReady = true
            }
        }
    }
}
