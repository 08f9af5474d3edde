/*
 * Sends volume slider changes to the shared NvsSteamManager instance.
 */
package app.clip.editor;

import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager;

import canvas.ui.VolumeChangeListener;

public final class VolumeController implements VolumeChangeListener {
    @Override
    public void onCustomVolumeChanged(float f) {
        // A custom volume change applies the same value to both audio and video.
        NvsSteamManager.Companion.getInstance().setAudioVolume(f);
        NvsSteamManager.Companion.getInstance().setVideoVolume(f);
    }

    @Override
    public void onBgmVolumeChanged(float f) {
        NvsSteamManager.Companion.getInstance().setVideoBgmVolume(f);
    }
}
