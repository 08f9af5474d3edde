/*
 * Hosts a multi-step short video editing flow on top of VideoEditingActivityV2, with one fragment
 * per step: role step one or two, narration, subtitle removal and the final edit. currentStep is
 * the shared state: initViews reads the "step" extra and, except for EDIT, swaps it for the step
 * saved under the task id, then initData calls showStep. showStep builds the step's fragment, sets
 * up the top button, help icon and player, and saves the step per task. The top button hands off
 * to the current fragment, and advanceStep moves currentStep forward and calls showStep again.
 * finish() is overridden, so back can advance a step or prompt before closing.
 */
package com.syvavan.clip.module.module.shortvideo

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.category.AiFeature
import app.media.ImageUrlCache
import app.role.CreateImmediateVideoFragment
import app.role.RoleFragment
import app.role.RoleStep2Fragment
import app.role.ShortEliminationFragment
import app.role.SubtitleRemoveFragment
import app.scene.MultiClickUtils
import shortvideo.ClearDataConfirmListener
import shortvideo.EditStep
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.act.PictureActivity
import com.syvavan.clip.module.ui.dialog.ConfirmCancelDialog
import com.syvavan.clip.module.ui.dialog.ReturnPromptDialog
import com.syvavan.clip.module.ui.secondreation.SecondVideoExportActivity
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2
import com.syvavan.clip.module.util.PersistStore
import com.cynevel.lib.utils.LogUtil
import com.cynevel.lib.utils.SPUtils

/**
 * 短视频剪辑界面
 */
class ShortVideoActivity : VideoEditingActivityV2() {

    val logTag = "ShortVideoActivity"
    lateinit var shortVideoViewModel: ShortVideoViewModel
    /**
     * Holds an EditStep.step value; only initViews and advanceStep change it.
     */
    var currentStep = EditStep.ROLE_FIRST.step
    /**
     * Set at the end of every showStep call and passed to advanceStep from the top button and from
     * finish().
     */
    var currentTaskId: String? = null
    /**
     * The step fragments are kept so the top button can call into them; the subtitle-removal
     * fragment is not kept.
     */
    private var firstStepFragment: RoleFragment? = null
    private var secondStepFragment: RoleStep2Fragment? = null
    private var narrationFragment: CreateImmediateVideoFragment? = null
    private var editFragment: ShortEliminationFragment? = null
    /**
     * Public so other code can set it; while true, the next finish() advances a step instead of
     * closing, and both finish() and advanceStep() reset it.
     */
    var stepAdvancePending = false

    override fun initViews() {
        super.initViews()
        currentStep = intent.getIntExtra("step", EditStep.ROLE_FIRST.step)
        viewBinding.btnMainTop.visibility = View.GONE
        // EDIT skips the saved-step lookup, so an explicit EDIT request always opens the edit
        // step.
        if (currentStep != EditStep.EDIT.step) {
            val taskId = intent.getStringExtra("taskId")
            taskId?.let {
                // Reads the step saved under the task id with the current step as default. For
                // example, if "step" is missing and the task was last saved at NARRATION, the
                // screen reopens on NARRATION.
                val spStep = SPUtils.get(it, currentStep) as Int
                currentStep = spStep
            }
        }
        // 点击视频暂停或者播放
        viewBinding.flVideo.setOnClickListener {
            LogUtil.i(logTag, "play")
            // Tapping the video area toggles play and pause through the NvsSteamManager singleton.
            if (NvsSteamManager.getInstance().isPlaying()) {
                NvsSteamManager.getInstance().pause()
            } else {
                NvsSteamManager.getInstance().play()
            }
        }
    }

