/*
 * Runs the editing step that shows two side-scrolling timelines, one of image clips and one of
 * subtitle items, and keeps them tied to the shared NvsSteamManager playback engine. Two view
 * models, scoped to the host activity, supply the draft, caption changes and undo history through
 * LiveData observers set up in initObservers. A loaded draft fills both adapters and pushes every
 * per-clip track to the engine. Tapping an item pauses playback, smooth-scrolls that timeline to
 * centre it, and marks it selected after a short delay. Undo and redo walk the view model's linked
 * history and rebuild adapters, engine tracks and overlay controllers from a copied HistoryData.
 */
package app.clip.secondreation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBindingFragment
import app.caption.CaptionEditor
import app.caption.WipeOffController
import app.clip.editor.BottomMenuController
import app.clip.ui.BlurOverlayPresenter
import app.role.CreationStepsHelper
import app.callback2.TimeFormatter
import cartoon.draft.DraftClipHelper
import ui.timeline.ImgTimelineAdapter
import ui.timeline.LogHelper
import ui.timeline.SrtTimelineAdapter
import ui.timeline.TimelineAdapter
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.CaptionData
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.Content
import com.syvavan.clip.module.bean.HistoryData
import com.syvavan.clip.module.bean.PlotExplanation
import com.syvavan.clip.module.bean.VideoBlurConfig
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.databinding.FragmentEliminationBinding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.secondreation.CutOutVideoActivity
import com.syvavan.clip.module.ui.secondreation.SecondVideoPreviewActivity
import com.syvavan.clip.module.ui.secondreation.VideoSecondRationActivity
import com.syvavan.clip.module.ui.secondreation.viewmodel.NvsSteamSecondRationViewModel
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.clip.module.view.CenterLayoutManager
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.utils.LogUtil
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Open so subclasses can replace the bottom menu, the time ruler, the image-list hook and the
 * three overlay controllers, which otherwise come from VideoSecondRationActivity. onCreate
 * requires the host context to be an AppCompatActivity.
 */
open class EliminationFragment : BaseBindingFragment<FragmentEliminationBinding>() {

    private val tag = "EliminationFragment"
    /**
     * Both view models are resolved from the host activity's ViewModelProvider in onCreate, so the
     * same instances are shared with the activity; they are null only before that.
     */
    var viewModel: VideoSecondRationViewModel? = null
    var nvsViewModel: NvsSteamSecondRationViewModel? = null
    /**
     * Adapter position 0 of the image timeline is the header that shows the cover (see
     * onCoverChanged), so clip i sits at position i + 1.
     */
    @JvmField var imgAdapter: ImgTimelineAdapter? = null
    /**
     * selectedIndex here is an adapter position, and items[p - 1] is the row at position p, which
     * is why callers subtract one before indexing items.
     */
    @JvmField var subtitleAdapter: SrtTimelineAdapter? = null
    /**
     * Set in initEvents; openCutOut launches through it and onCutOutResult receives the answer.
     */
    var activityLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Volatile so a write from another thread is seen at once; togglePlayback ignores taps while
     * it is true.
     */
    @Volatile
    var isScrolling = false
    /**
     * Adapter position the subtitle timeline last scrolled to; scrollStrTimelineTo uses it as the
     * start of the centring animation and then replaces it.
     */
    var strPosition = 0
    /**
     * Reset to 0 when an undo or redo jumps both timelines back to the start.
     */
    @JvmField var imgPosition = 0
    @Volatile
    var seeking = false
    /**
     * Timeline scale of 0.3 pixels per millisecond, so 10 000 ms maps to 3 000 pixels;
     * recoverHistory uses it to turn a history time into a scroll distance.
     */
    @JvmField val pixelsPerMs = 0.3

    // Добавляем массив слушателей
    val scrollListeners = arrayOfNulls<RecyclerView.OnScrollListener>(2)
    /**
     * Added to the engine in onResume and removed in onPause, so the engine holds it only while
     * the fragment is resumed.
     */
    val playListener = EliminationPlayListener(this)

    final override fun createBinding(): FragmentEliminationBinding {
        return FragmentEliminationBinding.inflate(layoutInflater)
    }

