// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves:
// the engine. It keeps timelines in memory, "plays" by posting position callbacks to the main
// thread (every 40 ms of clock time, then EOF), and "compiles" by writing a render record (see
// RenderRecord) at the asked path, with progress, finished and completed callbacks on the main
// thread. It checks no licence and makes none.
package com.meicam.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONObject;

import java.io.File;
import java.util.Hashtable;

/**
 * Keeps one engine per application context and replaces it when init gets a different one.
 * Playback and compile share the state, job and busyTimeline fields; halt clears all three, so a
 * Runnable that was already posted sees job != this and stops. The playback position follows the
 * uptime clock, so each 40 ms tick moves it by about 40,000 microseconds. The compile width is the
 * height times the timeline's aspect, rounded to an even number: 720 high on a 1920x1080 timeline
 * gives 1280. Compile configurations, bitrate grade, flags, caption fade and preload are only
 * stored or ignored. This stub never calls the preloading, CompileCallback3 or hardware-error
 * callbacks.
 */
public class NvsStreamingContext {
    public static final int STREAMING_ENGINE_STATE_PLAYBACK = 3;
    public static final int VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE = 1;
    public static final int STREAMING_ENGINE_SEEK_FLAG_SHOW_CAPTION_POSTER = 2;
    static final int STATE_STOPPED = 0;
    static final int STATE_COMPILE = 5;
    /** compileTimeline's resolution grade that takes the height from setCustomCompileVideoHeight. */
    static final int RESOLUTION_GRADE_CUSTOM = 256;
    static final long TICK_MS = 40;

    private static NvsStreamingContext instance;

    final Handler main = new Handler(Looper.getMainLooper());
    private final Context app;
    private final NvsAssetPackageManager assetPackageManager = new NvsAssetPackageManager();
    private int state = STATE_STOPPED;
    private PlaybackCallback playbackCallback;
    private PlaybackCallback2 playbackCallback2;
    private CompileCallback compileCallback;
    private CompileCallback2 compileCallback2;
    private CompileCallback3 compileCallback3;
    private HardwareErrorCallback hardwareErrorCallback;
    private Hashtable<String, Object> compileConfigurations;
    private int customCompileVideoHeight;
    private boolean defaultCaptionFade = true;
    private Runnable job; // the running playback ticker or compile step chain
    private NvsTimeline busyTimeline;

    public interface PlaybackCallback {
        void onPlaybackPreloadingCompletion(NvsTimeline timeline);

        void onPlaybackStopped(NvsTimeline timeline);

        void onPlaybackEOF(NvsTimeline timeline);
    }

    public interface PlaybackCallback2 {
        void onPlaybackTimelinePosition(NvsTimeline timeline, long position);
    }

    public interface CompileCallback {
        void onCompileProgress(NvsTimeline timeline, int progress);

        void onCompileFinished(NvsTimeline timeline);

        void onCompileFailed(NvsTimeline timeline);
    }

    public interface CompileCallback2 {
        void onCompileCompleted(NvsTimeline timeline, boolean isCanceled);
    }

    public interface CompileCallback3 {
        void onCompileCompleted(NvsTimeline timeline, boolean isHardwareEncoder, int errorType, String errorString, int flags);
    }

    public interface HardwareErrorCallback {
        void onHardwareError(int errorType, String message);
    }

    private NvsStreamingContext(Context app) {
        this.app = app;
    }

