/*
 * Looks up the draft row that matches the wrapper's title, then signals the model that local data
 * can load.
 */
package app.clip.editing

import app.database.schema.DraftRepository
import app.draft.CartoonDraftWrapper
import app.util.Logger
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel

class DraftIdLoader(
    private val model: VideoEditingVModel,
    private val draft: CartoonDraftWrapper
) {
    fun load() {
        val draftInfo = DraftRepository.getInstance().getDraftByTitle(draft.title)
        // The draft row id is stored as the model's draftId.
        model.draftId = draftInfo.id
        Logger.debug("draftId1:${model.draftId}")
        // This is posted after draftId is assigned, so observers that read it see the new id.
        model._loadLocalData.postValue(true)
    }
}
