/*
 * On engine prepare, shows the total duration in the owner's end-time view, divided by 1000 before
 * formatting.
 */
package app.playback;

import app.callback2.TimeFormatter;

import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager;

/**
 * 引擎生命周期状态监听器。
 */
final class PlaybackStateListener implements NvsSteamManager.OnNvsSteamStateListener {

    private final PlaybackControls owner;

    PlaybackStateListener(PlaybackControls owner) {
        this.owner = owner;
    }

    @Override
    /**
     * 接收视频编辑引擎准备就绪信号，显示视频总时长。
     */
    public void onPrepare() {
        long duration = NvsSteamManager.Companion.getInstance().getDuration();
        // A zero or negative duration leaves the previous end-time text in place.
        if (duration > 0) {
            if (owner.endTimeView != null) {
                owner.endTimeView.setText(TimeFormatter.formatDuration(duration / 1000));
            }
        }
    }
}
