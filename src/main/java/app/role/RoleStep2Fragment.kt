/*
 * Drives the role step of the short-video flow: it loads a work by its task id, lists its plot
 * lines with their speaking roles, lets the user rename roles and edit captions, then asks the
 * shared ShortVideoViewModel to generate the commentary video. The activity-scoped view model is
 * fetched in onCreate, and the three LiveData streams it exposes are observed in initEvents to
 * fill the adapter and build the player timeline. initViews must run before initObservers and
 * initEvents, because both read the lateinit adapter it creates. Role edits are saved through
 * saveSpeakMap, and a successful generation hands the returned link to
 * ShortVideoActivity.advanceStep.
 */
package app.role

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBindingFragment
import app.util.PopupUtils
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.ShortVideoData
import com.syvavan.clip.module.databinding.FragmentRoleBinding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.module.shortvideo.ShortVideoActivity
import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.syvavan.clip.module.module.shortvideo.dialog.SetRoleDialog
import com.syvavan.clip.module.ui.dialog.InsufficientPointsDialog
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.syvavan.clip.module.ui.dialog.TipDialog
import com.cynevel.lib.utils.LogUtil

class RoleStep2Fragment : BaseBindingFragment<FragmentRoleBinding>() {
    lateinit var characterAdapter: PlotRoleAdapter2
    var shortVideoViewModel: ShortVideoViewModel? = null
    var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Read from the "taskId" argument in initData; generation and saving need it, so a null value
     * stops both with a toast.
     */
    var taskId: String? = null
    /**
     * Tag passed to LogUtil when generateImmediateVideo logs its timing.
     */
    final val logTag = "RoleStep2Fragment"

    companion object {
        val DEFAULT_STEP: Int = 0
    }

    override fun createBinding(): FragmentRoleBinding {
        return FragmentRoleBinding.inflate(layoutInflater)
    }

    /**
     * With no arguments bundle nothing loads and taskId stays null; the view model must already be
     * set by onCreate, since it is dereferenced with !!.
     */
    override fun initData() {
        val bundle = arguments
        if (bundle != null) {
            taskId = bundle.getString("taskId")
            if (taskId == null) {
                PopupUtils.showToast("作品数据异常！！！ 请重新进入作品")
                return
            }
            shortVideoViewModel!!.loadWorksInfo(taskId!!)
        }
    }

    override fun initObservers() {
        if (binding == null) {
            return
        }
        binding!!.llChoseRole.setOnClickListener {
            showSetRoleDialog()
        }
        // One dialog is created per initObservers call and reused by every click of the create
        // button.
        val loadingDialog = LoadingDialog(context as Activity)
        loadingDialog.setText("正在生成解说...")
        binding!!.btnImmediateCreate.setOnClickListener {
            var i = 0
            val speakMap1 = characterAdapter.speakMap
            val values = speakMap1?.values
            val speaks = values?.filter {
                it.speakId != "无角色"
            }
            // Every real role needs a nickname before the commentary is generated
            if (!speaks.isNullOrEmpty()) {
                // Stops at the first role with an empty nickname; with three roles where the
                // second is blank, i reaches 1, the tip is shown and nothing is generated.
                while (i < speaks.size) {
                    val speak = speaks[i]
                    if (TextUtils.isEmpty(speak.speakNickName)) {
                        val tipDialog = TipDialog(context as Activity)
                        tipDialog.updateTexts("请修改角色", "为了保证生成的解说词效果比较完整，推荐修改成剧中出现的角色名称", "修改角色")
                        // Dismissing the tip opens the role dialog so the user can fill in the
                        // missing name.
                        tipDialog.addDismissListener {
                            showSetRoleDialog()
                        }
                        tipDialog.show()
                        return@setOnClickListener
                    }
                    i++
                }
            }
            val viewModel = shortVideoViewModel ?: return@setOnClickListener
            if (taskId == null) {
                PopupUtils.showToast("作品数据异常！！！ 请重新进入作品")
                return@setOnClickListener
            }
            // Each click starts a new request and observes its LiveData with this fragment as
            // owner, so several clicks give several observers.
            viewModel.createImmediateVideo(
                characterAdapter.dataList,
                characterAdapter.speakMap,
                taskId!!
            ).observe(this) { data ->
                if (data.isLoading) {
                    loadingDialog.show()
                } else if (data.isSuccess) {
                    loadingDialog.dismiss()
                    // A null or non-String payload ends the success branch without advancing.
                    val link = data.data as String? ?: return@observe
                    (context as ShortVideoActivity).advanceStep(link)
                } else if (data.isError) {
                    loadingDialog.dismiss()
                    PopupUtils.showToast("生成失败:" + data.error)
                }
            }
        }

        // Every change of selection in the adapter persists the current speak map at once.
        characterAdapter.onSelectionChanged = {
            saveSpeakMap()
        }
    }

