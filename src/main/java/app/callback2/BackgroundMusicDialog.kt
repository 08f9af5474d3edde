/*
 * Implements a bottom dialog for choosing background music from categorized lists, uploading local
 * tracks, switching music on or off and setting its volume. The current track name, path and
 * volume live in the static Defaults fields, which the tab logic, the on/off toggle, addMusicItem
 * and removeItem read and overwrite. saveBgmConfig mirrors them into the saved fields, stores a
 * JSON BgmConfig in MMKV and sets configChanged. Remote tracks map to md5-named .mp3 files under
 * cacheDir. On close or confirm, dismissListener.popAndRun receives configChanged.
 */
package app.callback2

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.FileUtils
import app.media.PermissionHelper
import app.watermark.Defaults
import com.syvavan.clip.module.NvModuleManager
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.BgmConfig
import com.syvavan.clip.module.bean.MusicRequestItemBean
import com.syvavan.clip.module.databinding.DialogMusicSetBinding
import com.syvavan.clip.module.ui.dialog.musicset.MusicSetViewModel
import com.syvavan.lib.download.FetchDownload
import com.google.gson.Gson
import com.noober.background.drawable.DrawableCreator
import com.tencent.mmkv.MMKV
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.timeline.MusicListAdapter
import ui.timeline.MusicTypeAdapter
import app.util.AppUtils
import app.util.BackStackPopper
import app.util.PopupUtils

/**
 * 背景音乐设置对话框：音乐选择、下载、音量调节、背景音乐开关与自定义音乐。
 *
 * @see Defaults.curMusicName   静态音乐名称
 * @see Defaults.curMusicPath   静态音乐路径
 * @see Defaults.curVolume      静态音量（0~100）
 */
class BackgroundMusicDialog : DialogFragment() {

    /**
     * Set to null in onDestroyView; helpers reach it through let or an early return, so they do
     * nothing once the view is gone.
     */
    var binding: DialogMusicSetBinding? = null
    var dismissListener: BackStackPopper? = null
    /**
     * Passed to dismissListener.popAndRun on close, confirm, dismiss and cancel; saveBgmConfig
     * sets it to true and nothing here sets it back.
     */
    var configChanged = false

    lateinit var viewModel: MusicSetViewModel
    var musicAdapter: MusicListAdapter? = null
    var typeAdapter: MusicTypeAdapter? = null

    /** 本地音乐缓存目录 */
    var cacheDir = "/cache/video/music"

    /**
     * Index 0 stays in place: uploaded tracks are inserted at index 1, and the on/off toggle
     * treats index 1 as the first real track.
     */
    val requestItems = arrayListOf<MusicRequestItemBean>()
    /**
     * The music adapter is built over this same list instance, so selectTab clears and refills it
     * in place and the adapter sees the new rows without being rebuilt.
     */
    val currentItems = arrayListOf<MusicRequestItemBean>()
    val defaultItems = arrayListOf<MusicRequestItemBean>()
    /**
     * A position in this list is the tab number passed to selectTab, and each entry is a key into
     * musicByCategory.
     */
    val categories = arrayListOf<String>()

    var selectedItems: ArrayList<MusicRequestItemBean>? = null
    val musicByCategory = hashMapOf<String, MutableList<MusicRequestItemBean>>()
    var relbgmList = arrayListOf<MusicRequestItemBean>()

