/*
 * Scroll listener that mirrors each delta onto the image and audio timelines and the time ruler,
 * and while not playing turns the new offset into a play position and seeks there. A drag start
 * sets isPlaying2 and, if an update is pending, pauses the preview and marks the strip pending.
 * Going idle clears isPlaying2 and later clears the selection.
 */
package app.clip.listeners

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.ui.act.VideoEditingAct
import kotlin.math.max
import kotlin.math.roundToLong

class ImgTimelineScrollListener(val act: VideoEditingAct) : RecyclerView.OnScrollListener() {

    companion object {

        @JvmStatic
        fun finishScrolling(act: VideoEditingAct) {
            act.clearTimelineSelection()
            act.isStripPending = false
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // isCaptionMode is true only while settling after a fling; every other state sets it
        // false.
        act.isCaptionMode = newState == RecyclerView.SCROLL_STATE_SETTLING

        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // 滑动结束
                act.isPlaying2 = false
                if (act.isStripPending) {
                    // finishScrolling runs on the main thread 200 ms after the list goes idle.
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
        act.mBinding.rvImgtimeline.removeOnScrollListener(act.scrollListeners[1]!!)
        // Listener 1 is detached just around this scrollBy so the mirrored scroll does not fire it
        // and bounce the delta back.
        act.mBinding.rvImgtimeline.scrollBy(dx, dy)
        act.mBinding.rvImgtimeline.addOnScrollListener(act.scrollListeners[1]!!)

        act.mBinding.rvAudiotimeline.removeOnScrollListener(act.scrollListeners[2]!!)
        act.mBinding.rvAudiotimeline.scrollBy(dx, dy)
        act.mBinding.rvAudiotimeline.addOnScrollListener(act.scrollListeners[2]!!)


        act.mBinding.rvTime.scrollBy(dx, dy)

        if (!act.isPlaying) {
            // scrollOffset accumulates dx and is clamped at 0: offset 30 with dx -50 gives 0.
            // Dividing by aspectRatio turns pixels into time, so offset 500 at ratio 0.5 gives
            // playPosition 1000.
            act.scrollOffset = max(0, act.scrollOffset + dx)
            act.playPosition =
                (act.scrollOffset / act.aspectRatio).roundToLong() //换算时间
            act.bindAdapterCallbacks()
            // While srtRefreshing is set, the progress update and seek are skipped, but the time
            // text and refresh still run.
            if (!act.srtRefreshing) {
                act.updatePlayProgress(false)
                act.seekTo(act.playPosition)
            }
            act.updateCurrentTimeText()
            act.srtAdapter.clearSelection()
            act.imgAdapter.throttledRefresh()
        }
    }
}