    /** Creates the engine once per application; the licence path and flags are not read. */
    public static NvsStreamingContext init(Context context, String licensePath, int flags) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance != null && instance.app != app) close();
        if (instance == null) instance = new NvsStreamingContext(app);
        return instance;
    }

    public static NvsStreamingContext getInstance() {
        return instance;
    }

    public static void close() {
        if (instance != null) instance.halt();
        instance = null;
    }

    public void setDefaultCaptionFade(boolean fade) {
        defaultCaptionFade = fade;
    }

    public NvsAssetPackageManager getAssetPackageManager() {
        return assetPackageManager;
    }

    public NvsAVFileInfo getAVFileInfo(String path) {
        MediaProbe p = MediaProbe.of(path);
        return p == null ? null : new NvsAVFileInfo(p);
    }

    public NvsTimeline createTimeline(NvsVideoResolution videoRes, NvsRational fps, NvsAudioResolution audioRes, int flags) {
        if (videoRes == null || videoRes.imageWidth <= 0 || videoRes.imageHeight <= 0) return null;
        return new NvsTimeline(videoRes, fps, audioRes);
    }

    public boolean removeTimeline(NvsTimeline timeline) {
        if (timeline == null) return false;
        if (busyTimeline == timeline) halt();
        if (timeline.window != null) timeline.window.connect(null);
        return true;
    }

    public boolean connectTimelineWithLiveWindow(NvsTimeline timeline, NvsLiveWindow window) {
        if (window == null) return false;
        window.connect(timeline);
        return timeline != null;
    }

    public int getStreamingEngineState() {
        return state;
    }

    public long getTimelineCurrentPosition(NvsTimeline timeline) {
        return timeline == null ? 0 : timeline.position;
    }

    public boolean seekTimeline(NvsTimeline timeline, long position, int videoSizeMode, int flags) {
        if (timeline == null) return false;
        if (state == STREAMING_ENGINE_STATE_PLAYBACK) halt();
        timeline.position = Math.max(0, Math.min(position, timeline.getDuration()));
        timeline.redraw();
        return true;
    }

    public boolean seekTimeline(NvsTimeline timeline, long position, NvsRational proxyScale, int flags) {
        return seekTimeline(timeline, position, VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE, flags);
    }

    /** Plays [start, end) of the timeline (end -1: to its end), posting positions, then EOF. */
    public boolean playbackTimeline(final NvsTimeline timeline, long start, long end, int videoSizeMode, boolean preload, int flags) {
        if (timeline == null || state == STATE_COMPILE) return false;
        halt();
        long duration = timeline.getDuration();
        final long to = end < 0 || end > duration ? duration : end;
        final long from = Math.max(0, Math.min(start, to));
        final long startedAt = SystemClock.uptimeMillis();
        timeline.position = from;
        state = STREAMING_ENGINE_STATE_PLAYBACK;
        busyTimeline = timeline;
        job = new Runnable() {
            @Override
            public void run() {
                if (job != this) return;
                long pos = from + (SystemClock.uptimeMillis() - startedAt) * 1000;
                if (pos >= to) {
                    timeline.position = to;
                    halt();
                    timeline.redraw();
                    if (playbackCallback != null) playbackCallback.onPlaybackEOF(timeline);
                    return;
                }
                timeline.position = pos;
                timeline.redraw();
                if (playbackCallback2 != null) playbackCallback2.onPlaybackTimelinePosition(timeline, pos);
                main.postDelayed(this, TICK_MS);
            }
        };
        main.post(job);
        return true;
    }

    public void pausePlayback() {
        stopPlayback();
    }

    /** Stops playback (onPlaybackStopped) or cancels a compile (onCompileCompleted(tl, true)); idle, it does nothing. */
    public void stop() {
        if (state == STATE_COMPILE) {
            final NvsTimeline timeline = busyTimeline;
            halt();
            main.post(() -> {
                if (compileCallback2 != null) compileCallback2.onCompileCompleted(timeline, true);
            });
        } else {
            stopPlayback();
        }
    }

    public void stop(int flags) {
        stop();
    }

    private void stopPlayback() {
        if (state != STREAMING_ENGINE_STATE_PLAYBACK) return;
        final NvsTimeline timeline = busyTimeline;
        halt();
        main.post(() -> {
            if (playbackCallback != null) playbackCallback.onPlaybackStopped(timeline);
        });
    }

    /** Ends whatever runs, silently. */
    private void halt() {
        if (job != null) main.removeCallbacks(job);
        job = null;
        busyTimeline = null;
        state = STATE_STOPPED;
    }

    public void setPlaybackCallback(PlaybackCallback callback) {
        playbackCallback = callback;
    }

    public void setPlaybackCallback2(PlaybackCallback2 callback) {
        playbackCallback2 = callback;
    }

    public void setCompileCallback(CompileCallback callback) {
        compileCallback = callback;
    }

    public void setCompileCallback2(CompileCallback2 callback) {
        compileCallback2 = callback;
    }

    public void setCompileCallback3(CompileCallback3 callback) {
        compileCallback3 = callback;
    }

    public void setHardwareErrorCallback(HardwareErrorCallback callback) {
        hardwareErrorCallback = callback;
    }

    public void setCompileConfigurations(Hashtable<String, Object> configurations) {
        compileConfigurations = configurations;
    }

    public void setCustomCompileVideoHeight(int height) {
        customCompileVideoHeight = height;
    }

    /**
     * Renders [start, end) of the timeline (end past the length or negative: to its end) into a
     * render record at outputPath. Returns at once; progress 0..100 in steps of 10, then finished
     * (the file is written) and completed(false), or failed and completed(false).
     */
    public boolean compileTimeline(final NvsTimeline timeline, long start, long end, final String outputPath,
                                   int resolutionGrade, int bitrateGrade, int flags) {
        if (timeline == null || outputPath == null || outputPath.isEmpty() || state == STATE_COMPILE) return false;
        halt();
        long duration = timeline.getDuration();
        long to = end < 0 || end > duration ? duration : end;
        long from = Math.max(0, start);
        NvsVideoResolution res = timeline.getVideoRes();
        int height = resolutionGrade == RESOLUTION_GRADE_CUSTOM && customCompileVideoHeight > 0 ? customCompileVideoHeight : res.imageHeight;
        int width = (int) Math.round((double) height * res.imageWidth / res.imageHeight / 2) * 2;
        final JSONObject record = RenderRecord.ofTimeline(timeline, from, to, width, height, outputPath);
        final boolean valid = to > from;
        state = STATE_COMPILE;
        busyTimeline = timeline;
        job = new Runnable() {
            int progress = 0;

            @Override
            public void run() {
                if (job != this) return;
                if (valid && progress <= 100) {
                    if (compileCallback != null) compileCallback.onCompileProgress(timeline, progress);
                    progress += 10;
                    main.post(this);
                    return;
                }
                boolean written = valid && RenderRecord.write(record, outputPath);
                halt();
                if (!written) new File(outputPath).delete();
                if (compileCallback != null) {
                    if (written) compileCallback.onCompileFinished(timeline);
                    else compileCallback.onCompileFailed(timeline);
                }
                if (compileCallback2 != null) compileCallback2.onCompileCompleted(timeline, false);
            }
        };
        main.post(job);
        return true;
    }
}