    /**
     * 根据当前步骤显示对应的Fragment
     * @param taskId 任务ID
     */
    fun showStep(taskId: String?, isPreStep: Boolean) {
        // Each branch except ROLE_FIRST falls back to the "taskId" extra when taskId is null.
        // ROLE_FIRST keeps the passed value, which is null from initData.
        var targetTaskId = taskId
        when (currentStep) {
            EditStep.ROLE_FIRST.step -> {
                // ROLE_FIRST saves the token and forwards the launch extras to RoleFragment as its
                // arguments.
                val videoPath = intent.getStringExtra("videoPath")
                val token = intent.getStringExtra("token")
                token?.let { PersistStore.saveUserToken(it) }
                val uid = intent.getStringExtra("uid")
                val options = intent.getStringExtra("options")
                val voiceoverId = intent.getStringExtra("voiceover")
                val thumbnailPath = intent.getStringExtra("thumbnailPath")
                LogUtil.i(logTag, "coverPath:${intent.getStringExtra("thumbnailPath")}")
                val fragment = RoleFragment()
                fragment.arguments = Bundle().apply {
                    putString("uid", uid)
                    putString("videoPath", videoPath)
                    putString("options", options)
                    putString("thumbnailPath", thumbnailPath)
                    putString("voiceover", voiceoverId)
                }
                firstStepFragment = fragment
                showFragment(fragment)
                viewBinding.btnMainTop.visibility = View.VISIBLE
                viewBinding.btnMainTop.text = "下一步"
                setPlayerVisible(true)
                viewBinding.ivHelp.visibility = View.VISIBLE
            }
            EditStep.ROLE_SECOND.step -> {
                viewBinding.ivHelp.visibility = View.VISIBLE
                targetTaskId = taskId ?: intent.getStringExtra("taskId")
                // ROLE_SECOND, like SUBTITLE_REMOVE below, needs a task id from the argument or
                // the intent.
                val secondTaskId = targetTaskId!!
                val fragment = RoleStep2Fragment()
                fragment.arguments = Bundle().apply {
                    putString("taskId", secondTaskId)
                }
                secondStepFragment = fragment
                showFragment(fragment)
                viewBinding.btnMainTop.visibility = View.VISIBLE
                viewBinding.btnMainTop.text = "下一步"
                setPlayerVisible(true)
            }
            EditStep.NARRATION.step -> {
                viewBinding.btnMainTop.visibility = View.VISIBLE
                viewBinding.ivHelp.visibility = View.VISIBLE
                val token = intent.getStringExtra("token")
                token?.let { PersistStore.saveUserToken(it) }
                targetTaskId = taskId ?: intent.getStringExtra("taskId")
                val narrationFragment = CreateImmediateVideoFragment()
                narrationFragment.arguments = Bundle().apply {
                    putString("taskId", targetTaskId)
                    // isPreStep reaches the narration fragment; no other step fragment receives
                    // it.
                    putBoolean("isPreStep", isPreStep)
                }
                this.narrationFragment = narrationFragment
                showFragment(narrationFragment)
                // Labelled for dubbing; the click handler re-dubs or opens voice settings.
                viewBinding.btnMainTop.text = "配音"
                setPlayerVisible(true)
            }
            EditStep.SUBTITLE_REMOVE.step -> {
                viewBinding.btnMainTop.visibility = View.VISIBLE
                viewBinding.ivHelp.visibility = View.GONE
                viewBinding.btnMainTop.text = "下一步"
                val token = intent.getStringExtra("token")
                token?.let { PersistStore.saveUserToken(it) }
                targetTaskId = taskId ?: intent.getStringExtra("taskId")
                val subtitleTaskId = targetTaskId!!
                val subtitleFragment: SubtitleRemoveFragment = SubtitleRemoveFragment()
                subtitleFragment.arguments = Bundle().apply {
                    putString("taskId", subtitleTaskId)
                }
                showFragment(subtitleFragment)
                viewBinding.btnMainTop.text = "下一步"
                setPlayerVisible(true)
            }
            EditStep.EDIT.step -> {
                viewBinding.ivHelp.visibility = View.GONE
                val token = intent.getStringExtra("token")
                token?.let { PersistStore.saveUserToken(it) }
                targetTaskId = taskId ?: intent.getStringExtra("taskId")
                val shortEliminationFragment = ShortEliminationFragment()
                shortEliminationFragment.arguments = Bundle().apply {
                    putString("taskId", targetTaskId)
                }
                editFragment = shortEliminationFragment
                showFragment(shortEliminationFragment)
                viewBinding.btnMainTop.visibility = View.VISIBLE
                viewBinding.btnMainTop.text = "导出"
                // EDIT is the only step that calls setPlayerVisible(false).
                setPlayerVisible(false)
            }
        }
        // The step is saved under the task id only when isPreStep is false, so a call with
        // isPreStep true leaves the saved step as it was.
        if (!isPreStep)SPUtils.put(targetTaskId, currentStep)
        currentTaskId = targetTaskId
    }

