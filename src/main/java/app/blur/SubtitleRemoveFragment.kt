/*
 * Loads a clip for subtitle removal: the clip comes from the fragment arguments, the ViewModel
 * turns it into a draft, and on success the activity builds its timeline and the fragment fills
 * the thumbnail strip. Input is handled by separate listener objects for the timeline scroll, the
 * blur strength and feather SeekBars, engine state and playback, each given this fragment or the
 * activity. The playback listener is attached only between onResume and onPause.
 */
package app.blur

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingFragment
import app.util.DensityUtil
import app.util.PopupUtils
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.databinding.FragmentSubtitleRemoveBinding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.syvavan.clip.module.ui.subtitleremoval.SubtitleRemovalActivity
import com.syvavan.clip.module.ui.subtitleremoval.SubtitleRemovalViewModel
import com.meicam.sdk.NvsMultiThumbnailSequenceView
import com.cynevel.lib.utils.LogUtil

/**
 * 字幕移除功能fragment
 */
class SubtitleRemoveFragment : BaseBindingFragment<FragmentSubtitleRemoveBinding>() {

	private var viewModel: SubtitleRemovalViewModel? = null
	var videoData: VideoData? = null
	private var options: String? = null
	private var thumbnailPath: String? = null
	var isPlaying: Boolean = false
	val TAG = "SubtitleRemoveFragment"
	private val playListener = SubtitleRemovalPlayListener(this)

	override fun createBinding(): ViewBinding {
		return FragmentSubtitleRemoveBinding.inflate(LayoutInflater.from(context))
	}

	override fun initViews() {
	}

	override fun initData() {
		// Nothing loads without arguments. When arguments exist, videoData must be present or the
		// !! below throws. The ViewModel gets the path, trims, options and thumbnail path and
		// reports back through videoLiveData.
		arguments?.let {
			videoData = it.getParcelable("videoData")
			val uid = it.getString("uid")
			options = it.getString("options")
			thumbnailPath = it.getString("thumbnailPath")
			it.getString("voiceover")
			viewModel?.disVideoData(uid, videoData!!.path, options, videoData!!.trimIn, videoData!!.trimOut, thumbnailPath)
		}
	}

	override fun initObservers() {
		binding ?: return
		binding!!.ivPlay.setOnClickListener {
			NvsSteamManager.getInstance().autoPlay()
		}
		// This cast means the fragment works only inside a SubtitleRemovalActivity. Both SeekBar
		// listeners get the activity so they can reach its blur controller.
		val activity = context as SubtitleRemovalActivity
		NvsSteamManager.getInstance().addOnNvsSteamStateListener(SubtitleRemovalStateListener(this, activity))

		// 时间轴滚动监听
		binding!!.draggableLine.onScrollTouchListener = TimelineScrollListener(this)
				
		// 设置强度控制 SeekBar 监听器
		binding!!.seekBarStrength.setOnSeekBarChangeListener(
			StrengthSeekListener(
				binding!!.tvStrengthValue,
				activity
			)
		)
				
		// 设置柔嫩控制 SeekBar 监听器
		binding!!.seekBarFeather.setOnSeekBarChangeListener(
			FeatherSeekListener(
				binding!!.tvFeatherValue,
				activity
			)
		)
	}

	override fun initEvents() {
		val activity = context as SubtitleRemovalActivity
		val loadingDialog = LoadingDialog(activity)
		// Observed with the fragment as lifecycle owner, so updates stop once it is destroyed.
		viewModel!!.videoLiveData.observe(this, Observer { state ->
			when {
				state.isLoading -> {
					loadingDialog.setText("正在加载视频信息...")
					loadingDialog.show()
				}

				state.isSuccess -> {
					loadingDialog.dismiss()
					val draft = state.data
					draft ?: return@Observer
					// The activity builds its timeline from the draft's aspect ratio. It is marked
					// loaded before the binding check, so this still happens if the view is
					// already gone.
					activity.createTimeline(draft.ratioWidth, draft.ratioHeight)
					activity.setVideoEditingData(draft)
					activity.dataLoaded = true
					binding ?: return@Observer
					val vd = videoData ?: return@Observer

					val duration = NvsSteamManager.getInstance().duration
					LogUtil.i(TAG, "createThumbnail_duration:$duration")
					val list = ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc>()
					val thumbnailSequenceDesc = NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc()
					thumbnailSequenceDesc.mediaFilePath = vd.path
					// The trims and the timeline range are all multiplied by 1000, the same scale
					// pixelPerMicrosecond treats as microseconds.
					thumbnailSequenceDesc.trimIn = vd.trimIn * 1000
					thumbnailSequenceDesc.trimOut = vd.trimOut * 1000
					thumbnailSequenceDesc.inPoint = 0 * 1000
					thumbnailSequenceDesc.outPoint = duration * 1000
					thumbnailSequenceDesc.stillImageHint = false
					list.add(thumbnailSequenceDesc)
					val screenWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 15f) * 2
					// Spreads the whole duration over the screen width minus 15 dp on each side.
					// For example, 990 px over a duration of 10000 gives 990 / 10000000 = 0.000099
					// px per microsecond.
					val pixelPerMicrosecond: Double = screenWidth.toDouble() / (duration * 1000)
					binding!!.ivThumbnail.setPixelPerMicrosecond(pixelPerMicrosecond)
					val padding = DensityUtil.dp2px(context, 0f)
					binding!!.ivThumbnail.setSequencLeftPadding(padding)
					binding!!.ivThumbnail.setSequencRightPadding(padding)
					binding!!.ivThumbnail.setTimeSpanLeftPadding(padding)
					binding!!.ivThumbnail.setThumbnailSequences(list, duration * 1000)
					val layoutParams = binding!!.ivThumbnail.multiThumbnailSequenceView.getLayoutParams()
					layoutParams.height = DensityUtil.dp2px(context, 50f)
					binding!!.ivThumbnail.setTimeSpanType("NvsTimelineTimeSpanExt")
				}

				state.isError -> PopupUtils.showToast("加载数据失败:" + state.error)
			}
		})
	}

	/**
	 * The ViewModel is assigned before super.onCreate, so it is already set by the time initEvents
	 * dereferences it with !!.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		viewModel = ViewModelProvider(this).get(SubtitleRemovalViewModel::class.java)
		super.onCreate(savedInstanceState)
	}

	/**
	 * The same playListener instance is added in onResume and removed here, so playback callbacks
	 * reach the fragment only while it is resumed.
	 */
	override fun onPause() {
		super.onPause()
		NvsSteamManager.getInstance().removeOnPlayListener(playListener)
	}

	override fun onResume() {
		super.onResume()
		NvsSteamManager.getInstance().addOnPlayListener(playListener)
	}

	companion object {
		
		const val DEFAULT_VALUE = 0
	}
}
