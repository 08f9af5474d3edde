package com.syvavan.clip.module.ui.act

import adapter.AudioTimelineAdapter
import ui.timeline.BottomMenuAdapter
import ui.timeline.ImgTimelineAdapter
import ui.timeline.SrtTimelineAdapter
import adapter.TransitionTimelineAdapter
import helper.EditHelper
import app.media.PermissionHelper
import app.scene.MultiClickUtils
import callback.AudioScrollListener
import callback.BottomMenuCallback
import callback.DebugModeConfirmListener
import app.clip.listeners.DraftObserver
import callback.DrawRectClickHandler
import callback.DrawRectTouchListener
import callback.ImgScrollListener
import callback.ImgTimelineCallback
import app.clip.listeners.SimpleCallbackImplD
import callback.SrtScrollListener
import callback.SrtTimelineCallback
import callback.StickerMuteHandler
import callback.SubtitleEditCallback
import callback.VideoPlayCallback
import app.clip.ui.BottomMenuUI
import editor.SecondaryMenuUI
import editor.SubTitleStyleChangeUI
import app.clip.ui.SubtitleUI
import editor.ToolMenuUI
import editor.VideoPlayUI
import panel.EditPanel
import subtout.SubToutUI
import app.callback2.RxSchedulers
import app.click.ClickDebouncer
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.bean.BgmInfoWrapper
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonHistory
import com.syvavan.clip.module.bean.TimbreBean
import com.syvavan.clip.module.databinding.ActVideoeditingBinding
import com.syvavan.clip.module.manager.nvssteam.SteamConfigManager
import com.syvavan.clip.module.ui.dialog.ConfirmCancelDialog
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.syvavan.clip.module.ui.viewmodel.NvsSteamViewModel
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.view.CenterLayoutManager
import com.syvavan.clip.module.widget.MergePopup
import com.syvavan.clip.module.widget.MusicPopup
import com.syvavan.libcore.base.BaseActivity
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import io.reactivex.Observable

class VideoEditingAct : BaseActivity<ActVideoeditingBinding?, VideoEditingVModel?>(), View.OnClickListener {

    val clipList = ArrayList<Any>()

    val thresholdRatio = 0.3

    var playPosition = 0L

    var streamingContext: NvsStreamingContext? = null

    lateinit var mTimeline: NvsTimeline

    var audioTrack: NvsAudioTrack? = null

    var draftBean: CartoonDraft? = null

    var bgmAudioTrack: NvsAudioTrack? = null

    lateinit var imgAdapter: ImgTimelineAdapter

    lateinit var srtLayoutManager: CenterLayoutManager

    lateinit var audioAdapter: AudioTimelineAdapter

    lateinit var audioLayoutManager: CenterLayoutManager

    lateinit var imgLayoutManager: CenterLayoutManager

    lateinit var srtAdapter: SrtTimelineAdapter

    lateinit var transitionAdapter: TransitionTimelineAdapter

    lateinit var transitionLayoutManager: CenterLayoutManager

    var caption: NvsTimelineCaption? = null

    var caption2: NvsTimelineCaption? = null

    var caption3: NvsTimelineCaption? = null

    var captionDataList: ArrayList<Any>? = null


    companion object {

        const val REQUEST_CODE = 0

    }

    var scrollOffset: Int = 0


    lateinit var subtitleUI: SubtitleUI

    var isPlaying = false

    var hasPendingUpdate = false

    var isCaptionMode = false
    var isPlaying2 = false
    var isStripPending = false
    var srtRefreshing = false
    var selectedCaptionIndex = 0
    lateinit var subTitleStyleChangeUI: SubTitleStyleChangeUI
    var pendingIndex: Int? = null
    lateinit var bottomMenuUI: BottomMenuUI

    var isTimelineBuilding = false
    var bottomMenuUI2: SecondaryMenuUI? = null

    var editHelper: EditHelper? = null

    var editPanel: EditPanel? = null

    lateinit var nsvSteamViewModel: NvsSteamViewModel

    lateinit var videoPlayUI: VideoPlayUI
    lateinit var bottomAdapter: BottomMenuAdapter

    var bgmInfo: BgmInfoWrapper? = null

    var bottomMenuUIRef: ToolMenuUI? = null

    /**
     * Volatile because it may be read and written from different threads. It starts as true,
     * meaning no download is pending.
     */
    @Volatile
    var downloadFinished: Boolean = true

    var loadingDialog: LoadingDialog? = null

    var hasCover = false

    var isTimelineReady = false

    var musicPopup: MusicPopup? = null

    var mergePopup: MergePopup? = null

    var downX = 0f

    var downY = 0f

    val maxVideoSize = 2160

    var videoWidth = 1440

    var videoHeight = 1080

    var timbreId = TimbreBean.default_().id

    val dataMap = HashMap<Any, Any>()

