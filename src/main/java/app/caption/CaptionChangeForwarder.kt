/*
 * Copies each changed caption or title from NvsSteamManager into CaptionEditor and refreshes the
 * vertex list the editor keeps for it. Subtitle changes also schedule the editor's hide task, but
 * only while subtitle editing is active.
 */
package app.caption

import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.meicam.sdk.NvsTimelineCaption
import com.cynevel.lib.Global

/**
 * 字幕变化监听——转发给 CaptionEditor 处理回调同步
 */
class CaptionChangeForwarder(
    private val editor: CaptionEditor
) : NvsSteamManager.OnCaptionChangeListener {

    override fun onCaptionChange(caption: NvsTimelineCaption?) {
        editor.subtitleCaption = caption
        editor.recordVertices(caption, editor.subtitleVertices)
        // 只有当前模式是字幕编辑时才延迟隐藏字幕 Canvas
        if (editor.isEditingSubtitle()) {
            // Runs 50 ms later on the main thread, after the caption and its vertices above are
            // already recorded.
            Global.getMainThreadHandler().postDelayed(editor.hideRunnable, 50)
        }
    }

    override fun onTitleChange(caption: NvsTimelineCaption?) {
        editor.titleCaption = caption
        editor.recordVertices(caption, editor.titleVertices)
    }

    override fun onAppendCaptionComplete(firstCaption: NvsTimelineCaption) {}
}
