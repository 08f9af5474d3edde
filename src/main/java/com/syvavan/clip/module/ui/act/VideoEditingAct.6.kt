package com.syvavan.clip.module.ui.act

import ui.timeline.ImgTimelineAdapter
import ui.timeline.SrtTimelineAdapter
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.bean.BgmInfoWrapper
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonHistory
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.SubtitleConfigBean
import com.syvavan.clip.module.databinding.ActVideoeditingBinding
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.view.CenterLayoutManager
import com.syvavan.clip.module.widget.AlterPopup
import com.syvavan.clip.module.widget.MusicPopup
import com.syvavan.libcore.base.BaseActivity
import com.lxj.xpopup.XPopup
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.utils.LogUtil
import com.cynevel.lib.utils.SizeUtils
import app.clip.editing.ReDrawBean
import app.clip.editing.ScaleAndRotateBean
import app.clip.ui.BlurOverlayPresenter
import app.clip.ui.SubtitleEditor
import kotlin.math.roundToInt
import app.clip.listeners.PlaybackListener
import app.util.EditorUtils
import app.util.PopupUtils

class VideoEditingAct : BaseActivity(), View.OnClickListener {

    val logTag = "VideoEditingAct"
    var scrollOffset = 0//记录滑动距离
    lateinit var mTimeline: NvsTimeline
    var draftBean: CartoonDraft? = null
    lateinit var srtLayoutManager: CenterLayoutManager
    var playPosition = 0L
    lateinit var mStreamingContext: NvsStreamingContext
    lateinit var audioTrack: NvsAudioTrack
    lateinit var bgmNvsAudioTrack: NvsAudioTrack
    lateinit var imgLayoutManager: CenterLayoutManager
    lateinit var srtAdapter: SrtTimelineAdapter
    lateinit var imgAdapter: ImgTimelineAdapter
    lateinit var transitionLayoutManager: CenterLayoutManager
    lateinit var subtitleUI: SubtitleEditor
    var caption2: NvsTimelineCaption? = null
    var selectedCaption: NvsTimelineCaption? = null
    var selectedCaptionIndex = 0
    val draftType: Int
    var bgmInfo: BgmInfoWrapper? = null
    var musicPopup: MusicPopup? = null

    var videoPlayUI: BlurOverlayPresenter? = null
    var videoHeight = 0
    val aspectRatio = 0.0
    var defaultAlpha = 0.0
    var pendingIndex: Int? = null
    val undoHistory = ArrayList<CartoonHistory>()//操作记录
    val redoHistory = ArrayList<CartoonHistory>()//操作记录
    var srtRefreshing = false
    var hasPendingUpdate = false
    @Volatile var downloadFinished = false

    fun showExitPopup() {
        XPopup.Builder(this).hasNavigationBar(false).dismissOnTouchOutside(false)
            .asCustom(AlterPopup(this) {
                saveDraftInBackground()
            }).show()
    }

    fun backOrSuperFinish() {
        // After a finished download the timeline is rebuilt; otherwise BaseActivity's finish is
        // called directly.
        if (this.downloadFinished) {
            this.initTimelineAsync(true)
        } else {
            super@VideoEditingAct.finish()
        }
    }