    var audioVolume = 0.8

    /**
     * The last entry is the current state, and undo restores the entry before it. Entries removed
     * by undo are pushed to redoHistory.
     */
    val undoHistory = ArrayList<CartoonHistory>()

    val redoHistory = ArrayList<CartoonHistory>()

    val TAG = VideoEditingAct::class.simpleName

    /**
     * The slot order is fixed: 0 is the subtitle track, 1 the image track and 2 the audio track.
     * The non-null assertions rely on setupTimelines filling all three before adding them.
     */
    val scrollListeners = arrayOfNulls<RecyclerView.OnScrollListener?>(3)

    var lastSrtIndex = -1

    lateinit var subToutUI: SubToutUI

    var currentText = ""

    fun observeSubtitleConfig() {
        // The result is observed with this activity as the lifecycle owner.
        nsvSteamViewModel.loadSubtitleConfig().observe(this) { onStateLoaded(it) }
    }

    /**
     * 移除所有缓存的字幕
     */
    fun clearCaptions() {
        // Each cached caption is removed from the timeline before the cache is emptied. Clearing
        // first would leave captions on the timeline with no reference left to remove them.
        // mTimeline must already be initialized.
        SteamConfigManager.spareCache.forEach {
            mTimeline.removeCaption(it.value)
        }

        SteamConfigManager.spareCache.clear()
    }

    /**
     * 异步加载草稿数据
     */
    fun subscribeCartoonData() {
        // loadDraft runs inside the Observable's subscribe, with the scheduler pairing from ioMain
        // applied before DraftObserver receives the result.
        Observable.create<String> { emitter -> loadDraft(emitter) }
            .compose(RxSchedulers.ioMain())
            .subscribe(DraftObserver(this))
    }

    /**
     * The layout manager is set before the adapter so the list never has an adapter without a
     * layout.
     */
    fun setupBottomMenu() {
        (mBinding as ActVideoeditingBinding).rvBottomMenu.run {
            layoutManager = LinearLayoutManager(this@VideoEditingAct, LinearLayoutManager.HORIZONTAL, false)
        }
        bottomAdapter = BottomMenuAdapter(this, (mViewModel as VideoEditingVModel).bottomMenuList()) {
            onBottomMenuItem(it)
        }
        (mBinding as ActVideoeditingBinding).rvBottomMenu.run {
            adapter = bottomAdapter
        }
    }

    fun setupTimelines() {
        // Init image adapter
        imgAdapter = ImgTimelineAdapter(this) { position ->
            onImgItemClick(position)
        }.apply {
            videoWidth = this@VideoEditingAct.videoWidth
            videoHeight = this@VideoEditingAct.videoHeight
            selectionCallback = ImgTimelineCallback(this@VideoEditingAct)
            videoWidth = this@VideoEditingAct.videoWidth
            videoHeight = this@VideoEditingAct.videoHeight
        }
        imgLayoutManager = CenterLayoutManager(this)
        (mBinding as ActVideoeditingBinding).rvImgtimeline.apply {
            layoutManager = imgLayoutManager
            adapter = imgAdapter
        }

        // Init subtitle adapter
        srtAdapter = SrtTimelineAdapter(this) { position -> onSrtItemClick(position) }
        srtAdapter.timelineListener = SrtTimelineCallback(this)
        srtLayoutManager = CenterLayoutManager(this)
        (mBinding as ActVideoeditingBinding).rvStrtimeline.apply {
            layoutManager = srtLayoutManager
            adapter = srtAdapter
        }

        // Init audio adapter
        audioAdapter = AudioTimelineAdapter(this)
        audioLayoutManager = CenterLayoutManager(this)
        (mBinding as ActVideoeditingBinding).rvAudiotimeline.apply {
            layoutManager = audioLayoutManager
            adapter = audioAdapter
        }

        // Init transition adapter
        transitionAdapter = TransitionTimelineAdapter(this)
        transitionLayoutManager = CenterLayoutManager(this)
        (mBinding as ActVideoeditingBinding).rvTransitiontimeline.apply {
            layoutManager = transitionLayoutManager
            adapter = transitionAdapter
        }

        // This is called after all four adapters are assigned, since they are lateinit and read
        // before this point would throw.
        bindAdapterCallbacks()

        // Setup scroll listeners
        scrollListeners[0] = SrtScrollListener(this)
        scrollListeners[1] = ImgScrollListener(this)
        scrollListeners[2] = AudioScrollListener(this)

        (mBinding as ActVideoeditingBinding).rvStrtimeline.addOnScrollListener(scrollListeners[0]!!)
        (mBinding as ActVideoeditingBinding).rvImgtimeline.addOnScrollListener(scrollListeners[1]!!)
        (mBinding as ActVideoeditingBinding).rvAudiotimeline.addOnScrollListener(scrollListeners[2]!!)

        // Init BGM info
        bgmInfo = PersistStore.cartoonBgmInfo
    }

