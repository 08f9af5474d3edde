package app.clip.editing

import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel

class AllConfigLoadContinuation(private val model: VideoEditingVModel) {
    /**
     * Runs the full config load and suspends until done.
     */
    suspend fun run() = model.loadAllConfig()
}
