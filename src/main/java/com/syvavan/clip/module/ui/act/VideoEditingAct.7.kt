package com.syvavan.clip.module.ui.act

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.TimbreBean
import com.syvavan.clip.module.bean.TimbreInfo
import com.syvavan.clip.module.databinding.ActVideoeditingBinding
import com.syvavan.clip.module.ui.dialog.ConfirmationDialog
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.view.CenterLayoutManager
import com.syvavan.libcore.base.BaseActivity
import com.google.gson.Gson
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsVideoTrack
import com.cynevel.basekotlinui.livedata.IStatus
import com.cynevel.lib.utils.LogUtil
import io.reactivex.Observable
import ui.timeline.ImgTimelineAdapter
import timeline.SrtAdapter
import app.draft.CartoonDraftWrapper
import app.clip.ui.SubtitleEditor
import app.clip.ui.BlurOverlayPresenter
import app.clip.listeners.FunctionObserver2
import app.clip.listeners.SaveProgressObserver
import app.cartoon.effect.CaptionFactory
import app.cartoon.effect.SequenceHolder
import app.util.PopupUtils
import app.callback2.RxSchedulers

class VideoEditingAct : BaseActivity<VideoEditingVModel, ActVideoeditingBinding>(), View.OnClickListener {

    private lateinit var draftBean: CartoonDraft
    private lateinit var mTimeline: NvsTimeline
    private var audioTrack: NvsAudioTrack? = null
    private var layoutManager: CenterLayoutManager? = null
    private val cache = HashMap<Int?, String>()
    private var currentTimbreId = 0
    private lateinit var imgAdapter: ImgTimelineAdapter
    private lateinit var srtAdapter: SrtAdapter
    private var caption2: NvsTimelineCaption? = null
    private var hasCover = false
    private var isTimelineReady = false
    lateinit var streamingContext: NvsStreamingContext
    private var lastSrtIndex = 0
    lateinit var subtitleUI: SubtitleEditor
    private val scrollListeners = arrayOfNulls<RecyclerView.OnScrollListener>(2)
    private var scrollOffset = 0
    var bottomMenuAdapterRef: CartoonDraftWrapper? = null
    var draftTitle = ""
    var playPosition = 0L
    private lateinit var videoPlayUI: BlurOverlayPresenter
    private val tag = "VideoEditingAct"

    private fun resetVideoPlayUi(isShowBottom: Boolean) {
        videoPlayUI.run {
            setBlurViewVisibility(View.GONE)
            val blurItem = mBlurConfig
            saveHistory(false)
        }
    }

