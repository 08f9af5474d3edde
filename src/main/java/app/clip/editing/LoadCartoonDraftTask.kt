/*
 * Looks up a stored draft by its task id, parses its JSON text as a CartoonDraft and posts the
 * result or an error to the given live data.
 */
package app.clip.editing

import app.database.schema.DraftRepository
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.util.GsonUtil
import com.cynevel.basekotlinui.livedata.StateLiveData

class LoadCartoonDraftTask(
    private val draftId: String,
    private val liveData: StateLiveData<CartoonDraft>
) {
    fun run() {
        try {
            val cartoonDraftInfo = GsonUtil.fromJson(DraftRepository.getInstance().getDraftByTaskId(draftId).draft,
                CartoonDraft::class.java
            )
            // If parsing yields null, nothing is posted, so observers get neither success nor
            // error.
            cartoonDraftInfo?.let {
                liveData.postSuccess(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception during lookup or parsing posts error code -1.
            liveData.postError(-1, "load work info error")
        }
    }
}
