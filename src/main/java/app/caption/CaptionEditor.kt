/*
 * Lets the user select, move and restyle the subtitle and title captions drawn over the video
 * preview. Taps reach intercept, which hit-tests the cached view-space outlines of both captions
 * and switches editState into title or subtitle editing. Each enter method pauses playback, shows
 * the DrawRect outline and installs a touch handler. editState decides which caption, vertex list
 * and scale bean saveEdits writes back to the view model. onHideEditor, posted after the title
 * panel hides, returns the editor to IDLE.
 */
package app.caption

import android.graphics.PointF
import android.view.View
import app.clip.drag.DragRectUI
import app.clip.editing.ScaleAndRotateBean
import app.clip.editor.StateListener
import app.clip.ui.PointInterceptor
import app.dialog.TitleModificationController
import app.emoji.edit.EmojiToVideoRef
import app.model.enums.EditState
import app.scene.PolygonBitmapUtils
import app.util.MaterialHolder
import com.syvavan.clip.base.BaseActivity
import com.syvavan.clip.module.bean.FontStyle
import com.syvavan.clip.module.databinding.ActivityBaseVideoEditingV2Binding
import com.syvavan.clip.module.databinding.ItemTitleModificationBinding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.module.emojitovideo.EmojiToVideoActivity
import com.syvavan.clip.module.ui.secondreation.viewmodel.NvsSteamSecondRationViewModel
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.view.DrawRect
import com.syvavan.clip.module.view.DrawRectParentView
import com.syvavan.clip.module.view.FyLiveWindow
import com.syvavan.clip.module.widget.SrtStyleNewPopup
import com.lxj.xpopup.XPopup
import com.meicam.sdk.NvsCaption
import com.meicam.sdk.NvsTimelineCaption
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import com.cynevel.lib.utils.LogUtil as LogUtils
import kotlin.jvm.internal.Ref

