/*
 * Pauses NvsSteamManager playback when the user starts dragging the list; settling and idle states
 * leave playback untouched.
 */
package app.clip.secondreation

import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager

class PauseOnDragListener() : RecyclerView.OnScrollListener(){
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            NvsSteamManager.instance.pause()
        }
    }
}
