package com.syvavan.clip.module.ui.act

import android.os.Build
import android.os.Bundle
import android.view.View
import app.clip.listeners.BgmCheckTask
import app.clip.listeners.EmptyConfirmListener
import app.clip.listeners.SrtConfirmListener
import app.clip.listeners.SrtFontListener
import app.clip.listeners.SrtFontSizeListener
import app.clip.listeners.SrtStyleListener
import app.clip.listeners.SrtTextConfirmListener
import app.clip.listeners.SubtitleStyleListener
import app.clip.listeners.SubtitleTextListener
import app.clip.listeners.TitleChangeListener
import app.clip.listeners.TitleConfirmListener
import app.clip.listeners.TitleFontListener
import app.clip.listeners.TitleStyleListener
import app.clip.listeners.VideoEditingInitListener
import app.callback2.TimeFormatter
import adapter.SrtAdapter
import app.draft.CartoonDraftWrapper
import app.model.enums.EditAction
import app.util.Logger
import app.util.MaterialHolder
import app.util.PopupUtils
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.BgmInfoWrapper
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.FontStyle
import com.syvavan.clip.module.bean.httpbean.ChannelInfo
import com.syvavan.clip.module.databinding.ActVideoeditingBinding
import com.syvavan.clip.module.ui.dialog.ReturnPromptDialog
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.view.CenterLayoutManager
import com.syvavan.clip.module.widget.MergePopup
import com.syvavan.clip.module.widget.MusicPopup
import com.syvavan.clip.module.widget.SrtStyleNewPopup
import com.syvavan.libcore.base.BaseActivity
import com.lxj.xpopup.XPopup
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsTimelineCaption
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VideoEditingAct: BaseActivity<ActVideoeditingBinding, VideoEditingVModel>(), View.OnClickListener {
    val logTag: String = VideoEditingAct::class.java.simpleName

    lateinit var srtAdapter: SrtAdapter
    var draftBean: CartoonDraft? = null
    lateinit var bgmNvsAudioTrack: NvsAudioTrack
    var layoutManager: CenterLayoutManager? = null
    var audioLayoutManager: CenterLayoutManager? = null
    var caption2: NvsTimelineCaption? = null
    var playPosition: Long = 0
    var isCaptionMode: Boolean = false
    var isPlaying2: Boolean = false
    var isSrtRefreshing: Boolean = false
    var pendingDeleteIndex_legacy: Int? = null
    var bgmInfo: BgmInfoWrapper? = null
    var bottomMenuAdapter: CartoonDraftWrapper? = null
    var isTimelineBuilding: Boolean = false
    var videoHeight: Int = 0
    var draftTitle: String = ""

    var musicPopup: MusicPopup? = null
    var mergePopup: MergePopup? = null

    var baseDensity: Float = 0f
    var baseScaledDensity: Float = 0f

    fun editSelectedCaption() {
        try {
            // The adapter's selected index is one ahead of its item list.
            val selectedIndex = srtAdapter.selectedIndex - 1
            // Guarding on selectedIndex > 0 keeps items[-1] from being read; a selectedIndex of 3
            // maps to items[2], and 0 gives null and the toast below.
            val selectedSrt = if (srtAdapter.selectedIndex > 0) srtAdapter.items[srtAdapter.selectedIndex - 1] as CartoonTimelineItem else null
            if (selectedIndex < 0 || selectedSrt == null) {
                PopupUtils.showToast("请先选中一条字幕")
                return
            }
            val captionConfig = PersistStore.getCartoonSrtConfig(videoHeight.toFloat(), mViewModel.draftId ?: 0L)
            XPopup.Builder(this@VideoEditingAct).autoOpenSoftInput(false).hasNavigationBar(false)
                .asCustom(SrtStyleNewPopup(this, "请在文本框中输入字幕文案", selectedSrt.srt.text ?: "", SrtTextConfirmListener(this, selectedSrt, selectedIndex), captionConfig.fontInfo, MaterialHolder.materialInfo.fontList, SrtFontListener(this), FontStyle(captionConfig.color, captionConfig.borderColor, captionConfig.backgroundColor, captionConfig.shadowColor, captionConfig.shadowOffset, captionConfig.styleIndex, captionConfig.borderWidth), SrtStyleListener(this), captionConfig.fontSize, SrtFontSizeListener(this), "", null, SrtConfirmListener(this)).apply { onTextChangeListener = SubtitleTextListener(this@VideoEditingAct) }).show()
            // The subtitle editor opens on the main thread 100 ms after the popup's show() call,
            // not in the same frame.
            Global.getMainThreadHandler().postDelayed({ showSubtitleEditor(this) }, 100L)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun showMusicPopup() {
        XPopup.Builder(this).hasNavigationBar(false).asCustom(MusicPopup(this) {
            onMusicSelected(this, it)
        }).also {
            musicPopup = it as MusicPopup
        }
        musicPopup?.show()
    }

    fun hideSrtAndTitleButtons() {
        toSrtSelect(false)
        mBinding.layoutMenu.visibility = View.VISIBLE
        val bottomMenuUI = getBottomMenuUI()
        // The subtitle button row is hidden only while the subtitle state is active; the layout
        // menu is made visible either way.
        if (bottomMenuUI.currentState == EditAction.changeSubtitle) bottomMenuUI.binding.linearSrtBtn.visibility = View.GONE
        mBinding.linearTitleBtn.visibility = View.GONE
    }

    fun showSubtitleButtons() {
        toSrtSelect(true)
        val bottomMenuUI = getBottomMenuUI()
        // The BottomMenu state must be checked before it is overwritten with changeSubtitle below,
        // or the menu layout would never be hidden.
        if (bottomMenuUI.currentState == EditAction.BottomMenu) bottomMenuUI.binding.layoutMenu.visibility = View.GONE
        val subtitleMenuUI = getBottomMenuUI()
        subtitleMenuUI.currentState = EditAction.changeSubtitle
        subtitleMenuUI.binding.linearSrtBtn.visibility = View.VISIBLE
        mBinding.linearTitleBtn.visibility = View.GONE
    }

    fun showTitleStyleEditor() {
        LogUtil.i(logTag, "修改标题样式")
        val titleConfig = PersistStore.getCartoonTitleConfig(mViewModel.draftId ?: 0L)
        val popup = SrtStyleNewPopup(this@VideoEditingAct, "请在文本框中输入标题文案", draftTitle, TitleConfirmListener(this), titleConfig.fontInfo, MaterialHolder.materialInfo.fontList, TitleFontListener(this), FontStyle(titleConfig.color, titleConfig.borderColor, titleConfig.backgroundColor, titleConfig.shadowColor, titleConfig.shadowOffset, titleConfig.styleIndex, titleConfig.borderWidth), TitleStyleListener(this), titleConfig.fontSize, SubtitleStyleListener(this), draftTitle, VideoEditingInitListener(this), EmptyConfirmListener(), true, titleConfig)
        popup.onTextChangeListener = TitleChangeListener(this)
        XPopup.Builder(this@VideoEditingAct).hasNavigationBar(false).asCustom(popup).show()
    }

    fun addBgmClip() {
        // The track is reset first, so an earlier clip is cleared even when the method returns
        // early or the type matches no branch.
        resetBgmTrack()
        // The lateinit check avoids the exception a read of an unassigned bgmNvsAudioTrack would
        // throw.
        if (bgmInfo == null || !::bgmNvsAudioTrack.isInitialized) return
        val track = bgmNvsAudioTrack
        try {
            // Type 2 adds a local file and type 1 checks network music; any other type leaves the
            // track empty after the reset.
            when (bgmInfo!!.type) {
                2 -> {
                    val localBgm = bgmInfo!!.localBgmInfo
                    // A local clip is added only when its path is non-empty and the file exists on
                    // disk; otherwise nothing is added.
                    if (localBgm != null && !localBgm.realPath.isNullOrEmpty() && File(localBgm.realPath).exists()) {
                        LogUtil.i(logTag, "添加本地音乐")
                        val audioClip = track.addClip(localBgm.realPath, 0)
                        if (audioClip != null) {
                            // The volume is looked up by playUrl even for local music, and the
                            // same gain is passed for both arguments.
                            val bgmVolume = PersistStore.getBgmVolume(bgmInfo!!.playUrl)
                            audioClip.setVolumeGain(bgmVolume, PersistStore.getBgmVolume(bgmInfo!!.playUrl))
                        }
                        this.fillBgmTrack(localBgm.realPath)
                    }
                }

                1 -> {
                    LogUtil.i(logTag, "添加网络音乐")
                    // The network check runs on the IO dispatcher so it does not block the main
                    // thread.
                    GlobalScope.launch(Dispatchers.IO) {
                        BgmCheckTask(
                            this@VideoEditingAct,
                            track
                        )
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // Any failure resets the track again so no partly added clip is left behind.
            resetBgmTrack()
        }
    }

    fun updateCurrentTimeText() {
        // Only the text is divided by 1000 (5,000,000 becomes 5,000); the view model gets the
        // undivided position.
        mBinding.tvCurrentPlaytime.text = TimeFormatter.formatDuration(this.playPosition / 1000)
        getNsvSteamViewModel().updateCurrentTime(this.playPosition)
    }

    override fun finish() {
        if (bottomMenuAdapter != null) {
            // The save prompt appears only when bottomMenuAdapter is set and isTimelineBuilding is
            // true; confirming saves before finishing, while other cases finish at once.
            if (isTimelineBuilding) {
                val dialog = ReturnPromptDialog(this)
                dialog.updateTexts("返回页面", "是否保存视频编辑内容到草稿？", "保存")
                dialog.setOnConfirmClickListener { saveAndFinish(this) }
                dialog.show()
            } else {
                super.finish()
            }
        } else {
            super.finish()
        }
    }

    override fun getBundleExtras(extras: Bundle?) {
        // API 33 and above use the typed getParcelable overload, older versions cast the untyped
        // result; !! throws when extras or the channel_info_key entry is absent.
        mViewModel.channelInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras?.getParcelable("channel_info_key", ChannelInfo::class.java)!!
        } else {
            (extras?.getParcelable("channel_info_key") as ChannelInfo?)!!
        }

        getNsvSteamViewModel().setChannelInfo(mViewModel.channelInfo)
        // The token from the channel info is persisted as soon as the extras are read.
        PersistStore.saveUserToken(mViewModel.channelInfo.token)
        Logger.debug("channelInfo:" + mViewModel.channelInfo)
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.act_videoediting
    }

    override fun initLiveDataObserve() {
        mViewModel.getWorksInfoByReDraw.observe(this) {
            onJumpRedraw(this, it)
        }

        mViewModel.loadLocalData.observe(this) {
            onRefreshSignal(this, it)
        }
    }

    override fun initRequestData() {
        // A WeakReference is passed so loading does not hold the activity strongly.
        mViewModel.loadWorkInfo(WeakReference(this))
    }

}
