/*
 * Scrolls the fragment's plot list to the adapter item at each reported playback position,
 * skipping an index of -1; pause, play and stop events are ignored.
 */
package app.clip.secondreation

import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager

class PlotScrollListener(val fragment:DubFragment):NvsSteamManager.OnPlayListener {
    override fun onProgress(progress: Long) {
        val indexAtTime = fragment.plotRebuildAdapter.findItemAtTime(progress)
        if (indexAtTime != -1){
            fragment.binding?.rvPlot?.scrollToPosition(indexAtTime)
        }
    }
    override fun onPause() {
    }

    override fun onPlay() {
    }

    override fun onStop() {
    }
}
