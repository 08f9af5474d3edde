/*
 * Pauses the player when the user starts dragging the seek bar and seeks when the drag ends;
 * changes during the drag are ignored.
 */
package app.playback;

import android.widget.SeekBar;

import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager;

/**
 * 进度条拖拽监听器，负责拖拽时暂停、松开时定位的逻辑。
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    /**
     * 处理进度条开始拖拽的用户交互。
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        NvsSteamManager.Companion.getInstance().pause();
    }

    /**
     * 拖动过程中不做处理。
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    /**
     * 处理进度条结束拖拽的用户交互。
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bar's progress is passed to seek unchanged; a null bar seeks to 0.
        int progress = seekBar != null ? seekBar.getProgress() : 0;
        NvsSteamManager.Companion.getInstance().seek(progress);
    }
}
