/*
 * Shows the body text segments of one short-video task, lets the user edit them and pick a voice,
 * and asks ShortVideoViewModel to regenerate the dubbing. The view model is scoped to the host
 * activity. initData reads the taskId and isPreStep arguments and starts loadWorksInfo, whose
 * results arrive through the LiveData observers set up in initEvents. A draft result builds the
 * timeline on the activity, and a plot result fills PlotAdapter. A playback listener, attached
 * only while the fragment is resumed, keeps the playing segment highlighted. Caption edits made in
 * another activity come back through the launcher registered in initViews.
 */
package app.role

import android.content.Intent
import android.os.Bundle
import android.view.View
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
import com.syvavan.clip.module.bean.TtsVoiceBean
import com.syvavan.clip.module.bean.Voiceover
import com.syvavan.clip.module.databinding.FragmentCreateImmediateVideoBinding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.module.shortvideo.ShortVideoActivity
import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.syvavan.clip.module.ui.secondreation.dialog.CharacterVoiceSettingDialog
import com.meicam.sdk.NvsTimeline
import java.lang.ref.WeakReference

class CreateImmediateVideoFragment : BaseBindingFragment<FragmentCreateImmediateVideoBinding>() {
    /**
     * Read from the arguments in initData. reDub and its success path use it with !!, so they need
     * it to be present.
     */
    private var taskId: String? = null

    var voiceover: Voiceover? = null

    private var viewModel: ShortVideoViewModel? = null

    private var activityLauncher: ActivityResultLauncher<Intent>? = null

    @JvmField var plotAdapter: PlotAdapter? = null

    /**
     * Argument flag passed unchanged to the view model's reDub.
     */
    private var isPreStep = false
    private var voiceSettingDialog: CharacterVoiceSettingDialog? = null

