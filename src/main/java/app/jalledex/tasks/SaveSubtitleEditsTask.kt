/*
 * Loads the saved work for the task id and parses it into a PlayRecreateEdit. Any subtitle that
 * was left empty in the view model's narration data gets the saved text back, and the merged data
 * is saved locally. Success posts true, and any failure, including a missing work record, posts
 * error -1 with its message.
 */
package app.jalledex.tasks

import android.text.TextUtils
import app.draft.WorksInfoEntity
import app.database.schema.DraftRepository
import app.media.SpeedHolder
import com.syvavan.clip.module.bean.PlayRecreateEdit
import com.syvavan.clip.module.bean.PlotExplanation
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.utils.LogUtil

class SaveSubtitleEditsTask(
    private val viewModel: VideoSecondRationViewModel,
    private val taskId: String,
    private val liveData: StateLiveData<Boolean>
) {
    suspend operator fun invoke() {
        try {
            val workInfo: WorksInfoEntity? = DraftRepository.getInstance().database.worksInfoDao().findByTaskId(taskId)
            if (workInfo == null) {
                throw RuntimeException("当前作品缺乏本地资源")
            }

            // The work's database id is set on the view model before parsing, so it stays set even
            // when a later step fails.
            viewModel.localId = workInfo.id
            var infoJson = workInfo.info
            // Without a stored copy in the database, read the saved work from its file
            if (TextUtils.isEmpty(infoJson)) {
                infoJson = SpeedHolder.getSpeedTracker().readTextFile(taskId)
            }

            val playRecreateEdit: PlayRecreateEdit = GsonUtil.fromJson(infoJson, PlayRecreateEdit::class.java)!!
            val plotExplanationList: List<PlotExplanation> = playRecreateEdit.plotExplanation!!

            // Subtitles left empty by the edit take back the saved text
            for (index in viewModel.narrateData!!.plotExplanation!!.indices) {
                val explanation: PlotExplanation = viewModel.narrateData!!.plotExplanation!![index]
                // Items are matched by position. A saved list shorter than the edited one makes
                // this indexing throw, and the save is then reported as an error.
                val savedExplanation = plotExplanationList[index]
                // Only text of length zero is restored. A null plotChild or null text is left
                // unchanged, and missing saved text becomes an empty string.
                if (explanation.plotChild?.text?.length == 0) {
                    explanation.plotChild?.text = savedExplanation.plotChild?.text ?: ""
                }
            }

            viewModel.saveWorkInfoToLocal(viewModel.narrateData!!, taskId)
            LogUtil.i(viewModel.TAG, "字幕修改后保存作品信息到本地:" + GsonUtil.toJson(viewModel.narrateData))
            liveData.postSuccess(true)
        } catch (exception: Exception) {
            exception.printStackTrace()
            liveData.postError(-1, exception.message)
        }
    }
}
