/*
 * Extends the V2 video editor into a draft-based editing screen. Intent extras choose between two
 * routes: a live-clip route that hands the live info to the view model, and a video route that
 * waits for the storage permission answer before asking DeduplicationEditViewModel for a draft.
 * videoLiveData, observed from onViewReady, shows a loading dialog while the draft loads. A
 * successful CartoonDraft then builds the timeline, the editing data and the draft fragment, and a
 * failure is shown as a toast. The same fragment instance also receives cover paths returned
 * through onActivityResult.
 */
package com.syvavan.clip.module.ui.deduplicationedit

import app.media.ImageUrlCache
import app.media.PermissionHelper
import app.util.PopupUtils
import app.wrapper.DeduplicationEditFragment
import android.content.Intent
import android.os.Bundle
import android.os.Message
import androidx.lifecycle.ViewModelProvider
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CategoryEnum
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.dialog.InsufficientPointsDialog
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.syvavan.clip.module.ui.dialog.ReturnPromptDialog
import com.syvavan.clip.module.ui.secondreation.SecondVideoExportActivity
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.libcore.manager.message.MessageManager
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.utils.LogUtil
import java.io.File
import java.lang.ref.WeakReference

class DeduplicationEditActivity : VideoEditingActivityV2() {
    
    lateinit var deduplicationEditViewModel: DeduplicationEditViewModel
    private val logTag = "DeduplicationEditActivity"
    /**
     * This starts from the "type" extra. loadVideoSource overwrites it with COMIC_DRAMA when no
     * single videoPath is given, and the click listener and the state handler both read it.
     */
    private var contentType = 0
    private var isAudit = false
    
    /**
     * This one instance is shown in initViews and later receives both the loaded draft and edited
     * cover paths.
     */
    private val draftHelper = DeduplicationEditFragment()
    
    override fun initData() {
        ImageUrlCache.prefetchUrls()
        if (null == intent) return
        val uid = intent.getStringExtra("uid")
        val videoPath = intent.getStringExtra("videoPath")
        val videoPaths = intent.getStringExtra("videoPaths")
        val options = intent.getStringExtra("options")
        val token = intent.getStringExtra("token")
        contentType = intent.getIntExtra("type", 0)
        isAudit = intent.getBooleanExtra("isAudit", false)
        // The token is saved only when the extra is present.
        token?.let { PersistStore.saveUserToken(it) }
        
        // Live clips return here, so they skip the permission request and loadVideoSource
        // entirely.
        if (contentType == CategoryEnum.LIVE_CLIP.value) { // For live video
            val liveInfo = intent.getStringExtra("liveInfo")
            deduplicationEditViewModel.disLiveData(liveInfo)
            return
        }
        
        // The video source is loaded once the permission request has been answered
        PermissionHelper.requestStoragePermissions(this) { isGranted ->
            loadVideoSource(videoPath, uid, options, videoPaths, isGranted)
        }
    }
    
    override fun initListeners() {
        super.initListeners()
        viewBinding.btnMainTop.setOnClickListener {
            // The export screen opens for every type. Only live clips also broadcast message 1011
            // carrying the view model's currentOriginalLiveInfo as JSON.
            startActivity(Intent(this, SecondVideoExportActivity::class.java))
            
            if (contentType == CategoryEnum.LIVE_CLIP.value) {
                val message = Message.obtain().apply {
                    what = 1011
                    obj = GsonUtil.toJson(deduplicationEditViewModel.currentOriginalLiveInfo)
                }
                MessageManager.getInstance().sendMessage(message)
            }
        }
    }
    
    override fun initViews() {
        super.initViews()
        showFragment(draftHelper)
    }

    override fun onViewReady() {
        // A single dialog instance is shared by every state change, so each show and dismiss acts
        // on the same window.
        val loadingDialog = LoadingDialog(this)
        deduplicationEditViewModel.videoLiveData.observe(this) { state ->
            handleVideoState(loadingDialog, state)
        }
    }

    private fun singleVideoSubtitle(videoPath: String) {
        // The activity is passed as a WeakReference, so the view model's work does not keep it
        // strongly reachable.
        deduplicationEditViewModel.recognitionSubtitle(WeakReference(this), videoPath)
    }

    override fun finish() {
        // Once a draft is loaded, leaving needs confirmation. Closing the prompt without confirming
        // keeps the activity open.
        if (dataLoaded) {
            val dialog = ReturnPromptDialog(this)
            dialog.updateTexts(
                "返回页面",
                "退出当前页面，数据将不会保存，是否确定退出？",
                "确定"
            )
            dialog.onConfirmClickListener = {
                super.finish()
            }
            dialog.show()
        } else {
            super.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            when (requestCode) {
                // Only this request code is handled. The result is ignored when the path extra is
                // missing or empty, or when the file no longer exists. Any exception is printed
                // and swallowed.
                123456 -> {
                    if (resultCode == RESULT_OK) {
                        val editedPath = data?.getStringExtra("/app/path")
                        if (editedPath.isNullOrEmpty() || !File(editedPath).exists()) {
                            return
                        }
                        draftHelper.onCoverChanged(editedPath)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        
        // The view model is assigned before super.onCreate, so the lateinit field is already set
        // if the base class's creation path calls the overridden init methods that read it.
        deduplicationEditViewModel =
            ViewModelProvider(this)[DeduplicationEditViewModel::class.java]
        super.onCreate(savedInstanceState)
    }
    
    private fun loadVideoSource(videoPath: String?, uid: String?, options: String?, videoPaths: String?, isGranted: Boolean) {
        // A non-empty videoPath loads a single video. Otherwise videoPaths, which may be null, is
        // used and the type is forced to COMIC_DRAMA. With isAudit set, that later adds the AI
        // watermark.
        if (videoPath != null && videoPath.isNotEmpty()) {
            deduplicationEditViewModel.disVideoData(uid, videoPath, options)
        } else {
            contentType = CategoryEnum.COMIC_DRAMA.value
            deduplicationEditViewModel.disVideoData(uid, videoPaths, options)
        }

        // This check depends on the type extra or on the value assigned above. It also needs a
        // non-null videoPath.
        if (contentType == 2 && videoPath != null) {
            singleVideoSubtitle(videoPath)
        }
    }

    private fun handleVideoState(loadingDialog: LoadingDialog, state: StateData<CartoonDraft>) {
        if (state.isLoading) {
            loadingDialog.show()
        } else if (state.isSuccess) {
            loadingDialog.dismiss()
            // A success that carries no draft still dismisses the dialog but leaves the editor
            // untouched.
            val data = state.data ?: return

            // The steps run in a fixed order: first the timeline from the draft's aspect ratio,
            // then the editing data, then the watermark and preview for audited comic drama, and
            // last the fragment update.
            createTimeline(data.ratioWidth, data.ratioHeight)
            setVideoEditingData(data)
            if (contentType == CategoryEnum.COMIC_DRAMA.value && isAudit) {
                NvsSteamManager.getInstance().addAIWatermark()
                NvsSteamManager.getInstance().preview()
            }
            draftHelper.applyCartoonDraft(data)
        } else if (state.isError) {
            loadingDialog.dismiss()
            LogUtil.i(logTag," deduplicationEditViewModel.videoLiveData error:${state.error}")
            PopupUtils.showToast(state.error?:"数据异常",this)
            // The points dialog appears, after the toast, only when the error text exactly equals
            // this literal.
            if(state.error=="积分不足"){
                InsufficientPointsDialog(this).show()
            }
        }
    }
}