    override fun initEvents() {
        // Inside run, this is the view model, so the fragment is named explicitly as the lifecycle
        // owner; the single loadingDialog below is shared by all three observers.
        shortVideoViewModel?.run {
            val shortVideoActivity = context as ShortVideoActivity
            val loadingDialog = LoadingDialog(shortVideoActivity)
            videoLiveData.observe(this@RoleStep2Fragment) { data ->
                if (data.isLoading) {
                    loadingDialog.show()
                } else if (data.isSuccess) {
                    loadingDialog.dismiss()
                    val draft: CartoonDraft = data.data as CartoonDraft? ?: return@observe
                    // The timeline is built from the draft's aspect ratio before the editing data
                    // is applied and the player is made visible.
                    shortVideoActivity.createTimeline(draft.ratioWidth, draft.ratioHeight)
                    shortVideoActivity.setVideoEditingData(draft)
                    shortVideoActivity.setPlayerVisible(true)
                } else if (data.isError) {
                    loadingDialog.dismiss()
                    PopupUtils.showToast("加载数据失败:" + data.error)
                }
            }
            shortVideoLiveData.observe(this@RoleStep2Fragment) { data ->
                if (data.isLoading) {
                    // Loading updates can arrive repeatedly, so the dialog is only shown once and
                    // its text only changes when a non-empty loadingText is sent.
                    if (!loadingDialog.isShow) {
                        loadingDialog.show()
                    }
                    val loadingText = data.loadingText
                    if (loadingText != null && !TextUtils.isEmpty(loadingText)) {
                        loadingDialog.setText(loadingText)
                    }
                } else if (data.isSuccess) {
                    loadingDialog.dismiss()
                    val videoData = data.data as ShortVideoData? ?: return@observe
                    // The speak map is set before the plot list so that binding rows can look up
                    // their roles, and the whole list is then redrawn.
                    characterAdapter.speakMap = videoData.speakMap
                    characterAdapter.setDataList(videoData.plotData)
                    characterAdapter.notifyDataSetChanged()
                } else if (data.isError) {
                    loadingDialog.dismiss()
                    PopupUtils.showToast("加载数据失败:" + data.error)
                    (activity as ShortVideoActivity).setPlayerVisible(false)
                    if (data.error == "积分不足") {
                        InsufficientPointsDialog(hostActivity).show()
                    }
                }
            }
            // Only errors are handled here; loading and success states of this stream are ignored.
            plotDataLiveData.observe(this@RoleStep2Fragment) {
                data ->
                if(data.isError){
                    loadingDialog.dismiss()
                    PopupUtils.showToast(data.error)
                }
            }
        }
    }

