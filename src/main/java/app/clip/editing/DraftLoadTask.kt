/*
 * Runs DraftIdLoader on the IO dispatcher, which keeps its synchronous database lookup off the
 * caller's thread, and suspends until it finishes.
 */
package app.clip.editing

import app.draft.CartoonDraftWrapper
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DraftLoadTask(
    private val model: VideoEditingVModel,
    private val draft: CartoonDraftWrapper
) {
    suspend fun run() = withContext(Dispatchers.IO) {
        DraftIdLoader(model, draft).load()
    }
}
