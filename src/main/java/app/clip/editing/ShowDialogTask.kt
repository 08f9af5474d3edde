/*
 * Fires the model's show-dialog UI event once per run call.
 */
package app.clip.editing

import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel

class ShowDialogTask(private val model: VideoEditingVModel) {
    fun run() = model.defUI.showDialog.call()
}