    /**
     * Full plot list from the last successful load, including non-body segments. It is null until
     * then, and reDub does nothing while it is null.
     */
    private var plotList: MutableList<PlotData>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Uses the host activity as the owner rather than this fragment, so the instance outlives
        // the fragment. The cast requires an AppCompatActivity host.
        viewModel = ViewModelProvider(this.context as AppCompatActivity).get(
            ShortVideoViewModel::class.java
        )
        super.onCreate(savedInstanceState)

    }


    override fun onPause() {
        super.onPause()
        // Detached on pause so position updates reach the adapter only while the fragment is
        // resumed.
        NvsSteamManager.getInstance().removeOnPlayListener(playListener)
    }

    override fun onResume() {
        super.onResume()
        NvsSteamManager.getInstance().addOnPlayListener(playListener)
    }

    /****
     * 声音设置
     * @param isImmediateDubbing 本剧否需要立即重新单配
     */
    fun showVoiceSettingDialog(isImmediateDubbing: Boolean) {

        // Each call observes a new LiveData from loadBubConfig, and the dialog opens only when
        // that load succeeds.
        viewModel!!.loadBubConfig()
            .observe(
                this, FunctionObserver{
                    if (it.isSuccess) {
                        // The dialog and its listener are built once, on the first success, and
                        // later calls reuse them. The listener therefore keeps the
                        // isImmediateDubbing value of that first call.
                        if (voiceSettingDialog == null) {
                            voiceSettingDialog = CharacterVoiceSettingDialog(hostActivity)
                            voiceSettingDialog?.setTTSData(it.data as MutableList<TtsVoiceBean>)
                            // The first TTS voice in the loaded list becomes the dialog's starting
                            // selection, with both numeric Voiceover fields set to 0.
                            val ttsVoiceBean = (it.data as MutableList<TtsVoiceBean>)[0]
                            val voiceover = Voiceover(
                                ttsVoiceBean.name,
                                ttsVoiceBean.type,
                                ttsVoiceBean.url,
                                0,
                                0, ttsVoiceBean.avatar
                            )
                            voiceSettingDialog?.voiceover = voiceover
                            voiceSettingDialog?.onVoiceSelectedListener = {
                                if (isImmediateDubbing) {
                                    // Immediate mode regenerates the dubbing at once with the
                                    // chosen voice; otherwise the choice is only stored in the
                                    // voiceover field.
                                    reDub(it!!)
                                } else {
                                    this.voiceover = it
                                }
                            }
                        }
                        // Playback is paused so the preview does not keep running behind the
                        // dialog.
                        NvsSteamManager.getInstance().pause()
                        voiceSettingDialog!!.show()
                    }
                }
            )
    }


    fun reDub(it: Voiceover) {
        val dialog = LoadingDialog(requireContext())
        // With no loaded plots there is nothing to dub.
        if (plotList == null) return
        //先检查下文案长度
        plotList!!.forEach {
            // Only body segments are checked. A single one with fewer than 10 characters shows a
            // toast and cancels the whole request before the view model is called.
            if (it.isBody && it.text.length < 10) {
                PopupUtils.showToast("解说文案不能少于10个字")
                return
            }
        }

        dialog.setText("正在生成配音中...")
        val model = viewModel!!
        // The whole plotList, not just the body segments shown in the adapter, is sent with the
        // chosen voice, and the activity is passed as a WeakReference.
        model.reDub(
            WeakReference(this.context as AppCompatActivity),
            taskId!!,
            plotList!!,
            it,
            isPreStep
        ).observe(
            this, FunctionObserver{

                // One loading dialog covers the request: it is shown while loading and dismissed
                // on either outcome.
                if (it.isLoading) {
                    dialog.show()
                } else if (it.isSuccess) {
                    dialog.dismiss()
                    // A null result stops here. Any non-null Boolean, true or false, moves the
                    // activity to its next step for this task.
                    it.data as Boolean? ?: return@FunctionObserver
                    (this.context as ShortVideoActivity).advanceStep(taskId!!)
                } else {
                    dialog.dismiss()
                    PopupUtils.showToast(it.error)
                }
            }
        )
    }

    /****
     * 换声
     */
    private fun onReDubClick(v: View) {
        // Changing the voice needs both the view model and a task id.
        if (viewModel == null || taskId == null) return
        NvsSteamManager.getInstance().pause()
        // false means the picked voice is only stored, not dubbed, provided this call is the one
        // that builds the dialog.
        showVoiceSettingDialog(false)
    }

    override fun initData() {
        arguments?.let {
            taskId = it.getString("taskId")
            isPreStep = it.getBoolean("isPreStep", false)
            // Without a taskId no works info is requested.
            if (taskId != null) {
                viewModel!!.loadWorksInfo(taskId!!)
            }
        }

    }


    override fun initObservers() {
        this.binding?.let {
            it.llReDub.setOnClickListener(this::onReDubClick)
        }
    }


    override fun initEvents() {
        if (viewModel == null) return
        // The host must be a ShortVideoActivity, or this cast throws.
        val activity = this.context as ShortVideoActivity
        viewModel!!.videoLiveData.observe(this, FunctionObserver{
            if (it.isSuccess) {
                // A successful draft sizes a new timeline from its ratio, loads the draft into it
                // and shows the player.
                val draft = it.data as CartoonDraft? ?: return@FunctionObserver
                activity.also { act ->
                    act.createTimeline(draft.ratioWidth, draft.ratioHeight)
                    act.setVideoEditingData(draft)
                    act.setPlayerVisible(true)
                }
            }
        })

        val dialog = LoadingDialog(requireContext())

        viewModel!!.plotDataLiveData.observe(this, FunctionObserver{

            if (it.isLoading) {
                dialog.show()
            } else if (it.isSuccess) {
                dialog.dismiss()
                // A null list leaves both plotList and the adapter unchanged.
                plotList = it.data as MutableList<PlotData>? ?: return@FunctionObserver
                val data = mutableListOf<Any>()
                for (plot in plotList!!) {
                    if (plot.isBody) {
                        // Only body segments are listed while plotList keeps all of them, so
                        // adapter positions need not match plotList indices.
                        data.add(plot)
                    }
                }
                plotAdapter?.setDataList(data)
                plotAdapter?.notifyDataSetChanged()
            } else {
                dialog.dismiss()
                PopupUtils.showToast(it.error)
            }
        })
        viewModel!!.voiceoverLiveData.observe(this, FunctionObserver{
            if (it.isSuccess) {
                // Keeps the latest voice reported by the view model; a null value leaves the
                // current one in place.
                voiceover = it.data as Voiceover? ?: return@FunctionObserver
            }
        })

    }

    override fun initViews() {
        if (binding == null) return
        // Registered during view setup because a launcher must exist before the fragment is
        // started; it is handed to PlotAdapter below.
        activityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // result code returned by ChangeCaptionActivity
                if (it.resultCode == 10001) {
                    val data = it.data

                    if (data != null) {
                        // Returned strings are written back in order, one per adapter item, so the
                        // array needs at least as many entries as the adapter has items. For
                        // example, three items take entries 0, 1 and 2.
                        val contentList = data.getStringArrayExtra("contentList")
                        if (contentList != null) {
                            val adapter = this.plotAdapter!!
                            var index = 0
                            adapter.getDataList().forEach { item ->
                                (item as PlotData).text = contentList[index++]
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }


        CreationStepsHelper(
            binding!!.rvStep, 3
        )

        binding?.rvPlot?.layoutManager = LinearLayoutManager(context)
        plotAdapter = PlotAdapter(activityLauncher!!).also {
            binding?.rvPlot?.adapter = it
        }
    }


    /**
     * On every playback state change the current position goes to the adapter, which moves the
     * highlight; the returned index is not used.
     */
    private val playListener = object : NvsSteamManager.OnPlaybackListener(){
        override fun onPlaybackStateChanged(
            nvsTimeline: NvsTimeline?,
            playbackPosition: Long
        ) {
            super.onPlaybackStateChanged(nvsTimeline, playbackPosition)
            plotAdapter?.findPlayingIndex(playbackPosition)
        }
    }

    override fun createBinding(): ViewBinding {
        return FragmentCreateImmediateVideoBinding.inflate(layoutInflater)
    }


}
