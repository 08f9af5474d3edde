package com.syvavan.clip.module.ui.act

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.category.VideoCategory
import app.clip.listeners.DeleteObserver
import app.callback2.RxSchedulers
import app.lifecycle.BlurDialogController
import app.model.enums.EditAction
import app.util.EditorUtils
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.libcore.base.BaseActivity
import com.cynevel.lib.utils.LogUtil
import io.reactivex.Observable
import java.io.File
import kotlin.math.max

class VideoEditingAct : BaseActivity(), View.OnClickListener {



    var playPosition: Long = 0 //播放进度

    var hasCover: Boolean = false

    // 核心防线：只有为 true 时，才允许触发播放！
    var isTimelineReady = false

    // 跨线程可见性标记位（@Volatile 确保多线程间的内存一致性）
    @Volatile
    var downloadFinished = false



    fun saveDraft() {
        val loadingDialog = LoadingDialog(this)
        // The draft cache is cleared on an IO thread; the result is delivered on the main thread
        // to an observer holding the loading dialog.
        Observable.create<Any> { emitter -> clearDraftCache(this, emitter) }
            .compose(RxSchedulers.applyIoMainSchedulers())
            .subscribe(DeleteObserver(loadingDialog, this))
    }

    fun initBlurSettingUI() {
        val sharedTransitionObserver = blurSettingUI
        sharedTransitionObserver.show()

        blurSettingUI.onTypeSelected = { type -> seekVideoTo(this, type) }
        blurSettingUI.onValuesChanged = { blurType, blurValue, svgValue -> updatePlayerLayout(this, blurType, blurValue, svgValue) }
        blurSettingUI.onVisibilityChanged = { visibility -> resetVideoPlayUi(this, visibility) }
        blurSettingUI.onCancel = { applyBlurEffect(this) }
        blurSettingUI.onCancel = { resetVideoPlay(this) }

        // Falls back to type 2 when no type is set, so the non-null assertion below holds.
        if (videoPlayUI.blurType == null) videoPlayUI.blurType = 2

        videoPlayUI.showBlur(mTimeline, videoPlayUI.blurType!!)


    }

    val aspectRatio: Double



    lateinit var blurSettingUI: BlurDialogController

