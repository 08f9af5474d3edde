/*
 * Runs a step-by-step video re-creation editor in which currentStep moves from NARRATE through DUB
 * and SUBTITLE_REMOVE to ELIMINATION. Each press of the top button either works on the current
 * fragment or calls advanceStep. advanceStep moves the step, sets the intent to edit mode with a
 * task id and reruns initData and onViewReady, so the view model reloads the work. updateStep
 * swaps the fragment, toolbar text and player controls for the current step. Playback goes through
 * the shared NvsSteamManager singleton, whose timeline is made once in createTimeline, copied into
 * TimelineHolder and released in onDestroy; the edited flag decides whether finish asks before
 * closing.
 */
package com.syvavan.clip.module.ui.secondreation

import app.jalledex.tasks.SaveVideoWipeOffConfigTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.lifecycle.BlurDialogController
import app.caption.CaptionEditor
import app.caption.CaptionTouchHandler
import app.caption.TitleHistoryEditor
import app.caption.WipeOffController
import app.scene.MultiClickUtils
import com.syvavan.clip.base.BaseActivity
import com.syvavan.clip.module.NvModuleManager
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.httpbean.ChannelInfo
import com.syvavan.clip.module.databinding.ActivityVideoSecondRationBinding
import com.syvavan.clip.module.databinding.ItemTitleModificationBinding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.act.PictureActivity
import com.syvavan.clip.module.ui.dialog.ConfirmCancelDialog
import com.syvavan.clip.module.ui.dialog.ReturnPromptDialog
import com.syvavan.clip.module.ui.secondreation.fragment.LoadingTaskDialog
import com.syvavan.clip.module.ui.secondreation.viewmodel.NvsSteamSecondRationViewModel
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.libcore.manager.message.MessageManager
import com.meicam.sdk.NvsStreamingContext
import com.cynevel.lib.Global
import com.cynevel.lib.utils.Bar2Utils
import com.cynevel.lib.utils.LogUtil
import com.cynevel.lib.utils.SPUtils
import app.editor.BottomMenuHolder
import app.editor.CallbackObserver
import app.editor.EditStep
import app.editor.EliminationStepListener
import app.editor.PanelHideCallback
import app.editor.RedownloadConfirmListener
import app.editor.JalleDexStateObserver
import app.category.AiFeature
import app.clip.secondreation.DubFragment
import app.clip.secondreation.EliminationFragment
import app.clip.secondreation.NarrateFragment
import app.clip.secondreation.SubtitleRemoveFragment
import app.playback.PlaybackControls
import app.blur.VideoBlurController
import app.media.ImageUrlCache
import app.media.PermissionHelper
import app.watermark.TimelineHolder
import app.clip.ui.BlurOverlayPresenter
import app.clip.ui.UiControlDispatcher
import app.util.PopupUtils
import java.io.File

/**
 * initViews must run before initListeners, because the listeners read captionUI, videoPlayUI and
 * wipeOffCaptionUI, which initViews builds. Both view models are read by initViews and initData,
 * so they must be set before either runs.
 */
class VideoSecondRationActivity : BaseActivity<ActivityVideoSecondRationBinding>() {

    lateinit var viewModel: VideoSecondRationViewModel
    /**
     * Taken from a ViewModelProvider on the activity cast to AppCompatActivity; in edit mode
     * initData gives it the task id and a ChannelInfo built from the token and task id.
     */
    lateinit var nvsSteamViewModel: NvsSteamSecondRationViewModel
    /**
     * Default 4:3 timeline size. It is used when createTimeline receives a null width or height.
     */
    private var timelineWidth = 1440
    private var timelineHeight = 1080
    /**
     * Set true when updateStep shows the NARRATE or DUB step, and false by the loading dialogs'
     * back handlers; finish shows a prompt only while it is true.
     */
    var edited = false
    /**
     * Compared with the EditStep values everywhere; starts at NARRATE and changes in initData
     * (creation mode) and advanceStep.
     */
    var currentStep = EditStep.NARRATE.step
    /**
     * Filled by initViews in a fixed order: narrate at 0, dub at 1, elimination at 2. Elsewhere
     * the list is read by those indices and cast, so that order must be kept. The subtitle-remove
     * fragment is not kept here; updateStep builds a new one each time.
     */
    val fragments = mutableListOf<Any>()

