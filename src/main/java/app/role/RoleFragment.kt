/*
 * Shows and edits the plot and role list for a short video inside ShortVideoActivity, sharing that
 * activity's ShortVideoViewModel. initData asks the view model to load the draft from the fragment
 * arguments. When the videoLiveData observer receives the draft, it sets up the activity's
 * timeline and player and starts plot analysis. The shortVideoLiveData result then fills the
 * adapter. Role edits and adapter changes are saved back through saveSpeakMap under the loaded
 * taskId, and the create button turns the current plot list into a video URL for the activity's
 * next step. characterAdapter is set in initViews, so the observer and click paths below need that
 * to have run first.
 */
package app.role

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingFragment
import app.util.PopupUtils
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.PlotData
import com.syvavan.clip.module.bean.ShortVideoData
import com.syvavan.clip.module.databinding.FragmentRoleBinding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.module.shortvideo.ShortVideoActivity
import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.syvavan.clip.module.module.shortvideo.dialog.SetRoleDialog
import com.syvavan.clip.module.ui.dialog.InsufficientPointsDialog
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.utils.LogUtil
import java.lang.ref.WeakReference

class RoleFragment : BaseBindingFragment<FragmentRoleBinding>() {

    lateinit var characterAdapter: PlotRoleAdapter // 角色列表适配器
    /**
     * Obtained from the host activity's ViewModelProvider, so every fragment of that activity
     * shares the same instance and its LiveData.
     */
    private var viewModel: ShortVideoViewModel? = null
    private var videoPath: String? = null
    private var thumbnailPath: String? = null
    private var options: String? = null // 分析接口的参数（可空）
    private var voiceover: String? = null // 分析接口的参数（可空）
    /**
     * Set only by a successful shortVideoLiveData update; its taskId keys both saveSpeakMap and
     * createImmediateVideo.
     */
    private var videoData: ShortVideoData? = null
    private val logTag = "RoleFragment"
    /**
     * Registered in initViews and handed to the adapter, so rows can launch the caption editor
     * whose result is handled there.
     */
    private var activityLauncher: ActivityResultLauncher<Intent>? = null

    companion object {
        const val ZERO_FLAG = 0
    }

    override fun createBinding(): ViewBinding = FragmentRoleBinding.inflate(layoutInflater)

    /**
     * Reads videoPath, uid, options, thumbnailPath and voiceover from the arguments; loading
     * starts only when both the arguments and videoPath are non-null, and a missing uid is passed
     * on as null.
     */
    override fun initData() {
        val args = arguments
        if (args != null) {
            videoPath = args.getString("videoPath")
            val videoId = args.getString("uid")
            options = args.getString("options")
            thumbnailPath = args.getString("thumbnailPath")
            voiceover = args.getString("voiceover")
            videoPath?.let { viewModel?.disVideoData(videoId, it, options, thumbnailPath) }
        }
    }
   

    override fun initObservers() {
        // Without a binding, no click handlers or adapter callback are attached.
        val binding = binding ?: return
        binding.llChoseRole.setOnClickListener { showRoleDialog() }
        binding.btnImmediateCreate.setOnClickListener { startImmediateCreate() }
        // Every adapter change persists the speak map. This needs videoData with a taskId and a
        // non-null adapter speakMap, which only exist after shortVideoLiveData has delivered data.
        characterAdapter.onDataChanged = {
            viewModel!!.saveSpeakMap(videoData?.taskId!!, characterAdapter.speakMap!!, characterAdapter.getPlotList())
        }
    }

