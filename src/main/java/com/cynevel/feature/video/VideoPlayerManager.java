/*
 * Wraps a single MediaPlayer that renders onto the SurfaceView inside a PlayerView. initialize
 * tracks that surface and ties release to the owner's destruction. updatePlayConfig replaces the
 * player and prepares it asynchronously; once it is prepared, play, pause, seek and the progress
 * ticks become active. Listeners receive readiness, state changes, buffering, completion and
 * errors, and each failure path releases the player before reporting.
 */
package com.cynevel.feature.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.ui.PlayerView;

import com.syvavan.live.video.IVideoPlayer;

/**
 * Plays one video at a time with android.media.MediaPlayer onto a PlayerView's surface, reports
 * progress every 200 ms while playing, and lets go of the player when the owner is destroyed.
 * Call from the main thread.
 */
public class VideoPlayerManager {
    public static final VideoPlayerManager instance = new VideoPlayerManager();
    private static final long PROGRESS_INTERVAL_MS = 200;

    /**
     * Bound to the main looper, so posted progress ticks and their callbacks run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;
    /**
     * False until onPrepared fires and again after release; play, pause and seekTo check it before
     * touching the player.
     */
    private boolean prepared;
    private IVideoPlayer.OnProgressListener progressListener;
    private IVideoPlayer.OnPlaybackStateListener stateListener;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The task stops rescheduling itself once playback is not running, so a pause or
            // completion ends the ticks.
            if (isPlaying()) {
                if (progressListener != null) {
                    progressListener.onProgressUpdate(player.getCurrentPosition(), player.getDuration());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public static VideoPlayerManager getInstance() {
        return instance;
    }

    public void initialize(Context context, PlayerView playerView, LifecycleOwner owner) {
        View surface = playerView.getVideoSurfaceView();
        // Only a SurfaceView is tracked; with any other surface type no display is set here.
        if (surface instanceof SurfaceView) {
            ((SurfaceView) surface).getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(@NonNull SurfaceHolder holder) {
                    // Kept so that a player created later can attach to it in updatePlayConfig.
                    surfaceHolder = holder;
                    if (player != null) player.setDisplay(holder);
                }

                @Override
                public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                    surfaceHolder = null;
                    if (player != null) player.setDisplay(null);
                }
            });
        }
        // Destroying the owner releases the player, so no MediaPlayer outlives it.
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner source) {
                release();
            }
        });
    }

    public void setOnProgressListener(IVideoPlayer.OnProgressListener listener) {
        progressListener = listener;
    }

    public void setOnPlaybackStateListener(IVideoPlayer.OnPlaybackStateListener listener) {
        stateListener = listener;
    }

    /** Loads the config's video in place of the current one; playback starts once ready if autoPlay. */
    public void updatePlayConfig(PlayConfig config) {
        // Any previous player is freed first, so only one player exists at a time.
        release();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(ready -> {
            prepared = true;
            if (stateListener != null) stateListener.onReady();
            // Without autoPlay, the video stays ready but paused until play is called.
            if (config.getAutoPlay()) play();
        });
        mp.setOnCompletionListener(done -> {
            handler.removeCallbacks(progressTask);
            if (stateListener != null) {
                stateListener.onPlaybackStateChanged(false);
                stateListener.onPlaybackCompleted();
            }
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && stateListener != null) {
                stateListener.onBuffering();
            }
            // Returning false marks the info event as unhandled.
            return false;
        });
        mp.setOnErrorListener((p, what, extra) -> {
            fail("what=" + what + " extra=" + extra);
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            return true;
        });
        try {
            mp.setDataSource(config.getVideoUrl());
            mp.setLooping(config.getLooping());
            float volume = config.getMuted() ? 0f : 1f;
            mp.setVolume(volume, volume);
            if (surfaceHolder != null) mp.setDisplay(surfaceHolder);
            mp.prepareAsync();
        } catch (Exception e) {
            // A bad source throws here synchronously and is reported through the same path as
            // playback errors.
            fail(String.valueOf(e.getMessage()));
        }
    }

    private void fail(String error) {
        // Because release runs before the listener is notified, the listener already sees
        // isPlaying as false.
        release();
        if (stateListener != null) stateListener.onError(error);
    }

    public boolean isPlaying() {
        return prepared && player != null && player.isPlaying();
    }

    public void play() {
        // A true prepared flag implies a player exists, because release clears the flag and drops
        // the player together.
        if (!prepared || player.isPlaying()) return;
        player.start();
        if (stateListener != null) stateListener.onPlaybackStateChanged(true);
        // Removing the task before posting it means ticks never run in two chains.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void pause() {
        if (!isPlaying()) return;
        player.pause();
        handler.removeCallbacks(progressTask);
        if (stateListener != null) stateListener.onPlaybackStateChanged(false);
    }

    public void togglePlayPause() {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    public void seekTo(long positionMs) {
        // Milliseconds are narrowed to int, the type MediaPlayer.seekTo takes.
        if (prepared) player.seekTo((int) positionMs);
    }

    private void release() {
        handler.removeCallbacks(progressTask);
        // Cleared so that no control method uses the player again until the next prepare.
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
