package com.cynevel.lib.module.media;

import android.media.MediaPlayer;

import com.cynevel.lib.utils.LogUtil;

/**
 * Plays one audio source at a time (a voice sample, say) with android.media.MediaPlayer. The
 * volume set applies to the current and to later sources.
 */
public class MediaPlayManger {
    private static final String TAG = "MediaPlayManger";
    private static final MediaPlayManger instance = new MediaPlayManger();
    private MediaPlayer player;
    private float volume = 1f;

    public static MediaPlayManger getInstance() {
        return instance;
    }

    /** Stops what is playing and starts the url once it is prepared. */
    public synchronized void play(String url) {
        stop();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(url);
            mp.setVolume(volume, volume);
            mp.setOnPreparedListener(MediaPlayer::start);
            mp.setOnCompletionListener(done -> stop());
            mp.prepareAsync();
        } catch (Exception e) {
            LogUtil.e(TAG, "play " + url, e);
            stop();
        }
    }

    public synchronized boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public synchronized void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    public synchronized void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** 0 (silent) to 1 (full). */
    public synchronized void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }
}
