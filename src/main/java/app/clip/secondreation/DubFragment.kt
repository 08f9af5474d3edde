/*
 * Drives the narration re-creation screen: a step header and a list of plot narration items, with
 * actions to rebuild the rewrite, change the narrator voice, edit item text and apply trimmed
 * clips. Two view models scoped to the host activity hold the work state. Plot data arrives
 * through plotExplanationListLiveData and is filtered to one speaker before it reaches
 * plotRebuildAdapter. NvsSteamManager playback is paused before a rebuild, a voice change or a
 * list drag, and while the fragment is resumed its progress scrolls the list.
 */
package app.clip.secondreation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingFragment
import app.plot.PlotRebuildAdapter
import app.role.CreationStepsHelper
import com.syvavan.clip.module.bean.Content
import com.syvavan.clip.module.bean.PlayRecreateEdit
import com.syvavan.clip.module.bean.PlotExplanation
import com.syvavan.clip.module.bean.TtsVoiceBean
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.bean.Voiceover
import com.syvavan.clip.module.databinding.FragmentDubBinding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.secondreation.VideoSecondRationActivity
import com.syvavan.clip.module.ui.secondreation.dialog.CharacterVoiceSettingDialog
import com.syvavan.clip.module.ui.secondreation.viewmodel.NvsSteamSecondRationViewModel
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.utils.LogUtil
import java.lang.ref.WeakReference

/**
 * 解说Fragment
 * 实现二创视频重新解说
 * 重新编辑字幕
 * 实现切换配音
 */
class DubFragment : BaseBindingFragment<FragmentDubBinding>() {