    fun openNextPage(from: Boolean) {
        // Returns the index of the first clip that fails the check, or -1 when every clip passes
        // and the next page may open.
        val index = (this.mViewModel as VideoEditingVModel).checkImageDataComplete(this.imgAdapter.clips)
        if (index != -1) {
            PopupUtils.showToast("图片违规，请重绘")
            val cartoonClip = imgAdapter.clips[index] as CartoonImgClip
            // Seeks to the middle of the flagged clip, e.g. start 4000 and duration 2000 give
            // 5000.
            playPosition = cartoonClip.start.toLong() + cartoonClip.duration / 2
            seekTo(playPosition)
            this.bindAdapterCallbacks()
            // scrollBy takes a relative distance, so only the gap from the recorded offset is
            // scrolled, and the new absolute offset is then stored.
            val needScrollX = (playPosition * aspectRatio).roundToInt()
            (mBinding as ActVideoeditingBinding).rvStrtimeline.scrollBy(needScrollX - scrollOffset, 0)
            scrollOffset = needScrollX
            updateTimelineOffset()
            srtAdapter.clearSelection()
            updatePlayProgress(false)
        } else {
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
                // A missing draft id is passed as 0.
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

    fun scrollImgTo(position: Int) {
        val manager = imgLayoutManager
        val rvImgtimeline = (mBinding as ActVideoeditingBinding).rvImgtimeline
        val state = RecyclerView.State()
        val lastPosition = imgAdapter.selectPosition
        // CenterLayoutManager reads the old and new positions during the smooth scroll
        CenterLayoutManager.lastPosition = lastPosition
        CenterLayoutManager.targetPosition = position
        manager.smoothScrollToPosition(rvImgtimeline, state, position)
        // Updated only after the scroll starts, so lastPosition above still holds the previous
        // selection.
        imgAdapter.selectPosition = position
        (mBinding as ActVideoeditingBinding).rvImgtimeline.postDelayed({ selectImage(this, position) }, 100L)
    }

    fun runInitUi() {
        initUi()
    }

    fun selectSrt(position: Int) {
        LogUtil.i(srtAdapter.tag, "setSelect p:$position")
        srtAdapter.selectPosition = position
        srtAdapter.hasSelection = true
        srtAdapter.notifyDataSetChanged()
        refreshSrtSelection()
    }

    fun onMusicSelected(index: Int) {
        musicPopup?.dismiss()
        handleBgmResult(index)
    }

    fun redo(view: View) {
        if (redoHistory.isEmpty()) {
            return
        }
        // The restored entry is the one just moved onto undoHistory, so undoHistory.last() is that
        // same entry.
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
                // Recurses once per caption until the timeline has none, so the stack depth grows
                // with the caption count.
                removeAllCaptions()
            }
        }
    }

    fun finishPage() {
        finish()
    }

    fun onSrtSelected(position: Int) {
        pausePreview()
        // When the tapped caption is already the current one, this makes scrollSrtTo see a
        // different old position than the target, even -1 for position 0.
        if (selectedCaptionIndex == position) {
            selectedCaptionIndex = position - 1
        }
        (mBinding as ActVideoeditingBinding).rvStrtimeline.post { scrollSrtTo(position) }
    }

    fun scrollSrtTo(position: Int) {
        val manager = srtLayoutManager
        val rvStrtimeline = (mBinding as ActVideoeditingBinding).rvStrtimeline
        val state = RecyclerView.State()
        val lastPosition = selectedCaptionIndex
        // CenterLayoutManager reads the old and new positions during the smooth scroll
        CenterLayoutManager.lastPosition = lastPosition
        CenterLayoutManager.targetPosition = position
        manager.smoothScrollToPosition(rvStrtimeline, state, position)
        selectedCaptionIndex = position
        (mBinding as ActVideoeditingBinding).rvStrtimeline.postDelayed({ selectSrt(position) }, 100L)
    }

