/*
 * Hosts a second-round editor for a comic draft, built around the NvsSteamManager singleton, which
 * owns the timeline that every part of the screen shares. onCreate obtains the view models before
 * calling the base onCreate, because initViews passes them to the caption, blur and wipe-off
 * controllers it builds. initListeners then wires clicks and callbacks to those controllers, so it
 * must run after initViews. createTimeline creates and binds the timeline once,
 * setVideoEditingData loads a draft and an effect config that seeds the edit history, and the
 * pause, restart and destroy callbacks save, restore and release the engine's playhead and
 * resources.
 */
package com.syvavan.clip.module.ui.videoeditingv2

import ui.timeline.ImgTimelineAdapter
import app.media.ImageUrlCache
import app.scene.MultiClickUtils
import app.clip.ui.BlurOverlayPresenter
import app.clip.ui.UiControlDispatcher
import app.lifecycle.BlurDialogController
import video.editing.SteamStateListener
import video.editing.BlurSettingCallback
import video.editing.DebugConfirmListener
import app.caption.CaptionEditor
import app.caption.CaptionTouchHandler
import app.caption.TitleHistoryEditor
import app.caption.WipeOffController
import app.playback.PlaybackControls
import app.clip.editor.VolumeController
import app.clip.editor.BottomMenuHolder2 as BottomMenuHolder
import app.clip.editor.EditType
import app.clip.editor.BorderCallback
import app.clip.editor.FilterCallback
import app.clip.editor.SpecialEffectCallback
import app.watermark.TimelineHolder

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.syvavan.clip.base.BaseActivity
import com.syvavan.clip.module.NvModuleManager
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import kotlin.jvm.internal.Ref
import com.syvavan.clip.module.bean.JalleDexConfig
import com.syvavan.clip.module.bean.httpbean.ChannelInfo
import com.syvavan.clip.module.databinding.ActivityBaseVideoEditingV2Binding
import com.syvavan.clip.module.databinding.ItemTitleModificationBinding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.dialog.ConfirmCancelDialog
import com.syvavan.clip.module.ui.dialog.VideoVolumeAdjustmentDialog
import com.syvavan.clip.module.ui.secondreation.SecondVideoExportActivity
import com.syvavan.clip.module.ui.secondreation.viewmodel.NvsSteamSecondRationViewModel
import com.syvavan.clip.module.ui.videoeditingv2.dialog.FrameDrawDialog
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil

import java.io.File

/**
 * 漫画跳转二次视频编辑主页面
 */