    override fun initEvents() {
        if (viewModel == null) return
        // The cast requires the host to be a ShortVideoActivity.
        val shortVideoActivity = context as ShortVideoActivity
        // One dialog is shared by all three observers, so its text carries over as loading moves
        // from the draft to the analysis, and whichever branch fails dismisses it.
        val loadingDialog = LoadingDialog(shortVideoActivity)
        viewModel!!.videoLiveData.observe(this, FunctionObserver<StateData<CartoonDraft>> { cartoonDraftStateData ->
            if (cartoonDraftStateData.isLoading) {
                // While the dialog is already open, the state's own text replaces the current text
                // (with a default fallback); a fresh dialog always starts with the default text.
                if (loadingDialog.isShow) {
                    loadingDialog.setText(
                        cartoonDraftStateData.loadingText ?: "正在加载视频信息..."
                    )
                } else {
                    loadingDialog.setText("正在加载视频信息...")
                    loadingDialog.show()
                }
            } else if (cartoonDraftStateData.isSuccess) {
                val data = cartoonDraftStateData.data ?: return@FunctionObserver 
    
                // The timeline is created from the draft's aspect ratio before the draft is handed
                // to the activity.
                shortVideoActivity.createTimeline(
                    data.ratioWidth,
                    data.ratioHeight
                )
                shortVideoActivity.setVideoEditingData(data)
                // The player is shown before analysis starts. Only the analysis error branch hides
                // it again.
                shortVideoActivity.setPlayerVisible(true)
    
                // The loading dialog is not dismissed on this success path. It stays open until
                // the null-path toast below or a later observer's success or error branch closes
                // it.
                if (videoPath != null) {
                    if (viewModel != null) {
                        viewModel!!.analyzePlot(
                            WeakReference(context as AppCompatActivity),
                            videoPath!!, 0, 0, thumbnailPath, options, voiceover
                        )
                    }
                } else {
                    loadingDialog.dismiss()
                    PopupUtils.showToast("视频地址异常，请重新生成作品")
                }
            } else if (cartoonDraftStateData.isError) {
                loadingDialog.dismiss()
                PopupUtils.showToast("加载数据失败:" + cartoonDraftStateData.error)
            }
        })
        viewModel!!.shortVideoLiveData.observe(this, FunctionObserver<StateData<ShortVideoData>> {
            shortVideoDataDataState ->
            if (shortVideoDataDataState.isLoading) {
                // The dialog stays open across successive loading states. Its text changes only
                // when a non-empty loadingText arrives; otherwise the previous text remains.
                if (!loadingDialog.isShow) {
                    loadingDialog.show()
                }
                if (shortVideoDataDataState.loadingText != null && !TextUtils.isEmpty(
                        shortVideoDataDataState.loadingText
                    )
                ) {
                    loadingDialog.setText(shortVideoDataDataState.loadingText!!)
                }
            } else if (shortVideoDataDataState.isSuccess) {
                loadingDialog.dismiss()
                val shortVideoData = shortVideoDataDataState.data
                if (shortVideoData == null) return@FunctionObserver
    
                this.videoData = shortVideoData
                // speakMap is assigned before the list, so the full refresh below binds rows with
                // both in place.
                characterAdapter.speakMap = shortVideoData.speakMap
                characterAdapter.setDataList(shortVideoData.plotData)
                characterAdapter.notifyDataSetChanged()
            } else if (shortVideoDataDataState.isError) {
                loadingDialog.dismiss()
                PopupUtils.showToast("加载数据失败:" + shortVideoDataDataState.error)
                (activity as ShortVideoActivity).setPlayerVisible(false)
                // Only this exact error string opens the top-up dialog, in addition to the toast
                // above.
                if (shortVideoDataDataState.error == "积分不足") {
                    InsufficientPointsDialog(hostActivity)
                        .show()
                }
            }
        })
        // Only errors are handled for the plot list; its loading and success states change nothing
        // here.
        viewModel!!.plotDataLiveData.observe(this, FunctionObserver<StateData<List<PlotData>>> { listDataState ->
            if (listDataState.isError) {
                loadingDialog.dismiss()
                PopupUtils.showToast(listDataState.error)
            }
        })

    }
    
