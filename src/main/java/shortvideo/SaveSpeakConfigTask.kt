/*
 * Persists a work's plot list and speaker map. It loads the work record by task id, stores the
 * list as JSON in info, rewrites speakMap inside the JSON config, and inserts the record through
 * the DAO. Oversized info goes to a text file instead.
 */
package shortvideo

import app.database.schema.DraftRepository
import app.media.TextFileStore
import com.syvavan.clip.module.bean.PlotData
import com.syvavan.clip.module.bean.Speak
import com.syvavan.clip.module.bean.JalleDexConfig
import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.syvavan.clip.module.util.GsonUtil
import kotlinx.coroutines.CoroutineScope

internal class SaveSpeakConfigTask(
    private val viewModel: ShortVideoViewModel,
    private val taskId: String,
    private val speakList: List<PlotData>,
    private val speakMap: Map<String, Speak>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val worksInfo = viewModel.getWorkInfo(taskId)
        worksInfo?.info = GsonUtil.toJson(speakList)
        val jalleDexConfig =
            GsonUtil.fromJson(worksInfo!!.config, JalleDexConfig::class.java)
        // The cast throws if speakMap is null or is not a HashMap.
        jalleDexConfig.speakMap = speakMap as HashMap<String, Speak>
        worksInfo.config = GsonUtil.toJson(jalleDexConfig)
        // Too large to keep inline: store it separately and clear the field
        if (worksInfo.info!!.length > viewModel.maxMemory){
            TextFileStore.instance.writeTextFile(taskId, worksInfo.info!!)
            worksInfo.info = null
        }
        DraftRepository.getInstance().database.worksInfoDao().insert(worksInfo)
    }
}