open class VideoEditingActivityV2 :
    BaseActivity<ActivityBaseVideoEditingV2Binding>() {
    /**
     * v is the activity itself, passed explicitly, so back simply finishes it.
     */
    fun onBackClicked(v: VideoEditingActivityV2, view: View) {
        v.finish()
    }

    /**
     * Runs when the blur overlay hides. Only its own callbackId reinstalls a fresh
     * CaptionTouchHandler on drawRect, because drawRect is the same view handed to the caption,
     * blur and wipe-off controllers in initViews. Ids from other controllers are ignored.
     */
    fun onBlurCallback(v: VideoEditingActivityV2, i: Int) {
        if (i == v.videoPlayUI.callbackId) {
            val oo0_ = v.captionUI
            oo0_.drawRect.setOnTouchListener(CaptionTouchHandler(oo0_))
        }
    }

    /**
     * Starts the export screen with a bare intent; no draft or timeline data travels in its
     * extras.
     */
    fun onExportClicked(v: VideoEditingActivityV2, view: View) {
        v.startActivity(Intent(v, SecondVideoExportActivity::class.java))
    }

    /**
     * Same hand-back as onBlurCallback, but keyed to the wipe-off controller's callbackId.
     */
    fun onWipeOffCallback(v: VideoEditingActivityV2, i: Int) {
        if (i == v.wipeOffCaptionUI.callbackId) {
            val oo0_ = v.captionUI
            oo0_.drawRect.setOnTouchListener(CaptionTouchHandler(oo0_))
        }
    }

    /**
     * Seeks the preview to the playhead saved in onPause; if the activity was never paused this is
     * 0.
     */
    fun previewAtLastPosition(v: VideoEditingActivityV2) {
        NvsSteamManager.getInstance().preview(v.lastTimestamp)
    }

    /**
     * Confirmation is handled entirely by DebugConfirmListener; cancelling only closes the dialog.
     * Opened by a multi-click on the toolbar.
     */
    fun showDebugDialog(v: VideoEditingActivityV2) {
        val dialog = ConfirmCancelDialog(v)
        dialog.setContent("是否开启调试模式?")
        dialog.onDialogConfirmListener = DebugConfirmListener()
        dialog.show()
    }

    /**
     * Returns early once a timeline exists, so later calls keep the first resolution and do not
     * reconnect the view. Both dimensions must be non-null to override the 1440x1080 defaults; one
     * null keeps both defaults. The log prints the raw arguments, which may be null, not the
     * resolution actually used.
     */
    fun createTimeline(width: Int?, height: Int?) {
        if (NvsSteamManager.getInstance().timeline != null) return
        if (width != null && height != null) {
            this.resolutionWidth = width
            this.resolutionHeight = height
        }
        NvsSteamManager.getInstance().create(
            this, this.resolutionWidth, this.resolutionHeight
        )
        // Publishes the same timeline object through TimelineHolder so code outside this activity
        // can reach it.
        TimelineHolder.timeline =
            NvsSteamManager.getInstance().timeline
        // Binds engine output to ivVideo; onRestart repeats this binding after the activity
        // returns.
        NvsSteamManager.getInstance().connect(viewBinding.ivVideo)
        LogUtil.i(
            this.tag,
            "createTimeLine: resolutionWidth:" + width + ", resolutionHeight:" + height
        )
        // Fits the video into the container while keeping the timeline's aspect ratio. With a 1000
        // px high container and 1440x1080, the width is 1000 / 1080 * 1440 = 1333. If the screen
        // is 1080 px wide, this becomes 1080 wide by 1080 / 1440 * 1080 = 810 high. Posted so
        // flVideoContainer has been laid out, because measuredHeight reads 0 before the first
        // layout pass.
        viewBinding.flVideoContainer.post {
            val flVideoContainerHeight: Int = this.viewBinding.flVideoContainer.measuredHeight
            val screenWidth =
                Resources.getSystem().displayMetrics.widthPixels
            var flVideoLayoutWidth =
                (flVideoContainerHeight / this.resolutionHeight.toFloat() * this.resolutionWidth).toInt()
            var flVideoLayoutHeight = flVideoContainerHeight

            if (flVideoLayoutWidth > screenWidth) {
                flVideoLayoutHeight =
                    (screenWidth / this.resolutionWidth.toFloat() * this.resolutionHeight).toInt()
                flVideoLayoutWidth = screenWidth
            }
            // Only flVideo is resized; flVideoContainer keeps its size and the video sits inside
            // it.
            val buttonParams =
                viewBinding.flVideo.layoutParams
            buttonParams.width = flVideoLayoutWidth
            buttonParams.height = flVideoLayoutHeight
            viewBinding.flVideo.layoutParams = buttonParams
            viewBinding.flVideo.requestLayout()
        }
    }


    /**
     * Each call adds another observer on the config LiveData tied to this activity's lifecycle, so
     * repeated calls each deliver to onSecondFxConfigLoaded. dataLoaded is set here and never
     * reset in this class.
     */
    fun setVideoEditingData(cartoonDraft: CartoonDraft) {
        LogUtil.i(this.tag, "setVideoEditingData: " + cartoonDraft.imgList?.size)
        this.dataLoaded = true
        this.nvsSteamViewModel.localId = cartoonDraft.localId
        // When taskId is null, channelInfo and taskId keep whatever values the view model already
        // held.
        if (cartoonDraft.taskId != null) {
            this.nvsSteamViewModel.channelInfo =
                ChannelInfo("", cartoonDraft.taskId!!)
            this.nvsSteamViewModel.taskId = cartoonDraft.taskId!!
        }
        // The title is pushed to the caption editor before the view model receives the draft.
        this.captionUI.titleText = cartoonDraft.title
        this.videoEditingViewModelV2.setVideoEditingData(cartoonDraft)
        this.nvsSteamViewModel.loadSecondVideoFxConfig().observe(
            this
        ) { stateData -> onSecondFxConfigLoaded(this@VideoEditingActivityV2, stateData) }
    }

    /**
     * Decides how many history entries a config result adds. Success with a non-null config adds
     * two: one carrying videoWipeOffConfig with the final flag false, then an all-null entry with
     * true. Success with null data adds only the all-null entry, and so does an error. A state
     * that is neither success nor error adds nothing.
     */
    fun onSecondFxConfigLoaded(v: VideoEditingActivityV2, data: StateData<*>) {
        if (data.isSuccess) {
            val jalleDexConfig = data.data as JalleDexConfig?
            if (jalleDexConfig != null) {
                // The controller's blurConfig2 is set first, and that same object is then applied
                // to the view model as a wipe-off update.
                v.wipeOffCaptionUI.blurConfig2 =
                    jalleDexConfig.videoWipeOffConfig
                if (v.nvsSteamViewModel != null) {
                    v.nvsSteamViewModel.updateWipeOff(
                        v.wipeOffCaptionUI.blurConfig2,
                        true
                    )
                }

                v.viewModel.addHistory(
                    null,
                    null,
                    0,
                    null,
                    null,
                    jalleDexConfig.videoWipeOffConfig,
                    null,
                    null,
                    null,
                    false
                )
            }
            v.viewModel.addHistory(null, null, 0, null, null, null, null, null, null, true)
        } else if (data.isError) {
            v.viewModel.addHistory(null, null, 0, null, null, null, null, null, null, true)
        }
    }

    /**
     * Open so subclasses can change cover handling. It is reached only from onActivityResult,
     * after the path has been checked to exist.
     */
    open fun onCoverPicked(path: String) {
        this.videoEditingViewModelV2.updateCover(
            path
        )
    }

    /**
     * Dispatches on enum names, not enum values. Any EditType without a branch here is ignored.
     * The filter, sticker and border branches do nothing when item is null. The later branches
     * reach the activity through bottomMenuHolder.activity rather than this.
     */
    fun onBottomMenuAction(bottom: EditType, item: ImgTimelineAdapter?) {
        when(bottom.name){
            EditType.FILTER.name->{
                // Picks the clip under the playhead, falling back to the first clip. With no
                // selection and clips [a, b], a is used; with an empty timeline the popup receives
                // null. Type code 1 selects the filter popup, and the clip is wrapped in a
                // Ref.ObjectRef holder for FilterCallback.
                item?.let { timeline ->
                    timeline.selectClipAtPlayhead()
                    var clip = timeline.selectedClip
                    val clips = timeline.clips
                    if (clip == null && clips.isNotEmpty()) {
                        clip = clips.first()
                    }
                    bottomMenuHolder.showFilterPopup(
                        clip,
                        1,
                        FilterCallback(timeline, bottomMenuHolder, Ref.ObjectRef<CartoonImgClip>().also { it.element = clip })
                    )
                }
            }
            EditType.STICKER.name->{
                // Same clip choice as the filter branch, but with type code 2 and
                // SpecialEffectCallback.
                item?.let { timeline ->
                    timeline.selectClipAtPlayhead()
                    var clip = timeline.selectedClip
                    val clips = timeline.clips
                    if (clip == null && clips.isNotEmpty()) {
                        clip = clips.first()
                    }
                    bottomMenuHolder.showFilterPopup(
                        clip,
                        2,
                        SpecialEffectCallback(timeline, bottomMenuHolder, Ref.ObjectRef<CartoonImgClip>().also { it.element = clip })
                    )
                }
            }
            EditType.Border.name->{
                // Same clip choice again, with type code 3 and BorderCallback.
                item?.let { timeline ->
                    timeline.selectClipAtPlayhead()
                    var clip = timeline.selectedClip
                    val clips = timeline.clips
                    if (clip == null && clips.isNotEmpty()) {
                        clip = clips.first()
                    }
                    bottomMenuHolder.showFilterPopup(
                        clip,
                        3,
                        BorderCallback(timeline, bottomMenuHolder, Ref.ObjectRef<CartoonImgClip>().also { it.element = clip })
                    )
                }
            }
            EditType.MUSIC.name->{
                bottomMenuHolder.showMusicPopup()
            }
            EditType.FRAME_EXTRACTION.name->{
                FrameDrawDialog(bottomMenuHolder.activity).show()
            }
            EditType.WIPE_OFF_CAPTION.name->{
                bottomMenuHolder.activity.wipeOffCaptionUI.enableWipeOff()
            }
            EditType.TITLE.name ->{
                bottomMenuHolder.activity.captionUI.showTitleDialog()
            }
            EditType.SUBTITLE.name->{
                bottomMenuHolder.activity.captionUI.showSubtitleDialog()
            }
            EditType.SPEED.name->{
                // The SPEED entry opens the volume adjustment dialog on the holder's
                // cartoonBgmInfo, with changes routed to VolumeController.
                val dialog = VideoVolumeAdjustmentDialog(bottomMenuHolder.cartoonBgmInfo, bottomMenuHolder.activity)
                dialog.onVolumeChangeListener = VolumeController()
                dialog.show()
            }
            EditType.BLUR.name->{
                bottomMenuHolder.showBlurSettings()
            }
        }
    }

    /**
     * Replaces whatever is in flFragment. commit schedules the transaction rather than running it
     * at once, and calling it after state has been saved throws IllegalStateException.
     */
    fun showFragment(fragment: Fragment){
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.flFragment, fragment)
        fragmentTransaction.commit()
    }

    /**
     * GONE also frees the controls' layout space. The touch toggle follows visibility so hidden
     * controls are not toggled back by taps. If container is null, only the toggle flag changes.
     */
    fun setPlayerVisible(visible: Boolean) {
        playerFunction.container?.visibility = if (visible) View.VISIBLE else View.GONE
        playerFunction.touchToggleEnabled = visible
    }

    var dataLoaded: Boolean = false
    /**
     * All lateinit controllers below are assigned in initViews, or in onCreate for the view
     * models, and reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bottomMenuHolder: BottomMenuHolder
    lateinit var blurDialogController: BlurDialogController
    lateinit var captionUI: CaptionEditor
    lateinit var wipeOffCaptionUI: WipeOffController
    lateinit var itemTitleModificationBinding: ItemTitleModificationBinding
    lateinit var nvsSteamViewModel: NvsSteamSecondRationViewModel
    lateinit var playerFunction: PlaybackControls
    lateinit var videoEditingViewModelV2: VideoEditingViewModelV2
    lateinit var videoEditingUIControl: UiControlDispatcher
    /**
     * Declared as BlurOverlayPresenter but holds a TitleHistoryEditor built in initViews.
     */
    lateinit var videoPlayUI: BlurOverlayPresenter
    /**
     * The same instance as videoEditingViewModelV2; onCreate assigns one from the other.
     */
    lateinit var viewModel: VideoEditingViewModelV2
    /**
     * Engine timestamp captured in onPause and replayed by previewAtLastPosition after a restart.
     */
    var lastTimestamp: Long = 0
    private val tag: String = "VideoEditingActivityV2"

    /**
     * Default resolution, used when createTimeline receives a null width or height.
     */
    var resolutionWidth = 1440
    var resolutionHeight = 1080
    override fun initData() {
        ImageUrlCache.prefetchUrls()
    }


    /**
     * Registers a new SteamStateListener on the singleton each time this runs.
     */
    override fun initListeners() {
        viewBinding.btnMainTop.setOnClickListener {
            onExportClicked(this, it)
        }
        viewBinding.ivBack.setOnClickListener {
            onBackClicked(this, it)
        }
        NvsSteamManager.getInstance()
            .addOnNvsSteamStateListener(SteamStateListener(this@VideoEditingActivityV2))
        videoPlayUI.editStateListener = BlurSettingCallback(this@VideoEditingActivityV2)
        captionUI.run {
            drawRect.setOnTouchListener(CaptionTouchHandler(this))
        }
        // The two hide callbacks feed onWipeOffCallback and onBlurCallback, which return
        // drawRect's touches to the caption editor.
        wipeOffCaptionUI.onHideCallback = { onWipeOffCallback(this@VideoEditingActivityV2, it) }
        videoPlayUI.onHideCallback = { onBlurCallback(this@VideoEditingActivityV2, it) }
        val rlToolbar = viewBinding.rlToolbar
        MultiClickUtils.setOnMultiClickListener(
            rlToolbar
        )
            {
                showDebugDialog(
                    this@VideoEditingActivityV2
                )
            }
    }

    override fun initViews() {
        // The holder is created first because captionUI receives it below.
        bottomMenuHolder = BottomMenuHolder(this@VideoEditingActivityV2)
        itemTitleModificationBinding = viewBinding.titleModification
        playerFunction = PlaybackControls(
            viewBinding.llVideoControls,
            viewBinding.sbStrength,
            viewBinding.tvCurrentTime,
            viewBinding.tvDurationTime,
            viewBinding.imageViewPlay,
            lifecycleOwner = this@VideoEditingActivityV2
        )
        blurDialogController =
            BlurDialogController(viewBinding.viewStubBlur, this@VideoEditingActivityV2)
        captionUI = CaptionEditor(
            viewBinding.drawRect,
            viewBinding.drawRectContainer,
            viewBinding.ivVideo,
            nvsSteamViewModel,
            viewModel,
            bottomMenuHolder,
            this@VideoEditingActivityV2,
            itemTitleModificationBinding
        )
        // The caption, blur and wipe-off editors all receive the same drawRect and ivVideo, so
        // only one touch listener on drawRect is active at a time.
        videoPlayUI = TitleHistoryEditor(
            viewBinding.drawRect,
            viewBinding.ivVideo,
            nvsSteamViewModel,
            this@VideoEditingActivityV2,
            viewModel
        )
        wipeOffCaptionUI = WipeOffController(
            viewBinding.drawRect,
            viewBinding.ivVideo,
            nvsSteamViewModel,
            this@VideoEditingActivityV2,
            viewModel
        )
        // videoPlayUI is passed to the dispatcher's constructor and also added as its first
        // control, followed by captionUI, wipe-off and playback in that order.
        this.videoEditingUIControl =
            UiControlDispatcher(viewBinding.drawRectContainer, this.videoPlayUI)
        this.videoEditingUIControl.addUiControl(this.videoPlayUI)
        this.videoEditingUIControl.addUiControl(this.captionUI)
        this.videoEditingUIControl.addUiControl(this.wipeOffCaptionUI)
        this.videoEditingUIControl.addUiControl(this.playerFunction)
        viewBinding.btnMainTop.text = "导出"
        // The export button's background depends on NvModuleManager.isFilm().
        if (NvModuleManager.isFilm())
            viewBinding.btnMainTop.setBackgroundResource(R.drawable.bg_button_primary)
        else
            viewBinding.btnMainTop.setBackgroundResource(R.drawable.bg_radius_deep_primary_d15)
    }

    override fun onViewReady() {

    }

    /**
     * Only request code 123456 with RESULT_OK is handled. A null intent, an empty "/app/path"
     * extra or a missing file is ignored. Any exception is printed, not rethrown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {

            if (requestCode == 123456 && resultCode == Activity.RESULT_OK){
                var coverPath: String? = null
                if (data != null) {
                    coverPath = data.getStringExtra("/app/path")
                }
                if (coverPath.isNullOrEmpty() || !File(coverPath).exists()) {
                    return
                }
                onCoverPicked(
                    coverPath
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.i(this.tag, "onCreate: ")
        // A color drawable of 0 gives the window a transparent background, and a dim amount of 0
        // removes dimming behind it.
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setDimAmount(0f) //去除透明的背景色
        // Both view models are obtained before super.onCreate so they already exist when the
        // controllers are built.
        this.viewModel =
            ViewModelProvider(this).get(VideoEditingViewModelV2::class.java)
        this.nvsSteamViewModel = ViewModelProvider(this)
            .get(NvsSteamSecondRationViewModel::class.java)
        this.videoEditingViewModelV2 = this.viewModel
        // Keeps the screen on for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) //保持屏幕常亮
        super.onCreate(savedInstanceState)
    }


    final override fun onDestroy() {
        super.onDestroy()
        LogUtil.i(this.tag, "onDestroy")
        // Releases the shared engine after the base teardown; the timeline published to
        // TimelineHolder came from this engine.
        NvsSteamManager.getInstance().destroy()
    }

    final override fun onPause() {
        super.onPause()
        // Saves the playhead so onRestart can preview the same frame.
        this.lastTimestamp = NvsSteamManager.getInstance().getTimestamp()
    }


    final override fun onRestart() {
        super.onRestart()
        // Rebinds engine output to ivVideo, then previews the saved position 100 ms later on the
        // main thread.
        NvsSteamManager.getInstance().connect(this.viewBinding.ivVideo)
        Global.getMainThreadHandler().postDelayed(
            {
                previewAtLastPosition(this@VideoEditingActivityV2)
            }, 100
        )
    }

    final override fun onResume() {
        super.onResume()
        // Calls the manager's static stateInit on every resume, not only on the first one.
        NvsSteamManager.stateInit()
    }

    /**
     * Inflates the layout binding that viewBinding returns throughout this class.
     */
    final override fun createViewBinding(): ActivityBaseVideoEditingV2Binding {
        return ActivityBaseVideoEditingV2Binding.inflate(layoutInflater)
    }
}
