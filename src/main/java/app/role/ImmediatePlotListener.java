/*
 * Keeps the plot list of the immediate-video screen in step with playback. On each progress tick
 * it asks the fragment's plot adapter which entry matches the current time and scrolls the list
 * there. Pause, play and stop need no action.
 */
package app.role;

import com.syvavan.clip.module.databinding.FragmentCreateImmediateVideoBinding;
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager;

/**
 * 即时视频创建界面剧情播放监听 Lambda 实现类
 */
public final class ImmediatePlotListener implements NvsSteamManager.OnPlayListener {
    public final CreateImmediateVideoFragment fragment;

    public ImmediatePlotListener(CreateImmediateVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgress(long ms) {
        // A missing adapter yields null, so a tick before the adapter exists does nothing. An
        // index of -1 is skipped the same way.
        Integer currentIndex = fragment.plotAdapter != null ? fragment.plotAdapter.findPlayingIndex(ms) : null;
        if (currentIndex != null && currentIndex != -1) {
            FragmentCreateImmediateVideoBinding binding = (FragmentCreateImmediateVideoBinding) fragment.binding;
            if (binding != null && binding.rvPlot != null) {
                binding.rvPlot.scrollToPosition(currentIndex);
            }
        }
    }

    @Override
    public final void onPause() { }

    @Override
    public final void onPlay() { }

    @Override
    public final void onStop() { }
}
