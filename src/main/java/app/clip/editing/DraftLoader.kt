/*
 * Fetches a stored draft by task id, parses its JSON into a CartoonDraft and publishes it through
 * the supplied live data.
 */
package app.clip.editing

import app.database.schema.DraftRepository
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.util.GsonUtil
import com.cynevel.basekotlinui.livedata.StateLiveData

class DraftLoader(
    private val draftJson: String,
    private val loadFlag: Boolean,
    private val draftLiveData: StateLiveData<CartoonDraft>
) {
    suspend fun load() {
        val jsonData = DraftRepository.getInstance().getDraftByTaskId(draftJson).draft
        val draft = GsonUtil.fromJson(jsonData, CartoonDraft::class.java)
        // When parsing yields null, nothing is posted, so observers get neither success nor error.
        if (draft != null) {
            draftLiveData.postSuccess(draft)
        }
    }
}
