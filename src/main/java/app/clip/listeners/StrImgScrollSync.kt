/*
 * Mirrors each scroll delta onto the subtitle and image timelines, detaching their listeners
 * during the mirror so they do not pass it on again, then refreshes the image adapter; it never
 * touches the play position.
 */
package app.clip.listeners

import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.ui.act.VideoEditingAct

class StrImgScrollSync(val act: VideoEditingAct) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        act.mBinding.rvStrtimeline.removeOnScrollListener(act.scrollListeners[0]!!)
        // Listener 0 is detached first because scrollBy would otherwise call it, and it could
        // mirror the delta a second time.
        act.mBinding.rvStrtimeline.scrollBy(dx, dy)
        act.mBinding.rvStrtimeline.addOnScrollListener(act.scrollListeners[0]!!)

        act.mBinding.rvImgtimeline.removeOnScrollListener(act.scrollListeners[1]!!)
        act.mBinding.rvImgtimeline.scrollBy(dx, dy)
        act.mBinding.rvImgtimeline.addOnScrollListener(act.scrollListeners[1]!!)

        act.imgAdapter.throttledRefresh()
    }
}
