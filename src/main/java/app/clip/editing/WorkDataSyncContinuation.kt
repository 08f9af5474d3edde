/*
 * Suspends on the model's work-data sync, passing null for all four arguments.
 */
package app.clip.editing

import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel

class WorkDataSyncContinuation(private val model: VideoEditingVModel) {
    suspend fun run() = model.loadWorkDataSync(null, null, null, null)
}