    private val logTag = "DubFragment"
    /**
     * Filled from the "taskId" argument in initData; it stays empty when viewModel is null and
     * becomes null when the argument is absent, in which case the taskId!! calls below throw.
     */
    var taskId :String? = ""
    lateinit var plotRebuildAdapter: PlotRebuildAdapter
    var viewModel: VideoSecondRationViewModel? = null
    var nvsViewModel: NvsSteamSecondRationViewModel? = null
    /**
     * Registered only between onResume and onPause, so the list follows playback only while the
     * fragment is resumed.
     */
    private val playListener = PlotScrollListener(this)
    /**
     * Created on the first successful voice load and reused for every later open.
     */
    private var voiceSettingDialog : CharacterVoiceSettingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both come from the host activity's ViewModelProvider, so they are the same instances the
        // activity and its other fragments receive; a context that is not an AppCompatActivity
        // makes the cast throw.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(
            VideoSecondRationViewModel::class.java)

        nvsViewModel = ViewModelProvider(context as AppCompatActivity).get(NvsSteamSecondRationViewModel::class.java)


        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        NvsSteamManager.instance.removeOnPlayListener(playListener)
    }

    override fun onResume() {
        super.onResume()
        NvsSteamManager.instance.addOnPlayListener(playListener)
    }


    private fun onRebuildClick(it: View) {
        if (hostActivity == null) return
        NvsSteamManager.instance.pause()
        (context as VideoSecondRationActivity).edited = false
        viewModel!!.rebuildRewrite(taskId, WeakReference(context as AppCompatActivity))
    }

    override fun initData() {
        if (viewModel == null) return
        LogUtil.i(logTag, "initData")
        taskId = arguments?.getString("taskId")
    }


    override fun initObservers() {
        val binding = binding ?: return
        binding.llRebuild.setOnClickListener {
            onRebuildClick(it)
        }
        binding.llReDub.setOnClickListener {
            onReDubClick(it)
        }
        // Needs plotRebuildAdapter from initViews; reading the lateinit before initViews has run
        // throws.
        plotRebuildAdapter.listener = PlotTextEditor(this)
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            onActivityResult(result)
        }

       binding.rvPlot.addOnScrollListener(PauseOnDragListener())
    }

    override fun initEvents() {
        viewModel?.let { viewModel ->
            if (hostActivity == null) return
            viewModel.plotExplanationListLiveData.observe(
                this,
                FunctionObserver<StateData<*>> { this.handleBubConfig(it) } as Observer<StateData<*>>
            )
        }
    }

    override fun initViews() {
        val binding = binding ?: return
        val rvStep = binding.rvStep
        val step = CreationStepsHelper(rvStep, 3).apply {
            titles = listOf("添加视频", "提取解说", "解说二创", "合成正片")
        }
        step.adapter.setDataList(step.buildSteps(3) as List<Any>)
        step.adapter.notifyDataSetChanged()

        // 主要执行剧情解说重写
        plotRebuildAdapter = PlotRebuildAdapter()
        binding.rvPlot.layoutManager = LinearLayoutManager(context)
        binding.rvPlot.adapter = plotRebuildAdapter
    }

    private fun onReDubClick(it: View) {
        NvsSteamManager.instance.pause()
        // Fetches the TTS voice list through loadBubConfig and opens the dialog when that load
        // reports success; other states are ignored.
        viewModel!!.loadBubConfig().observe(this,FunctionObserver<StateData<*>> {
            this.showVoiceDialog(it)
        } as Observer<StateData<*>>)
       return
    }

    private fun handleBubConfig(data:StateData<*>){
        if (data.isSuccess) {
            var data = data.data as PlayRecreateEdit?
            if (data == null) return
            (context as VideoSecondRationActivity).edited = true
            // The speaker is found by matching the current voiceover's name against the video's
            // speaker list; a missing voiceover or videoContent makes the !! throw.
            val speakId = viewModel!!.getSpeakId(
                data.voiceover!!.name, data.videoContent!!.speakList
            )
            // Keeps only that speaker's items in their original order: speakIds [1, 2, 1] with
            // speakId 1 keep the first and third. A null plotExplanation leaves plotList null, and
            // that null goes to the adapter.
            var plotList : ArrayList<PlotExplanation>? = null
            data.plotExplanation?.let {
                plotList = ArrayList()
                for (item in it){
                    if (item.plotChild?.speakId == speakId){
                        plotList!!.add(item)
                    }
                }
            }
            plotRebuildAdapter.setDataList(plotList as List<Any>?)
            plotRebuildAdapter.expandOnlySpeaker(speakId)
            plotRebuildAdapter.notifyDataSetChanged()
        }
    }


    override fun createBinding(): ViewBinding {
        return  FragmentDubBinding.inflate(layoutInflater)
    }


    private fun showVoiceDialog(data: StateData<*>){
        if (!data.isSuccess) return
        // Later calls reuse this dialog, so its voice list and starting voiceover come from the
        // first successful load only.
        if (voiceSettingDialog == null) {
            voiceSettingDialog = CharacterVoiceSettingDialog(hostActivity!!).apply {
                setTTSData(data.data as List<TtsVoiceBean>?)
                voiceover = viewModel!!.narrateData!!.voiceover
                onVoiceSelectedListener = {
                    onVoiceSelected(it)
                }
            }
        }
        NvsSteamManager.instance.pause()
        voiceSettingDialog!!.show()
    }

    /**
     * 音色选择回调
     */
    private fun onVoiceSelected(voiceover: Voiceover) {
        // Requires narrateData and a non-null taskId; the chosen voice replaces the stored one and
        // the work is saved locally under taskId.
        viewModel!!.narrateData!!.voiceover = voiceover
        viewModel!!.saveWorkInfoToLocal(taskId!!)
    }

    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    private fun onActivityResult(result: ActivityResult) {
        // 10001 reloads the whole work for taskId; 1002 carries a trimmed clip for one row; other
        // codes and a 1002 result without data are ignored.
        if (result.getResultCode() == 10001) {
            viewModel!!.loadWorkInfo(taskId!!)
        } else if (result.getResultCode() == 1002) {
            val data: Intent? = result.getData()
            if (data != null) {
                // A missing "position" extra falls back to row 0.
                val position = data.getIntExtra("position", 0)
                val videoData: VideoData? = data.getParcelableExtra<VideoData>("videoData")
                plotRebuildAdapter.applyTrimmedVideo(position, videoData)
                plotRebuildAdapter.notifyDataSetChanged()

                // Rebuilds the content list from the adapter after the change: the plotChild of
                // each type-0 row in list order, so rows of types [0, 1, 0] give two entries; a
                // type-0 row without plotChild throws.
                var newContentList = ArrayList<Content>()
                for (item in plotRebuildAdapter.data().filter { it.type == 0 }){
                    newContentList.add(item.plotChild!!)
                }
                nvsViewModel?.updateAllVideoContent(newContentList, true)
                // 更新本地
                viewModel!!.saveWorkInfoToLocal(taskId!!)
            }
        }
    }
}
