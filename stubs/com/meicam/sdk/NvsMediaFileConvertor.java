// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves:
// converts [from, to) of a media file (to <= 0: to its end) by writing a render record (see
// RenderRecord) at the output path; the option "convertor-no-video" = true makes it audio only.
// Progress, then exactly one onFinish (error 0, or 1 when the input can't be read, 2 when the
// output can't be written), arrive on the main thread; cancelTask or release stops a task: it
// writes nothing and no callback follows.
package com.meicam.sdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

public class NvsMediaFileConvertor {
    private static long lastTaskId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MeidaFileConvertorCallback callback;
    private final Set<Long> cancelledTasks = new HashSet<>();
    private boolean released;

    public interface MeidaFileConvertorCallback {
        void onProgress(long taskId, float progress);

        void onFinish(long taskId, String inputFile, String outputFile, int errorCode);

        void notifyAudioMuteRage(long taskId, long startTime, long endTime);
    }

    public NvsMediaFileConvertor() {
    }

    public void setMeidaFileConvertorCallback(MeidaFileConvertorCallback callback, boolean callbackInUiThread) {
        this.callback = callback;
    }

    public long convertMeidaFile(final String inputFile, final String outputFile, boolean isReverseConvert,
                                 long fromPosition, long toPosition, Hashtable<String, Object> options) {
        final long taskId = ++lastTaskId;
        MediaProbe src = MediaProbe.of(inputFile);
        boolean noVideo = options != null && Boolean.TRUE.equals(options.get("convertor-no-video"));
        final JSONObject record = src == null || src.isImage() ? null
                : RenderRecord.ofConversion(inputFile, src, fromPosition, toPosition, isReverseConvert, noVideo, outputFile);
        main.post(new Runnable() {
            float progress = 0;

            @Override
            public void run() {
                if (released || cancelledTasks.contains(taskId)) return;
                if (record != null && progress <= 1) {
                    if (callback != null) callback.onProgress(taskId, progress);
                    progress += 0.25f;
                    main.post(this);
                    return;
                }
                int error = record == null ? 1 : RenderRecord.write(record, outputFile) ? 0 : 2;
                if (callback != null) callback.onFinish(taskId, inputFile, outputFile, error);
            }
        });
        return taskId;
    }

    public void cancelTask(long taskId) {
        cancelledTasks.add(taskId);
    }

    public void release() {
        released = true;
        callback = null;
    }
}
