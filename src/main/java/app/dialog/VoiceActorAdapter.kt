/*
 * Adapter listing TTS voices. Each row shows an avatar and a name, and the row whose name equals
 * selectedName is highlighted. In film mode that row also gets a frame and a play/pause button
 * that reflects isPlaying. Tapping a row selects it, toggles playback on the shared media player,
 * and then redraws every row so the highlight and the icon follow the new state.
 */
package app.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.syvavan.clip.module.NvModuleManager
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.TtsVoiceBean
import com.cynevel.lib.module.media.MediaPlayManger
import com.cynevel.lib.ui.CommonAdapter
import com.cynevel.lib.ui.CommonViewHolder

class VoiceActorAdapter : CommonAdapter<Any>() {
    var selectedVoice: TtsVoiceBean? = null

    /**
     * Set only by row taps; bindVoice uses this flag and does not read the player's state.
     */
    var isPlaying: Boolean = false

    /**
     * Matched against voice.name rather than the object, so two voices with the same name
     * highlight together.
     */
    var selectedName: String? = ""

    override fun getItemView(viewType: Int): Int = R.layout.item_voice_selection

    override fun onItemViewConvert(holder: CommonViewHolder, model: Any, position: Int) {
        this.bindVoice(holder, model as TtsVoiceBean?)
    }

    fun bindVoice(holder: CommonViewHolder?, voice: TtsVoiceBean?) {
        val bound: CommonViewHolder? = holder
        if (bound == null || voice == null) return
        val avatar = bound.getView(R.id.ivVoiceActorAvatar) as ImageView
        // Uses the adapter's context.
        Glide.with(context).load(voice.avatar).into(avatar)
        (bound.getView(R.id.tvVoiceActorName) as TextView?)?.text = voice.name
        val selected = bound.getView(R.id.tvPermissionExplanation) as TextView?
        val play = bound.getView(R.id.btnListen) as ImageView
        if (voice.name == this.selectedName) {
            selected?.setTextColor(ContextCompat.getColor(context, R.color.color_FFD78D))
            // The frame and the play button change only in film mode; otherwise the label colour
            // alone marks the selection.
            if (NvModuleManager.isFilm()) {
                avatar.setBackgroundResource(R.mipmap.icon_fram)
                play.visibility = View.VISIBLE
                if (this.isPlaying) play.setImageResource(R.mipmap.icon_voice_setting_pause)
                else play.setImageResource(R.mipmap.icon_voice_setting_listener)
            }
        } else {
            if (NvModuleManager.isFilm()) {
                // Clears the frame and hides the button, which a recycled row may carry over from
                // a selected binding.
                avatar.setBackgroundResource(0)
                play.visibility = View.GONE
            }
            selected?.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
        // Sets a new listener on every bind, so each row always acts on the voice it currently
        // shows.
        bound.itemView?.setOnClickListener {
            this@VoiceActorAdapter.selectedName = voice.name
            this@VoiceActorAdapter.selectedVoice = voice
            // The toggle checks the player's global state, not the tapped row. Tapping a different
            // voice while one is playing pauses playback, although that voice becomes the selected
            // one.
            if (MediaPlayManger.getInstance().isPlaying) {
                MediaPlayManger.getInstance().pause()
                this@VoiceActorAdapter.isPlaying = false
                // A full refresh rebinds both the previously selected row and the newly selected
                // row.
                this@VoiceActorAdapter.notifyDataSetChanged()
            } else {
                this@VoiceActorAdapter.isPlaying = true
                MediaPlayManger.getInstance().play(voice.url)
                this@VoiceActorAdapter.notifyDataSetChanged()
            }
        }
    }
}
