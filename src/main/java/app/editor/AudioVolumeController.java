/*
 * Sends two volume slider values to the NvsSteamManager singleton: the custom value becomes the
 * audio volume and the BGM value becomes the video BGM volume.
 */
package app.editor;

import canvas.ui.VolumeChangeListener;

import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager;

public final class AudioVolumeController implements VolumeChangeListener {
    @Override
    public final void onCustomVolumeChanged(float progress) {
        NvsSteamManager.Companion.getInstance().setAudioVolume(progress);
    }

    @Override
    public final void onBgmVolumeChanged(float progress) {
        NvsSteamManager.Companion.getInstance().setVideoBgmVolume(progress);
    }
}