    override fun initViews() {
        // The Activity Result API requires registration before the fragment is started, which is
        // why this happens during view setup rather than on click.
        activityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                // result code set by ChangeCaptionActivity when captions were edited
                if (result.resultCode == 10001) {
                    val data = result.data
                    if (data != null) {
                        val stringArrayExtra =
                            data.getStringArrayExtra("contentList")
                        if (stringArrayExtra != null) {
                            // Returned texts are matched to plots by position, so the array needs
                            // at least as many entries as the plot list. For example, with 3 plots
                            // and 2 strings, index 2 throws.
                            characterAdapter.getPlotList()
                                .forEachIndexed { index, plotData ->
                                    plotData.text =
                                        stringArrayExtra[index]
                                }
                            characterAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        characterAdapter = PlotRoleAdapter(activityLauncher!!)
        binding?.rvPlot?.layoutManager = LinearLayoutManager(context)
        binding?.rvPlot?.adapter = characterAdapter
        CreationStepsHelper(binding!!.rvSteps, 2)
    }


    fun startImmediateCreate() {
        // The dialog is built before the checks but appears only when the first loading state
        // arrives.
        val dialog = LoadingDialog(context as Activity)
        dialog.setText("正在生成解说...")
        if (viewModel == null) return
    
        // Creation is refused until a loaded videoData supplies a taskId.
        if (videoData?.taskId == null) {
            PopupUtils.showToast("数据异常，请重新生成作品")
            return
        }
        val observable = viewModel!!.createImmediateVideo(
            characterAdapter.getPlotList(),
            characterAdapter.speakMap, videoData?.taskId!!
        )
        // The observer is tied to this fragment's lifecycle, and each button press observes the
        // LiveData returned by that call.
        observable.observe(this, FunctionObserver<StateData<String>>{ dataState ->
            if (dataState.isLoading) {
                if (!dialog.isShow) {
                    dialog.show()
                }
                if (dataState.loadingText != null && !TextUtils.isEmpty(
                        dataState.loadingText
                    )
                ) {
                    dialog.setText(dataState.loadingText!!)
                }
            } else if (dataState.isSuccess) {
                dialog.dismiss()
                // On success the URL moves the activity to its next step; a null URL only closes
                // the dialog.
                val videoUrl = dataState.data ?: return@FunctionObserver
    
                (context as ShortVideoActivity).advanceStep(videoUrl)
            } else if (dataState.isError) {
                val currentTimeMillis = System.currentTimeMillis()
                dialog.dismiss()
                PopupUtils.showToast("生成失败:" + dataState.error)
                LogUtil.i(logTag, "时间：" + (System.currentTimeMillis() - currentTimeMillis))
            }
        })
    }

    private fun showRoleDialog() {
        // The dialog starts from the adapter's current speakMap, when there is one.
        val setRoleDialog = SetRoleDialog(context as Activity)
        characterAdapter.speakMap?.let { setRoleDialog.setSpeakMap(it) }
        // Picking a role previews the first plot line spoken by that speakId by playing its
        // start-to-end range; if no plot matches, nothing plays.
        setRoleDialog.onCharacterSelectListener = { shortRoleSpeak ->
            for (plotData in characterAdapter.getPlotList()) {
                if (plotData.speakId == shortRoleSpeak.speakId) {
                    NvsSteamManager.getInstance()
                        .play(plotData.start_time, plotData.end_time)
                    break
                }
            }
        }
        // Every dismissal refreshes the list and saves the speak map, whether or not a role was
        // changed.
        setRoleDialog.addDismissListener {
            characterAdapter.notifyDataSetChanged()
            viewModel!!.saveSpeakMap(videoData?.taskId, characterAdapter.speakMap, characterAdapter.getPlotList())
        }
        setRoleDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the view model is already set for anything the base
        // class runs there; initData and initEvents do nothing while it is null.
        viewModel =
            ViewModelProvider(context as AppCompatActivity).get(ShortVideoViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    /**
     * Registered with the player in onResume and removed in onPause, so it receives playback
     * callbacks only while this fragment is resumed, and each add is matched by a remove.
     */
    private val playListener = RolePlotListener(this)

    override fun onPause() {
        super.onPause()
        NvsSteamManager.getInstance().removeOnPlayListener(playListener)
    }

    override fun onResume() {
        super.onResume()
        NvsSteamManager.getInstance().addOnPlayListener(playListener)
    }
}