    override fun finish() {
        if (stepAdvancePending) {
            stepAdvancePending = false
            // Advancing here means a finish() call, such as a back press, moves the flow forward
            // instead of closing.
            advanceStep(currentTaskId)
        } else if (dataLoaded) {
            // 有未保存的编辑，弹框询问
            val dialog = ReturnPromptDialog(this)
            dialog.updateTexts("返回页面", "是否保存视频编辑内容到草稿？", "保存")
            // Confirm calls super.finish() directly, so this override and its dialog do not run
            // again; dismissing the dialog leaves the activity open.
            dialog.onConfirmClickListener = {
                super.finish()
            }
            dialog.show()
        } else {
            super.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate(), so the lateinit property is set before any base-class
        // setup runs.
        shortVideoViewModel = ViewModelProvider(this)[ShortVideoViewModel::class.java]
        super.onCreate(savedInstanceState)
    }

    override fun initListeners() {
        super.initListeners()
        // A multi-click on the root layout opens the clear-data confirmation.
        MultiClickUtils.setOnMultiClickListener(viewBinding.llRoot) {
            clearWorkData()
        }
        viewBinding.btnMainTop.setOnClickListener {
            when {
                currentStep == EditStep.ROLE_FIRST.step -> {
                    firstStepFragment?.startImmediateCreate()
                }
                currentStep == EditStep.ROLE_SECOND.step -> {
                    secondStepFragment?.generateImmediateVideo()
                }
                currentStep == EditStep.NARRATION.step -> {
                    // Copying the mutable property into a local val lets Kotlin smart-cast it
                    // after the null check.
                    val narrationFragment = narrationFragment
                    if (narrationFragment != null) {
                        // An existing voiceover is re-dubbed directly; with none yet, the voice
                        // settings dialog opens instead.
                        val voiceover = narrationFragment.voiceover
                        if (voiceover != null) {
                            narrationFragment.reDub(voiceover)
                        } else {
                            narrationFragment.showVoiceSettingDialog(true)
                        }
                    }
                }
                currentStep == EditStep.SUBTITLE_REMOVE.step -> {
                    // Subtitle removal has no fragment action here; the button moves straight on
                    // to EDIT.
                    advanceStep(currentTaskId)
                }
                currentStep == EditStep.EDIT.step -> {
                    // At EDIT the button exports by opening SecondVideoExportActivity.
                    startActivity(Intent(this, SecondVideoExportActivity::class.java))
                }
            }
        }

        viewBinding.ivHelp.setOnClickListener {
            // SUBTITLE_REMOVE and EDIT map to "", and a missing cache entry also becomes "", so
            // PictureActivity always gets a non-null url.
            val url = when (currentStep) {
                // Both role steps show the same help image; narration uses a different AiFeature
                // key.
                EditStep.ROLE_FIRST.step -> ImageUrlCache.urlMap[AiFeature.originalCommentary1.value]
                EditStep.ROLE_SECOND.step -> ImageUrlCache.urlMap[AiFeature.originalCommentary1.value]
                EditStep.NARRATION.step -> ImageUrlCache.urlMap[AiFeature.originalCommentary2.value]
                else -> ""
            } ?: ""
            LogUtil.i("PictureActivity", "start: $url")
            val intent = Intent(this, PictureActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        } 
    }

    /**
     * The confirm listener gets this activity, so clearing happens outside this method.
     */
    private fun clearWorkData() {
        ConfirmCancelDialog(this).apply {
            setContent("是否清除当前作品数据?")
            onDialogConfirmListener = ClearDataConfirmListener(this@ShortVideoActivity)
            }.show()
    }

    /**
     * Overridden with an empty body, so nothing from the base class runs here.
     */
    override fun onViewReady() {
    }

    override fun initData() {
        // Starts loading the help image URLs that the ivHelp handler looks up in
        // ImageUrlCache.urlMap.
        ImageUrlCache.prefetchUrls()
        if (intent != null) {
            // A null task id makes showStep use the "taskId" extra, and false saves the initial
            // step.
            showStep(null, false)
        }
    }

    /**
     * 前进到下一步
     * @param taskId 当前任务ID
     */
    fun advanceStep(taskId: String?) {
        stepAdvancePending = false
        // 切换步骤
        when (currentStep) {
            EditStep.ROLE_FIRST.step,
            EditStep.ROLE_SECOND.step -> {
                currentStep = EditStep.NARRATION.step
            }
            EditStep.NARRATION.step -> {
                currentStep = EditStep.SUBTITLE_REMOVE.step
            }
            EditStep.SUBTITLE_REMOVE.step -> {
                currentStep = EditStep.EDIT.step
            }
        }
        // Passing false saves the new step under the task id, so a relaunch resumes here.
        showStep(taskId, false)
    }

    override fun onCoverPicked(coverPath: String) {
        // The base view model always receives the cover; the edit fragment is told only while EDIT
        // is shown.
        videoEditingViewModelV2.updateCover(coverPath)
        if (currentStep == EditStep.EDIT.step) {
            editFragment?.onCoverChanged(coverPath)
        }
    }
}
