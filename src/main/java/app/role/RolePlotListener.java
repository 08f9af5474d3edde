/*
 * Scrolls the role screen's plot list to the entry the character adapter finds for each playback
 * progress time. The other playback events are ignored.
 */
package app.role;

import com.syvavan.clip.module.databinding.FragmentRoleBinding;
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager;

/**
 * RoleFragment中播放监听 Lambda 实现类
 */
public final class RolePlotListener implements NvsSteamManager.OnPlayListener {
    public final RoleFragment fragment;

    public RolePlotListener(RoleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgress(long ms) {
        int currentIndex = fragment.getCharacterAdapter().findPlotIndexAt(ms);
        // -1 from the adapter means there is no entry to show, so the list keeps its scroll
        // position.
        if (currentIndex == -1) return;

        FragmentRoleBinding binding = (FragmentRoleBinding) fragment.binding;
        // Binding and list are both null-checked, so a tick arriving without a view does nothing.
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
