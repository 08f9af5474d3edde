package com.syvavan.clip.module.ui.act

import android.graphics.PointF
import android.util.Log
import app.clip.drag.HistoryControl
import app.clip.drag.VideoEditHistoryRecord
import app.clip.ui.BlurOverlayPresenter
import com.syvavan.clip.module.bean.BgmInfoWrapper
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonHistory
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.SrtConfig
import com.syvavan.clip.module.bean.TextWaterMarkConfig
import com.syvavan.clip.module.databinding.ActVideoeditingBinding
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.libcore.base.BaseActivity
import com.meicam.sdk.NvsAudioClip
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.cynevel.lib.utils.LogUtil
import ui.timeline.ImgTimelineAdapter
import timeline.SrtAdapter
import android.view.View

/**
 * 视频编辑界面
 */

class VideoEditingAct : BaseActivity<ActVideoeditingBinding, VideoEditingVModel>(), View.OnClickListener {

    private lateinit var mStreamingContext: NvsStreamingContext//剪辑模块
    private lateinit var mTimeline: NvsTimeline
    private lateinit var audioTrack: NvsAudioTrack
    private lateinit var bgmNvsAudioTrack: NvsAudioTrack

    private lateinit var imgAdapter: ImgTimelineAdapter

    private lateinit var srtAdapter: SrtAdapter

    private lateinit var videoPlayUI: BlurOverlayPresenter
    private var caption: NvsTimelineCaption? = null
    private var playPosition = 0L
    private var scrollOffset = 0//定义偏移量
    private lateinit var videoEditHistoryRecordFunction:  HistoryControl

    private lateinit var draftBean:CartoonDraft
    private val draftType = 0

    private var isPlaying = false
    private var srtRefreshing = false
    private var bgmInfo: BgmInfoWrapper? = null
    private var videoHeight: Int = 0

    private val aspectRatio: Double = 16f / 9f.toDouble()
    private val undoHistory = arrayListOf<CartoonHistory>()
    private val redoHistory = arrayListOf<CartoonHistory>()
    private var draftTitle: String? = null

    /**
     * 检查是否触摸到字幕边界框
     */
    fun findCaptionAt(curPoint: PointF): Boolean {
        val captionList = mTimeline.getCaptionsByTimelinePosition(
            mStreamingContext.getTimelineCurrentPosition(
                mTimeline
            )
        )
        // Hit testing runs only when more than one caption is at the current position. With zero
        // or one caption it returns false.
        if (captionList.size > 1) {
            for (caption in captionList) {
                val boundingPoints = caption.getBoundingRectangleVertices()!!
                val captionRectPoints: ArrayList<PointF> = ArrayList()
                for (i in boundingPoints.indices) {
                    // Vertices are mapped to view coordinates so they can be compared with the
                    // touch point.
                    val pos: PointF =
                        mBinding.liveWindow.mapCanonicalToView(boundingPoints[i])
                    captionRectPoints.add(pos)
                }
                if (!mBinding.drawRect.isPointInRect(
                        captionRectPoints,
                        curPoint.x.toInt(),
                        curPoint.y.toInt()
                    )
                ) {
                    continue
                }
                // The first caption whose rectangle contains the point is selected.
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

    fun scheduleUiUpdate(value: Int) {
        // mergeImgClip always runs on the UI thread, so this may be called from any thread.
        runOnUiThread { mergeImgClip(value) }
    }

    /**
     * 恢复历史记录
     */
    fun restoreHistory(history: CartoonHistory) {
        pausePreview()
        // Without a draft id the configs are stored under 0.
        PersistStore.setCartoonSrtConfig(history.srtConfig, mViewModel.draftId ?: 0L)
        PersistStore.setCartoonTitleConfig(history.titleConfig, mViewModel.draftId ?: 0L)
        // Both are applied with false so restoring does not push a new undo entry, which would
        // also clear the redo list.
        applySrtConfig(history.srtConfig, false)
        adjustTitle(history.titleConfig, false)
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

        // Stays true until applyRestoredHistory has rebuilt the timeline.
        srtRefreshing = true
        srtAdapter.setItems(srtCopy)
        imgAdapter.setItems(imgCopy)

        // Scrolling to the start and then by scrollX puts the image list back at the saved
        // absolute offset.
        mBinding.rvStrtimeline.scrollToPosition(0)
        mBinding.rvImgtimeline.scrollToPosition(0)
        draftTitle = history.title

        scrollOffset = 0
        mBinding.rvImgtimeline.scrollBy(
            history.scrollX,
            0
        )
        // Posted so the timeline rebuild runs after the list has taken in the new items and
        // scroll.
        mBinding.rvImgtimeline.post {
            applyRestoredHistory(
                history
            )
        }

        setDrawRectVisibility(View.GONE)
    }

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
        if (saveGlobalHistory) {
            val record = VideoEditHistoryRecord()
            LogUtil.i("VideoEditHistoryRecordFunction", "addHistory：" + GsonUtil.toJson(record)+"")
            videoEditHistoryRecordFunction.history.add(record)
        }
        // Any new edit clears the redo list, so redo only works straight after undo.
        redoHistory.clear()
        // Undo keeps at most 20 entries: the oldest is dropped before the new one is added, so the
        // list never grows past 20.
        if (undoHistory.size == 20) undoHistory.removeAt(0)
        val srt = arrayListOf<CartoonTimelineItem>()
        val img = arrayListOf<CartoonImgClip>()
        // Each item is copied so the entry holds its own objects rather than the adapter's live
        // ones.
        srtAdapter.items.forEach {
            srt.add(it.copy())
        }
        imgAdapter.items.forEach {
            img.add(it.copy())
        }

        // Before the new entry is pushed, the current scroll offset is written onto the previous
        // entry, so undoing back to it restores the view the user had when leaving that state.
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
        initTimelineAsync(false)
    }

    /**
     * 应用特效
     */
    fun applyEffects(integers: Array<Int>) {
        // An empty array returns at once, which avoids indexing into it.
        if (integers.isEmpty()) return
        var i = 0
        var where = 0
        imgAdapter.items.forEach {
            val clip = it as CartoonImgClip
            // Effect ids are applied in a cycle. With ids a, b, c and five clips, the clips get a,
            // b, c, a, b.
            if (where >= integers.size) {
                where = 0
            }
            clip.setEffect(integers[where])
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
        if (bgmUrl != null && bgmUrl.isNotEmpty()) {
            val duration = bgmNvsAudioTrack.duration
            // 在背景音乐轨道上根据添加的背景音乐的时长对整个时间线进行填充
            val c = (mTimeline.duration / duration.toDouble() + 0.95f).toInt()
            // Starts at 1, so nothing is added here at position 0.
            for (i in 1 until c) {
                var audioClip: NvsAudioClip
                if ((i + 1) * duration > mTimeline.duration) {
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
                // The same stored gain is used for both channels. It throws if bgmInfo is null.
                audioClip.setVolumeGain(
                    PersistStore.getBgmVolume(bgmInfo!!.playUrl),
                    PersistStore.getBgmVolume(bgmInfo!!.playUrl)
                )
            }
        }
    }

}
