/*
 * Loads the video info for the task id passed in the arguments, then builds a playback timeline on
 * the host activity and fills a thumbnail strip. The fragment-scoped FenteZoViewModel carries the
 * load. A loading dialog is shown while it runs and a toast appears on error. On success the clips
 * are laid end to end as thumbnail sequences on one microsecond axis that spans the screen width.
 * The play listener is added in onResume and removed in onPause. The stream state listener is
 * replaced on every initObservers call and dropped in onDestroy.
 */
package app.fentezo

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingFragment
import app.util.DensityUtil
import app.util.PopupUtils
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.databinding.FragmentSubtitleRemoveBinding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.module.fentezo.FenteZoActivity
import com.syvavan.clip.module.module.fentezo.FenteZoViewModel
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.meicam.sdk.NvsMultiThumbnailSequenceView
import com.cynevel.lib.utils.LogUtil

class SubtitleRemoveFragment :BaseBindingFragment<FragmentSubtitleRemoveBinding>(){
    /**
     * Created in onCreate; until then every call made through it is skipped by the safe calls.
     */
    private var viewModel:FenteZoViewModel?=null
    var hasLoaded=false
    /**
     * Read from the "taskId" argument and used by initData to request the load.
     */
    private var taskId:String?=null
    private var loadingDialog:LoadingDialog?=null
    /**
     * Clips from the last successful load, in timeline order.
     */
    private var imgList:List<CartoonImgClip>?=null
    val logTag: String="ShortSubtitleRemoveFragment"
    override fun createBinding(): ViewBinding?=FragmentSubtitleRemoveBinding.inflate(LayoutInflater.from(context))
    override fun initData(){
        // A null id requests nothing; an empty id is still passed on, because onCreate only shows
        // a toast for it.
        taskId?.let {
            viewModel?.loadWorksInfoToRemoveSubtitle(it)
        }
    }


    override fun initObservers(){
        binding?.run {
            ivPlay.setOnClickListener {
                NvsSteamManager.getInstance().autoPlay()
            }
            draggableLine.onScrollTouchListener = ScrollTouchListener(this@SubtitleRemoveFragment)
            seekBarStrength.setOnSeekBarChangeListener(SecondaryPercentSeekListener(tvStrengthValue,this@SubtitleRemoveFragment))
            seekBarFeather.setOnSeekBarChangeListener(PercentSeekListener(tvFeatherValue,this@SubtitleRemoveFragment))
            // The stream state listener is only registered when the host is a FenteZoActivity.
            val stream=context as? FenteZoActivity
            stream?.let {
                // Removing the previous instance first means repeated calls leave at most one
                // listener from this fragment registered with the manager.
                prepareListener?.let { old -> NvsSteamManager.getInstance().removeOnNvsSteamStateListener(old) }
                val listener=PrepareListener(this@SubtitleRemoveFragment, it)
                prepareListener=listener
                NvsSteamManager.getInstance().addOnNvsSteamStateListener(listener)
            }
        }
    }

