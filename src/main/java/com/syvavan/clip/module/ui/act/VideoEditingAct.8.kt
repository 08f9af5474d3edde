package com.syvavan.clip.module.ui.act

import android.content.DialogInterface
import android.graphics.PointF
import android.util.Log
import android.view.View
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.SrtConfig
import com.syvavan.clip.module.bean.TextWaterMarkConfig
import com.syvavan.clip.module.bean.httpbean.WorksInfoResp
import com.syvavan.clip.module.databinding.ActVideoeditingBinding
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.view.CenterLayoutManager
import com.syvavan.libcore.base.BaseActivity
import com.google.gson.Gson
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import db.DraftDbHelper
import app.draft.CartoonDraftWrapper
import app.clip.ui.BlurOverlayPresenter
import app.clip.ui.SubtitleEditor
import io.reactivex.ObservableEmitter
import style.ColorConverter
import app.cartoon.effect.SequenceHolder
import ui.timeline.ImgTimelineAdapter
import ui.timeline.SrtTimelineAdapter
import ui.timeline.TimelineAdapter2
import app.util.DisplayUtil
import app.util.EditorUtils
import util.FontPaths

public class VideoEditingAct : BaseActivity<VideoEditingVModel, ActVideoeditingBinding>(), View.OnClickListener {
    lateinit var srtAdapter: SrtTimelineAdapter
    var streamingContext: NvsStreamingContext? = null
    var timeline: NvsTimeline? = null
    var audioTrack: NvsAudioTrack? = null
    lateinit var imgAdapter: ImgTimelineAdapter
    var layoutManager: CenterLayoutManager? = null
    lateinit var subtitleUI: SubtitleEditor
    lateinit var draftBean: CartoonDraft
    var bottomMenuAdapterRef: CartoonDraftWrapper? = null
    var transitionAdapter: TimelineAdapter2? = null
    var caption2: NvsTimelineCaption? = null
    var selectedCaption: NvsTimelineCaption? = null
    var playPosition: Long = 0
    var isPlaying: Boolean = false
    val draftType: Int = 0
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    var defaultAlpha: Double = 0.0
    val logTag: String = ""
    var draftTitle: String? = ""
    lateinit var videoPlayUI: BlurOverlayPresenter

