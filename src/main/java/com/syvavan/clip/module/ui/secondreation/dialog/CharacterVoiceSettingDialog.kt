/*
 * A full-screen dialog for picking a TTS voice and a volume for a character's voiceover. The host
 * passes the voice list with setTTSData and any current voiceover with setVoiceover, either before
 * or after creation; initView then builds the adapter and applies whatever was stored. Confirm
 * copies the adapter's selected voice and the slider volume into the voiceover and hands it to
 * onVoiceSelectedListener. Playback through MediaPlayManger takes its starting volume from the
 * slider and is stopped whenever the dialog is dismissed.
 */
package com.syvavan.clip.module.ui.secondreation.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvavan.clip.module.NvModuleManager
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.TtsVoiceBean
import com.syvavan.clip.module.bean.Voiceover
import com.syvavan.clip.module.databinding.DialogCharacterVoiceSettingBinding
import com.renberia.app.base.dialog.BaseViewBindFullDialog
import com.cynevel.lib.module.media.MediaPlayManger
import app.dialog.CharacterVolumeListener
import app.dialog.VoiceActorAdapter

class CharacterVoiceSettingDialog(context: Context) :
    BaseViewBindFullDialog<DialogCharacterVoiceSettingBinding>(context) {

    private var ttsVoiceList: List<TtsVoiceBean>? = null
    /**
     * If nothing was set, confirm creates this with empty fields, so the listener still receives a
     * non-null object.
     */
    @JvmField var voiceover: Voiceover? = null
    var voiceSelectionAdapter: VoiceActorAdapter? = null

    var onVoiceSelectedListener: ((Voiceover) -> Unit)? = null


    override fun initData() {
        val languageTabNames = listOf("英语", "日语", "中文", "法语", "西班牙语")
    }

    override fun initEvent() {
        if (viewBinding == null) return
        //音量控制

        viewBinding!!.seekBarVolume.max = 100
        // The slider starts at the midpoint and the player volume is set to match: 50 / 100 = 0.5.
        viewBinding!!.seekBarVolume.progress = 50
        MediaPlayManger.getInstance().setVolume((50 / 100.0f).toFloat())
        viewBinding!!.seekBarVolume.setOnSeekBarChangeListener(CharacterVolumeListener(this))

        viewBinding!!.clRoot.setOnClickListener {
            dismiss()
        }


        viewBinding!!.ivCancelIcon.setOnClickListener {
            dismiss()
        }

        viewBinding!!.btnConfirm.setOnClickListener {
            dismiss()
            // When no voice is selected, nothing is reported, but the dialog has already closed.
            voiceSelectionAdapter?.selectedVoice?.let {
                if (voiceover == null) {
                    voiceover = Voiceover("", "", "", 0, 0, "")
                }
                voiceover?.type = it.type
                voiceover?.url = it.url
                voiceover?.avatar = it.avatar
                // Maps the 0–100 slider onto a 0–20 volume. Progress 50 gives 50 / 100 * 20 = 10,
                // and toInt drops any fraction, so 37 gives 7.4 and becomes 7.
                voiceover?.volume = (viewBinding!!.seekBarVolume.progress / 100f * 20).toInt()
                onVoiceSelectedListener?.invoke(voiceover!!)
            }
        }
        // Stops any preview playback however the dialog is closed.
        addDismissListener {
            MediaPlayManger.getInstance().stop()
        }
    }

    override fun initView() {
        if (viewBinding == null) return
        voiceSelectionAdapter = VoiceActorAdapter()

        viewBinding?.rvVoiceRoleSelection?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        viewBinding?.rvVoiceRoleSelection?.adapter = voiceSelectionAdapter

        // Applies a list stored by setTTSData before the adapter existed. The first voice is
        // preselected, and an empty list leaves no selection.
        if (ttsVoiceList != null) {
            voiceSelectionAdapter!!.setDataList(ttsVoiceList)
            voiceSelectionAdapter?.selectedVoice = if (ttsVoiceList != null) ttsVoiceList?.getOrNull(0) else null
            voiceSelectionAdapter!!.notifyDataSetChanged()
        }
        // Applied again here because a voiceover set before creation could not reach the adapter
        // yet. A missing name becomes an empty selected name.
        setVoiceover(voiceover)

        // Chooses the slider and button drawables for the film variant or for the default one.
        if (NvModuleManager.isFilm()) {
            viewBinding!!.seekBarVolume.thumb =  ContextCompat.getDrawable(context, R.drawable.drawable_circle_similarity2)
            viewBinding!!.seekBarVolume.progressDrawable =  ContextCompat.getDrawable(context, R.drawable.bg_seekbar_progress_drawable4)
            viewBinding!!.btnConfirm.setBackgroundResource(R.drawable.bg_radius_purple_cyan_gradient_d3)
        }else{
            viewBinding!!.seekBarVolume.thumb =  ContextCompat.getDrawable(context, R.drawable.drawable_circle_primary)
            viewBinding!!.seekBarVolume.progressDrawable =  ContextCompat.getDrawable(context, R.drawable.bg_seekbar_progress_drawable3)
            viewBinding!!.btnConfirm.setBackgroundResource(R.drawable.bg_radius_deep_primary_d8)
        }
    }


    /**
     * initView must run first, because initEvent and setTTSData rely on the adapter it creates.
     */
    override fun onCreate() {
        super.onCreate()
        initView()
        initData()
        initEvent()
    }

    /**
     * A null list is ignored and the previous one is kept. If the adapter does not exist yet, the
     * list is only stored.
     */
    fun setTTSData(data: List<TtsVoiceBean>?) {
        if (data != null) {
            this.ttsVoiceList = data
            voiceSelectionAdapter?.setDataList(ttsVoiceList)
            voiceSelectionAdapter?.selectedVoice = if (ttsVoiceList != null) ttsVoiceList?.getOrNull(0) else null
            voiceSelectionAdapter?.notifyDataSetChanged()
        }
    }

    fun setVoiceover(voiceover: Voiceover?) {
        this.voiceover = voiceover
        voiceSelectionAdapter?.selectedName = voiceover?.name ?: ""
        voiceSelectionAdapter?.notifyDataSetChanged()
    }

    override fun getRootViewBind(): DialogCharacterVoiceSettingBinding {
        return DialogCharacterVoiceSettingBinding.inflate(LayoutInflater.from(context))
    }
}