    fun onSubtitleConfig(data: StateData<SubtitleConfigBean>) {
        if (data.status == StateData.DataStatus.SUCCESS) {
            val editor = subtitleUI
            val config = data.data
            if (config == null) {
                val width = editor.drawRectContainer.width
                val measuredHeight = editor.drawRectContainer.measuredHeight
                LogUtil.i("SubtitleUI", "drawRectContainer width:$width height:$measuredHeight")
                val caption = editor.caption
                // Falls back to 100dp when no caption exists to measure.
                val textHeight = if (caption != null) {
                    caption.fontSize.toInt()
                } else {
                    SizeUtils.dp2px(100.0f)
                }
                LogUtil.i("SubtitleUI", "textHeight:$textHeight")
                // With height 1000 and text 100, a square box gives 450, a portrait one 460 and a
                // landscape one 500.
                if (width == measuredHeight) {
                    editor.offsetY = (measuredHeight * 0.5f - textHeight * 0.5).toFloat()
                } else if (width < measuredHeight) {
                    editor.offsetY = (measuredHeight * 0.5f - textHeight * 0.4).toFloat()
                } else {
                    editor.offsetY = measuredHeight * 0.5f
                }
                val headPoint = PointF(0.0f, editor.offsetY)
                // The subtitle mirrors the header about the centre, at the negated offset.
                val subtitlePoint = PointF(0.0f, -editor.offsetY)
                LogUtil.i("SubtitleUI", "pointF:$subtitlePoint")
                val subtitleConfig = ScaleAndRotateBean(subtitlePoint)
                editor.subtitleConfig = subtitleConfig
                val headConfig = ScaleAndRotateBean(headPoint)
                editor.headConfig = headConfig
                // Saved so later loads take the stored config instead of recomputing.
                editor.viewModel.saveSubtitleConfig(subtitleConfig, headConfig)
            } else {
                editor.subtitleConfig = config.subtitle
                editor.headConfig = config.head
            }
            val width = editor.liveWindow.width
            val height = editor.liveWindow.height
            LogUtil.e("SubtitleUI", "Four angular coordinates of the liveWindow:  0  $width  0  $height")
            // Corner points of the live window
            val left = 0f
            val right = width.toFloat()
            val bottom = height.toFloat()
            val corners = ArrayList<PointF>()
            // The order is top-left, bottom-left, bottom-right, top-right, and left doubles as the
            // top edge at 0.
            corners.add(PointF(left, left))
            corners.add(PointF(left, bottom))
            corners.add(PointF(right, bottom))
            corners.add(PointF(right, left))
            editor.liveWindowCorners = corners
            mTimeline.removeCaption(selectedCaption)
            refreshCaption()
            updatePlayProgress(true)
            seekTo(playPosition)
        }
    }

    fun onRedrawResult(index: Int, result: ReDrawBean) {
        val path = result.path
        // A result with no path is ignored entirely, including its error and prompt.
        if (!path.isNullOrEmpty()) {
            val error = result.error
            val prompt = result.prompt
            if (index >= 0 && index < imgAdapter.clips.size) {
                val clip = imgAdapter.clips[index] as CartoonImgClip
                clip.path = path
                clip.error = error
                // An empty prompt keeps the clip's existing prompt.
                if (!prompt.isNullOrEmpty()) {
                    clip.prompt = prompt
                }
                // The adapter item for clips[index] sits one position later, so the index is
                // shifted by one.
                imgAdapter.notifyItemChanged(index + 1)
            }
        }
    }

    fun setPlaybackCallbacks() {
        // Both callbacks are registered only once a timeline exists.
        if (!::mTimeline.isInitialized) return
        mStreamingContext.setPlaybackCallback2 { nvsTimeline, currentPts ->
            onPlaybackTimestamp(this, nvsTimeline, currentPts)
        }
        mStreamingContext.setPlaybackCallback(PlaybackListener(this))
    }

    fun applyStoredBgm() {
        val wrapper = EditorUtils.getBgmInfo()
        if (wrapper != null) {
            bgmInfo = wrapper
            PersistStore.setCartoonBgmInfo(wrapper)
            onBgmInfoChanged()
        }
    }

    fun toSrtSelect(select: Boolean) {
        LogUtil.i(logTag, "toSrtSelect select:$select")
        // Deselecting only hides the draw rect, and caption visibility is left untouched.
        if (!select) {
            setDrawRectVisibility(View.GONE)
            return
        }
        updateCaptionVisibility()
    }

    fun onSelectPosition(p: Int) {
        // Callers may be on any thread, so the effect is applied on the UI thread.
        runOnUiThread { applyEffectToSelected(this, p) }
    }

    fun resetBgmTrack() {
        // Without an existing track nothing is removed or created.
        if (!::bgmNvsAudioTrack.isInitialized) return
        LogUtil.i(logTag, "清除音乐")
        try {
            bgmNvsAudioTrack.removeAllClips()
            // The index is read before the track is removed from the timeline.
            mTimeline.removeAudioTrack(bgmNvsAudioTrack.index)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A new track is always appended, even when removing the old one threw, so later BGM clips
        // always land on a fresh track.
        bgmNvsAudioTrack = mTimeline.appendAudioTrack()
    }
}
