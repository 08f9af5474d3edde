package app.blur;

import app.callback2.TimeFormatter;

import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager;
import com.syvavan.clip.module.ui.subtitleremoval.SubtitleRemovalActivity;
import com.cynevel.lib.Global;

/**
 * 引擎准备就绪监听器。
 * 在引擎就绪时显示视频时长，并通过 Global.postTaskSafely 通知 Activity。
 */
final class SubtitleRemovalStateListener implements NvsSteamManager.OnNvsSteamStateListener {

    private final SubtitleRemoveFragment owner;
    private final SubtitleRemovalActivity activity;

    SubtitleRemovalStateListener(SubtitleRemoveFragment owner, SubtitleRemovalActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    /**
     * 接收视频编辑引擎准备就绪信号，更新时长显示并通知 Activity。
     */
    public void onPrepare() {
        long duration = NvsSteamManager.Companion.getInstance().getDuration();
        // The duration text is set only for a positive duration and a non-null binding.
        if (duration > 0) {
            if (owner.binding != null) {
                if (owner.binding.tvDuration != null) {
                    owner.binding.tvDuration.setText(TimeFormatter.formatDuration(duration / 1000));
                }
            }
        }

        // This runs even when the duration text was skipped, so the activity is notified on every
        // prepare. It is posted a second later, as the 二创 removal page does, so the box is placed
        // on the preview once createTimeline has sized it and it has been laid out.
        Global.postDelayedTaskSafely(() -> activity.getWipeOffCaptionUI().enableWipeOff(), 1000L);
    }
}
