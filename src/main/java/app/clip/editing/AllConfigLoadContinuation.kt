package app.clip.editing

import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel

class AllConfigLoadContinuation(private val model: VideoEditingVModel) {
    /**
     * Runs the full config load with argument 0 and suspends until done.
     */
    suspend fun run() = model.loadAllConfig(0)
}
