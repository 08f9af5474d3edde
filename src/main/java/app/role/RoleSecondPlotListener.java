/*
 * Scrolls the plot list of the second role step to the entry the character adapter finds for each
 * playback time. The other playback events are ignored.
 */
package app.role;

import com.syvavan.clip.module.databinding.FragmentRoleBinding;
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager;

/**
 * 剧情播放监听 Lambda 实现类，滚动到当前播放的条目
 */
public final class RoleSecondPlotListener implements NvsSteamManager.OnPlayListener {
    public final RoleStep2Fragment fragment;

    public RoleSecondPlotListener(RoleStep2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgress(long ms) {
        // The adapter lookup uses findIndexAtTime here; -1 means no match, and the list is left as
        // is.
        int currentIndex = fragment.getCharacterAdapter().findIndexAtTime(ms);
        if (currentIndex == -1) return;
        // The binding is cast to FragmentRoleBinding, the same layout type the first role step
        // uses.
        FragmentRoleBinding binding = (FragmentRoleBinding) fragment.binding;
        if (binding != null && binding.rvPlot != null) {
            binding.rvPlot.scrollToPosition(currentIndex);
        }
    }

    @Override
    public final void onPause() { }

    @Override
    public final void onPlay() { }

    @Override
    public final void onStop() { }
}