    private lateinit var videoEditingUIControl: UiControlDispatcher
    private lateinit var itemTitleModificationBinding: ItemTitleModificationBinding
    lateinit var wipeOffCaptionUI: WipeOffController
    lateinit var videoPlayUI: BlurOverlayPresenter
    private lateinit var playerFunction: PlaybackControls
    lateinit var captionUI: CaptionEditor
    lateinit var blurSettingUI: BlurDialogController
    lateinit var bottomMenuHolder: BottomMenuHolder

    /**
     * Built once and then reused, so the removeObserver call in onViewReady can find the same
     * instance and no duplicate observer builds up over repeated calls.
     */
    private var plotExplanationObserver: JalleDexStateObserver? = null

    /**
     * Stream position saved in onPause and restored by a preview in onRestart.
     */
    private var pausedTimestamp: Long = 0

    private val logTag = "VideoSecondRationActivity"

    override fun createViewBinding(): ActivityVideoSecondRationBinding {
        return ActivityVideoSecondRationBinding.inflate(layoutInflater)
    }

    /**
     * The intent extra "type" picks the mode. 0 (also the default) starts creation at the NARRATE
     * step. 1 loads an existing work and needs both taskId and token; if either is missing, the
     * method returns without touching the view models. Any other value does nothing.
     */
    override fun initData() {
        ImageUrlCache.prefetchUrls()
        viewBinding.btnMainTop.visibility = View.VISIBLE

        when (intent.getIntExtra("type", 0)) {
            0 -> { // 创作
                currentStep = EditStep.NARRATE.step
                updateStep()
            }
            1 -> { // 编辑
                // advanceStep reuses this branch by setting type 1 and taskId, so the token extra
                // from the launching intent must still be there, or the reload is silently
                // skipped.
                val taskId = intent.getStringExtra("taskId") ?: return
                val token = intent.getStringExtra("token") ?: return

                viewModel.taskId = taskId
                nvsSteamViewModel.taskId = taskId
                nvsSteamViewModel.channelInfo = ChannelInfo(token, taskId)
                viewModel.loadWorkInfo(taskId)
            }
            else -> {}
        }
    }

