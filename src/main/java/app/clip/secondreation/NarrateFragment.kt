/*
 * Shows the screen where the user reviews extracted narration segments, picks a voice role and
 * starts a rewrite. onCreate fetches two activity-scoped view models, initViews builds the segment
 * list and step header, initObservers wires the buttons, and initEvents subscribes to view model
 * live data. A role change refills the list and stores playRecreateEdit, which the narrate-only
 * toggle later filters by the adapter's selected speaker id. Starting a rewrite shows a blocking
 * progress dialog and, on success, passes the result to the host activity to move on.
 */
package app.clip.secondreation

import android.content.Context
import android.os.Bundle
import android.os.Message
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingFragment
import app.plot.PlotExplanationAdapter
import app.role.CreationStepsHelper
import app.util.PopupUtils
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.PlayRecreateEdit
import com.syvavan.clip.module.bean.PlotExplanation
import com.syvavan.clip.module.databinding.FragmentNarrateSecondRationBinding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.dialog.InsufficientPointsDialog
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.syvavan.clip.module.ui.secondreation.VideoSecondRationActivity
import com.syvavan.clip.module.ui.secondreation.dialog.ChoseRoleBottomDialog
import com.syvavan.clip.module.ui.secondreation.fragment.LoadingTaskDialog
import com.syvavan.clip.module.ui.secondreation.viewmodel.NvsSteamSecondRationViewModel
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.libcore.manager.message.MessageManager
import com.cynevel.basekotlinui.livedata.StateData

class NarrateFragment : BaseBindingFragment<FragmentNarrateSecondRationBinding>() {
    var roleDialog: ChoseRoleBottomDialog? = null
    var videoViewModel: VideoSecondRationViewModel? = null
    var nvsViewModel: NvsSteamSecondRationViewModel? = null
    lateinit var plotAdapter: PlotExplanationAdapter
    var loadingDialog: LoadingDialog? = null
    var loadingTaskDialog: LoadingTaskDialog? = null
    /**
     * When true, the list is limited to segments whose plotChild speakId equals the adapter's
     * selectedSpeakId.
     */
    var showNarrateOnly: Boolean = false
    /**
     * Set only by a successful role change; until one arrives, the narrate-only toggle flips its
     * icon but leaves the list unchanged.
     */
    var playRecreateEdit: PlayRecreateEdit? = null
    @JvmField val tag = "NarrateFragment"

    //监听重新拆解
    val plotExplanationListObserver = PlayRecreateStateObserver(this)

    override fun createBinding(): ViewBinding {
        return FragmentNarrateSecondRationBinding.inflate(layoutInflater)
    }

    override fun initObservers() {
        // Either early return leaves every click listener unset, so the buttons do nothing if
        // there is no context or binding yet.
        val context = getContext() ?: return
        val binding = this.binding ?: return
        binding.llChoseRole.setOnClickListener {
            roleDialog?.show()
        }
        // hostActivity must be non-null here. startRewrite uses this dialog without a null check.
        loadingTaskDialog = LoadingTaskDialog(hostActivity!!)
        binding.btnImmediateCreate.setOnClickListener {
            startRewrite(context)
        }
        binding.clShowNarrateOnly.setOnClickListener {
            showNarrateOnly = !showNarrateOnly

            binding.ivShowNarrateCheckbox.setImageResource(
                if (showNarrateOnly) R.mipmap.icon_checkbox_checked else R.mipmap.icon_checkbox_unchecked
            )
            playRecreateEdit?.let {
                val filteredList = ArrayList<PlotExplanation>()
                // Unlike the role-change path, this filter keeps segments of any type, so it does
                // not drop segments whose type is not 0.
                for (explanation in it.plotExplanation!!) {
                    if (explanation.plotChild != null) {
                        filteredList.add(explanation)
                    }
                }
                if (showNarrateOnly) { //判断子title的speakId有哪些
                    val showSpeakIds = ArrayList<PlotExplanation>()
                    for (explanation in filteredList) {
                        // Example: with selectedSpeakId 3, only segments whose plotChild.speakId
                        // is 3 stay in the list.
                        if (explanation.plotChild?.speakId == plotAdapter.selectedSpeakId) {
                            showSpeakIds.add(explanation)
                        }
                    }
                    plotAdapter.setDataList(showSpeakIds as List<Any>)
                } else {
                    plotAdapter.setDataList(filteredList as List<Any>)
                }
                plotAdapter.notifyDataSetChanged()
            }

        }
    }

