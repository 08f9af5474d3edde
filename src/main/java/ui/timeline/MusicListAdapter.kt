/*
 * Shows the background-music list in a RecyclerView. A leading row with no name and no url becomes
 * the upload row, which offers local-audio and video-extraction pickers; every other row shows a
 * title, duration, cover, play toggle and select button. One shared MediaPlayer plays previews,
 * and playingPosition and playingName record what is playing; the completion listener clears both.
 * Every state change redraws the whole list with notifyDataSetChanged. Selecting, deleting and
 * picking act through the BackgroundMusicDialog held by the listener from setListener, so those
 * actions do nothing until setListener has been called.
 */
package ui.timeline

import android.annotation.SuppressLint
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.base.FileUtils
import app.callback2.BackgroundMusicDialog
import app.callback2.ConfirmDialog
import app.callback2.ConstantsHolder
import app.callback2.ExtractAudioCallback
import app.callback2.IndexedRefHolder
import app.callback2.ListenerRefHolder
import app.callback2.LocalMp3PickCallback
import app.click.setDebouncedClickListener
import app.util.AppUtils
import app.util.DisplayUtil
import app.util.PopupUtils
import app.watermark.Defaults
import com.syvavan.clip.module.NvModuleManager
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.MusicRequestItemBean
import com.syvavan.imageloader.ThunderImageLoader
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.noober.background.drawable.DrawableCreator
import java.io.File

class MusicListAdapter(context: FragmentActivity, data: ArrayList<MusicRequestItemBean>) : RecyclerView.Adapter<MusicViewHolder>() {
    private var items: ArrayList<MusicRequestItemBean> = ArrayList()
    private var listener: ListenerRefHolder<BackgroundMusicDialog>? = null
    private val viewTypeUpload = 1
    private val viewTypeItem = 2
    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    var selectedPosition = 0
    private val activity: FragmentActivity = context
    /**
     * All rows share this one player, so starting a preview on one row replaces whatever was
     * playing.
     */
    val player = MediaPlayer()
    /**
     * -1 means nothing is playing; togglePlayback and the completion listener keep it in step with
     * playingName.
     */
    var playingPosition = -1
    private var playingName = ""