    /**
     * Builds the step indicator, the bottom menu and both timelines. Each adapter's click callback
     * captures its own CenterLayoutManager, so the later scroll runs on the matching list.
     */
    override fun initViews() {
        // Nothing is set up when the binding is not yet available.
        val binding = this.binding ?: return
        CreationStepsHelper(binding.rvStep, 4)
        initBottomMenu()
        // The cast throws if the fragment is hosted outside an AppCompatActivity.
        val context = this.context as AppCompatActivity
        //init ige
        val imgTimelineLayoutManager = CenterLayoutManager(context)
        imgAdapter = ImgTimelineAdapter(context) { position ->
            onImgPositionChanged(imgTimelineLayoutManager, position)
        }
        imgAdapter?.visible = true
        binding.rvImgtimeline.layoutManager = imgTimelineLayoutManager
        binding.rvImgtimeline.adapter = imgAdapter
        //init str
        val strtimelineLayoutManager = CenterLayoutManager(context)
        subtitleAdapter = SrtTimelineAdapter(context) { position ->
            onStrPositionChanged(strtimelineLayoutManager, position)
        }
        binding.rvStrtimeline.layoutManager = strtimelineLayoutManager
        binding.rvStrtimeline.adapter = subtitleAdapter
    }

    /**
     * Handles a tap on the image timeline. Position 0, the header, is ignored. Any other position
     * pauses the engine and queues the centring scroll with post, so it runs after the current
     * layout pass. Example: a tap on position 3 gives 2, which passes the check, and the list
     * scrolls to position 3.
     */
    private fun onImgPositionChanged(
        imgTimelineLayoutManager: CenterLayoutManager,
        position: Int
    ) {
        val strIndex = position - 1
        if (strIndex < 0) return
        LogUtil.i(tag, "isScrolling:${isScrolling} position:${position}")
        NvsSteamManager.getInstance().pause()
        binding!!.rvImgtimeline.post {
            scrollImgTimelineTo(imgTimelineLayoutManager, position)
        }
    }

    /**
     * The view models are resolved before super.onCreate, from the host activity's store. The null
     * checks keep any instance that was assigned earlier.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (viewModel == null) {
            viewModel = ViewModelProvider(context as AppCompatActivity).get(
                VideoSecondRationViewModel::class.java
            )
        }
        if (nvsViewModel == null) {
            nvsViewModel = ViewModelProvider(context as AppCompatActivity).get(
                NvsSteamSecondRationViewModel::class.java
            )
        }
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
    }

    private fun onPlotListChanged(data: StateData<*>?) {
    }

    /**
     * Menu actions are routed to SecondRationMenuActions, which receives this fragment; subclasses
     * may override this to supply a different menu.
     */
    open fun initBottomMenu() {
        val bottomMenuController = BottomMenuController(binding!!.rvBottomMenu, 0)
        bottomMenuController.menuListener = SecondRationMenuActions(this)
    }

    /**
     * Detaches the play listener and halts any fling in progress on both timelines while the
     * fragment is not in the foreground.
     */
    final override fun onPause() {
        super.onPause()
        NvsSteamManager.getInstance().removeOnPlayListener(playListener)
        binding!!.rvImgtimeline.stopScroll()
        binding!!.rvStrtimeline.stopScroll()
    }

    /**
     * Pairs with onPause, so the listener is registered once for each resume.
     */
    final override fun onResume() {
        super.onResume()
        NvsSteamManager.getInstance().addOnPlayListener(playListener)
    }

    private var stateListener: FragmentEliminationStateListener? = null

    /**
     * If initEvents never ran, stateListener is null and nothing is removed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stateListener?.let { NvsSteamManager.getInstance().removeOnNvsSteamStateListener(it) }
    }

    /**
     * Observers use the fragment itself as lifecycle owner. Only viewModel is checked;
     * nvsViewModel is dereferenced directly, relying on onCreate having set both.
     */
    override fun initObservers() {
        if (viewModel == null) {
            return
        }
        // Forwards to onPlotListChanged, which has an empty body here.
        viewModel!!.plotExplanationListLiveData
            .observe(this, FunctionObserver<StateData<*>?> {
                onPlotListChanged(
                    it
                )
            })
        // A successful draft load drives loadCartoonDraft, which fills both timelines.
        viewModel!!.cartoonDraftLiveData
            .observe(this, FunctionObserver<StateData<*>?> { data: StateData<*>? ->
                onCartoonDraftChanged(
                    data
                )
            })
        // A history change only refreshes the undo and redo icons.
        viewModel!!.historyChangeLiveData
            .observe(this, FunctionObserver<StateData<*>?> { data ->
                onHistoryChanged(
                    data
                )
            })
        LogUtil.i(tag, "initObserver:nvsSteamViewModel captionChangeLiveData")
        // Caption edits made elsewhere are copied into the subtitle list and the narrate data by
        // onCaptionChanged.
        nvsViewModel!!.getCaptionChangeLiveData()
            .observe(this, FunctionObserver<StateData<*>?> { data: StateData<*>? ->
                onCaptionChanged(
                    data
                )
            })
    }

