/*
 * Saves a work's plot list as JSON in the record's info field and inserts the record through the
 * DAO. Large JSON goes to a text file keyed by the task id.
 */
package shortvideo

import app.database.schema.DraftRepository
import app.media.TextFileStore
import com.syvavan.clip.module.bean.PlotData
import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.syvavan.clip.module.util.GsonUtil
import kotlinx.coroutines.CoroutineScope

internal class SaveSpeakListTask(
    private val viewModel: ShortVideoViewModel,
    private val taskId: String,
    private val speakList: List<PlotData>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws if no work record exists for taskId.
        val worksInfo = viewModel.getWorkInfo(taskId)!!
        val json = GsonUtil.toJson(speakList)
        worksInfo.info = json
        // Too large to keep inline: store it separately and clear the field
        if (json.length > viewModel.maxMemory){
            TextFileStore.instance.writeTextFile(taskId, GsonUtil.toJson(worksInfo.info))
            // Clearing info keeps the large text out of the database row.
            worksInfo.info = null
        }
        DraftRepository.getInstance().database.worksInfoDao().insert(worksInfo)
    }
}