    init {
        items = data
        // When a track ends on its own, clearing both markers and redrawing turns the pause icon
        // back into the play icon.
        player.setOnCompletionListener { mp: MediaPlayer ->
            playingPosition = -1
            playingName = ""
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only index 0 can become the upload row, and only when both its name and url are null or
        // empty; an empty entry further down is drawn as a normal item.
        if (position == 0 && (items[position].name.isNullOrEmpty() && items[position].url.isNullOrEmpty())) {
            return viewTypeUpload
        } else {
            return viewTypeItem
        }
    }

    /**
     * onBindViewHolder reaches the holder's views through safe calls, so views that the chosen
     * layout lacks are simply skipped.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicViewHolder {
        val itemView = if (viewType == viewTypeItem) {
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_music_list_new_item,
                parent,
                false
            )
        } else {
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_music_upload_item,
                parent,
                false
            )
        }
        // Replacing the params forces full width and content height, whatever the inflated root
        // declared.
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        itemView.setLayoutParams(layoutParams)
        return MusicViewHolder(itemView)
    }

    override fun getItemCount(): Int = items.size


    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onBindViewHolder(holder: MusicViewHolder, position: Int) {
        // 首项无名称且无地址时显示删除图标
        val name = items[0].name
        val url = items[0].url
        val isEmptyTitl = name.isNullOrEmpty() && url.isNullOrEmpty()
        holder.deleteIcon?.visibility = if (isEmptyTitl) View.VISIBLE else View.GONE
        holder.nameText?.text = items[position].name
        // Rows without tts text read the duration from the media itself; rows with tts show that
        // text as is.
        if (items[position].tts == null) {
            val songUrl = items[position].url
            if (songUrl != null) {
                // Metadata is read synchronously on every bind, and any failure leaves the
                // duration at 0, so the row shows 00:00.
                val retriever = MediaMetadataRetriever()
                var songDuration: Long = 0
                try {
                    retriever.setDataSource(songUrl)
                    val duration =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    if (duration != null) {
                        songDuration = duration.toLong()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    retriever.release()
                }
                // Example: a duration of 125300 ms gives 125 seconds, which is 2 minutes and 5
                // seconds, shown as 02:05.
                val totalTimeInSeconds = songDuration / 1000
                val minutes = totalTimeInSeconds / 60
                val seconds = totalTimeInSeconds % 60
                val formattedDuration = String.format("%02d:%02d", minutes, seconds)
                holder.timeText?.text = formattedDuration
            }
        } else {
            holder.timeText!!.text = items[position].tts
        }

        if (selectedPosition == position) {
            holder.checkText?.setText("已选择")
            holder.checkText?.setTextColor(Color.parseColor("#FFFFFF"))
            holder.checkText?.apply {
                // The radius is 32 dp converted to pixels through densityDpi / 160; at 480 dpi
                // that is 3 × 32 = 96 px.
                background = DrawableCreator.Builder()
                    .setCornersRadius((activity.resources.getDisplayMetrics().densityDpi.toFloat() / 160 * 32).toInt())
                    .setSolidColor(Color.parseColor("#4F4F4F"))
                    .build()
            }
        } else {
            holder.checkText?.setText("选择")
            // NvModuleManager.isFilm() chooses the style of unselected rows for each module
            // variant.
            if (NvModuleManager.isFilm()) {
                holder.checkText?.setBackgroundResource(R.drawable.bg_button_primary)
                holder.checkText?.setTextColor(ContextCompat.getColor(activity,R.color.white))
            } else {
                holder.checkText?.setBackgroundResource(R.drawable.btn_selector)
                holder.checkText?.setTextColor(ContextCompat.getColor(activity,R.color.main_text_color))
            }
        }

        if (items[position].iconUrl != null) {
            ThunderImageLoader.create(holder.contentImage)
                .loadCenterCropRound(items[position].iconUrl, DisplayUtil.dp(activity, 6f))
        } else {
            holder.contentImage?.setImageResource(R.mipmap.ic_filter_none)
        }
        // Both position and name must match, so a different item that ends up at the playing index
        // still shows the play icon.
        if (playingPosition == position && playingName == items[position].name) {
            holder.voiceStatusIcon?.setImageResource(R.mipmap.ic_bgm_pause_green)
        } else {
            holder.voiceStatusIcon?.setImageResource(R.mipmap.ic_bgm_play_green)
        }
        // The listeners capture the position passed to this bind; each notifyDataSetChanged
        // rebinds every row and so refreshes them.
        holder.checkText?.setOnClickListener { selectItem(position, it) }
        holder.voiceStatusIcon?.setOnClickListener { togglePlayback(position, it) }
        // The delete, upload and extract views are null-checked, so each is wired only when the
        // inflated layout provides it.
        holder.deleteIcon?.let { it.setDebouncedClickListener { showConfirmDialog(position, it) } }
        holder.uploadView?.let { it.setDebouncedClickListener { pickMusicFromGallery(it) } }
        holder.extractView?.let { it.setDebouncedClickListener { pickAudioFromGallery(it) } }
    }

    fun setListener(listener: ListenerRefHolder<BackgroundMusicDialog>?) {
        this.listener = listener
    }

    /**
     * There are three cases. Tapping the playing row stops it and clears both markers. Tapping
     * another row while something plays stops that track and starts this row. Tapping while idle
     * starts this row.
     */
    private fun togglePlayback(position: Int, it: View?) {
        if (player.isPlaying) {
            player.stop()
            player.reset()
            playingPosition = if (playingPosition == position) -1 else position

            if (playingPosition != -1) {
                items[position].url?.let { playUrl(it) }
                playingName = items[position].name.toString()
            } else {
                playingName = ""
            }
        } else {
            items[position].url?.let { playUrl(it) }
            playingPosition = position
            playingName = items[position].name.toString()
        }
        notifyDataSetChanged()
    }

    /**
     * Re-tapping the selected row does nothing. A new choice updates selectedPosition and redraws
     * even without a listener; only the saving, download and enabling steps need the dialog.
     */
    private fun selectItem(position: Int, it: View?) {
        if (selectedPosition != position) {
            selectedPosition = position
            listener?.let { listener ->
                val name = items[position].name!!
                val filePath = items[position].url!!
                // The saved category is the current value of Defaults.curVolume.
                val category = Defaults.curVolume
                val outer = listener.ref
                outer.saveBgmConfig(name, filePath, category)
                val itemType = BackgroundMusicDialog.DEFAULT_TAB_INDEX
                // A remote url counts as downloaded when cacheDir/<md5 of url>.mp3 exists; a local
                // path only needs the file itself to exist. A missing file starts downloadMusic.
                val notDownDoned = if (filePath.startsWith("http")) {
                    !File(outer.cacheDir.toString() + "/" + AppUtils.md5(filePath) + ".mp3").exists()
                } else {
                    !FileUtils.fileExists(filePath)
                }
                if (notDownDoned) {
                    outer.downloadMusic(filePath)
                }
                // Picking a track turns background music on if it was off and updates the dialog's
                // select-all button to match.
                if (!outer.musicEnabled) {
                    outer.musicEnabled = true
                    outer.updateSelectAllButton(true)
                }
            }
            notifyDataSetChanged()
        }
    }


    /**
     * Only rows whose url is a local path, not starting with http, can be deleted; remote or
     * url-less rows ignore the tap.
     */
    private fun showConfirmDialog(position: Int, it: View?) {
        val path = items[position].url
        if (path!=null && !path.startsWith("http")){
            listener?.let { listener ->
                val outer = listener.ref
                outer.requireActivity().supportFragmentManager
                    .let {
                        // 创建并显示确认对话框
                        val transaction = it.beginTransaction()
                        // Any ConfirmDialog already shown is removed in the same transaction, so
                        // the new dialog replaces it.
                        val prev = outer.requireActivity().supportFragmentManager
                            .findFragmentByTag("ConfirmDialog")
                        if (prev != null) {
                            transaction.remove(prev)
                        }
                        transaction.addToBackStack(null)
                        val dialog = ConfirmDialog()
                        dialog.show(transaction, "ConfirmDialog")
                        // The callback wraps the dialog together with this row's position.
                        val cache = IndexedRefHolder(outer, position)
                        dialog.callback = cache
                    }
            }
        }

    }

    /**
     * Opens a single-choice audio picker and hands the chosen file to LocalMp3PickCallback along
     * with the dialog.
     */
    private fun pickMusicFromGallery(it: View?) {
        listener?.let { listener ->
            val outer = listener.ref
            // Picking is refused only when requestItems holds exactly 21 entries, while the toast
            // names a limit of 20.
            if (outer.requestItems.size == 21){
                PopupUtils.showToast("本地音乐最多支持20个音频")
            }else{
                PictureSelector.create(outer.requireActivity())
                    .openGallery(SelectMimeType.ofAudio())
                    .setImageEngine(ConstantsHolder.DEFAULT)
                    .isDisplayCamera(false)
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .forResult(LocalMp3PickCallback(outer))
            }

        }
    }
    /**
     * Follows the same flow as pickMusicFromGallery, but the picker shows videos and
     * ExtractAudioCallback receives the choice.
     */
    private fun pickAudioFromGallery(it: View?) {
        listener?.let { listener ->
            val outer = listener.ref
            if (outer.requestItems.size == 21){
                PopupUtils.showToast("本地音乐最多支持20个音频")
            }else{
                PictureSelector.create(outer.requireActivity())
                    .openGallery(SelectMimeType.ofVideo())
                    .setImageEngine(ConstantsHolder.DEFAULT)
                    .isDisplayCamera(false)
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .forResult(ExtractAudioCallback(outer))
            }

        }
    }

    /**
     * Preparation runs asynchronously, and playback starts from the prepared listener. Errors from
     * reset or setDataSource are only logged, which leaves the markers that togglePlayback set.
     */
    private fun playUrl(url: String) {
        try {
            player.reset()
            player.setDataSource(url)
            player.prepareAsync()
            player.setOnPreparedListener { mp: MediaPlayer -> startPlayback(mp) }
        } catch (e: Exception) {
            Log.e("MusicListAdapter", "Error playing audio: " + e.message)
        }
    }

    private fun startPlayback(player: MediaPlayer) {
        player.start()
    }
}