    override fun initViews() {
        // Registered in initViews because the Activity Result API requires registration before the
        // fragment is started; the launcher is handed to the adapter.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            when {
                // Only the result code 10001 is acted on; any other result leaves the captions
                // unchanged.
                it.resultCode == 10001 ->
                    // The edited captions come back in plot order
                    it.data?.let {
                        val stringArray = it.getStringArrayExtra("contentList")
                        stringArray ?: return@let
                        // Caption i replaces the text of plot item i, so the array must hold at
                        // least as many entries as dataList.
                        characterAdapter.dataList.forEachIndexed { index, plotData ->
                            plotData.text = stringArray[index]
                        }
                        characterAdapter.notifyDataSetChanged()
                    }
            }
        }
        // characterAdapter is lateinit; everything else in this class that reads it depends on
        // this line having run.
        characterAdapter = PlotRoleAdapter2(activityResultLauncher!!)
        binding?.rvPlot?.layoutManager = LinearLayoutManager(context)
        binding?.rvPlot?.adapter = characterAdapter
        CreationStepsHelper(binding!!.rvSteps, 2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model is scoped to the host activity, so it is shared with ShortVideoActivity,
        // and it is set before super.onCreate so that it exists before initData dereferences it.
        shortVideoViewModel = ViewModelProvider(context as AppCompatActivity).get(ShortVideoViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    /**
     * Receives play callbacks only between onResume and onPause, where it is added and removed.
     */
    val playListener: RoleSecondPlotListener = RoleSecondPlotListener(this)

    override fun onPause() {
        super.onPause()
        NvsSteamManager.getInstance().removeOnPlayListener(playListener)
    }

    override fun onResume() {
        super.onResume()
        NvsSteamManager.getInstance().addOnPlayListener(playListener)
    }

    /**
     * Same request as the create button, but without the nickname check; here the loading text
     * from the stream is shown as it changes.
     */
    fun generateImmediateVideo() {
        val tipDialog = LoadingDialog(context as Activity)
        tipDialog.setText("正在生成解说...")
        val viewModel = this.shortVideoViewModel ?: return
        // A null taskId shows a toast and returns before any request is made.
        taskId?: run {
            PopupUtils.showToast("数据异常，请重新生成作品")
            return
        }
        viewModel.createImmediateVideo(
            characterAdapter.dataList,
            characterAdapter.speakMap,
            taskId!!
        ).observe(this) { data ->
            if (data.isLoading) {
                if (!tipDialog.isShow) {
                    tipDialog.show()
                }
                val loadingText = data.loadingText
                if (loadingText != null && !TextUtils.isEmpty(loadingText)) {
                    tipDialog.setText(loadingText)
                }
            } else if (data.isSuccess) {
                tipDialog.dismiss()
                val link = data.data as String? ?: return@observe
                (context as ShortVideoActivity).advanceStep(link)
            } else if (data.isError) {
                val time = System.currentTimeMillis()
                tipDialog.dismiss()
                PopupUtils.showToast("生成失败:" + data.error)
                LogUtil.i(logTag, "时间：" + (System.currentTimeMillis() - time))
            }
        }
    }

    fun showSetRoleDialog() {
        val roleDialog = SetRoleDialog(context as Activity)
        val speakMap = characterAdapter.speakMap
        if (speakMap != null) {
            roleDialog.setSpeakMap(speakMap)
        }
        // Picking a character plays the time range of the first plot line spoken by that
        // character; later lines are skipped by the break.
        roleDialog.onCharacterSelectListener = { speak ->
            for (data in characterAdapter.dataList) {
                if (data.speakId.equals(speak.speakId)) {
                    NvsSteamManager.getInstance().play(data.start_time, data.end_time)
                    break
                }
            }
        }
        // On dismiss the list is redrawn and the edited map is saved together with the current
        // plot list.
        roleDialog.addDismissListener {
            characterAdapter.notifyDataSetChanged()
            shortVideoViewModel!!.saveSpeakMap(
                taskId,
                characterAdapter.speakMap,
                characterAdapter.dataList
            )
        }
        roleDialog.show()
    }


    /**
     * Called on every adapter selection change; both taskId and the speak map must be non-null
     * here.
     */
    private fun saveSpeakMap() {
        val speakMap = characterAdapter.speakMap
        shortVideoViewModel!!.saveSpeakMap(
            taskId!!,
            speakMap!!,
            characterAdapter.dataList
        )
    }
}