    /**
     * Wires scroll syncing, the engine state listener, the buttons and the result launcher.
     * registerForActivityResult must be called before the fragment is started, so this must run
     * during creation.
     */
    override fun initEvents() {
        if (binding != null) {
            val views = arrayOf<RecyclerView>(binding!!.rvImgtimeline, binding!!.rvStrtimeline)
            // Each timeline gets its own TimelineScrollSync instance, and both instances hold the same
            // pair of views.
            for (i in scrollListeners.indices) {
                scrollListeners[i] = TimelineScrollSync(this, views)
            }
            // Добавляем слушатель к первому элементу
            binding!!.rvImgtimeline.addOnScrollListener(scrollListeners[0]!!)
            // Добавляем слушатель ко второму элементу
            binding!!.rvStrtimeline.addOnScrollListener(scrollListeners[1]!!)
        }
        // Kept so it is removed with the view; the manager outlives the fragment.
        stateListener = FragmentEliminationStateListener(this).also { NvsSteamManager.getInstance().addOnNvsSteamStateListener(it) }
        binding!!.ivPlay.setOnClickListener { v: View? -> this.togglePlayback(v) }
        binding!!.ivFull.setOnClickListener { v: View? -> this.openFullPreview(v) }
        // The cancel icons step backward and forward through the view model's history list.
        binding?.imgCancelPre?.setOnClickListener { v: View? -> this.onCancelPreClick(v) }
        binding?.imgCancelNext?.setOnClickListener { v: View? -> this.onCancelNextClick(v) }
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onCutOutResult(
                result
            )
        }
        // CaptionVisibilitySync receives timeline events from the subtitle adapter.
        subtitleAdapter?.timelineListener = CaptionVisibilitySync(this)
    }

    /**
     * Applies a trimmed video returned by CutOutVideoActivity. Only result code 1002 with an
     * Intent is handled. The index extra counts only plot explanations of type 0, the same
     * counting openCutOut used when it sent the index.
     */
    private fun onCutOutResult(result: ActivityResult?) {
        if (result!!.resultCode == 1002) {
            val data = result.data
            if (data != null) {
                val index = data.getIntExtra("index", 0)
                val videoData = data.getParcelableExtra<VideoData>("videoData")
                var plotExplanations: List<PlotExplanation>?
                var content: Content? = null
                plotExplanations = viewModel?.narrateData?.plotExplanation
                if (plotExplanations != null) {
                    val children = plotExplanations.filter { it.type == 0 }.map { it.plotChild }
                    content = children[index]
                    if (content != null) {
                        try {
                            // A failure while patching the adapter clip is printed, and the
                            // content update below still runs.
                            val clip = imgAdapter?.clips?.get(index)
                            if (clip != null) {
                                clip.path = videoData?.path
                            }
                            if (clip != null) {
                                // Scaled by 1000 for the clip, so a trimIn of 2 is stored as 2000;
                                // Content.videoData below keeps the unscaled values.
                                clip.trimIn = videoData!!.trimIn * 1000
                            }
                            if (clip != null) {
                                clip.trimOut = videoData!!.trimOut * 1000
                            }
                            // index + 1 skips the header row.
                            imgAdapter?.notifyItemChanged(index + 1)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (content.videoData != null) {
                            content.videoData!!.originalDuration = videoData!!.duration
                            content.videoData!!.path = videoData.path
                            content.videoData!!.trimIn = videoData.trimIn
                            content.videoData!!.trimOut = videoData.trimOut
                        }
                    }
                }
                // This block runs even when no content matched, in which case updateVideo receives
                // null content.
                plotExplanations = viewModel?.narrateData?.plotExplanation
                if (plotExplanations != null) {
                    nvsViewModel?.updateVideo(plotExplanations, content)
                    // Every type-0 child must carry a cartoonImgClip. The clip list is rebuilt
                    // from them and regrouped by DraftClipHelper.mergeAndSplitClips before it
                    // replaces the adapter contents.
                    val imgClips: List<CartoonImgClip> =
                        plotExplanations.filter { it.type == 0 }.map { it.plotChild }
                            .map { it!!.cartoonImgClip!! }
                    val clips = DraftClipHelper.mergeAndSplitClips(imgClips)
                    if (imgAdapter != null) {
                        imgAdapter!!.clips.clear()
                        imgAdapter!!.clips.addAll(clips)
                        imgAdapter!!.notifyDataSetChanged()
                    }
                    // Recorded with isChangeList false, so a later undo or redo to this entry
                    // restores the clips without calling onImageListChanged; the work info is then
                    // written to local storage.
                    viewModel?.addHistory(
                        imageList = imgAdapter?.clips,
                        isChangeList = false
                    )
                    viewModel?.addVideoHistory(true)
                    viewModel!!.saveWorkInfoToLocal()
                }
            }
        }
    }

    /**
     * Handles a tap on the subtitle timeline like the image one: position 0 is ignored, and any
     * other position pauses playback and posts the centring scroll. If the tap repeats
     * strPosition, strPosition is first lowered by one. Example: a tap on 4 while at 4 starts the
     * animation from 3.
     */
    private fun onStrPositionChanged(
        strtimelineLayoutManager: CenterLayoutManager,
        position: Int
    ) {
        val imgIndex = position - 1
        if (imgIndex < 0) return
        LogUtil.i(tag, "isScrolling:${isScrolling}")
        NvsSteamManager.getInstance().pause()
        if (strPosition == position) {
            strPosition = imgIndex
        }
        binding!!.rvStrtimeline.post {
            scrollStrTimelineTo(strtimelineLayoutManager, position)
        }
    }

    /**
     * Writes the animation start and end into CenterLayoutManager's static fields just before the
     * smooth scroll, then records frameIndex. After 100 ms the tapped item becomes selectedIndex
     * with highlighting off, and the whole list is redrawn, with lastUpdateTime marking that
     * refresh.
     */
    private fun scrollImgTimelineTo(
        imgTimelineLayoutManager: CenterLayoutManager,
        position: Int
    ) {
        binding!!.rvImgtimeline.let {
            // The fields are static and shared by every CenterLayoutManager, so they must be set
            // immediately before this scroll starts.
            CenterLayoutManager.centerOffsetStart = imgAdapter!!.frameIndex
            CenterLayoutManager.centerOffsetEnd = position
            imgTimelineLayoutManager.smoothScrollToPosition(it, RecyclerView.State(), position)
            imgAdapter!!.frameIndex = position
            binding!!.rvImgtimeline.postDelayed({
                imgAdapter!!.selectedIndex = position
                imgAdapter!!.highlightEnabled = false
                imgAdapter!!.needsNotify = true
                imgAdapter!!.lastUpdateTime = System.currentTimeMillis()
                imgAdapter!!.notifyDataSetChanged()
            }, 100)
        }
    }

    /**
     * Mirrors scrollImgTimelineTo for the subtitle list. strPosition is the animation start and is
     * then updated to the target. Selection is applied 100 ms later by setStrSelect.
     */
    private fun scrollStrTimelineTo(
        imgTimelineLayoutManager: CenterLayoutManager,
        position: Int
    ) {
        binding!!.rvStrtimeline.let {
            CenterLayoutManager.centerOffsetStart = strPosition
            CenterLayoutManager.centerOffsetEnd = position
            imgTimelineLayoutManager.smoothScrollToPosition(it, RecyclerView.State(), position)
            strPosition = position
            binding!!.rvStrtimeline.postDelayed({
                setStrSelect(position)
            }, 100)
        }
    }

    /**
     * Unlike the image list, the subtitle selection is shown highlighted.
     */
    private fun setStrSelect(position: Int) {
        LogUtil.i(subtitleAdapter!!.tag, "setSelect p:$position")
        subtitleAdapter!!.selectedIndex = position
        subtitleAdapter!!.highlighted = true
        subtitleAdapter!!.notifyDataSetChanged()
    }

    /**
     * The payload is ignored; only the icon state is recomputed.
     */
    private fun onHistoryChanged(data: StateData<*>?) {
        refreshCancelButtons()
    }

    /**
     * Only successful states are handled, a null draft is ignored, and the draft's imgList must be
     * non-null. The total-duration label is formatted from during, the same value that sizes the
     * time ruler.
     */
    private fun onCartoonDraftChanged(data: StateData<*>?) {
        if (data!!.isSuccess) {
            val cartoonDraft = data.data as CartoonDraft?
            if (cartoonDraft == null) {
                return
            }
            val imdList = cartoonDraft.srtList
            val during = cartoonDraft.during
            val imgList = cartoonDraft.imgList
            loadCartoonDraft(imdList, during, imgList!!, cartoonDraft.title)
            binding?.tvTotalDuration?.text = TimeFormatter.formatDuration(cartoonDraft.during.toLong())
        }
    }

    /**
     * Sets each icon from the current history node: the _1 icon when a previous or next node
     * exists, the _2 icon otherwise. With no current node, both icons stay _2.
     */
    fun refreshCancelButtons() {
        LogUtil.i(tag, "refreshCancelUi viewModel:$viewModel")
        if (viewModel == null) {
            return
        }
        val historyRecords = viewModel!!.historyRecord
        LogUtil.i(tag, "refreshCancelUi viewModel:" + historyRecords.size)
        binding?.imgCancelNext?.setImageResource(R.mipmap.icon_cancel_next_2)
        binding?.imgCancelPre?.setImageResource(R.mipmap.icon_cancel_pre_2)
        if (historyRecords.current?.prev != null) {
            binding?.imgCancelPre?.setImageResource(R.mipmap.icon_cancel_pre_1)
        } else {
            binding?.imgCancelPre?.setImageResource(R.mipmap.icon_cancel_pre_2)
        }
        if (historyRecords.current?.next != null) {
            binding?.imgCancelNext?.setImageResource(R.mipmap.icon_cancel_next_1)
        } else {
            binding?.imgCancelNext?.setImageResource(R.mipmap.icon_cancel_next_2)
        }
    }

    /**
     * Loads a draft into the timelines and the engine in this order: subtitles and captions, the
     * time ruler, image clips, the filter, effect, border, scene and mirror tracks, a first
     * history entry, then preview and background music. imgList must not be empty, because its
     * last clip's end is read. An empty srtList still reaches initCaption, but only a non-empty
     * one replaces the adapter items.
     */
    fun loadCartoonDraft(
        srtList: List<CartoonTimelineItem>?,
        during: Float,
        imgList: List<CartoonImgClip>,
        title: String?
    ) {
        if (srtList != null && srtList.isNotEmpty()) {
            subtitleAdapter?.setItems(srtList)
        }
        if (srtList != null) {
            nvsViewModel?.initCaption(srtList, title)
        }
        setupTimeRuler(during, imgList.last().end)
        imgAdapter?.setClips(imgList)
        nvsViewModel?.updateAllFilter(imgList, false)
        nvsViewModel?.updateAllSpecialEffect(imgList, false)
        nvsViewModel?.updateAllBorder(imgList, false)
        nvsViewModel?.updateAllScene(imgList, false)
        nvsViewModel?.updateAllMirror(imgList, false)
        // toMutableList copies the list into a new one, so this entry keeps the loaded clip order
        // even if the adapter's list is later changed.
        viewModel?.addHistory(
            imageList = imgList.toMutableList(),
            srList = srtList,
            isChangeList = false
        )
        imgAdapter?.leftOffset = NvsSteamManager.getInstance().resolutionWidth
        imgAdapter?.headerIndex = NvsSteamManager.getInstance().resolutionHeight
        NvsSteamManager.getInstance().preview()
        nvsViewModel?.initBGM()
    }

    /**
     * Builds one label for each whole second of totalDuration, rounded to the nearest second: 12.6
     * gives 13 labels, for seconds 0 through 12. Each call creates a new TimelineAdapter and
     * CenterLayoutManager for rvTime. The second argument is passed to the adapter unchanged.
     */
    open fun setupTimeRuler(totalDuration: Float, pixelsPerMs: Double) {
        LogUtil.i(tag, "setTimeAdapter:" + totalDuration + " end:" + pixelsPerMs)
        if (binding == null) {
            return
        }
        val timeLabels: MutableList<String> = ArrayList()
        val totalSeconds = (totalDuration).roundToInt()

        // until excludes totalSeconds, so a duration under half a second produces no labels.
        for (second in 0 until totalSeconds) {
            // 格式化为 mm:ss
            val label = TimeFormatter.formatDuration(second.toLong())
            timeLabels.add(label)
        }
        // hostActivity must be non-null here.
        val timeAdapter = TimelineAdapter(hostActivity!!, pixelsPerMs)
        val horizontalLayout =
            CenterLayoutManager(
                hostActivity
            )
        binding!!.rvTime.layoutManager = horizontalLayout
        binding!!.rvTime.adapter = timeAdapter

        timeAdapter.labels.clear()
        timeAdapter.labels.addAll(timeLabels)
        timeAdapter.notifyDataSetChanged()
    }

    /**
     * Hook for subclasses. recoverHistory calls it only for entries flagged isChangeList; it does
     * nothing here.
     */
    open fun onImageListChanged(imgList: List<CartoonImgClip>?) {
    }

    /**
     * This getter and the two below cast the activity to VideoSecondRationActivity and throw if
     * the fragment is hosted elsewhere. Subclasses override them to supply their own controllers.
     */
    open fun getTimelineUi(): BlurOverlayPresenter {
        return (activity as VideoSecondRationActivity).videoPlayUI
    }

    open fun getOperationUi(): WipeOffController {
        return (activity as VideoSecondRationActivity).wipeOffCaptionUI
    }

    open fun getCaptionUi(): CaptionEditor {
        return (activity as VideoSecondRationActivity).captionUI
    }

    /**
     * Undo: moves the history cursor to the previous node, logs the list with dump, and restores a
     * copy of that node's HistoryData. Nothing happens at the first node.
     */
    private fun onCancelPreClick(v: View?) {
        if (viewModel == null) {
            return
        }
        val historyRecords = viewModel!!.historyRecord
        if (historyRecords.current?.prev != null) {
            historyRecords.current = historyRecords.current!!.prev!!
            historyRecords.dump()
            val recoverData = (historyRecords.current?.item as HistoryData?)
                ?.copy()
            recoverHistory(recoverData)
            LogUtil.i(tag, "imgCancelPre recoverHistory:" + recoverData?.time)
            refreshCancelButtons()
        }
    }

    /**
     * Redo: advances the cursor to the next node and restores a copy of its entry; nothing happens
     * at the last node.
     */
    private fun onCancelNextClick(v: View?) {
        if (viewModel == null) {
            return
        }
        val historyRecords = viewModel!!.historyRecord
        if (historyRecords.current?.next != null) {
            val nextNode = historyRecords.current!!.next
            historyRecords.current = nextNode!!
            historyRecords.dump()
            val recoverData = (historyRecords.current?.item as HistoryData?)
                ?.copy()
            recoverHistory(recoverData)
            LogUtil.i(tag, "imgCancelNext recoverHistory:" + recoverData?.time)
            refreshCancelButtons()
        }
    }

    /**
     * Rebuilds the editing state from one history entry in a fixed order: list-change hook, title,
     * caption style, image clips with their per-clip tracks, subtitles, wipe-off, blur, video
     * content, and finally the playhead. Any exception is caught and printed, and the steps
     * already finished stay applied.
     */
    fun recoverHistory(history: HistoryData?) {
        try {
            if (viewModel != null) {
                // Clears the view model's cached copy of the current entry before anything is
                // restored.
                viewModel!!.currentHistoryDataCopy = null
            }
            if (history != null) {
                if (history.isChangeList) {
                    onImageListChanged(history.imageList)
                }
                val caption = getCaptionUi()
                val operation = getOperationUi()
                val blur = getTimelineUi()
                val srList = history.srList
                val titleData = history.title
                LogUtil.i(tag, "title:" + titleData?.srt?.text)
                // The title is added to the engine again. When that finishes, applyCaptionState
                // copies its position and rotation back into the caption editor.
                if (titleData != null && nvsViewModel != null) {
                    nvsViewModel!!.appendTitle(
                        titleData.srt?.text, titleData.config!!,
                        titleData.scaleAndRotateBean
                    ) { applyCaptionState(caption) }
                }
                val captionData = history.caption
                LogUtil.i(tag, "recoverHistory_caption:$captionData")
                if (captionData != null) {
                    nvsViewModel?.updateCaption(
                        config = captionData.config,
                        subtitle = captionData.scaleAndRotateBean
                    )
                    caption.updateSubtitleAttributes()
                }
                //更新图片segments
                val imageList = history.imageList
                // Clips and their sub-tracks are replaced only for a non-empty list; a null or
                // empty list leaves the current clips in place. Background is updated here, but
                // loadCartoonDraft does not update it.
                if (imageList != null && !imageList.isEmpty()) {
                    val imgAdapter = imgAdapter
                    if (imgAdapter != null) {
                        imgAdapter.clips.clear()
                        imgAdapter.clips.addAll(imageList)
                        imgAdapter.notifyDataSetChanged()
                    }
                    //提前应用filter，特效等子轨道
                    nvsViewModel?.updateAllFilter(imageList, false)
                    nvsViewModel?.updateAllSpecialEffect(imageList, false)
                    nvsViewModel?.updateAllBorder(imageList, false)
                    nvsViewModel?.updateAllScene(imageList, false)
                    nvsViewModel?.updateAllMirror(imageList, false)
                    nvsViewModel?.updateAllBackground(imageList, false)
                }
                //更新ass
                if (srList != null && !srList.isEmpty()) {
                    val subtitleAdapter = subtitleAdapter
                    // Subtitle rows are replaced only when the entry also carries caption data,
                    // which updateAllCaption needs.
                    if (subtitleAdapter != null && captionData != null) {
                        subtitleAdapter.items!!.clear()
                        subtitleAdapter.items!!.addAll(srList)
                        subtitleAdapter.notifyDataSetChanged()
                    }
                    if (captionData != null) {
                        nvsViewModel?.updateAllCaption(srList, captionData, false)
                    }
                }
                //操作
                var wipeOffConfig = history.videoWipeOffConfig
                // The engine receives the stored value, null included, while the operation
                // controller falls back to VideoBlurConfig(false, 3) when none was stored.
                nvsViewModel?.updateWipeOff(wipeOffConfig, false)

                if (wipeOffConfig == null) {
                    wipeOffConfig = VideoBlurConfig(false, 3)
                }
                operation.blurConfig2 = wipeOffConfig
                //模糊
                var blurConfig = history.blurConfig
                // Blur is passed as stored, null included, to both the engine and the blur
                // presenter.
                nvsViewModel?.updateBlur(blurConfig, false)
                blur.blurConfig = blurConfig
                //内容
                val videoContent = history.videoContent
                if (videoContent != null && !videoContent.isEmpty()) {
                    nvsViewModel?.updateVideoContent(videoContent, false)
                }
                // delta compares the entry's time with the engine's current timestamp. For a
                // list-changing entry more than 4000 away, both timelines jump to position 0 and
                // the image list then scrolls by time × 0.3 pixels, so a time of 20 000 gives 6
                // 000 px. Otherwise the engine previews at the stored time.
                val nowTimestamp = NvsSteamManager.getInstance().timestamp
                val delta: Long = history.time - nowTimestamp
                val pixelDelta = ((history.time * pixelsPerMs).roundToInt())
                if (history.isChangeList && abs(delta) > 4000L) {
                    imgPosition = 0
                    binding?.rvImgtimeline?.scrollToPosition(0)
                    binding?.rvStrtimeline?.scrollToPosition(0)
                    // Posted so the scrollBy runs after the jump to position 0 has been laid out.
                    binding?.rvImgtimeline?.post {
                        scrollImgTimelineBy(pixelDelta)
                    }
                } else {
                    binding?.rvImgtimeline?.post {
                        previewHistory(history)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the new cover path in the adapter and the narrate data, saves it locally, passes it
     * to the engine, and redraws adapter position 0, the header row.
     */
    fun onCoverChanged(cover: String?) {
        imgAdapter?.coverPath = cover
        viewModel?.narrateData?.thumbnailPath = cover
        viewModel?.saveWorkInfoToLocal()
        nvsViewModel?.updateCover(cover)
        imgAdapter?.notifyItemChanged(0)
        LogHelper.log("封面地址：", cover, tag)
    }

    /**
     * scrollBy is relative to the current offset, which is why recoverHistory resets to position 0
     * before calling this.
     */
    private fun scrollImgTimelineBy(delta: Int) {
        binding?.rvImgtimeline?.apply {
            scrollBy(delta, 0)
        }
    }

    /**
     * Runs after appendTitle finishes. It records the title's current vertices, copies its
     * translation and Z rotation into titleScaleBean, redraws the selection rectangle in view mode
     * 0 around those vertices, and stores the bean back on the view model's title data.
     */
    private fun applyCaptionState(caption: CaptionEditor) {
        caption.recordVertices(caption.titleCaption, caption.titleVertices)
        if (caption.titleScaleBean != null) {
            caption.titleScaleBean!!.translateCaptionPf = caption.titleCaption?.captionTranslation
        }
        if (caption.titleScaleBean != null) {
            caption.titleScaleBean!!.angle = caption.titleCaption?.rotationZ
        }
        val rect = caption.drawRect
        rect.pointList = caption.titleVertices
        rect.viewMode = 0
        rect.invalidate()
        val titleData = caption.nvsSteamViewModel.titleData
        if (titleData != null) {
            titleData.scaleAndRotateBean = caption.titleScaleBean
        }
    }

    private fun previewHistory(history: HistoryData) {
        NvsSteamManager.getInstance().preview(history.time)
    }

    /**
     * Opens the full-screen preview activity with no extras.
     */
    private fun openFullPreview(v: View?) {
        val intent = Intent(
            hostActivity,
            SecondVideoPreviewActivity::class.java
        )
        startActivity(intent)
    }

    /**
     * Ignored while isScrolling is set. Otherwise any fling on the image list is stopped, and
     * playback switches between play and pause.
     */
    private fun togglePlayback(v: View?) {
        if (isScrolling) {
            return
        }
        binding?.rvImgtimeline?.stopScroll()
        if (NvsSteamManager.getInstance().isPlaying()) {
            NvsSteamManager.getInstance().pause()
        } else {
            NvsSteamManager.getInstance().play()
        }
    }

    /**
     * Copies an edited caption's text into the selected subtitle row and the matching narrate
     * content. It returns quietly for a failure state, missing text, the header row or a row past
     * the list. updateSelection runs first so selectedIndex is current; a selectedIndex of 3 means
     * items[2], and adapter row 3 is redrawn.
     */
    private fun onCaptionChanged(data: StateData<*>?) {
        if (data!!.isSuccess) {
            LogUtil.i(tag, "改变通知")
            val captionData = data.data as CaptionData? ?: return
            if (subtitleAdapter == null) {
                return
            }
            val text = captionData.srt?.text
            if (text == null) {
                return
            }
            subtitleAdapter!!.updateSelection()
            val index = subtitleAdapter!!.selectedIndex - 1
            if (index < 0) {
                return
            }
            if (index >= subtitleAdapter!!.items!!.size) {
                return
            }
            subtitleAdapter!!.items!![index].srt!!.text = text
            subtitleAdapter!!.notifyItemChanged(index + 1)

            val narrateData = viewModel!!.narrateData
            // The same index is used on contentList, so subtitle rows and content entries are
            // taken to line up one to one.
            val content = narrateData?.videoContent?.contentList?.get(index)
            if (content != null) {
                // Voice-over content keeps its text in textRewrite, other content in text.
                if (content.isVoiceover) {
                    content.textRewrite = text
                } else {
                    content.text = text
                }
            }
        }
    }


    /**
     * Launches CutOutVideoActivity for the selected subtitle row. selectedIndex minus one indexes
     * the type-0 plot explanations, the same index onCutOutResult reads back from the "index"
     * extra. cutTime carries the content's video duration, and textRewrite carries textRewrite for
     * voice-over content or text otherwise. Nothing happens when the header row is selected or
     * plot explanations are missing.
     */
    fun openCutOut() {
        var ssubtitleAdapter = subtitleAdapter
        if (ssubtitleAdapter != null) {
            val index = ssubtitleAdapter.selectedIndex - 1
            if (index < 0) return
            val plotExplanations = viewModel?.narrateData?.plotExplanation
            if (plotExplanations == null) {
                return
            }
            val children = plotExplanations.filter { it.type == 0 }.map { it.plotChild }
            val content = children[index]
            if (content != null) {
                LogUtil.i(tag, "点击缩略图")
                val intent = Intent(
                    context,
                    CutOutVideoActivity::class.java
                )
                intent.putExtra("index", index)
                intent.putExtra("cutTime", content.videoData!!.duration)
                if (content.isVoiceover) {
                    intent.putExtra("textRewrite", content.textRewrite)
                } else {
                    intent.putExtra("textRewrite", content.text)
                }
                activityLauncher?.launch(intent)
            }
        }
    }

}