class CaptionEditor(
    val drawRectView: DrawRect,
    drawRectContainer: DrawRectParentView,
    val liveWindow: FyLiveWindow,
    @JvmField val nvsSteamViewModel: NvsSteamSecondRationViewModel,
    @JvmField val viewModel: VideoSecondRationViewModel,
    val bottomMenuHolder: StateListener,
    val activity: BaseActivity<*>,
    val titleBinding: ItemTitleModificationBinding,
) : PointInterceptor {

    /**
     * Set by a host; when present, onHideEditor makes the host activity's transformView visible
     * again.
     */
    var editorHost: EmojiToVideoRef? = null

    /** The outline view, under the name the touch handlers and hosts use. */
    val drawRect: DrawRect get() = drawRectView

    var subtitleCaption: NvsTimelineCaption? = null
    var titleCaption: NvsTimelineCaption? = null
    /**
     * The caption being edited. The enter methods set it to the manager's current caption or
     * title, and saveEdits reads its translation and rotation.
     */
    var currentCaption: NvsTimelineCaption? = null

    /**
     * Outline corners in live-window view coordinates, filled by recordVertices and used both for
     * hit testing and as the DrawRect's vertices; they stay as they are until recordVertices runs
     * again.
     */
    val subtitleVertices = ArrayList<PointF>()
    val titleVertices = ArrayList<PointF>()

    /**
     * Only IDLE, EDIT_HEAD and EDIT_SUBTEXT are used here, and every branch on the current mode
     * reads this field.
     */
    var editState = EditState.IDLE

    /**
     * Translation and rotation for each caption, copied from the caption in saveEdits and passed
     * together to saveSubtitleConfig.
     */
    @JvmField val subtitleScaleBean: ScaleAndRotateBean? = ScaleAndRotateBean(null)
    @JvmField val titleScaleBean: ScaleAndRotateBean = ScaleAndRotateBean(null)

    var titleDialog: TitleModificationController? = null

    /**
     * Filled in showTitleDialog from narrateData.title when that is non-null; otherwise the
     * previous text is kept.
     */
    var titleText: String = ""


    /**
     * Registers forwarders with the NvsSteamManager singleton so that caption and playback-state
     * changes reach this editor; the outline starts hidden until an edit mode is entered.
     */
    init {
        DragRectUI(drawRectView, liveWindow)
        drawRectView.visibility = View.GONE
        NvsSteamManager.getInstance().setOnCationListener(CaptionChangeForwarder(this))
        NvsSteamManager.getInstance().addOnNvsSteamStateListener(CaptionStateListener( this))
    }

    /**
     * A single instance, so that every call to postHideDelayed posts the same Runnable.
     */
    val hideRunnable = Runnable { onHideEditor() }

    /**
     * The title is tested first, so a tap inside both outlines selects the title. A tap on the
     * caption already being edited is not consumed by that test.
     */
    override fun intercept(x: Float, y: Float): Boolean {//拦截点击
        LogUtil.i("CaptionUI", "被点击：x:$x,y:$y")
        if (!isEditingTitle() && PolygonBitmapUtils.containsPoint(x, y, titleVertices)) {//点击标题
            editState = EditState.EDIT_HEAD
            LogUtil.i("CaptionUI", "点击了标题:$editState")
            enterTitleEdit(false)
            return true
        }
        // The subtitle on screen changes as playback moves, so its outline is re-read from the
        // manager's current caption before the hit test; the title outline is not refreshed here.
        recordVertices(NvsSteamManager.getInstance().getCurrentCaption(), subtitleVertices) //更新缓存。
        if (!isEditingSubtitle() && PolygonBitmapUtils.containsPoint(x, y, subtitleVertices)) {//点击字幕
            enterSubtitleEdit()
            LogUtil.i("CaptionUI", "点击了字幕:$editState")
            return true
        }
        return false

    }//返回是否拦截：true 已拦截 false未拦截

    fun isEditingSubtitle(): Boolean {
        return editState == EditState.EDIT_SUBTEXT
    }

    fun showSubtitleDialog() {
        LogUtil.i("CaptionUI","showSubtitleDialog")
        // Without a current caption no popup opens and the edit state is unchanged.
        val currentCaption = NvsSteamManager.getInstance().getCurrentCaption() ?: return
        // 文本由弹框回调更新
        val textRef = Ref.ObjectRef<String>()
        textRef.element = currentCaption.text
        val resolutionHeight =
            NvsSteamManager.getInstance().getResolutionHeight().toFloat()
        // Subtitle style is loaded per resolution height and localId, using 0 when localId is
        // null.
        val srtConfig = PersistStore.getCartoonSrtConfig(
            resolutionHeight,
            viewModel.localId ?: 0
        )    //缓存卡通备的字幕配置
        // Entered before the popup opens, so the outline is already visible while the user edits.
        enterSubtitleEdit()
        val confirmListener = CaptionConfirmCallback(resolutionHeight, this)
        val onFontSelectListener = CaptionFontCallback(resolutionHeight, this)
        val onFontStyleSelectListener = CaptionStyleListener(resolutionHeight, this)
        val customLyricFontSizeChangeListener = CaptionStyleHandler(resolutionHeight, this)
        val onFontSelectionChangedRunnable = CaptionDelayedTask(textRef, resolutionHeight, this)

        val srtStyleNewPopup = SrtStyleNewPopup(
            activity,
            "请在文本框中输入标题文案",
            textRef.element,
            confirmListener,
            srtConfig.fontInfo,
            MaterialHolder.materialInfo.fontList,
            onFontSelectListener,
            FontStyle(
                srtConfig.color,
                srtConfig.borderColor,
                srtConfig.backgroundColor,
                srtConfig.shadowColor,
                srtConfig.shadowOffset,
                srtConfig.styleIndex,
                srtConfig.borderWidth,
            ),
            onFontStyleSelectListener,
            srtConfig.fontSize,
            customLyricFontSizeChangeListener,
            textRef.element,
            onFontSelectionChangedRunnable,
            null,
            config = srtConfig,
        )
        srtStyleNewPopup.onTextChangeListener = CaptionTextCallback(textRef, resolutionHeight, this)
        XPopup.Builder(activity)
            .asCustom(srtStyleNewPopup)
            .show()
    }

    /**
     * Same steps as the subtitle branch of saveEdits, but it reads subtitleCaption instead of
     * currentCaption and does not call saveSubtitleConfig.
     */
    fun updateSubtitleAttributes() {
        recordVertices(subtitleCaption, subtitleVertices)
        subtitleScaleBean?.translateCaptionPf = subtitleCaption?.captionTranslation
        subtitleScaleBean?.angle = subtitleCaption?.rotationZ
        LogUtil.i("CaptionUI", "更新字幕属性：$subtitleScaleBean")
        drawRectView.vertices = subtitleVertices
        drawRectView.drawMode= 0
        drawRectView.invalidate()
        nvsSteamViewModel.captionData?.scaleAndRotateBean = subtitleScaleBean
    }

    fun showTitleDialog() {
        if (viewModel.narrateData?.title != null) {
            titleText = viewModel.narrateData?.title ?: ""
        }
        // Passing true skips building the inline TitleModificationController, because the popup is
        // used instead.
        enterTitleEdit(true)
        val textContent = titleText
        val srtConfig = PersistStore.getCartoonTitleConfig(
            viewModel.localId ?: 0
        )
        val confirmListener = TitleConfirmListener( this)
        val onFontSelectListener = CaptionFontInfoListener( this)
        val onFontStyleSelectListener = TitleStyleListener2( this)
        val customLyricFontSizeChangeListener = TitleStyleListener( this)
        val onFontSelectionChangedRunnable = TitleStyleNoOpCallback( this)
        val srtStyleNewPopup = SrtStyleNewPopup(
            activity,
            "请在文本框中输入标题文案",
            textContent,
            confirmListener,
            srtConfig.fontInfo,
            MaterialHolder.materialInfo.fontList,
            onFontSelectListener,
            FontStyle(
                srtConfig.color,
                srtConfig.borderColor,
                srtConfig.backgroundColor,
                srtConfig.shadowColor,
                srtConfig.shadowOffset,
                srtConfig.styleIndex,
                srtConfig.borderWidth,
            ),
            onFontStyleSelectListener,
            srtConfig.fontSize,
            customLyricFontSizeChangeListener,
            textContent,
            onFontSelectionChangedRunnable,
            null,
            config = srtConfig,
        )
        srtStyleNewPopup.onTextChangeListener = CaptionTextListener( this)
        XPopup.Builder(activity)
            .asCustom(srtStyleNewPopup)
            .show()
    }

    /**
     * The manager's current title replaces titleCaption as currentCaption. With openDialog false,
     * as called from intercept, it also builds a TitleModificationController whose onHide posts
     * onHideEditor after 50 ms.
     */
    fun enterTitleEdit(openDialog: Boolean) {
        NvsSteamManager.getInstance().pause()
        currentCaption = titleCaption
        editState = EditState.EDIT_HEAD
        drawRectView.visibility = View.VISIBLE
        drawRectView.vertices = titleVertices
        drawRectView.drawMode = 0
        drawRectView.invalidate()
        currentCaption = NvsSteamManager.getInstance().getCurrentTitle()
        // A new touch handler is installed on every entry.
        drawRectView.setOnTouchListener(CaptionTouchHandler( this))
        if (openDialog) return
        titleDialog =
            TitleModificationController(binding = titleBinding).apply {
                bound = TitleStyleHolder(this@CaptionEditor)
                onHide = {
                    postHideDelayed(this@CaptionEditor)
                }
                LogUtil.i("TitleModificationDialog", "显示 标题弹框修改")
                binding.linearTitleBtn.visibility = View.VISIBLE
            }
    }

    fun isEditingTitle(): Boolean {//是否编辑标题
        return editState == EditState.EDIT_HEAD
    }

    /**
     * Replaces the contents of vertices with the caption's bounding corners, mapped from canonical
     * to view coordinates. A null caption, null bounds or fewer than four points leave the list
     * unchanged, so hit testing keeps the previous outline.
     */
    fun recordVertices(
        caption: NvsCaption?,
        vertices: MutableList<PointF>?
    ) {
        LogUtils.i("CaptionUI","real-recordPosition")
        caption?.getCaptionBoundingVertices(4)?.let { bounds ->
            if (bounds.size >= 4) {
                vertices?.clear()

                for (i in bounds.indices) {
                    vertices?.add(liveWindow.mapCanonicalToView(bounds[i]))
                }
                LogUtil.i("CaptionUI", "recordPosition:$vertices")
            }
        }
    }

    fun enterSubtitleEdit() {
        NvsSteamManager.getInstance().pause()
        currentCaption = subtitleCaption
        editState = EditState.EDIT_SUBTEXT
        drawRectView.visibility = View.VISIBLE
        drawRectView.vertices = subtitleVertices
        drawRectView.drawMode = 0
        drawRectView.invalidate()
        // The manager's current caption replaces subtitleCaption as the caption being edited.
        currentCaption = NvsSteamManager.getInstance().getCurrentCaption()
        drawRectView.setOnTouchListener(CaptionTouchHandler( this))
    }

    /**
     * In IDLE neither branch runs, but saveSubtitleConfig is still called with both beans.
     */
    fun saveEdits() {//保存缩放等
        when {
            isEditingSubtitle() -> {
                recordVertices(currentCaption, subtitleVertices)
                subtitleScaleBean?.translateCaptionPf = currentCaption?.captionTranslation
                subtitleScaleBean?.angle = currentCaption?.rotationZ
                LogUtil.i("CaptionUI", "更新字幕属性：$subtitleScaleBean")
                drawRectView.vertices=  subtitleVertices
                drawRectView.drawMode=  0
                drawRectView.invalidate()
                nvsSteamViewModel.captionData?.scaleAndRotateBean = subtitleScaleBean //保存
            }

            isEditingTitle() -> {
                recordVertices(currentCaption, titleVertices)
                titleScaleBean?.translateCaptionPf = currentCaption?.captionTranslation
                titleScaleBean?.angle = currentCaption?.rotationZ
                drawRectView.vertices=  titleVertices
                drawRectView.drawMode = 0
                drawRectView.invalidate()
                nvsSteamViewModel.titleData?.scaleAndRotateBean = titleScaleBean
            }
        }
        //保存字幕旋转、移动
        nvsSteamViewModel.saveSubtitleConfig(subtitleScaleBean, titleScaleBean)

    }

    companion object {

        private fun postHideDelayed(editor: CaptionEditor) {
            // The 50 ms delay lets the hide callback return before the editor is reset.
            Global.getMainThreadHandler()
                .postDelayed(editor.hideRunnable,50)
        }

         /**
          * Only a subtitle edit with a current caption pushes subtitleScaleBean to all captions
          * through updateAllCaption. After that, every state returns to IDLE, the outline is
          * hidden, and the title button is hidden if a title controller exists.
          */
         fun CaptionEditor.onHideEditor() {
            when {
                isEditingSubtitle() -> {
                    currentCaption?.let {
                        NvsSteamManager.getInstance().updateAllCaption(scaleAndRotateBean = subtitleScaleBean)
                    }
                }


            }
            editState = EditState.IDLE
            editorHost?.let {
                with(it.activity.viewBinding) {
                    val defState = EmojiToVideoActivity.DEFAULT_VALUE
                    transformView.visibility = View.VISIBLE
                }
            }
            drawRectView.visibility = View.GONE
            titleDialog?.run {
                binding.linearTitleBtn.visibility = View.GONE
            }
            LogUtil.i("CaptionUI", "字幕编辑已关闭")
        }
    }




}
