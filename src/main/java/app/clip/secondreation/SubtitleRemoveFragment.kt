/*
 * Builds the subtitle removal editing page inside VideoSecondRationActivity. initObservers wires
 * the play button, the scrub line and the strength and feather seek bars to listener classes. It
 * also builds a thumbnail strip from clips laid end to end. The activity's wipe-off UI is enabled
 * one second after observers are set up. Playback events reach SubtitleRemovePlayListener only
 * between onResume and onPause.
 */
package app.clip.secondreation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingFragment
import app.util.DensityUtil
import app.util.PopupUtils
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.databinding.FragmentSubtitleRemoveBinding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.syvavan.clip.module.ui.secondreation.VideoSecondRationActivity
import com.meicam.sdk.NvsMultiThumbnailSequenceView
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil

/**
 * ShortSubtitleRemoveFragment -
 * 字幕去除编辑页面，^ω^
 */
class SubtitleRemoveFragment : BaseBindingFragment<FragmentSubtitleRemoveBinding>() {

    /**
     * onPlayButtonClick ignores its view and calls autoPlay. refreshCaptionTitle enables wipe-off
     * on the given activity.
     */
    companion object {
        const val TAG = "ShortSubtitleRemoveFragment"
        private const val ZERO_VALUE = 0

        fun onPlayButtonClick(view: View) {
            NvsSteamManager.instance.autoPlay()
        }

        fun refreshCaptionTitle(activity: VideoSecondRationActivity) {
            activity.wipeOffCaptionUI.enableWipeOff()
        }
    }

    /**
     * Must be set before initObservers runs; while it is null, no thumbnail strip is built.
     */
    var clips: ArrayList<CartoonImgClip>? = null
    var isPlaying = false

    // 添加加载弹窗实例（^ω^）
    var loadingDialog: LoadingDialog? = null

    override fun initData() {

    }

    override fun initEvents() {

    }

    override fun initViews() {
        // This unchecked cast requires the fragment to be hosted by VideoSecondRationActivity.
        val mContext = context as VideoSecondRationActivity
        loadingDialog = LoadingDialog(mContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The taskId check only runs when arguments exist. A null or empty id shows a toast.
        arguments?.let {
            val taskId = it.getString("taskId")
            if (taskId.isNullOrEmpty()) {
                PopupUtils.showToast("任务ID异常，请重新进入")
                return
            }
        }
    }


    override fun createBinding(): ViewBinding? {
        return FragmentSubtitleRemoveBinding.inflate(LayoutInflater.from(context))
    }

    override fun initObservers() {
        binding?.apply {
            ivPlay.setOnClickListener {
                onPlayButtonClick(it)
            }

            draggableLine.onScrollTouchListener = SeekPreviewListener(this@SubtitleRemoveFragment)


            seekBarStrength.setOnSeekBarChangeListener(
                VideoVolumeSeekListener(
                    tvStrengthValue,
                    this@SubtitleRemoveFragment
                )
            )

            seekBarFeather.setOnSeekBarChangeListener(
                VideoSpeedSeekListener(
                    tvFeatherValue,
                    this@SubtitleRemoveFragment
                )
            )

            // Scheduled before the strip is built, and it runs one second later whether or not a
            // strip is built.
            scheduleInitialRefresh()

            val currentData = clips

            if (binding != null && currentData != null) {
                val totalDuration = NvsSteamManager.instance.duration
                LogUtil.i(TAG, "createThumbnail_duration:$totalDuration")

                val thumbnailList = arrayListOf<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc>()
                var accumulatedDuration = 0L
                // Trims are scaled by 1000 into the microsecond units the thumbnail view takes,
                // and clips are placed back to back. For example, trims 0–2000 and 500–1500 give
                // ranges 0–2,000,000 and 2,000,000–3,000,000.
                currentData.forEach { clip ->
                    val thumbnailDesc = NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc().apply {
                        mediaFilePath = clip.path
                        trimIn = clip.trimIn * 1000
                        trimOut = clip.trimOut * 1000
                        inPoint = accumulatedDuration
                        outPoint = accumulatedDuration + (clip.trimOut * 1000 - clip.trimIn * 1000)
                        stillImageHint = false
                    }
                    accumulatedDuration += clip.trimOut * 1000 - clip.trimIn * 1000
                    thumbnailList.add(thumbnailDesc)
                }

                // Fits the whole duration into the screen width minus 15 dp on each side. For
                // example, 1080 px width at density 3 gives 990 px; over 10,000 × 1000 that is
                // 0.000099 px per µs.
                val pixelPerMicrosecond = (DensityUtil.getScreenWidth(context) - DensityUtil.dp(
                    context,
                    15f
                ) * 2) / (totalDuration * 1000.toDouble())

                ivThumbnail.setPixelPerMicrosecond(pixelPerMicrosecond)

                // Every sequence and time span padding is zero, so the strip spans the full view
                // width.
                val padding = DensityUtil.dp(context, ZERO_VALUE.toFloat())
                ivThumbnail.apply {
                    setSequencLeftPadding(padding)
                    setSequencRightPadding(padding)
                    setTimeSpanLeftPadding(padding)
                    setThumbnailSequences(thumbnailList, totalDuration * 1000)

                    multiThumbnailSequenceView.layoutParams.height =
                        DensityUtil.dp(this@SubtitleRemoveFragment.context, 50f)

                    setTimeSpanType("NvsTimelineTimeSpanExt")
                }
            }
        }
    }

    /**（；´д｀）ゞ
     * 延迟刷新 Caption 标题 ^_^
     */
    fun scheduleInitialRefresh() {
        // Nothing is scheduled when the context is not a VideoSecondRationActivity. Exceptions
        // thrown while posting are only printed.
        val mContext = context as? VideoSecondRationActivity
        if (mContext != null) {
            try {
                Global.postDelayedTaskSafely({
                    refreshCaptionTitle(mContext)
                }, 1000L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A single instance is created with the fragment, so onPause removes exactly the listener that
     * onResume added.
     */
    val playbackListener = SubtitleRemovePlayListener(this@SubtitleRemoveFragment)

    override fun onPause() {
        super.onPause()
        NvsSteamManager.instance.removeOnPlayListener(playbackListener)
    }

    override fun onResume() {
        super.onResume()
        NvsSteamManager.instance.addOnPlayListener(playbackListener)
    }


    /**
     * Dismisses the loading dialog created in initViews, if there is one.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 销毁加载弹窗（^ω^）
        loadingDialog?.dismiss()
    }
}