    override fun initListeners() {
        viewBinding.ivBack.setOnClickListener { finish() }

        videoPlayUI.editStateListener = PanelHideCallback(this)

        // Behaviour depends on the step. NARRATE starts the rewrite on fragment 0. DUB runs TTS
        // for fragment 1's task id and moves on only when that succeeds. SUBTITLE_REMOVE moves on
        // with the view model's task id. ELIMINATION calls advanceStep(null), which opens the
        // export screen.
        viewBinding.btnMainTop.setOnClickListener {
            if (currentStep == EditStep.NARRATE.step) {
                (fragments[0] as NarrateFragment).startRewrite(this@VideoSecondRationActivity)
            } else if (currentStep == EditStep.DUB.step) {

                NvsSteamManager.getInstance().pause()
                val loadingTaskDialog = LoadingTaskDialog(this@VideoSecondRationActivity)

                // Clearing edited before finish lets the overridden finish skip its prompt and
                // close at once, after the list-refresh message has been sent.
                loadingTaskDialog.onBackListener = {
                    loadingTaskDialog.dismiss()
                    edited = false
                    MessageManager.getInstance().sendMessage(Message.obtain().apply { what = 1004 })
                    LogUtil.i(logTag, "发送刷新列表消息")
                    finish()
                }
                // The close button stays hidden until the TTS stream reports a non-empty loading
                // text.
                loadingTaskDialog.setBackButtonVisible(false)

                loadingTaskDialog.setText("配音中...")
                loadingTaskDialog.show()
                // The observer may get several loading states. It reshows the dialog if it was
                // closed and shows each new text. Success stores a per-task flag keyed by the
                // returned data and advances with that value; an error closes the dialog and shows
                // the error as a toast.
                viewModel.createTTS((fragments[1] as DubFragment).taskId)
                    .observe(this@VideoSecondRationActivity, CallbackObserver { stateData ->
                        if (stateData.isLoading) {
                            if (!loadingTaskDialog.isShow) {
                                loadingTaskDialog.show()
                            }
                            val loadingText = stateData.loadingText
                            if (loadingText != null && !TextUtils.isEmpty(loadingText)) {

                                // 显示关闭按钮
                                loadingTaskDialog.setBackButtonVisible(true)
                                loadingTaskDialog.setText(loadingText)
                            }
                        } else if (stateData.isSuccess) {
                            loadingTaskDialog.dismiss()

                            // The flag written true here is written false in the SUBTITLE_REMOVE
                            // branch of advanceStep.
                            SPUtils.put("isOpenSecondSubtitleRemove_${stateData.data}", true)
                            advanceStep(stateData.data)

                        } else if (stateData.isError) {
                            loadingTaskDialog.dismiss()
                            PopupUtils.showToast(stateData.error)
                        }

                    })
            } else if (currentStep == EditStep.SUBTITLE_REMOVE.step) {
                advanceStep(viewModel.taskId)
            } else if (currentStep == EditStep.ELIMINATION.step) {
                advanceStep(null)
            }
        }

        // Only NARRATE and DUB have help images. In other steps, or when the cache has no entry,
        // url stays an empty string, and PictureActivity is still started with it.
        viewBinding.ivHelp.setOnClickListener { view ->
            var url: String? = ""
            if (currentStep == EditStep.NARRATE.step) {
                url = ImageUrlCache.urlMap[AiFeature.shortPlayRecreate1.value] as String?
            } else if (currentStep == EditStep.DUB.step) {
                url = ImageUrlCache.urlMap[AiFeature.shortPlayRecreate2.value] as String?
            }

            if (url == null) {
                url = ""
            }

            LogUtil.i("PictureActivity", "start: $url")
            val intent = Intent(this@VideoSecondRationActivity, PictureActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        }

        // Toggles the shared stream. The same view is also handed to PlaybackControls in
        // initViews.
        viewBinding.imageViewPlay.setOnClickListener { _ ->
            LogUtil.i(this@VideoSecondRationActivity.logTag, "play")
            val use = NvsSteamManager.getInstance()
            if (use.isPlaying) {
                use.pause()
            } else {
                use.play()
            }
        }

        // Registered on the manager singleton; onDestroy removes only playerFunction's play
        // listener.
        NvsSteamManager.getInstance().addOnNvsSteamStateListener(EliminationStepListener(this))

        captionUI.drawRect.setOnTouchListener(CaptionTouchHandler(captionUI))

        // When this controller hides its own child, a new CaptionTouchHandler is set on drawRect
        // so the caption editor gets touches there again; hides of any other child are ignored.
        wipeOffCaptionUI.onHideCallback = { childIndex: Int ->
            if (childIndex == wipeOffCaptionUI.callbackId) {
                captionUI.drawRect.setOnTouchListener(CaptionTouchHandler(captionUI))
            }
        }

        videoPlayUI.onHideCallback = { childIndex: Int ->
            if (childIndex == videoPlayUI.callbackId) {
                captionUI.drawRect.setOnTouchListener(CaptionTouchHandler(captionUI))
            }
        }

        // A multi-click on the root opens a confirm dialog, and RedownloadConfirmListener acts on
        // this activity when it is confirmed.
        MultiClickUtils.setOnMultiClickListener(viewBinding.llRoot) {
            val dialog = ConfirmCancelDialog(this)
            dialog.setContent("是否重新下载作品数据?")
            dialog.onDialogConfirmListener = RedownloadConfirmListener(this)
            dialog.show()
        }
    }

    /**
     * Builds the step fragments and the editing controllers. UiControlDispatcher starts with
     * videoPlayUI; captionUI and wipeOffCaptionUI are then added in that order.
     */
    override fun initViews() {
        itemTitleModificationBinding = viewBinding.titleModification

        fragments.add(NarrateFragment())
        fragments.add(DubFragment())
        fragments.add(EliminationFragment())

        playerFunction = PlaybackControls(
            viewBinding.imageViewPlay,
            viewBinding.sbStrength,
            viewBinding.tvCurrentTime,
            viewBinding.tvDurationTime,
            viewBinding.imageViewPlay,
            viewBinding.llVideoControls,
            this
        )

        bottomMenuHolder = BottomMenuHolder(this, viewBinding)
        blurSettingUI = BlurDialogController(viewBinding.viewStubBlur, this)

        captionUI = CaptionEditor(
            viewBinding.drawRect,
            viewBinding.drawRectContainer,
            viewBinding.ivVideo,
            nvsSteamViewModel,
            viewModel,
            bottomMenuHolder,
            this,
            itemTitleModificationBinding
        )

        videoPlayUI = TitleHistoryEditor(
            viewBinding.drawRect,
            viewBinding.ivVideo,
            nvsSteamViewModel,
            this,
            viewModel
        )

        // The dispatcher and the three controllers share drawRect and ivVideo, so touch and
        // display on the video area are split among them.
        videoEditingUIControl = UiControlDispatcher(viewBinding.drawRectContainer, videoPlayUI)

        videoEditingUIControl.addUiControl(captionUI)

        if (NvModuleManager.isFilm()) {
            viewBinding.btnMainTop.setBackgroundResource(R.drawable.bg_button_primary)
        } else {
            viewBinding.btnMainTop.setBackgroundResource(R.drawable.bg_radius_deep_primary_d15)
        }

        wipeOffCaptionUI = WipeOffController(
            viewBinding.drawRect,
            viewBinding.ivVideo,
            nvsSteamViewModel,
            this,
            viewModel
        )
        videoEditingUIControl.addUiControl(wipeOffCaptionUI)
    }

    /**
     * Does something only in edit mode (type 1), which advanceStep sets before calling this. Each
     * call makes a new loading dialog whose back handler clears edited and closes the screen.
     */
    override fun onViewReady() {
        // 仅在编辑模式下
        if (intent.getIntExtra("type", 0) == 1) {
            val loadingTaskDialog = LoadingTaskDialog(this)

            // 添加返回监听
            loadingTaskDialog.onBackListener = {
                loadingTaskDialog.dismiss()
                edited = false
                MessageManager.getInstance().sendMessage(Message.obtain().apply { what = 1004 })
                LogUtil.i(logTag, "发送刷新列表消息")
                finish()
            }

            val showLoading = Runnable {
                loadingTaskDialog.show()
            }
            // The observer is given the dialog and the show runnable from the first call only,
            // since it is built just once.
            if (plotExplanationObserver == null) {
                plotExplanationObserver = JalleDexStateObserver(
                    loadingTaskDialog,
                    showLoading,
                    this
                )
            }
            // 保证不重复添加
            viewModel.plotExplanationListLiveData
                .removeObserver(plotExplanationObserver!!)
            viewModel.plotExplanationListLiveData
                .observe(this, plotExplanationObserver!!)
        }
    }

    /**
     * Swaps the fragment in flFragment and sets the toolbar, help icon and player controls for
     * currentStep. The NARRATE and DUB branches also mark the work as edited.
     */
    fun updateStep() {
        if (currentStep == EditStep.NARRATE.step) {
            playerFunction.showControls()
            viewBinding.btnMainTop.text = "下一步"
            val fragment = fragments[0] as Fragment
            viewBinding.ivHelp.visibility = View.VISIBLE

            edited = true

            val bundle = Bundle()
            bundle.putString("videoPath", intent.getStringExtra("videoPath"))
            bundle.putString("uid", intent.getStringExtra("uid"))
            bundle.putString("options", intent.getStringExtra("options"))
            bundle.putString("voiceover", intent.getStringExtra("voiceover"))
            bundle.putString("videoContent", intent.getStringExtra("videoContent"))
            bundle.putString("thumbnailPath", intent.getStringExtra("thumbnailPath"))

            // The narrate data is built from the launching intent's extras only after media
            // permission is granted; if it is refused, a toast is shown instead. The fragment swap
            // below does not wait for this result.
            PermissionHelper.requestMediaPermissions(this, callBack = {
                if (it) {
                    viewModel.createNarrateData(bundle)
                } else {
                    PopupUtils.showToast("请开启存储权限")
                }
            })
            supportFragmentManager.beginTransaction().replace(R.id.flFragment, (fragments[0] as Fragment)).commit()
        } else if (currentStep == EditStep.DUB.step) {
            viewBinding.ivHelp.visibility = View.VISIBLE
            playerFunction.showControls()
            viewBinding.btnMainTop.text = "配音"
            viewBinding.tvTitle.text = ""
            val fragment = fragments[1] as Fragment
            edited = true
            val bundle = Bundle()
            // Uses the taskId that advanceStep wrote into the intent.
            bundle.putString("taskId", intent.getStringExtra("taskId"))
            fragment.arguments = bundle
            Bar2Utils.setStatusBarLightMode(this, false)
            supportFragmentManager.beginTransaction().replace(R.id.flFragment, (fragments[1] as Fragment)).commit()
        } else if (currentStep == EditStep.SUBTITLE_REMOVE.step) {
            viewBinding.ivHelp.visibility = View.GONE
            playerFunction.hideControls()

            try {
                viewBinding.btnMainTop.text = "下一步"
                viewBinding.tvTitle.text = "字幕擦除区域"
                // A missing taskId becomes an empty string, not a skipped step.
                val taskId = intent.getStringExtra("taskId") ?: ""
                val fragment = SubtitleRemoveFragment()
                val bundle = Bundle()
                bundle.putString("taskId", taskId)
                fragment.arguments = bundle


                // Each content item must have a cartoonImgClip. A null anywhere in this chain
                // throws, the catch prints it, and the fragment is not shown.
                val clips = viewModel.narrateData!!.videoContent!!.contentList
                    .map { it.cartoonImgClip!! }

                fragment.clips = ArrayList(clips)

                supportFragmentManager.beginTransaction()
                    .replace(R.id.flFragment, fragment).commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (currentStep == EditStep.ELIMINATION.step) {
            // Also switches the root background and back icon for the export-ready step.
            viewBinding.ivHelp.visibility = View.GONE
            viewBinding.tvTitle.text = ""
            viewBinding.llRoot.setBackgroundResource(R.color.color_0A0C0E)
            viewBinding.ivBack.setImageResource(R.mipmap.icon_back)
            playerFunction.hideControls()
            Bar2Utils.setStatusBarLightMode(this, false)
            viewBinding.btnMainTop.text = "导出"
            supportFragmentManager.beginTransaction()
                .replace(R.id.flFragment, fragments[2] as Fragment).commit()
        }
    }

    /**
     * The prompt texts differ for NARRATE and later steps, but in both cases confirming just
     * closes through finishSuper. When edited is false, the screen closes at once.
     */
    override fun finish() {
        if (currentStep == EditStep.NARRATE.step) {
            if (edited) {
                val dialog = ReturnPromptDialog(this)
                dialog.updateTexts("返回页面", "退出当前界面将不会为您保存草稿？", "不保存")
                dialog.onConfirmClickListener = {
                    finishSuper()
                }
                dialog.show()
            } else {
                super.finish()
            }
        } else {
            if (edited) {
                val dialog = ReturnPromptDialog(this)
                dialog.updateTexts("返回页面", "是否保存视频编辑内容到草稿？", "保存")
                dialog.onConfirmClickListener = {
                    finishSuper()
                }
                dialog.show()
            } else {
                super.finish()
            }
        }
    }

    /**
     * Calls the base finish directly, so closing from the dialog does not go through the prompt
     * logic again.
     */
    private fun finishSuper() {
        super.finish()
    }

    /**
     * For request code 123456 with RESULT_OK, the returned path is passed to the elimination
     * fragment at index 2. A null, empty or missing file is ignored, and any exception (such as a
     * failed cast) is printed and swallowed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        try {
            if (requestCode == 123456 && resultCode == Activity.RESULT_OK) {
                val path = data?.getStringExtra("/app/path")

                if (path == null || path.isEmpty() || !File(path).exists()) {
                    return
                }

                (fragments[2] as EliminationFragment).onCoverChanged(path)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A token extra, if present, is saved before anything else. Both view models are assigned
     * before super.onCreate, so they are already set if the base class starts the init hooks
     * there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val accessToken = intent.getStringExtra("token")
        if (accessToken != null) {
            PersistStore.saveUserToken(accessToken)
        }

        viewModel = ViewModelProvider(this)[VideoSecondRationViewModel::class.java]
        nvsSteamViewModel = ViewModelProvider(activity as AppCompatActivity)[NvsSteamSecondRationViewModel::class.java]

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
    }

    /**
     * Release order: detach the play listener, remove the timeline from the streaming context and
     * clear TimelineHolder, destroy the manager, then save the work locally and cancel the view
     * model's work.
     */
    override fun onDestroy() {
        super.onDestroy()

        NvsSteamManager.getInstance().removeOnPlayListener(playerFunction.onPlayListener)

        // TimelineHolder is cleared here so a later createTimeline call can create a new timeline.
        val timeline = TimelineHolder.timeline
        if (timeline != null) {
            NvsStreamingContext.getInstance().removeTimeline(timeline)
            TimelineHolder.timeline = null
        }

        NvsSteamManager.getInstance().destroy()

        viewModel.saveWorkInfoToLocal()
        viewModel.cancel()
    }

    override fun onPause() {
        super.onPause()
        val use = NvsSteamManager.getInstance()
        pausedTimestamp = use.timestamp
    }

    /**
     * Reconnects the live window to ivVideo and, 100 ms later on the main thread, previews at the
     * position saved in onPause.
     */
    override fun onRestart() {
        super.onRestart()
        NvsSteamManager.getInstance().connect(viewBinding.ivVideo)
        Global.getMainThreadHandler().postDelayed({
            NvsSteamManager.getInstance().preview(pausedTimestamp)
        }, 100)
    }

    override fun onResume() {
        super.onResume()
        NvsSteamManager.stateInit()
    }

    // ----------------- 时间线相关 -----------------
    fun createTimeline(width: Int?, height: Int?) {
        // Runs only while the manager has no timeline, so width and height apply just on the first
        // call. Later calls leave the layout as it is.
        if (NvsSteamManager.getInstance().timeline != null) return

        // A null width or height keeps the current size, which is 1440x1080 the first time.
        if (width != null && height != null) {
            timelineWidth = width
            timelineHeight = height
        }

        NvsSteamManager.getInstance().create(this, timelineWidth, timelineHeight)
        TimelineHolder.timeline = NvsSteamManager.getInstance().timeline
        NvsSteamManager.getInstance().connect(viewBinding.ivVideo)

        // 按时间线宽高比调整视频区域宽度
        val videoHeight = viewBinding.flVideo.layoutParams.height
        // Width is scaled to the timeline's aspect ratio at the current layout height. For
        // example, with a height of 600 and a 1440x1080 timeline, 600 / 1080 * 1440 = 800.
        viewBinding.flVideo.layoutParams.width =
            (videoHeight.toFloat() / timelineHeight * timelineWidth).toInt()
        viewBinding.flVideo.requestLayout()
    }

    /**
     * NARRATE moves to DUB. DUB reloads with the given task id and leaves the step as it is.
     * SUBTITLE_REMOVE saves the wipe-off settings and moves to ELIMINATION. ELIMINATION opens
     * SecondVideoExportActivity. Every branch except the last ends by rerunning initData and
     * onViewReady in edit mode.
     */
    fun advanceStep(taskId: String?) {
        if (currentStep == EditStep.NARRATE.step) {
            currentStep = EditStep.DUB.step
            // Writing type 1 and taskId into the intent lets initData load the work; it also needs
            // the original token extra.
            intent.putExtra("type", 1)
            intent.putExtra("taskId", taskId)
            initData()
            onViewReady()
        } else if (currentStep == EditStep.DUB.step) {
            intent.putExtra("type", 1)
            intent.putExtra("taskId", taskId)
            initData()
            onViewReady()
        } else if (currentStep == EditStep.SUBTITLE_REMOVE.step) {
            //去掉已显示地提示
            SPUtils.put("isOpenSecondSubtitleRemove_$taskId", false)

            // The step is changed before the config is saved and the reload starts, so anything
            // the reload triggers sees ELIMINATION.
            currentStep = EditStep.ELIMINATION.step
            //保存擦除区域配置
            val controller = wipeOffCaptionUI
            // A VideoBlurController saves its blur regions; the plain wipe-off controller its one region.
            if (controller is VideoBlurController) {
                viewModel.saveSecondVideoFxConfig(controller.blurConfigs)
            } else {
                // Written before the editing step loads the work, which reads it.
                runBlocking(Dispatchers.IO) { SaveVideoWipeOffConfigTask(viewModel, controller.blurConfig2, null)() }
            }
            // The save above has finished before the work is reloaded here.
            intent.putExtra("type", 1)
            intent.putExtra("taskId", taskId)
            initData()
            onViewReady()
        } else if (currentStep == EditStep.ELIMINATION.step) {
            startActivity(Intent(this, SecondVideoExportActivity::class.java))
        }
    }
}
