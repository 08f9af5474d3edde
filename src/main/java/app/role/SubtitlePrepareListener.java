/*
 * When the player reports it is prepared, writes the total duration into the subtitle-removal
 * screen's duration label. One second later it enables wipe-off on the activity's controller. The
 * label is only set when the duration is positive.
 */
package app.role;

import app.callback2.TimeFormatter;

import com.syvavan.clip.module.databinding.FragmentSubtitleRemoveBinding;
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager;
import com.syvavan.clip.module.module.shortvideo.ShortVideoActivity;
import com.cynevel.lib.Global;

/**
 * 播放器准备完成监听 Lambda 实现类
 */
public final class SubtitlePrepareListener implements NvsSteamManager.OnNvsSteamStateListener {
    public final SubtitleRemoveFragment fragment;
    public final ShortVideoActivity activity;

    public SubtitlePrepareListener(SubtitleRemoveFragment fragment, ShortVideoActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * Static, so the posted task captures only the activity and not this listener or its fragment.
     */
    public static final void delayedEditorAction(ShortVideoActivity activity) {
        activity.getWipeOffCaptionUI().enableWipeOff();
    }

    @Override
    public final void onPrepare() {
        // The duration is divided by 1000 before TimeFormatter formats it, the same scaling the
        // play listener applies to progress times.
        long duration = NvsSteamManager.Companion.getInstance().getDuration();
        if (duration > 0) {
            FragmentSubtitleRemoveBinding binding = (FragmentSubtitleRemoveBinding) fragment.binding;
            if (binding != null && binding.tvDuration != null) {
                binding.tvDuration.setText(TimeFormatter.formatDuration(duration / 1000));
            }
        }
        // Copied to a local so the lambda captures the activity reference directly.
        ShortVideoActivity activity = this.activity;
        // Wipe-off is enabled 1000 ms after the prepare callback rather than inside it.
        Global.postDelayedTaskSafely(() -> delayedEditorAction(activity), 1000L);
    }
}
