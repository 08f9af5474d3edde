/*
 * Mirrors player events onto the subtitle-removal page: play, pause and stop swap the play button
 * icon, and each progress tick rewrites the current-time text and moves the draggable line. Every
 * callback reads the owner fragment's binding afresh and skips any view that is null, so callbacks
 * that arrive while those views are absent change nothing.
 */
package app.blur;

import app.callback2.TimeFormatter;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager;

/**
 * 字幕去除页面的播放状态监听器。
 */
final class SubtitleRemovalPlayListener implements NvsSteamManager.OnPlayListener {

    private final SubtitleRemoveFragment owner;

    SubtitleRemovalPlayListener(SubtitleRemoveFragment owner) {
        this.owner = owner;
    }

    @Override
    /**
     * 响应播放器重新播放状态的界面切换。
     */
    public void onPlay() {
        if (owner.binding != null) {
            if (owner.binding.ivPlay != null) {
                owner.binding.ivPlay.setImageResource(R.mipmap.icon_pause);
            }
        }
    }

    @Override
    /**
     * 响应播放器暂停状态的界面切换。
     */
    public void onPause() {
        if (owner.binding != null) {
            if (owner.binding.ivPlay != null) {
                owner.binding.ivPlay.setImageResource(R.mipmap.icon_play);
            }
        }
    }

    @Override
    /**
     * 响应播放器停止状态的界面切换。
     */
    public void onStop() {
        if (owner.binding != null) {
            if (owner.binding.ivPlay != null) {
                owner.binding.ivPlay.setImageResource(R.mipmap.icon_play);
            }
        }
    }

    @Override
    /**
     * 处理时间轴进度持续更新回调。
     */
    public void onProgress(long timestamp) {
        // 更新时间显示
        if (owner.binding != null) {
            if (owner.binding.tvCurrentTime != null) {
                owner.binding.tvCurrentTime.setText(TimeFormatter.formatDuration(timestamp / 1000));
            }
        }

        // 按千分比更新拖动线位置
        double position = (double) timestamp / NvsSteamManager.Companion.getInstance().getDuration();
        if (owner.binding != null) {
            if (owner.binding.draggableLine != null) {
                owner.binding.draggableLine.setPosition((int) (position * 1000));
            }
        }
    }
}