    /**
     * With flag 0, the clip just before the one at selectedIndex - 1 is folded into it. For
     * example, with selectedIndex 3, clip 1 is merged into clip 2. Clip 2 takes clip 1's start and
     * the two durations are summed, then clip 1 is removed. This needs selectedIndex to be at
     * least 2. Any other flag folds the clip at selectedIndex into the one before it, which needs
     * selectedIndex to be at least 1.
     */
    private fun mergeImgClip(flag: Int) {
        imgAdapter.run {
            if (selectedClip != null) {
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

                    mBinding.run {
                        // Both scroll listeners are detached while the image list is repositioned,
                        // so this programmatic scroll is not mirrored onto the subtitle list. Both
                        // listeners must already be set, or the re-attach below throws.
                        rvStrtimeline.clearOnScrollListeners()
                        rvImgtimeline.clearOnScrollListeners()
                        rvImgtimeline.scrollToPosition(0)
                        // The list goes back to the start and then moves by the stored offset, so
                        // it lands at the same pixel position after the rebuild.
                        rvImgtimeline.scrollBy(scrollOffset, 0)
                        rvStrtimeline.addOnScrollListener(scrollListeners[0]!!)
                        rvImgtimeline.addOnScrollListener(scrollListeners[1]!!)
                    }
                } else {
                    val dataList = ArrayList<CartoonImgClip>()
                    dataList.addAll(clips)
                    selectClipAtPlayhead()
                    val curIndex = selectedIndex
                    val upSelectedIndex = curIndex - 1
                    // The previous clip keeps its own start and takes over the removed clip's end
                    // and duration.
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

    fun loadDraft() {
        bottomMenuAdapterRef?.let { adapter ->
            if (adapter.draft.isNullOrEmpty()) {
                PopupUtils.showToast("数据错误，请退出重试")
                finish()
            } else {

                val string = adapter.draft!!
                if (string.length > 1000) {
                    // The draft is logged in 1000-character chunks to keep each Logcat line short.
                    // Each chunk is tagged with its start offset, so a 2500-character draft logs
                    // under dkkkk0, dkkkk1000 and dkkkk2000.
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

                // An empty image or subtitle list rebuilds the draft. The confirmation dialog is
                // only reached when imgList is null, because an empty list is already caught here.
                // Dismissing that dialog closes the screen.
                if (draftBean.imgList?.isEmpty() == true || draftBean.srtList.isEmpty()) {
                    PopupUtils.showToast("数据异常，请重建作品")
                    rebuildDraft()
                } else if (draftBean.imgList.isNullOrEmpty()) {
                    val dialog = ConfirmationDialog(this, "当前无视频数据") {
                        rebuildDraft()
                    }
                    dialog.addDismissListener { finish() }
                    dialog.show()
                } else {
                    draftBean.run {
                        // A missing timbreInfo is replaced with one for the default timbre, so the
                        // lookups below always have an id.
                        if (timbreInfo == null) {
                            timbreInfo =
                                TimbreInfo("", "", TimbreBean.default_().id, "")
                        }
                        // The original audio is cached under the default timbre id. The current
                        // timbre path is cached under the current id.
                        if (!timbreInfo?.originalAudioPath.isNullOrEmpty()) {
                            cache[TimbreBean.default_().id] =
                                timbreInfo?.originalAudioPath!!
                        }
                        this@VideoEditingAct.currentTimbreId =
                            timbreInfo?.currentTimbreId ?: TimbreBean.default_().id
                        timbreInfo?.currentTimbrePath?.let {
                            cache[this@VideoEditingAct.currentTimbreId] = it
                        }

                        // Auto drafts download their missing images first, and the UI is built
                        // only on success. On failure the draft is rebuilt instead.
                        if (isAuto) {
                            mViewModel
                                .downloadFailImg(draftBean, draftBean.imgList)
                                .observe(this@VideoEditingAct, FunctionObserver2 {
                                    when (it.status) {
                                        IStatus.STATUS_LOADING -> {
                                            // 加载中
                                            LogUtil.i(tag, "加载中... ${it.msg}")
                                        }

                                        IStatus.STATUS_FAIL -> {
                                            // 失败
                                            rebuildDraft()
                                            LogUtil.i(tag, "下载失败 ${it.msg}")
                                            PopupUtils.showToast(it.msg)
                                        }

                                        IStatus.STATUS_SUCCESS -> {
                                            // 成功
                                            initUi()
                                            LogUtil.i(tag, "下载成功 ${it.msg}")
                                        }

                                        else -> {
                                            LogUtil.i(tag, "初始显示 ${it.msg}")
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

    private fun initTimelineAsync(preview: Boolean) {
        // saveDraft runs on an IO thread, and the result reaches SaveProgressObserver on the main
        // thread along with the preview flag.
        Observable.create<Boolean> {
            saveDraft(it)
        }.compose(RxSchedulers.applyIoMainSchedulers()).subscribe(
            SaveProgressObserver(
                this,
                preview
            )
        )
    }

    private fun onVideoTrackReady(videoTrack: NvsVideoTrack) {
        applyClipsToTrack(videoTrack)
        // 布局及轨道准备好后，设置播放位置
        seekTo(playPosition)
        // This is set only after the clips are applied and the seek is issued.
        isTimelineReady = true
    }

    /**
     * 更新播放进度
     *
     * @param isPlaying
     */
    private fun updatePlayProgress(isPlaying: Boolean) {
        // While a cover is shown and the position is below 10, captions stay cleared and
        // lastSrtIndex is left unchanged.
        if (hasCover && playPosition < 10) {
            clearCaptions()
            return
        }
        val idx = srtAdapter.indexAt(playPosition)
        // When paused, captions are rebuilt only when the subtitle index changes.
        if (idx != null && lastSrtIndex != idx) {
            updateCaptions()
            lastSrtIndex = idx.toInt()
        }

        // During playback, captions are cleared and rebuilt on every update.
        if (idx != null && isPlaying) {
            clearCaptions()
            updateCaptions()
        }
    }

    /**
     * 刷新标题
     */
    private fun refreshCaption() {
        // mTimeline is lateinit, so calls made before the timeline exists do nothing.
        if (::mTimeline.isInitialized) mTimeline.run {
            caption2?.let {
                removeCaption(it)
            }
            // The previous title caption is always removed first, so at most one exists. An empty
            // title leaves none. A null draftId is looked up as 0.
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
}
