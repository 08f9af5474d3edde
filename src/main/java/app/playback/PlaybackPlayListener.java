/*
 * Keeps the playback controls in step with the player: play shows the pause icon, pause and stop
 * show the play icon, and progress ticks update the elapsed-time text and the seek bar. Each view
 * is skipped when it is null. Progress work is also skipped for any view that is not visible, so
 * the duration is looked up only while the seek bar is shown.
 */
package app.playback;

import app.callback2.TimeFormatter;

import android.view.View;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager;

/**
 * 播放监听器，处理播放/暂停/进度回调逻辑。
 */
public final class PlaybackPlayListener implements NvsSteamManager.OnPlayListener {

    private final PlaybackControls owner;

    PlaybackPlayListener(PlaybackControls owner) {
        this.owner = owner;
    }

    @Override
    /**
     * 响应播放器重新播放状态的界面切换。
     */
    public void onPlay() {
        if (owner.playButton != null) {
            owner.playButton.setImageResource(R.mipmap.icon_pause_while);
        }
    }

    @Override
    /**
     * 响应播放器暂停状态的界面切换。
     */
    public void onPause() {
        if (owner.playButton != null) {
            owner.playButton.setImageResource(R.mipmap.icon_play_while);
        }
    }

    @Override
    /**
     * 响应播放器停止状态的界面切换。
     */
    public void onStop() {
        if (owner.playButton != null) {
            owner.playButton.setImageResource(R.mipmap.icon_play_while);
        }
    }

    @Override
    /**
     * 处理时间轴进度持续更新回调，同步时间文本与进度条（千分比）。
     */
    public void onProgress(long timestamp) {
        // 仅在当前时间文本可见时更新时间显示
        if (owner.startTimeView != null && owner.startTimeView.getVisibility() == View.VISIBLE) {
            if (owner.startTimeView != null) {
                // The timestamp is divided by 1000 before formatting, the same scaling used for
                // the end-time text on prepare.
                owner.startTimeView.setText(TimeFormatter.formatDuration(timestamp / 1000));
            }
        }

        // 仅在进度条可见时更新进度
        if (owner.seekBar != null && owner.seekBar.getVisibility() == View.VISIBLE) {
            long duration = NvsSteamManager.Companion.getInstance().getDuration();
            // Progress is on a 0–1000 scale; 3000 of 12000 gives 0.25 and a progress of 250.
            float position = (float) timestamp / duration;
            if (owner.seekBar != null) {
                owner.seekBar.setProgress((int) (position * 1000));
            }
        }
    }
}