    override fun initEvents() {
        // Observed with the fragment as lifecycle owner; startRewrite removes this observer once a
        // rewrite succeeds.
        videoViewModel?.plotExplanationListLiveData?.observe(this, plotExplanationListObserver)
        videoViewModel?.changeRoleLiveData?.observe(this) { result: StateData<*> ->
            if (result.isSuccess) {
                // A success without PlayRecreateEdit data leaves the screen unchanged.
                val data = result.data as PlayRecreateEdit? ?: return@observe
                playRecreateEdit = data
                val filteredList = ArrayList<PlotExplanation>()
                for (explanation in data.plotExplanation!!) {
                    if (explanation.plotChild != null) {
                        if (explanation.type == 0) {
                            filteredList.add(explanation)
                        }
                    }
                }
                plotAdapter.setDataList(filteredList as List<Any>)
                plotAdapter.initVoiceoverExpandStates()
                // The speaker id is looked up from the voiceover name within the video's speakList
                // and stored on the adapter, where the narrate-only filter compares against it.
                val speakId =
                    videoViewModel!!.getSpeakId(
                        data.voiceover!!.name,
                        data.videoContent!!.speakList
                    )
                plotAdapter.selectedSpeakId =
                    speakId
                plotAdapter.notifyDataSetChanged()
                // Keeps the role dialog's selection in step with the voiceover in the result.
                roleDialog?.setSelectedRole(playRecreateEdit?.voiceover!!.name)
            }
        }
    }

    override fun initViews() {
        if (binding == null) return
        if (videoViewModel == null) return
        plotAdapter = PlotExplanationAdapter()
        binding?.rvPlot?.layoutManager = LinearLayoutManager(context)
        binding?.rvPlot?.adapter = plotAdapter
        val creationStepsHelper = CreationStepsHelper(binding?.rvSteps!!, 2)
        creationStepsHelper.titles =
            listOf("添加视频", "提取解说", "解说二创", "合成正片")
        creationStepsHelper.adapter.setDataList(creationStepsHelper.buildSteps(2) as List<Any>)
        creationStepsHelper.adapter.notifyDataSetChanged()
        // The dialog is created only when a host activity exists; otherwise loadingDialog stays
        // null.
        hostActivity?.let { loadingDialog = LoadingDialog(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Scoping to the host activity shares these view models with the activity and its other
        // fragments; the cast requires the host to be an AppCompatActivity, and both models are
        // set before super.onCreate runs.
        videoViewModel =
            ViewModelProvider(context as AppCompatActivity).get(VideoSecondRationViewModel::class.java)
        nvsViewModel =
            ViewModelProvider(context as AppCompatActivity).get(NvsSteamSecondRationViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    fun startRewrite(context: Context) {
        if (videoViewModel == null) return
        (context as VideoSecondRationActivity).edited = false
        NvsSteamManager.instance.pause()
        loadingTaskDialog!!.setText("解说二创中")
        // Back closes the dialog, posts a message with what 1004 through MessageManager and
        // finishes the host activity, leaving the screen entirely.
        loadingTaskDialog!!.onBackListener = {
            loadingTaskDialog!!.dismiss()
            val message = Message.obtain()
            message.what = 1004
            MessageManager.instance.sendMessage(message)
            (context as AppCompatActivity).finish()
        }
        // The back button stays hidden until the request reports a loading state.
        loadingTaskDialog!!.setBackButtonVisible(false)
        loadingTaskDialog!!.show()
        val data = videoViewModel!!.requestRewrite()
        data.observe(this) { result: StateData<*> ->
            if (result.isLoading) {
                loadingTaskDialog!!.setBackButtonVisible(true)
            } else if (result.isSuccess) {
                loadingTaskDialog!!.dismiss()
                // The payload is read as a nullable String; the plot observer is removed before
                // advanceStep so later plot list updates no longer reach this fragment.
                val dataString = result.data as String?
                videoViewModel!!.plotExplanationListLiveData.removeObserver(
                    plotExplanationListObserver
                )
                (context as VideoSecondRationActivity).advanceStep(dataString)
            } else if (result.isError) {
                loadingTaskDialog!!.dismiss()
                val errorMsg = result.error
                // The error text is always shown; an InsufficientPointsDialog opens as well only
                // when that text exactly equals the specific points message.
                PopupUtils.showToast(errorMsg)
                if (errorMsg == "积分不足") {
                    InsufficientPointsDialog(context).show()
                }
            }
        }
    }

    override fun initData() {
    }
}