    /**
     * subtitleUI, bottomMenuUI, subTitleStyleChangeUI and videoPlayUI are lateinit and must be
     * assigned before this runs.
     */
    fun setupClickListeners() {
        (mBinding as ActVideoeditingBinding).frameStrBack.setOnClickListener(this)
        (mBinding as ActVideoeditingBinding).frameTitleBack.setOnClickListener(this)
        (mBinding as ActVideoeditingBinding).linearSrtEdit.setOnClickListener(this)
        (mBinding as ActVideoeditingBinding).layoutTitle.setOnClickListener(this)

        (mBinding as ActVideoeditingBinding).ivBack.setOnClickListener { onCloseClick(it) }

        // Subtitle editing listener
        subtitleUI.editingListener = SubtitleEditCallback(this)

        // Bottom menu item listener
        bottomMenuUI.itemSelectListener = BottomMenuCallback(this)

        // Only accessed, so an uninitialized style UI fails here
        subTitleStyleChangeUI.run {
        }

        // Draw rect scale listener
        (mBinding as ActVideoeditingBinding).drawRectContainer.setOnRectScaleListener(SimpleCallbackImplD())
        (mBinding as ActVideoeditingBinding).drawRect.setOnTouchListener(DrawRectTouchListener(this))
        (mBinding as ActVideoeditingBinding).drawRect.setDrawRectClickListener(DrawRectClickHandler())
        (mBinding as ActVideoeditingBinding).drawRect.setStickerMuteListenser(StickerMuteHandler())

        videoPlayUI.playStateListener = VideoPlayCallback(this)

        // These buttons use debounced listeners, so rapid repeated taps do not toggle playback or
        // push undo and redo steps twice.
        ClickDebouncer.setDebouncedClickListener((mBinding as ActVideoeditingBinding).ivPlay) {
            // 防抖点击逻辑
            togglePlayback(it)
        }

        ClickDebouncer.setDebouncedClickListener((mBinding as ActVideoeditingBinding).ivFull) {
            // 防抖点击逻辑
            openNextPage(false)
        }
        ClickDebouncer.setDebouncedClickListener((mBinding as ActVideoeditingBinding).imgCancelPre) {
            // 防抖点击逻辑

            try {
                // Undo needs at least two entries because the last one in undoHistory is the state
                // now shown. The popped entry goes to redoHistory and the new last entry is
                // restored. With exactly one entry nothing happens.
                if (undoHistory.size > 1) {
                    val lastCartoonHistory = undoHistory.removeLast()
                    redoHistory.add(lastCartoonHistory)
                    val cartoonHistory = undoHistory.last()
                    restoreHistory(cartoonHistory)
                } else if (undoHistory.isEmpty()) {
                    saveHistory(true)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        ClickDebouncer.setDebouncedClickListener((mBinding as ActVideoeditingBinding).imgCancelNext) {
            // 防抖点击逻辑
            onRedoClick(it)
        }
        // Export does not start directly; it waits for the media permission result, which is
        // handed to onMediaPermission.
        ClickDebouncer.setDebouncedClickListener((mBinding as ActVideoeditingBinding).btnExport) {
            PermissionHelper.requestMediaPermissions(this@VideoEditingAct) { v ->
                onMediaPermission(v)
            }
        }


        videoPlayUI.onHideCallback = { index -> bindDrawRectListeners(index) }
        // This title area and the other-operations area react to repeated taps, the latter opening
        // the debug-mode confirmation.
        MultiClickUtils.setOnMultiClickListener((mBinding as ActVideoeditingBinding).layoutTitle) {
            onTitleLayoutClick()
        }


        MultiClickUtils.setOnMultiClickListener((mBinding as ActVideoeditingBinding).layoutOtheroperation) {
            showDebugModeDialog()
        }
    }

    fun bindDrawRectListeners(index: Int) {
        // Only the matching callback id re-installs the draw-rect listeners. This is the same set
        // installed in setupClickListeners, so both places must change together.
        if (index == videoPlayUI.callbackId) {
            (mBinding as ActVideoeditingBinding).drawRectContainer.setOnRectScaleListener(SimpleCallbackImplD())
            (mBinding as ActVideoeditingBinding).drawRect.setOnTouchListener(DrawRectTouchListener(this@VideoEditingAct))
            (mBinding as ActVideoeditingBinding).drawRect.setDrawRectClickListener(DrawRectClickHandler())
            (mBinding as ActVideoeditingBinding).drawRect.setStickerMuteListenser(StickerMuteHandler())
        }
    }

    fun showDebugModeDialog() {
        ConfirmCancelDialog(this).apply {
            setContent("是否开启调试模式?")
            setOnDialogConfirmListener(DebugModeConfirmListener())
        }.show()
    }

}
