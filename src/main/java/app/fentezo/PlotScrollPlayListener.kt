/*
 * Keeps the plot explanation list in step with playback. Only progress callbacks act: the adapter
 * maps the position to an index, and rvPlot scrolls there.
 */
package app.fentezo

import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.databinding.FragmentFenteZoBinding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager

class PlotScrollPlayListener(
    private val host: FenteZoFragment
) : NvsSteamManager.OnPlayListener {
    override fun onPlay() = Unit

    override fun onPause() = Unit

    override fun onStop() = Unit

    override fun onProgress(progressMs: Long) {
        val targetIndex = host.plotExplanationAdapter.updateCurrentIndex(progressMs)
        // No scroll happens for NO_POSITION or when the binding is null.
        if (targetIndex == RecyclerView.NO_POSITION) return
        (host.binding as FragmentFenteZoBinding?)?.rvPlot?.scrollToPosition(targetIndex)
    }
}