    /**
     * Cleared on the first selectTab call so the restore of the current track runs once; this also
     * stops the recursive selectTab call that the restore makes from recursing again.
     */
    var firstLoad = true
    var savedName = ""
    var savedPath = ""
    /**
     * -1 is the starting value, and while it is unchanged the confirm button writes nothing;
     * saveBgmConfig replaces it with the volume it is given.
     */
    var savedVolume = -1
    var musicEnabled = true

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseDialogStyle)
        // Scoped to this fragment, so the view model lives as long as this dialog fragment and not
        // the activity.
        viewModel = ViewModelProvider(this)[MusicSetViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        binding = DialogMusicSetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.BOTTOM
        window?.attributes = params
        dialog?.window?.setWindowAnimations(R.style.bottom_dialog_anim_style)
        // onStart runs after onViewCreated, so this replaces the dismiss listener set there;
        // dismissing then stops and resets the preview player and clears its playing row.
        dialog?.setOnDismissListener {
            musicAdapter?.let {
                if (it.player.isPlaying) { it.player.stop() }
                it.player.reset()
                it.playingPosition = -1
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Moves the relative cache path under the app files directory, e.g. files dir
        // /data/x/files gives /data/x/files/cache/video/music; toLocalPath and downloadMusic build
        // on this.
        cacheDir = requireActivity().filesDir.path + cacheDir
        binding?.let { b ->
            b.imgDialogClose.setOnClickListener {
                dialog?.dismiss()
                dismissListener?.popAndRun(configChanged)
            }
            b.textConfirm.setOnClickListener {
                dialog?.dismiss()
                // Writes the last values recorded by saveBgmConfig again before closing.
                if (savedVolume != -1) {
                    val config = BgmConfig(savedName, savedPath, savedVolume.toFloat())
                    val mv = MMKV.defaultMMKV()
                    mv.encode("Key_Bgm_Config", Gson().toJson(config))
                }
                dismissListener?.popAndRun(configChanged)
            }

            // Film mode uses its own button style
            if (NvModuleManager.isFilm()) {
                b.textConfirm.setBackgroundResource(R.drawable.bg_radius_deep_primary_d8)
                b.textConfirm.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            } else {
                b.textConfirm.setBackgroundResource(R.drawable.btn_selector)
                b.textConfirm.setTextColor(ContextCompat.getColor(requireActivity(), R.color.main_text_color))
            }

            b.ll1.setOnClickListener { selectTab(0) }
            b.ll2.setOnClickListener {
                // The upload tab opens only when the permission callback reports true.
                PermissionHelper.requestMediaPermissions(context as FragmentActivity) {
                    if (it) { selectTab(1) }
                }
            }

            b.seekBarVolume?.max = 100
            b.seekBarVolume?.progress = Defaults.curVolume
            b.textVolume?.text = "${Defaults.curVolume}%"
            b.seekBarVolume?.setOnSeekBarChangeListener(VolumeSeekListener(this))
            b.textAllCheck.setOnClickListener {
                // Does nothing while both requestItems and defaultItems are empty.
                if (requestItems.isNotEmpty() || defaultItems.isNotEmpty()) {
                    musicEnabled = !musicEnabled
                    updateSelectAllButton(musicEnabled)
                    if (musicEnabled) {
                        b.textStatus.setText("背景音乐 (已开启)")
                        // Turning music on with a name and path already set returns early, which
                        // skips the file check and save below.
                        if (Defaults.curMusicName.isNotEmpty() && Defaults.curMusicPath.isNotEmpty()) {
                            return@setOnClickListener
                        } else if (requestItems.size == 1 && defaultItems.isNotEmpty()) {
                            Defaults.curMusicName = defaultItems.first().name!!
                            Defaults.curMusicPath = defaultItems.first().url!!
                            if (Defaults.curMusicName.isNotEmpty()) {
                                typeAdapter?.selectedPosition = 1
                                typeAdapter?.notifyDataSetChanged()
                                selectTab(type = 1)
                            }
                        } else if (requestItems.size > 1) {
                            // Skipped when only the upload row is listed and no library track:
                            // there is nothing to pick.
                            Defaults.curMusicName = requestItems[1].name!!
                            Defaults.curMusicPath = requestItems[1].url!!
                            if (Defaults.curMusicName.isNotEmpty()) {
                                typeAdapter?.selectedPosition = 0
                                typeAdapter?.notifyDataSetChanged()
                                selectTab(type = 0)
                            }
                        }
                    } else {
                        b.textStatus.setText("背景音乐 (已关闭)")
                        Defaults.curMusicName = ""
                        Defaults.curMusicPath = ""
                        musicAdapter?.let {
                            it.selectedPosition = findSelectedIndex()
                            it.notifyDataSetChanged()
                        }
                    }

                    // Remote paths are checked at their md5-named cache file and others as given;
                    // after switching off, the path is empty and downloadMusic returns at once.
                    val missing = if (Defaults.curMusicPath.startsWith("http"))
                        !File(cacheDir + "/" + AppUtils.md5(Defaults.curMusicPath) + ".mp3").exists()
                        else !FileUtils.fileExists(Defaults.curMusicPath)
                    if (missing) {
                        downloadMusic(Defaults.curMusicPath)
                    }
                    // Also runs when switching off, so the stored config then carries an empty
                    // name and path.
                    saveBgmConfig(Defaults.curMusicName, Defaults.curMusicPath, Defaults.curVolume)
                    musicAdapter?.notifyDataSetChanged()
                }
            }

            // Created here so any later download has a directory to write into.
            val dir = File(cacheDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            dialog?.setOnDismissListener { dismissListener?.popAndRun(configChanged) }
            dialog?.setOnCancelListener { dismissListener?.popAndRun(configChanged) }

            // Runs on the IO dispatcher inside the fragment's lifecycle scope, so it is cancelled
            // when the fragment is destroyed.
            lifecycleScope.launch(Dispatchers.IO) { ClearUrlRecordJob(this@BackgroundMusicDialog).run() }
        }
    }

    /** 网络地址映射为本地缓存文件路径，本地路径原样返回 */
    fun toLocalPath(url: String): String =
        if (url.startsWith("http")) cacheDir + "/" + AppUtils.md5(url) + ".mp3" else url

    /**
     * Uses the same target rule as toLocalPath: an http URL goes to cacheDir/<md5>.mp3, and
     * anything else is used as is. An existing file at the target is deleted first, so the
     * download writes a new copy. An empty url returns without doing anything. The callbacks
     * passed to FetchDownload ignore their arguments, so nothing here learns when the download
     * ends.
     */
    fun downloadMusic(url: String) {
        if (url.isEmpty()) return
        val path = if (!url.startsWith("http")) url else cacheDir + "/" + AppUtils.md5(url) + ".mp3"
        if (FileUtils.fileExists(path)) {
            File(path).delete()
        }
        FetchDownload(requireActivity(), {_,_->}, {}, {_,_,_->}, {}, {}).download(url, path)
    }

    /**
     * Rejects a path already in currentItems, which holds only the visible tab, and shows a toast.
     * Otherwise the track is stored off the main thread, inserted at index 1 of both lists and
     * selected. It then becomes the current music, and music is switched on.
     */
    fun addMusicItem(name: String, path: String) {
        for (item in currentItems) {
            if (item.url == path) {
                PopupUtils.showToast("该文件已上传", requireActivity())
                return
            }
        }
        lifecycleScope.launch(Dispatchers.IO) { saveLocalMusic(path) }

        MusicRequestItemBean().apply {
            this.name = name
            this.url = path
            requestItems.add(1, this)
            currentItems.add(1, this)
            musicAdapter?.selectedPosition = 1
            musicAdapter?.notifyDataSetChanged()
        }
        musicAdapter?.notifyDataSetChanged()

        saveBgmConfig(name, path, Defaults.curVolume)
        musicEnabled = true
        updateSelectAllButton(true)
    }

    /**
     * The raw path goes into savedPath and the stored BgmConfig, but Defaults.curMusicPath gets
     * the local form, e.g. an http URL becomes cacheDir/<md5>.mp3. When that local form equals
     * "common", the MMKV write is skipped; both branches set configChanged to true.
     */
    fun saveBgmConfig(name: String, path: String, volume: Int) {
        savedName = name
        savedPath = path
        savedVolume = volume
        Defaults.curMusicName = name

        Defaults.curMusicPath = if (!path.startsWith("http")) path
            else cacheDir + "/" + AppUtils.md5(path) + ".mp3"

        Defaults.curVolume = volume
        if (Defaults.curMusicPath == "common") {
            configChanged = true
        } else {
            Defaults.curMusicPath = if (!path.startsWith("http")) path
                else cacheDir + "/" + AppUtils.md5(path) + ".mp3"
            val config = BgmConfig(name, path, volume.toFloat())
            val mv = MMKV.defaultMMKV()
            mv.encode("Key_Bgm_Config", Gson().toJson(config))
            configChanged = true
        }
    }

    /**
     * The label reads 选择 when enabled is true and 已选择 otherwise; only the enabled branch restyles
     * the confirm button for film mode.
     */
    fun updateSelectAllButton(enabled: Boolean) {
        val b = binding ?: return
        if (enabled) {
            b.textAllCheck.setText("选择")
            b.textAllCheck.setTextColor(Color.parseColor("#222224"))
            if (NvModuleManager.isFilm()) {
                b.textConfirm.setBackgroundResource(R.drawable.bg_radius_purple_cyan_gradient_d3)
                b.textConfirm.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
                b.textAllCheck.setBackgroundResource(R.drawable.bg_radius_purple_cyan_gradient_d3)
                b.textAllCheck.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            } else {
                b.textConfirm.setBackgroundResource(R.drawable.btn_selector)
                b.textConfirm.setTextColor(ContextCompat.getColor(requireActivity(), R.color.main_text_color))
                b.textAllCheck.setBackgroundResource(R.drawable.btn_selector)
                b.textAllCheck.setTextColor(ContextCompat.getColor(requireActivity(), R.color.main_text_color))
            }
        } else {
            b.textAllCheck.setText("已选择")
            b.textAllCheck.setTextColor(Color.parseColor("#FFFFFF"))
            // The radius is densityDpi/160 × 16 × 2 pixels, i.e. 32 dp; at densityDpi 480 that is
            // 3 × 32 = 96 px.
            b.textAllCheck.background = DrawableCreator.Builder()
                .setCornersRadius((requireActivity().resources.displayMetrics.densityDpi / 160f * 16 * 2).toInt())
                .setSolidColor(Color.parseColor("#4F4F4F"))
                .build()
        }
    }

    /**
     * Tab 0 shows the header view and any other tab hides it. categories[type] must exist and have
     * an entry in musicByCategory, or the lookup throws.
     */
    fun selectTab(type: Int) {
        val b = binding ?: return
        if (type == 0) {
            b.headview.visibility = View.VISIBLE
            b.text1.setTextColor(Color.parseColor("#FFFFFF"))
            b.text2.setTextColor(Color.parseColor("#DEFFFFFF"))
            b.img1.visibility = View.VISIBLE
            b.img2.visibility = View.INVISIBLE
        } else {
            b.headview.visibility = View.GONE
            b.text1.setTextColor(Color.parseColor("#DEFFFFFF"))
            b.text2.setTextColor(Color.parseColor("#FFFFFF"))
            b.img1.visibility = View.INVISIBLE
            b.img2.visibility = View.VISIBLE
        }

        currentItems.clear()
        val items = musicByCategory[categories[type]]
        currentItems.addAll(items!!)

        // Both adapters are built on the first call only; later calls just refresh them, and their
        // listeners are set again on every call.
        if (musicAdapter == null) {
            musicAdapter = MusicListAdapter(requireActivity(), currentItems)
            b.recyclerViewMusic.layoutManager = LinearLayoutManager(activity)
            b.recyclerViewMusic.adapter = musicAdapter
        } else {
            musicAdapter!!.notifyDataSetChanged()
        }
        musicAdapter?.let {
            it.selectedPosition = findSelectedIndex()
            it.notifyDataSetChanged()
        }

        if (typeAdapter == null) {
            typeAdapter = MusicTypeAdapter(requireActivity(), categories)
            b.recyclerViewType.layoutManager = LinearLayoutManager(activity)
            b.recyclerViewType.adapter = typeAdapter
            typeAdapter?.let {
                it.selectedPosition = type
                it.notifyDataSetChanged()
            }
            b.recyclerViewType.scrollToPosition(type)
        }
        typeAdapter?.setListener(SingleRefHolder(this))
        musicAdapter?.setListener(ListenerRefHolder(this))

        // On the first call, if a track name is already current, its category is found by name and
        // that tab opens; e.g. a name found under categories[2] leads to selectTab(2). If no
        // category holds the name, the first default track replaces it, tab 1 opens and the choice
        // is saved; first() throws if defaultItems is empty here.
        if (firstLoad) {
            firstLoad = false
            if (Defaults.curMusicName.isNotEmpty()) {
                var idx = -1
                for (entry in musicByCategory) {
                    val items1 = entry.value.any { it.name == Defaults.curMusicName }
                    if (items1) {
                        idx = categories.indexOf(entry.key)
                        break
                    }
                }

                if (idx == -1) {
                    Defaults.curMusicName = defaultItems.first().name!!
                    Defaults.curMusicPath = defaultItems.first().url!!

                    typeAdapter?.selectedPosition = 1
                    typeAdapter?.notifyDataSetChanged()
                    selectTab(1)
                    saveBgmConfig(Defaults.curMusicName, Defaults.curMusicPath, Defaults.curVolume)
                } else {
                    typeAdapter?.selectedPosition = idx
                    typeAdapter?.notifyDataSetChanged()
                    selectTab(idx)
                }
            }
        }
    }

    /**
     * Matches by name and not by path, and returns -1 when no visible row has the current name.
     */
    fun findSelectedIndex(): Int =
        currentItems.indexOfFirst { it.name == Defaults.curMusicName }

    /**
     * pos indexes currentItems. Playback stops first so a removed row is not left playing.
     * Removing the current track clears it, saves the empty choice and switches music off. In
     * every case the highlight is recomputed on the UI thread, and RemoveMusicUrlJob runs with the
     * item on the IO dispatcher.
     */
    fun removeItem(pos: Int) {
        musicAdapter?.let {
            if (it.player.isPlaying) {
                it.player.stop()
            }
            it.player.reset()
            it.playingPosition = -1
        }
        val item = currentItems[pos]
        currentItems.remove(item)
        requestItems.remove(item)
        if (Defaults.curMusicName == item.name) {
            Defaults.curMusicName = ""
            Defaults.curMusicPath = ""
            saveBgmConfig("", Defaults.curMusicPath, Defaults.curVolume)
            musicEnabled = false
            updateSelectAllButton(musicEnabled)
            requireActivity().runOnUiThread {
                musicAdapter?.let {
                    it.selectedPosition = -1
                    it.notifyDataSetChanged()
                }
            }
        } else {
            requireActivity().runOnUiThread {
                musicAdapter?.let {
                    it.selectedPosition = findSelectedIndex()
                    it.notifyDataSetChanged()
                }
            }
        }

        lifecycleScope.launch(Dispatchers.IO) { RemoveMusicUrlJob(this@BackgroundMusicDialog, item).run() }
    }
}
