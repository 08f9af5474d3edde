/*
 * Lets the user edit the caption lines of one speaker in a recreation task and save them. The view
 * model is created in onCreate, the keyboard manager and adapter in initViews, and initData reads
 * the "taskId" and "index" extras and starts loading the task. When the plot list arrives,
 * onPlotListLoaded keeps the lines of the voiceover's speaker, focuses the requested line and
 * scrolls to it. Confirm saves through the view model and finishes with result code 10001 when the
 * save succeeds.
 */
package com.syvavan.clip.module.ui.secondreation

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.editor.CaptionEditAdapter
import app.editor.CaptionKeyboardListener
import app.editor.FunctionObserver
import app.util.PopupUtils
import com.syvavan.clip.base.BaseActivity
import com.syvavan.clip.module.bean.PlayRecreateEdit
import com.syvavan.clip.module.databinding.ActivityDubchangeCaptionBinding
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.libcore.util.KeyboardManager
import com.cynevel.basekotlinui.livedata.StateData

class DubChangeCaptionActivity : BaseActivity<ActivityDubchangeCaptionBinding>() {

    companion object {
        const val defaultCode = 0
    }

    lateinit var keyboardManager: KeyboardManager

    /**
     * Plot-child index of the caption to focus; it is 0 when the intent has no "index" extra.
     */
    var targetIndex = 0

    lateinit var viewModel: VideoSecondRationViewModel

    /**
     * Replaced only when the intent has a "taskId" extra; onConfirmClicked saves only while it is
     * non-null.
     */
    var taskId: String? = ""

    lateinit var editTextAdapter: CaptionEditAdapter
    override fun createViewBinding(): ActivityDubchangeCaptionBinding {
        return ActivityDubchangeCaptionBinding.inflate(layoutInflater)
    }

    override fun initData() {
        intent?.let {
            val tempTaskId = it.getStringExtra("taskId")
            tempTaskId?.let {
                this.taskId = tempTaskId
                // Loading starts only when a task id is present, so without one the list stays
                // empty.
                viewModel.loadWorkInfo(it)
            }
            targetIndex = it.getIntExtra("index", 0)

        }

    }

    override fun initListeners() {
        viewBinding.ivBackIcon.setOnClickListener { onBackClicked(this, it) }
        viewBinding.btnConfirm.setOnClickListener { onConfirmClicked(this, it) }
        keyboardManager.addOnKeyboardSateListener(CaptionKeyboardListener(this))
        // Delete-text changes are handled by the no-op doNothing.
        editTextAdapter.setOnDelteTextChangeListener(this::doNothing)
    }

    override fun initViews() {
        keyboardManager = KeyboardManager(this)
        // The adapter takes the keyboard manager, so the manager must be created first.
        editTextAdapter = CaptionEditAdapter(keyboardManager)
        viewBinding?.rvTextList?.layoutManager =
            LinearLayoutManager(activity)
        viewBinding?.rvTextList?.adapter = editTextAdapter
    }

    override fun onViewReady() {
        viewModel.plotExplanationListLiveData.observe(this, FunctionObserver { onPlotListLoaded(this, it as StateData<*>?) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so it is already set if the base class calls the
        // overridden hooks during its own onCreate.
        viewModel = ViewModelProvider(this).get(VideoSecondRationViewModel::class.java)
        super.onCreate(savedInstanceState)
    }


}

private fun onPlotListLoaded(activity: DubChangeCaptionActivity, data: StateData<*>?) {
    if (data?.isSuccess!!) {
        var dataList: PlayRecreateEdit = data?.data as PlayRecreateEdit? ?: return
        // Speaker id found from the voiceover name among the video's speak list.
        val speakId = activity.viewModel.getSpeakId(dataList.voiceover!!.name, dataList.videoContent!!.speakList)
       // Keeps type-0 entries whose child belongs to that speaker; for types 0,1,0 with speaker
       // ids A,A,B and speakId A, one row is left.
       val tempList =  dataList.plotExplanation!!.filter {
            it.type == 0
        }.map {
            it.plotChild
        }.filter {
           it!!.speakId == speakId
       }

        // focusedPosition is a list position, not the plot index: child indices 4,7,9 with
        // targetIndex 7 give position 1, and with no match it keeps its old value.
        tempList.forEachIndexed { index, t ->
            if (t!!.index == activity.targetIndex) {
                activity.editTextAdapter.focusedPosition = index
            }
        }

        activity.editTextAdapter.setDataList(tempList)
        activity.editTextAdapter.notifyDataSetChanged()
        // Scrolls only after the new data is set, so the focused row exists.
        activity.viewBinding?.rvTextList?.scrollToPosition(activity.editTextAdapter.focusedPosition)
    } else if (data?.isError!!) {
        PopupUtils.showToast(data?.error)
    }
}


private fun onBackClicked(activity: DubChangeCaptionActivity, view: View) {
    activity.finish()

}

fun onConfirmClicked( activity: DubChangeCaptionActivity ,view: View) {
    activity.taskId?.let {
        // The save call returns its own LiveData, observed with this activity as the lifecycle
        // owner.
        activity.viewModel.saveWorkInfoToLocalFormEdit(it).observe(activity, FunctionObserver { data -> onSaveResult(activity, data as StateData<*>?) })
    }

}

fun onSaveResult(activity: DubChangeCaptionActivity ,data: StateData<*>?) {
    if (data?.isSuccess!!) {
        PopupUtils.showToast("保存成功")
        activity.setResult(10001)
        activity.finish()
    } else if (data?.isError == true) {
        PopupUtils.showToast(data?.error)
    }
}

fun DubChangeCaptionActivity.doNothing() {
    return
}