    fun adjustTitle(config: SrtConfig, saveState: Boolean) {
        // The snapshot is taken before any caption property changes.
        if (saveState) {
            saveHistory(true)
            Log.d("dkkkk", "adjustTitle")
        }
        val params = getMBinding().frame.layoutParams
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
            // font's stored path is used, then FontPaths.defaultFontPath.
            val fontLocalPath: String? = if (!url.isNullOrEmpty()) {
                PersistStore.getFontLocalPath(url)
            } else {
                PersistStore.getFontLocalPath(PersistStore.getDefaultFontInfo()?.url ?: "")
                    ?: FontPaths.defaultFontPath
            }
            // Kept so the scale can be restored when the moved caption would overrun the player
            // width.
            val originalScaleX = caption.scaleX
            // Captured before setFontSize below; it decides both the rescale and the rewrap, so it
            // must compare the old size, not the updated one.
            val sameFontSize = caption.fontSize == config.fontSize
            if (caption.fontFilePath != fontLocalPath) {
                caption.setFontByFilePath(fontLocalPath)
            }
            caption.setOpacity(config.alpha)
            // Width 14 is set every time; it is replaced by the doubled border width (default 4
            // gives 8) only when the border colour differs.
            caption.setOutlineWidth(14.0f)
            caption.setBold(false)
            caption.setWeight(66)
            caption.setTextAlignment(1)
            val borderColor = config.borderColor
            if (borderColor != null && caption.outlineColor != ColorConverter.toNvsColor(borderColor)) {
                caption.setDrawOutline(true)
                caption.setOutlineColor(ColorConverter.toNvsColor(borderColor))
                caption.setOutlineWidth((config.borderWidth ?: 4).toFloat() * 2)
            }
            val backgroundColor = config.backgroundColor
            if (backgroundColor != null && caption.backgroundColor != ColorConverter.toNvsColor(backgroundColor)) {
                caption.setBackgroundColor(ColorConverter.toNvsColor(backgroundColor))
                caption.setBackgroundRadius(0.0f)
            }
            val shadowColor = config.shadowColor
            // The shadow is updated only when both its colour and its offset differ from the
            // caption's.
            if (!shadowColor.isNullOrEmpty() && config.shadowOffset != null &&
                caption.shadowColor != ColorConverter.toNvsColor(shadowColor) &&
                caption.shadowOffset != config.shadowOffset
            ) {
                caption.setShadowColor(ColorConverter.toNvsColor(shadowColor))
                caption.setShadowOffset(config.shadowOffset)
            }
            // 更新字色
            if (caption.textColor != ColorConverter.toNvsColor(config.color)) {
                caption.setTextColor(ColorConverter.toNvsColor(config.color))
            }
            // 更新字号
            if (caption.fontSize != config.fontSize) {
                caption.setFontSize(config.fontSize)
            }
            if (titleEffectConfig != null && !sameFontSize) {
                // Linear in font size: 30 gives 0.5 and 50 gives 0.7. Applied only to title-effect
                // captions whose size changed.
                val scale: Float = (config.fontSize - 30) * 0.01f + 0.5f
                caption.setScaleX(scale)
                caption.setScaleY(scale)
            }
            // forceWrap is false here, so rewrapping happens only on a size change without a title
            // effect.
            if (forceWrap == true || !sameFontSize && titleEffectConfig == null) {
                val captionText: String = caption.text
                // Old line breaks are removed so wrapping starts from one line instead of keeping
                // the previous breaks.
                val singleLineText = captionText.replace("\n", "")
                // A horizontally centred caption may use the full width; otherwise only the part
                // right of x. For example, 1080 wide with x 200 leaves 880.
                val desiredTextWidth = if (config.position.isMidX) playerWidth.toFloat() else playerWidth - config.position.x
                caption.setText(EditorUtils.wrapCaptionText(caption, desiredTextWidth, singleLineText))
            }
            // Vertices 0 and 2 are read as opposite corners, so at least four are required;
            // otherwise the position is left unchanged.
            val boundingVertices = caption.getCaptionBoundingVertices(0)
            if (boundingVertices != null && boundingVertices.size >= 4) {
                // 更新位置
                val position = config.position
                val translation: PointF = caption.captionTranslation
                if (position.type == 1) {
                    // Adding the negated current translation brings the caption back to zero
                    // before the new offset is added.
                    caption.translateCaption(PointF(-translation.x, -translation.y))
                    caption.translateCaption(PointF(0f, 0f))
                } else {
                    val topLeft: PointF = boundingVertices[0]
                    val bottomRight: PointF = boundingVertices[2]
                    val captionWidth: Float = bottomRight.x - topLeft.x
                    val captionHeight: Float = bottomRight.y - topLeft.y
                    // With playerWidth 1080 (halved as an Int), captionWidth 400 and x 100,
                    // offsetX = 540 - 300 = 240, applied as -240. With height 1920, y 300 and
                    // captionHeight 100, offsetY = 960 - 250 = 710.
                    val offsetX: Float = (playerWidth / 2) - (captionWidth / 2 + position.x)
                    val offsetY: Float = (displayHeight / 2) - (position.y - captionHeight / 2)
                    // A caption too wide for this x is not moved, and its scale is reset to the
                    // value before this call.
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
            // Runs after every caption edit, so the seek reflects the final state.
            seekTo(playPosition)
            // A null draftId stores the config under 0.
            PersistStore.setCartoonTitleConfig(config, getMViewModel().draftId ?: 0L)
            subtitleUI.updateCaptionFromSdk(caption2)
            subtitleUI.recordSubtitleHeadPosition(caption2)
        }
    }

    fun setDrawRectVisibility(visibility: Int) {
        if (visibility == View.GONE) {
            // The edit box is closed 50 ms later on the main thread, while the visibility changes
            // at once.
            Global.getMainThreadHandler().postDelayed(subtitleUI.closeEditRunnable, 50L)
        }
        getMBinding().drawRect.visibility = visibility
    }

    // 绕过本类 finish() 的处理，直接关闭页面
    fun finishDirectly() {
        super.finish()
    }

    companion object {
        @JvmStatic
        fun selectImage(act: VideoEditingAct, position: Int) {
            val adapter = act.imgAdapter
            adapter.selectedPosition = position
            adapter.editing = false
            adapter.showSelection = true
            adapter.selectTime = System.currentTimeMillis()
            adapter.notifyDataSetChanged()
            act.showBottomMenu()
        }

        @JvmStatic
        fun saveDraft(act: VideoEditingAct, emitter: ObservableEmitter<Boolean>) {
            // Requires bottomMenuAdapterRef to be set; otherwise this throws before anything is
            // written.
            val wrapper: CartoonDraftWrapper = act.bottomMenuAdapterRef!!
            val gson = Gson()
            val srtList = act.srtAdapter.items
            val clipList = act.imgAdapter.clips
            // The draft is rebuilt from the live adapters. The music list and watermark are always
            // reset, and isSaved is always true.
            wrapper.content = gson.toJson(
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
                    musicList = ArrayList(),
                    videoWidth = act.videoWidth,
                    videoHeight = act.videoHeight,
                    ratioInfo = act.draftBean.ratioInfo,
                    isManual = act.draftBean.isManual,
                    isSaved = true,
                    imageQualityId = act.draftBean.imageQualityId,
                    drawnType = act.draftBean.drawnType,
                    timbreInfo = act.draftBean.timbreInfo,
                    textWaterMarkConfig = TextWaterMarkConfig(),
                    titleEffectConfig = act.draftBean.titleEffectConfig,
                    audioList = act.draftBean.audioList,
                    generateType = act.draftBean.generateType
                )
            )
            act.bottomMenuAdapterRef!!.modifiedAt = System.currentTimeMillis()
            // 在事务中更新草稿记录
            val dbHelper = DraftDbHelper.getInstance()
            val savedDraft = act.bottomMenuAdapterRef
            val draftDao = dbHelper.database.draftDao()
            // The update runs blocking on the calling thread inside a plain transaction.
            draftDao.db.assertNotSuspendingTransaction()
            draftDao.db.beginTransaction()
            try {
                draftDao.updateAdapter.handle(savedDraft)
                draftDao.db.setTransactionSuccessful()
            } finally {
                // endTransaction without setTransactionSuccessful rolls back if handle throws, so
                // onNext fires only after a commit. onComplete is never sent.
                draftDao.db.endTransaction()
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

        @JvmStatic
        fun onStateLoaded(act: VideoEditingAct, state: StateData<*>?) {
            // A null state throws here.
            if (state!!.isSuccess()) {
                act.downloadMaterials()
            }
        }

        @JvmStatic
        fun onPositionChanged(act: VideoEditingAct, position: Int) {
            act.pausePreview()
            // Posted so the scroll runs after the pending layout pass of the image timeline.
            act.getMBinding().rvImgtimeline.post(Runnable { scrollImgTimeline(act, position) })
        }

        @JvmStatic
        fun resetVideoPlay(act: VideoEditingAct) {
            BlurOverlayPresenter.resetBlurState(act.videoPlayUI, 6)
            val blurConfig = act.videoPlayUI.blurConfig
            act.saveHistory(false)
        }
    }
}
