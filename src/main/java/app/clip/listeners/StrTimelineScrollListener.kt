/*
 * Scroll listener that mirrors each delta onto the subtitle and audio timelines and the time
 * ruler, and while not playing turns the offset into a play position, logs it and seeks there.
 * Drag and idle states handle the pending flag, preview pause and delayed selection clearing in
 * the same way as the image timeline listener.
 */
package app.clip.listeners

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.util.Logger
import com.syvavan.clip.module.ui.act.VideoEditingAct
import kotlin.math.max
import kotlin.math.roundToLong

class StrTimelineScrollListener(val act: VideoEditingAct) : RecyclerView.OnScrollListener() {

    companion object {
        @JvmStatic
        fun finishScrolling(act: VideoEditingAct) {
            act.clearTimelineSelection()
            act.isStripPending = false
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        
        // True only during SCROLL_STATE_SETTLING; idle and dragging both reset it to false.
        act.isCaptionMode = newState == RecyclerView.SCROLL_STATE_SETTLING

        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                act.isPlaying2 = false
                if (act.isStripPending) {
                    // The delayed finishScrolling clears the timeline selection and the
                    // strip-pending flag 200 ms after idle.
                    Handler(Looper.getMainLooper()).postDelayed({ finishScrolling(act) }, 200)
                }
            }

            RecyclerView.SCROLL_STATE_DRAGGING -> { // 手动触摸滚动中
                // 滑动开始
                act.isPlaying2 = true
                if (act.hasPendingUpdate) {
                    act.pausePreview()
                    act.isStripPending = true
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        /*移除监听器更新*/
        act.mBinding.rvStrtimeline.removeOnScrollListener(act.scrollListeners[0]!!)
        // Listener 0 is removed around this scrollBy so that the mirrored scroll does not call it
        // back and echo the delta.
        act.mBinding.rvStrtimeline.scrollBy(dx, dy)
        act.mBinding.rvStrtimeline.addOnScrollListener(act.scrollListeners[0]!!)

        act.mBinding.rvAudiotimeline.removeOnScrollListener(act.scrollListeners[2]!!)
        act.mBinding.rvAudiotimeline.scrollBy(dx, dy)
        act.mBinding.rvAudiotimeline.addOnScrollListener(act.scrollListeners[2]!!)

        act.mBinding.rvTime.scrollBy(dx, dy)
        if (!act.isPlaying) {
            // Offset is clamped at 0, then divided by aspectRatio: offset 300 at ratio 0.3 gives
            // playPosition 1000.
            act.scrollOffset = max(0, act.scrollOffset + dx)
            act.playPosition = (act.scrollOffset / act.aspectRatio).roundToLong() //换算时间
            Logger.debug("scrollX " + act.scrollOffset + " , timestamp " + act.playPosition)

            act.bindAdapterCallbacks()
            // Seek and progress update are skipped while srtRefreshing is set; the time text still
            // updates.
            if (!act.srtRefreshing) {
                act.updatePlayProgress(false)
                act.seekTo(act.playPosition)
            }
            act.updateCurrentTimeText()
            act.imgAdapter.throttledRefresh()
        }
    }
}
