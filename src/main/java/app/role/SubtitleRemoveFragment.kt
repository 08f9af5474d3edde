/*
 * Drives the subtitle-removal step of the short-video screen. onCreate reads taskId and gets a
 * ShortVideoViewModel, initData asks the model to load the work, and initEvents observes the
 * result to build the activity's timeline, load the draft and lay out a thumbnail strip. Player
 * readiness arrives through NvsSteamManager state listeners that initObservers adds and onDestroy
 * removes. The play listener is added in onResume and removed in onPause. The initialized flag,
 * set on the first OnReady, gates scrubbing from the draggable line.
 */
package app.role

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingFragment
import app.blur.SubtitleStyleCallback
import app.util.DensityUtil
import app.util.PopupUtils
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.databinding.FragmentSubtitleRemoveBinding
import com.syvavan.clip.module.manager.nvssteam.IOnNvsSteamStateListener
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.module.shortvideo.ShortVideoActivity
import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.meicam.sdk.NvsMultiThumbnailSequenceView
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.utils.LogUtil

class SubtitleRemoveFragment : BaseBindingFragment<FragmentSubtitleRemoveBinding>() {

    /**
     * Created with ViewModelProvider(this), so it is scoped to this fragment and not shared with
     * the activity.
     */
    var viewModel: ShortVideoViewModel? = null
    /**
     * Stays false until the first OnReady. Drags on the draggable line are ignored while it is
     * false.
     */
    var initialized: Boolean = false//是否初始化完成
    var taskId: String? = null
    var loadingDialog: LoadingDialog? = null
    /**
     * Holds the clips of the last draft that loaded successfully.
     */
    var imgList: List<CartoonImgClip?>? = null
    val TAG="ShortSubtitleRemoveFragment"

    override fun createBinding(): ViewBinding {
        return FragmentSubtitleRemoveBinding.inflate(LayoutInflater.from(context))
    }

    override fun initData() {
        // Loading is skipped when onCreate found no taskId argument.
        if (taskId != null && viewModel != null) {
            viewModel!!.loadWorksInfo(taskId!!)
        }
    }

    override fun initObservers() {
        // Nothing is wired up if the binding is not available yet.
        val binding = this.binding ?: return
        //播放按钮
        binding.ivPlay.setOnClickListener{
            NvsSteamManager.getInstance().autoPlay()
        }
        binding.draggableLine.onScrollTouchListener = object : SubtitleStyleCallback {
            // Font size reports from the line are ignored.
            override fun setFontSize(fontSize: Int) {
            }

            override fun setAlpha(alpha: Int) {
                if(!initialized||taskId.isNullOrEmpty())return
                // The line reports thousandths of the timeline, e.g. 250 of 8,000,000 µs is 2,000,000.
                val position = (alpha / 1000f * NvsSteamManager.getInstance().getDuration()).toLong()
                // The player seeks only while nothing is playing, so drags during playback do not
                // move it. The end value -1 is passed to play unchanged.
                if (!NvsSteamManager.getInstance().isPlaying) {
                    NvsSteamManager.getInstance().play(position, -1)
                }
            }
        }
        // Each seek bar gets its own value label and a reference to this fragment.
        binding.seekBarStrength.setOnSeekBarChangeListener(PercentSeekAltListener(binding.tvStrengthValue,this))
        binding.seekBarFeather.setOnSeekBarChangeListener(PercentSeekListener(binding.tvFeatherValue,this))

        // Without a ShortVideoActivity host no state listeners are registered, so initialized
        // never becomes true and scrubbing stays disabled.
        val shortVideoActivity= context as? ShortVideoActivity ?: return

        val readyListener=object :IOnNvsSteamStateListener{
            override fun OnComplete() {

            }

            override fun OnReady() {
                // OnReady can arrive more than once. Only the first call marks the fragment
                // initialized and shows the player.
                if (initialized)return
                LogUtil.i(TAG,"OnReady-OnCreate进来")
                initialized=true

                shortVideoActivity.setPlayerVisible(true)
            }

        }
        // Kept in a field so that onDestroy removes exactly the instances added here.
        stateListeners=listOf(readyListener, SubtitlePrepareListener(this, shortVideoActivity))
        stateListeners.forEach { NvsSteamManager.getInstance().addOnNvsSteamStateListener(it) }

    }

