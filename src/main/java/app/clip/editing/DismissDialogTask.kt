/*
 * Closes the editing screen's dialog by firing the view model's dismissDialog event.
 */
package app.clip.editing

import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel

class DismissDialogTask(
    private val viewModel: VideoEditingVModel
) {
    fun run() {
        viewModel.defUI.dismissDialog.call()
    }
}
