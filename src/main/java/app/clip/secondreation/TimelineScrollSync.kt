/*
 * Keeps several timeline RecyclerViews and the rvTime ruler scrolling in step, and drives preview
 * from the scroll. Dragging or settling pauses any playing video and sets the presenter's seeking
 * flag. Scroll deltas are copied to the other tracks and added to a pixel position, which becomes
 * a preview time while paused. Once scrolling goes idle after such a pause, playback resumes 200
 * ms later unless something changed in the meantime.
 */
package app.clip.secondreation

import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.databinding.FragmentEliminationBinding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.cynevel.lib.Global
import kotlin.math.roundToLong

class TimelineScrollSync(
    val presenter: EliminationFragment,
    val timelineViews: Array<RecyclerView>
) : RecyclerView.OnScrollListener() {
    val delayedPlay = Runnable { resumePlaybackIfIdle(presenter) }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                presenter.isScrolling = false
                // Schedules a resume only if a scroll paused playback. During the delay a new drag
                // can set isScrolling again and block the resume.
                if (presenter.seeking) {
                    Global.getMainThreadHandler().postDelayed(delayedPlay, 200)
                }
            }

            RecyclerView.SCROLL_STATE_DRAGGING -> {
                presenter.isScrolling = true
                if (NvsSteamManager.getInstance().isPlaying) {
                    NvsSteamManager.getInstance().pause()
                    presenter.seeking = true
                }
            }

            RecyclerView.SCROLL_STATE_SETTLING -> {
                presenter.isScrolling = true
                if (NvsSteamManager.getInstance().isPlaying) {
                    NvsSteamManager.getInstance().pause()
                    presenter.seeking = true
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        System.currentTimeMillis()
        (presenter.binding!! as FragmentEliminationBinding).rvTime.scrollBy(dx, 0)

        // Scroll the other tracks along without re-triggering their own listeners
        for (index in timelineViews.indices) {
            if (timelineViews[index] != recyclerView) {
                // Index i of scrollListeners must hold the listener attached to track i, or the
                // wrong listener is removed and the track scrolls this one back.
                timelineViews[index].removeOnScrollListener(presenter.scrollListeners[index]!!)
                timelineViews[index].scrollBy(dx, 0)
                timelineViews[index].addOnScrollListener(presenter.scrollListeners[index]!!)
            }
        }

        // Clamped at 0 so scrolling left never yields a negative time. For example, 300 px at 0.1
        // px/ms previews 3000 ms.
        presenter.imgPosition = (presenter.imgPosition + dx).coerceAtLeast(0)
        if (!NvsSteamManager.getInstance().isPlaying) {
            val timelineTimestamp = (presenter.imgPosition / presenter.pixelsPerMs).roundToLong()
            NvsSteamManager.getInstance().preview(timelineTimestamp)
        }
    }

    companion object {
        private fun resumePlaybackIfIdle(presenter: EliminationFragment) {
            // Does not resume if a new scroll began, playback is already running, or seeking was
            // cleared.
            if (presenter.isScrolling
                || NvsSteamManager.getInstance().isPlaying
                || !presenter.seeking
            ) {
                return
            }
            NvsSteamManager.getInstance().play()
            presenter.seeking = false
        }
    }
}