    override fun initEvents() {
        val activity=context as? ShortVideoActivity?:return
        val observer: (StateData<CartoonDraft>?) -> Unit = result@{ state: StateData<CartoonDraft>? ->
            if (state!!.isLoading) {
                // loadingDialog is created in initViews. A state that arrives before then changes
                // no dialog.
                if (loadingDialog != null) {
                    loadingDialog!!.setText("正在加载视频信息...")
                    loadingDialog!!.show()
                }
            } else if (state.isSuccess) {
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }

                // A successful state without data ends handling before the timeline is touched.
                val draft = state.data as CartoonDraft?
                if (draft == null) return@result

                // Apply the ratio and load the draft before the player is hidden, and before
                // the duration is read for the thumbnails.
                activity.createTimeline(draft.ratioWidth,draft.ratioHeight)

               activity.setVideoEditingData(draft)

                activity.setPlayerVisible(false)

                //创建缩略图
                imgList = draft.imgList
                // A draft without imgList leaves the timeline built but draws no thumbnails.
                if (binding == null || imgList == null) return@result
              val duration=  NvsSteamManager.getInstance().getDuration()
                LogUtil.i(TAG,"createThumbnail_duration:$duration")

                //1、创建缩略图的参数
                val thumbnailSequenceDescArray = ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc>()
                var inPoint: Long = 0
                // Clips are laid end to end, and each inPoint is the sum of the earlier clip
                // lengths after the trims are multiplied by 1000. Example: clips trimmed 0–2000
                // and 500–1500 get inPoints 0 and 2,000,000 and outPoints 2,000,000 and 3,000,000.
                for (clip in imgList as List<CartoonImgClip?>) {
                    val thumbnailSequenceDesc = NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc()
                    // Every entry of imgList must be non-null, or clip!! throws.
                    thumbnailSequenceDesc.mediaFilePath = clip!!.path
                    thumbnailSequenceDesc.trimIn = clip.trimIn * 1000
                    thumbnailSequenceDesc.trimOut = clip.trimOut * 1000
                    thumbnailSequenceDesc.inPoint = inPoint
                    thumbnailSequenceDesc.outPoint = inPoint + (clip.trimOut * 1000 - clip.trimIn * 1000)
                    thumbnailSequenceDesc.stillImageHint = false
                    inPoint += (clip.trimOut * 1000 - clip.trimIn * 1000)
                    thumbnailSequenceDescArray.add(thumbnailSequenceDesc)
                }

                val totalDuration = duration*1000
                val context = getContext()
                // The strip width is the screen width minus 15dp on each side, divided by
                // totalDuration, which is the manager's duration times 1000. Example: a 1080 px
                // screen with 15dp = 45 px leaves 990 px. Over a totalDuration of 10,000,000 that
                // gives 0.000099 px per unit.
                val pixelPerMicrosecond: Double = (DensityUtil.screenWidth(context) - DensityUtil.dpToPx(context, 15f) * 2).toDouble() / totalDuration

                //2、初始化缩略图
                this.binding?.apply {
                    val padding = DensityUtil.dpToPx(context, 0f)

                    this.ivThumbnail.setPixelPerMicrosecond(pixelPerMicrosecond)
                    this.ivThumbnail.setSequencLeftPadding(padding)
                    this.ivThumbnail.setSequencRightPadding(padding)
                    this.ivThumbnail.setTimeSpanLeftPadding(padding)
                    this.ivThumbnail.setThumbnailSequences(thumbnailSequenceDescArray, totalDuration)

                    this.ivThumbnail.multiThumbnailSequenceView.layoutParams.height = DensityUtil.dpToPx(context, 50f)
                  this.ivThumbnail.setTimeSpanType("NvsTimelineTimeSpanExt")
                }

            } else if (state.isError) {
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }
                // An error leaves the timeline and thumbnails untouched and shows the error text
                // in a toast.
                PopupUtils.showToast("加载数据失败: " + state.error)
            }
        }
        // The observer is tied to the fragment's lifecycle. The wrapper compares by the lambda, so
        // wrapping the same lambda again counts as the same observer.
        viewModel?.videoLiveData?.observe(this, FunctionObserver5 (observer))
    }


    override fun initViews() {
        // This is a hard cast, so the fragment must be hosted by ShortVideoActivity. The casts in
        // initObservers and initEvents return quietly instead.
        val activity = getContext() as ShortVideoActivity
        loadingDialog = LoadingDialog(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 使用 ViewModelProvider 初始化 ViewModel
        viewModel = ViewModelProvider(this).get(ShortVideoViewModel::class.java)
        //初始化taskID
        val getTaskId = arguments
        // Without arguments, taskId stays null and no toast is shown. A bundle with a missing or
        // empty taskId shows the toast, but the fragment carries on.
        if (getTaskId != null) {
            taskId = getTaskId.getString("taskId")
            if (taskId == null || taskId!!.length == 0) {
                PopupUtils.showToast("任务ID异常，请重新进入")
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same instances that initObservers registered. The list stays empty if that
        // method returned early.
        stateListeners.forEach { NvsSteamManager.getInstance().removeOnNvsSteamStateListener(it) }
        if (loadingDialog != null) loadingDialog!!.dismiss()
    }

    /**
     * Created once per fragment, so onPause removes the same instance that onResume added.
     */
    val playListener = SubtitleRemovePlayListener(this)
    private var stateListeners = listOf<NvsSteamManager.OnNvsSteamStateListener>()
    override fun onPause() {
        super.onPause()
        NvsSteamManager.getInstance().removeOnPlayListener(playListener)
    }

    override fun onResume() {
        super.onResume()
        NvsSteamManager.getInstance().addOnPlayListener(playListener)
    }

    companion object {
        val UNSET = 0
    }
}
