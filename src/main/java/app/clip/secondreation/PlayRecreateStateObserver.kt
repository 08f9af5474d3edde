/*
 * Handles the loading, success and error states of a play-recreate request for a narration
 * fragment. Loading shows a dialog. Success dismisses the dialog, builds the timeline from the
 * original video's ratio, sets streaming data if the manager is not prepared, fills the plot list
 * and sets up the role picker. Error dismisses the dialog and shows a toast. Picking a role in the
 * dialog updates the label and passes the name to the view model.
 */
package app.clip.secondreation

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.syvavan.clip.module.bean.PlayRecreateEdit
import com.syvavan.clip.module.bean.Speak
import com.syvavan.clip.module.databinding.FragmentNarrateSecondRationBinding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.secondreation.VideoSecondRationActivity
import com.syvavan.clip.module.ui.secondreation.dialog.ChoseRoleBottomDialog
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.utils.LogUtil
import app.util.PopupUtils
import java.lang.ref.WeakReference

class PlayRecreateStateObserver(val presenter: NarrateFragment) : Observer<StateData<*>> {
    override fun onChanged(state: StateData<*>) = handleState(state)

    fun handleState(it: StateData<*>) {
        if (it.isLoading) {
            // The plain loading dialog is skipped while the task dialog is showing, so the two are
            // not stacked.
            if (presenter.loadingTaskDialog?.isShow != true) {
                presenter.loadingDialog?.show()
            }
        } else if (it.isSuccess) {
            presenter.loadingDialog?.dismiss()
            // A null payload stops here, after the dialog has already been dismissed.
            val data = it.data as PlayRecreateEdit? ?: return
            // Falls back to task id "0" when the video view model or its task id is missing.
            presenter.nvsViewModel!!.taskId = (presenter.videoViewModel?.taskId ?: "0")
            val originalVideoInfo = data.originalVideoInfo
            (presenter.activity as VideoSecondRationActivity).createTimeline(
                originalVideoInfo?.ratio?.first,
                originalVideoInfo?.ratio?.second
            )
            // Streaming data is set only while the manager is not prepared, so a later success
            // does not load it again.
            if (!NvsSteamManager.getInstance().isPrepare) {
                presenter.nvsViewModel?.setNvsSteamData(
                    WeakReference(presenter.context as AppCompatActivity),
                    data,
                    false,
                    false
                ) {}
            }

            presenter.plotAdapter.setDataList(data.plotExplanation as List<Any>?)
            presenter.plotAdapter.initVoiceoverExpandStates()

            // Any exception during role setup, such as a null videoContent, is printed and
            // swallowed. The plot list below is still refreshed.
            try {
                val content = data.videoContent!!
                val speakList = content.speakList
                presenter.roleDialog = ChoseRoleBottomDialog(presenter.activity!!)
                presenter.roleDialog?.setData(speakList)
                presenter.roleDialog?.setSelectedRole(data.voiceover?.name)
                presenter.roleDialog?.onChoseRoleListener = { speak -> onRoleChosen(presenter, speak) }
                LogUtil.i(presenter.tag, "speakList:$speakList")
                (presenter.binding!! as FragmentNarrateSecondRationBinding).tvRoleName.text =
                    data.voiceover?.name.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            presenter.plotAdapter.notifyDataSetChanged()
        } else if (it.isError) {
            presenter.loadingDialog?.dismiss()
            PopupUtils.showToast(it.error)
        }
    }

    companion object {
        /**
         * If speak is null, its name prints as the text "null" on the label and in the toast, and
         * null is passed to chooseRole.
         */
        private fun onRoleChosen(presenter: NarrateFragment, speak: Speak?) {
            PopupUtils.showToast("选中" + speak?.speakName)
            (presenter.binding!! as FragmentNarrateSecondRationBinding).tvRoleName.text =
                (speak?.speakName).toString()
            presenter.videoViewModel?.chooseRole(speak?.speakName)
        }
    }
}
