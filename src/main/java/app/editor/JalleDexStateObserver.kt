/*
 * Reacts to the state of a saved recreate-edit load and drives the activity through it. A loading
 * state sets the dialog's text and posts dismissRunnable after a delay. A success cancels that,
 * rebuilds the timeline from the saved video ratio, picks the resume step from the saved status,
 * and hands the data to nvsSteamViewModel, whose callback records history and fetches the wipe-off
 * config. An error cancels, dismisses and shows a toast.
 */
package app.editor

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.blur.VideoBlurController
import app.clip.secondreation.DubFragment
import app.clip.secondreation.EliminationFragment
import app.util.PopupUtils
import com.syvavan.clip.module.bean.PlayRecreateEdit
import com.syvavan.clip.module.bean.JalleDexConfig
import com.syvavan.clip.module.ui.secondreation.VideoSecondRationActivity
import com.syvavan.clip.module.ui.secondreation.fragment.LoadingTaskDialog
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import com.cynevel.lib.utils.SPUtils
import java.lang.ref.WeakReference

class JalleDexStateObserver(
    val loadingDialog: LoadingTaskDialog,
    val dismissRunnable: Runnable,
    val activity: VideoSecondRationActivity,
) : Observer<StateData<*>> {

    override fun onChanged(state: StateData<*>) {
        when {
            state.isLoading -> {
                // Every loading state that arrives while isShow is false posts another delayed
                // copy. removeCallbacks later clears all pending copies.
                if (!loadingDialog.isShow) {
                    loadingDialog.setText("加载中...")
                    loadingDialog.setBackButtonVisible(false)
                    // A success or error within 300 ms removes the callback before it runs.
                    Global.getMainThreadHandler().postDelayed(dismissRunnable, 300)
                }
                // A non-empty loadingText overrides the default text and shows the back button,
                // whether or not the dialog was already showing.
                if (!state.loadingText.isNullOrEmpty()) {
                    loadingDialog.setText(state.loadingText!!)
                    loadingDialog.setBackButtonVisible(true)
                }
            }

            state.isSuccess -> {
                Global.getMainThreadHandler().removeCallbacks(dismissRunnable)
                loadingDialog.dismiss()
                // A success with null data returns right after dismissing, leaving the step and
                // timeline untouched. Data of another type throws ClassCastException.
                val data = state.data as PlayRecreateEdit? ?: return
                activity.edited = true
                activity.createTimeline(
                    data.originalVideoInfo?.ratio?.first,
                    data.originalVideoInfo?.ratio?.second
                )
                activity.nvsSteamViewModel.localId = activity.viewModel.localId
                // Resume at the step that matches the saved status
                if (data.status == 6) {
                    activity.currentStep = EditStep.DUB.step
                    activity.fragments[1] as DubFragment
                } else if (data.status == 8) {
                    // The flag key embeds taskId. A missing flag reads as false, which selects
                    // ELIMINATION.
                    activity.currentStep = if (SPUtils.get(
                            "isOpenSecondSubtitleRemove_${activity.viewModel.taskId}",
                            false
                        ) == true
                    ) {
                        EditStep.SUBTITLE_REMOVE.step
                    } else {
                        EditStep.ELIMINATION.step
                    }
                    activity.fragments[2] as EliminationFragment
                }
                // The third argument is true only at ELIMINATION; the fourth is true at
                // ELIMINATION or SUBTITLE_REMOVE. For example, status 8 with the flag set gives
                // false, true.
                activity.nvsSteamViewModel.setNvsSteamData(
                    WeakReference(activity.activity as AppCompatActivity),
                    data, activity.currentStep == EditStep.ELIMINATION.step,
                    activity.currentStep == EditStep.ELIMINATION.step
                        || activity.currentStep == EditStep.SUBTITLE_REMOVE.step
                ) {
                    // Inside the lambda passed to setNvsSteamData. Captions and titles are added
                    // as separate history entries, both with updateMagicFxId false.
                    activity.viewModel.addVideoHistory(false)
                    activity.viewModel.addHistory(
                        captionData = activity.nvsSteamViewModel.captionData,
                        updateMagicFxId = false
                    )
                    activity.viewModel.addHistory(
                        titleData = activity.nvsSteamViewModel.titleData,
                        updateMagicFxId = false
                    )
                    // Observed with the activity as lifecycle owner, so LiveData stops delivering
                    // once the activity is destroyed.
                    activity.nvsSteamViewModel.loadSecondVideoFxConfig()
                        .observe(activity, CallbackObserver<StateData<*>> {
                            // Both success and error end with addHistory(updateMagicFxId = true);
                            // other states add nothing.
                            if (it.isSuccess) {
                                val config = it.data as JalleDexConfig?
                                if (config != null) {
                                    activity.wipeOffCaptionUI.blurConfig2 =
                                        config.videoWipeOffConfig
                                    activity.nvsSteamViewModel?.updateWipeOff(
                                        activity.wipeOffCaptionUI.blurConfig2, true
                                    )
                                    // Extra entries are added only when the controller is a
                                    // VideoBlurController and the list is non-empty.
                                    if (activity.wipeOffCaptionUI is VideoBlurController && config.videoWipeOffConfigList.isNotEmpty()) {
                                        config.videoWipeOffConfigList.forEach {
                                            (activity.wipeOffCaptionUI as VideoBlurController).addBlurConfig(
                                                it
                                            )
                                        }
                                    }
                                    activity.viewModel.addHistory(
                                        wipeOffCaptionConfig = config.videoWipeOffConfig,
                                        updateMagicFxId = false
                                    )
                                }
                                activity.viewModel.addHistory(updateMagicFxId = true)
                            } else if (it.isError) {
                                activity.viewModel.addHistory(updateMagicFxId = true)
                            }
                        })
                }
                // Called outside the lambda, so it does not depend on when that callback fires.
                activity.updateStep()
            }

            state.isError -> {
                // The same cleanup as on success, so the delayed runnable cannot fire after an
                // error.
                Global.getMainThreadHandler().removeCallbacks(dismissRunnable)
                loadingDialog.dismiss()
                LogUtil.i(activity.TAG, "error:${state.error}")
                PopupUtils.showToast(state.error)
            }
        }
    }
}