    /**
     * 资料下载到本地
     */
    fun downloadMaterials() {
        // Reset before each run; @Volatile makes a write from another thread visible here.
        downloadFinished = false

        LogUtil.i(TAG, "开始下载")
        val urlList: MutableList<String?> = ArrayList<String?>()
        val pathList: MutableList<String?> = ArrayList<String?>()
        val dir = filesDir.path + "/cache/worker/ai"
        val file = File(dir)
        if (!file.exists()) {
            file.mkdirs()
        }
        // Only http paths ending in "mp3" or "wav" are queued; local or empty paths are used as
        // they are.
        for (clipBean: CartoonImgClip in draftBean.getAudioList()) {
            if (clipBean.path != null && clipBean.path!!.isNotEmpty() && clipBean.path!!.startsWith("http") && (clipBean.path!!.endsWith(
                    "mp3"
                ) || clipBean.path!!.endsWith("wav"))
            ) {
                val md5 = EditorUtils
                    .md5Hex(clipBean.path!!)
                var fileName: String?
                if (!urlList.contains(clipBean.path)) {
                    // A URL seen earlier gets the current time appended to its name, so a repeated
                    // URL is saved to a different file than its first copy.
                    fileName = md5 + ""
                } else {
                    fileName = md5 + System.currentTimeMillis()
                }
                pathList.add(
                    if (clipBean.path!!.endsWith("mp3")) "$dir/$fileName.mp3" else "$dir/$fileName.wav"
                )
                // urlList and pathList are filled in step: each URL is added together with exactly
                // one path, so index i in one matches index i in the other.
                urlList.add(clipBean.path)
            }
        }

        //img
        if (draftBean.imgList != null) {
            for (clipBean: CartoonImgClip? in draftBean.imgList) {
                // Any http path not ending in "mp3" counts as an image entry; only ".mp4" is kept
                // as video, and everything else is saved with a ".jpg" name.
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


        // Nothing remote to fetch, so the cartoon data is subscribed at once, posted to the UI
        // thread.
        if (urlList.isEmpty()) {
            LogUtil.i(TAG, "缓存数据存在，直接使用")
            runOnUiThread { this.subscribeCartoonData() }
        } else {

            loadingDialog = LoadingDialog(this)
            loadingDialog?.setText("资源下载中")
            loadingDialog?.show()
            (mViewModel as VideoEditingVModel).downloadImage(urlList, pathList).observe(
                this
            ) { data -> onDownloadResult(this, pathList, urlList, data) }
        }
    }


    var isPlaying = false

    var hasPendingUpdate = false


    fun clearTimelineSelection() {

        // Does nothing until the timeline is marked ready and mTimeline has been assigned.
        if (isTimelineReady && this::mTimeline.isInitialized) {
        resetSubtitleSelection()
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
                    // A synthetic ACTION_CANCEL ends any gesture still in progress on the subtitle
                    // timeline.
                    binding.rvStrtimeline.dispatchTouchEvent(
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
            isStripPending = true

        } else {
            hasPendingUpdate = true
            binding.ivPlay.setImageResource(R.mipmap.icon_pause)
            isPlaying = true
            // playPosition is scaled by 1000 before being passed, e.g. 1500 becomes 1500000; max
            // clamps a negative position to 0.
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
    var isTimelineBuilding: Boolean = false

    fun pausePreview() {
        hasPendingUpdate = false
        binding.ivPlay.setImageResource(R.mipmap.icon_play)
        mStreamingContext.pausePlayback()
        isPlaying = false
    }

    /**
     * 构建时间线
     */
    fun buildTimeline() {
        // Building needs both lateinit fields; isInitialized avoids the exception thrown on
        // reading an unassigned one.
        if (!this::mTimeline.isInitialized || !this::draftBean.isInitialized) return

        isTimelineBuilding = true
        updateUndoRedoButtons()
        removeAllCaptions()

        val videoTrack = mTimeline.getVideoTrackByIndex(0) ?: return

        //清空数据
        removeAllTimelineVideoFx()
        // Both the timeline track and the view model's track are emptied, so a rebuild does not
        // add clips twice.
        videoTrack.removeAllClips()
        getNsvSteamViewModel().videoTrack?.removeAllClips()

        // 处理封面
        if (draftBean.coverPath != null && draftBean.coverPath!!.isNotEmpty()) {
            hasCover = true
            getNsvSteamViewModel().appendCover(draftBean.coverPath)
        }


       //加载数据
        if (draftBean.generateType == VideoCategory.TYPE_MONTAGE.value ) {
            // during is scaled by 1000 * 1000, e.g. 2.5 gives 2500000. This branch does not set
            // isTimelineReady here; only the other branch does.
            getNsvSteamViewModel().appendVideoTrack(
                draftBean,
                (draftBean.during * 1000 * 1000).toLong()
            ) { onVideoTrackUpdated(this, videoTrack) }

            bottomAdapter.setData(
                (mViewModel as VideoEditingVModel).bottomMenuList(draftBean.generateType)
            )
            bottomAdapter.notifyDataSetChanged()

        } else {
            applyClipsToTrack(videoTrack)

            isTimelineReady = true
        }




        // A gain of 0 on both channels silences the clips' own audio on this track.
        videoTrack.setVolumeGain(0f, 0f)


    }

    fun updateUndoRedoButtons() {

        if (redoHistory.isEmpty()) {
            binding.imgCancelNext.setImageResource(R.mipmap.icon_cancel_next_2)
        } else {
            binding.imgCancelNext.setImageResource(R.mipmap.icon_cancel_next_1)
        }

        // The back button shows its inactive image until at least two undo entries exist.
        if (undoHistory.size < 2) {
            binding.imgCancelPre.setImageResource(R.mipmap.icon_cancel_pre_2)
        } else {
            binding.imgCancelPre.setImageResource(R.mipmap.icon_cancel_pre_1)
        }
    }

    var isPlaying2: Boolean = false

    fun updateCaptionVisibility() {
        subtitleUI.updateCaptionFromSdk(caption)

        val pos = mStreamingContext.getTimelineCurrentPosition(mTimeline).toLong()
        var visible = View.GONE
        if (caption != null) {
            val capStart = caption!!.inPoint.toLong()
            val capEnd = caption!!.outPoint.toLong()
            // Both ends of the caption's range count as inside it.
            visible = if (pos >= capStart && pos <= capEnd) View.VISIBLE else View.GONE
        }
        setDrawRectVisibility(visible)
    }

    var isCaptionMode: Boolean = false

    var isStripPending: Boolean = false

    fun bindAdapterCallbacks() {
        srtAdapter.currentTime = playPosition
        imgAdapter.currentTime = playPosition
    }



    fun showBottomMenu() {
        toSrtSelect(false)

        // Checked before currentState is overwritten below, so the subtitle button row is hidden
        // only when leaving the changeSubtitle state.
        if (getBottomMenuUI().currentState === EditAction.changeSubtitle) {
            getBottomMenuUI().binding.linearSrtBtn.visibility = View.GONE
        }

        getBottomMenuUI().currentState = EditAction.BottomMenu
        getBottomMenuUI().binding.layoutMenu.visibility = View.VISIBLE
        binding.linearTitleBtn.visibility = View.GONE
    }

}
