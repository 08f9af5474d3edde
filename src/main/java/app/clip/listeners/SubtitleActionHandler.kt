/*
 * Connects subtitle timeline events to the editing activity. They show the bottom menu, pause
 * preview, clear the image-strip selection, switch into subtitle editing with the draw rectangle
 * placed on the subtitle, and open subtitle selection. They also switch subtitle display on or
 * off.
 */
package app.clip.listeners

import android.view.View
import app.model.enums.EditState
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.cynevel.lib.utils.LogUtil
import ui.timeline.TimelineListener

class SubtitleActionHandler(private val videoAct: VideoEditingAct) : TimelineListener {
    override fun onStart() {
        videoAct.showBottomMenu()
    }

    override fun onBeforeSelect() {
        videoAct.imgAdapter.run {
            // Returns early when no image item is selected, so the adapter is not refreshed for
            // nothing.
            if (selectedIndex == -1) return
            frameIndex = -1
            selectedIndex = -1
            notifyDataSetChanged()
        }
    }

    override fun onReset() {
        videoAct.pausePreview()
    }

    override fun onAfterSelect() {
        LogUtil.i(videoAct.logTag, "item 字幕被点击 srtNvsCaption:${videoAct.caption}")
        // The subtitle text caption becomes current and the edit state is set to subtitle editing.
        // The draw rectangle is shown on the subtitle's vertices in view mode 0 and redrawn.
        videoAct.subtitleUI.run {
            currentCaption = textCaption
            editState = EditState.EDIT_SUBTEXT
            drawRect.visibility = View.VISIBLE
            drawRect.rectPoints = subtitlePositionVertices
            drawRect.viewMode = 0
            drawRect.invalidate()
        }
        videoAct.updateCaptionVisibility()
    }

    override fun onSelectionFinished() {
        videoAct.toSrtSelect(true)
    }

    /**
     * The closed flag is saved on the draft, and the rectangle is hidden when subtitles close.
     * Progress is then refreshed and playback seeks to the stored position.
     */
    override fun onDisplayChanged(closeSrt: Boolean) {
        videoAct.draftBean.isCloseSrt = closeSrt
        if (closeSrt) videoAct.setDrawRectVisibility(View.GONE)
        videoAct.updatePlayProgress(true)
        videoAct.seekTo(videoAct.playPosition)
    }
}