    /**
     * A single instance, so onPause removes exactly the listener that onResume added.
     */
    private val playListener=PlayerStateListener(this)
    private var prepareListener:PrepareListener?=null
    override fun initEvents(){
        val context=context
        // All loading observers rely on the FenteZoActivity host; under any other host nothing
        // is observed.
        if (context is FenteZoActivity){
            // Observed with the fragment as lifecycle owner, so updates stop once the fragment is
            // destroyed.
            viewModel?.videoLiveData?.observe(this, FunctionObserver2 {
                if (it.isLoading){
                    loadingDialog?.setText("正在加载视频信息...")
                    loadingDialog?.show()
                }else if (it.isSuccess){
                    loadingDialog?.dismiss()
                    val data=it.data
                    data?.apply {
                        // The timeline is created from the data's ratio before the data is handed
                        // to the host and the player is hidden.
                        context.createTimeline(ratioWidth,ratioHeight)
                        context.setVideoEditingData(this)
                        context.setPlayerVisible(false)
                        this@SubtitleRemoveFragment.imgList=this.imgList
                        binding?.run {
                            val timeLine=imgList
                            if (timeLine!=null){
                                val duration=  NvsSteamManager.getInstance().getDuration()
                                LogUtil.i(logTag,"createThumbnail_duration:$duration")
                                //按片段顺序首尾相接生成缩略图序列（时间单位：微秒）
                                val descList=ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc>()
                                // Running start of the next sequence in microseconds; each clip
                                // begins where the previous one ended.
                                var index=0L
                                timeLine.forEach { clip->
                                    val desc=NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc()
                                    desc.mediaFilePath=clip.path
                                    // Trim values are multiplied by 1000 into microseconds. For
                                    // example, clips trimmed 0–2000 and 500–1500 become sequences
                                    // 0–2,000,000 and 2,000,000–3,000,000.
                                    desc.trimIn= clip.trimIn * 1000
                                    desc.trimOut= clip.trimOut * 1000
                                    desc.inPoint=index
                                    desc.outPoint=index+ clip.trimOut*1000-clip.trimIn*1000
                                    desc.stillImageHint=false
                                    index+=clip.trimOut * 1000 -clip.trimIn* 1000
                                    descList.add(desc)
                                }
                                // Scaled by 1000 like the trims; this total, not the sum of the
                                // clip spans, sets the strip length and the pixel scale.
                                val duration2=duration * 1000
                                val firstContext=this@SubtitleRemoveFragment.context
                                // Screen width minus 15dp on each side, divided by the total
                                // length. For example, 1080 px minus 2×45 px is 990 px; over
                                // 10,000,000 µs that is 0.000099 px per µs, so the whole video
                                // fits the visible width.
                                val pixelPerMicrosecond=(DensityUtil.getScreenWidth(firstContext) -DensityUtil.dp2px(firstContext,15f)*2) / duration2.toDouble()
                                binding?.run {
                                    ivThumbnail.setPixelPerMicrosecond(pixelPerMicrosecond)
                                    // A 0dp value, so the sequence and time span start and end
                                    // flush with the view.
                                    val paddingValue=DensityUtil.dp2px(firstContext,0f)
                                    ivThumbnail.setSequencLeftPadding(paddingValue)
                                    ivThumbnail.setSequencRightPadding(paddingValue)
                                    ivThumbnail.setTimeSpanLeftPadding(paddingValue)
                                    ivThumbnail.setThumbnailSequences(descList,duration2)
                                    val layoutParams=ivThumbnail.getMultiThumbnailSequenceView().layoutParams
                                    // Only the inner sequence view's height is changed, to 50dp.
                                    layoutParams.height=DensityUtil.dp2px(firstContext,50f)

                                    ivThumbnail.setTimeSpanType("NvsTimelineTimeSpanExt")
                                }
                            }
                        }
                    }
                }else if (it.isError){
                    // On error the dialog is closed and the error text is shown in a toast.
                    loadingDialog?.dismiss()
                    PopupUtils.showToast("加载数据失败: ${it.error}")
                }
            })
        }
    }

    override fun initViews(){
        // Throws a ClassCastException unless the host is a FenteZoActivity.
        loadingDialog=LoadingDialog(context as FenteZoActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        // The provider is keyed to this fragment, so this view model is separate from any instance
        // the activity holds.
        viewModel= ViewModelProvider(this)[FenteZoViewModel::class.java]
        arguments?.let {
            taskId=it.getString("taskId")
            // A missing or empty id only triggers a toast; the fragment stays open.
            if (taskId.isNullOrEmpty()){
                PopupUtils.showToast("任务ID异常，请重新进入")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered here because it was registered with the global manager, which would
        // otherwise keep referencing this fragment.
        prepareListener?.let { NvsSteamManager.getInstance().removeOnNvsSteamStateListener(it) }
        prepareListener=null
        loadingDialog?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so playback callbacks reach the fragment only while it is resumed.
        NvsSteamManager.getInstance().removeOnPlayListener(playListener)
    }

    override fun onResume() {
        super.onResume()
        NvsSteamManager.getInstance().addOnPlayListener(playListener)
    }

}
