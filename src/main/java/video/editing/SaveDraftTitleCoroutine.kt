/*
 * Sets the current draft's title, then saves the whole draft locally under the draft's own taskId.
 */
package video.editing

import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingViewModelV2

// 保存草稿
 suspend fun VideoEditingViewModelV2.saveDraftTitle(title: String) {
    cartoonDraft!!.title = title
    saveVideoDataToLocal(cartoonDraft!!.taskId!!, cartoonDraft!!)
}
