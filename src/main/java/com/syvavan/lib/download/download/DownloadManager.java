/*
 * Runs downloads on one shared OkHttp client and tracks each as a Task under an id from nextId.
 * addDownload records the task and the current listener, then calls start. start sets the resume
 * point from the part file, sends a Range request when bytes exist, and queues the call. Its
 * callback writes the body, renames the part file and reports completion, or reports through fail.
 * pauseDownload and deleteDownload change the status before they cancel the call, and fail reads
 * that status to stay silent. Both maps are used from the caller's thread and OkHttp's threads.
 */
package com.syvavan.lib.download.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files over HTTP with OkHttp, several at once. A file is written to "savePath.download"
 * and renamed to savePath when complete; a paused task resumes from the bytes it has, by a Range
 * request. Listeners are called on OkHttp's threads.
 */
public class DownloadManager implements IDownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    /**
     * Progress is reported in whole mebibytes, where one unit is 1,048,576 bytes.
     */
    private static final int MB = 1024 * 1024;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Ids start at 1 and only go up, so a deleted task's id is never given out again.
     */
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    /**
     * A task may have no listener, so every lookup checks for null before calling it.
     */
    private final Map<Integer, DownloadProgressListener> listeners = new ConcurrentHashMap<>();
    private volatile DownloadProgressListener downloadManagerListener;

    private static final class Task {
        final int id;
        final String url;
        final String savePath;
        volatile byte status = DownloadStatus.DOWNLOADING;
        volatile long downloadedBytes;
        /**
         * -1 means the total size is unknown, either before a response or when the server sends no
         * length.
         */
        volatile long totalBytes = -1;
        /**
         * Replaced on each start, so pause and delete cancel the most recent call.
         */
        volatile Call call;

        Task(int id, String url, String savePath) {
            this.id = id;
            this.url = url;
            this.savePath = savePath;
        }

        File partFile() {
            return new File(savePath + ".download");
        }

        @Override
        public String toString() {
            return "{\"id\":" + id + ",\"url\":\"" + url + "\",\"savePath\":\"" + savePath + "\",\"status\":" + status
                    + ",\"downloadedBytes\":" + downloadedBytes + ",\"totalBytes\":" + totalBytes + "}";
        }
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    /** The listener that the tasks added from now on report to. */
    public void setDownloadManager(DownloadProgressListener listener) {
        downloadManagerListener = listener;
    }

    @Override
    public int addDownload(Context context, String downloadUrl, String savePath) {
        Task task = new Task(nextId.getAndIncrement(), downloadUrl, savePath);
        tasks.put(task.id, task);
        // The listener is read once here, so a later setDownloadManager does not reach tasks that
        // already exist.
        DownloadProgressListener listener = downloadManagerListener;
        if (listener != null) {
            listeners.put(task.id, listener);
        }
        start(task);
        return task.id;
    }

    private void start(Task task) {
        // Set again on each start, so a task resumed from pause or error counts as running, which
        // is the state fail reacts to.
        task.status = DownloadStatus.DOWNLOADING;
        DownloadProgressListener pending = listeners.get(task.id);
        if (pending != null) pending.pending(task.id);
        File part = task.partFile();
        File dir = part.getParentFile();
        if (dir != null) dir.mkdirs();
        // The resume point is the size of the part file: with 3,145,728 bytes on disk the request
        // asks for "bytes=3145728-".
        task.downloadedBytes = part.exists() ? part.length() : 0;
        Request.Builder request = new Request.Builder().url(task.url);
        if (task.downloadedBytes > 0) {
            request.header("Range", "bytes=" + task.downloadedBytes + "-");
        }
        Call call = client.newCall(request.build());
        task.call = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(task, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " for " + task.url);
                    }
                    // 206: the server sends the rest after the bytes already kept; 200: all of it.
                    boolean append = response.code() == 206;
                    // A 200 means the server sent the whole file, so the count restarts at 0 and
                    // write overwrites the part file.
                    if (!append) task.downloadedBytes = 0;
                    long length = body.contentLength();
                    // With 3,145,728 bytes kept and a 206 body of 7,340,032 bytes, the total is
                    // 10,485,760.
                    task.totalBytes = length < 0 ? -1 : task.downloadedBytes + length;
                    write(task, body.byteStream(), append);
                    // The rename happens after write has closed the part file, so the data has
                    // reached the file before it moves.
                    if (!task.partFile().renameTo(new File(task.savePath))) {
                        throw new IOException("cannot rename to " + task.savePath);
                    }
                    task.status = DownloadStatus.DOWNLOADED;
                    DownloadProgressListener listener = listeners.get(task.id);
                    if (listener != null) listener.completed(task.id);
                } catch (IOException e) {
                    fail(task, call, e);
                }
            }
        });
    }

    private void write(Task task, InputStream in, boolean append) throws IOException {
        // With append true, the bytes already kept stay and new ones go after them; with false,
        // the file is truncated first.
        try (FileOutputStream out = new FileOutputStream(task.partFile(), append)) {
            byte[] buffer = new byte[8192];
            int read;
            long lastMb = -1;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                task.downloadedBytes += read;
                // lastMb starts at -1, so the first chunk always reports. After that a report goes
                // out only when the whole-MB count changes: 1,048,575 bytes give 0, and 1,048,576
                // give 1.
                long mb = task.downloadedBytes / MB;
                DownloadProgressListener listener = listeners.get(task.id);
                if (mb != lastMb && listener != null) {
                    lastMb = mb;
                    // When the total is unknown it is sent as 0.
                    listener.progress(task.id, (int) mb, (int) (Math.max(task.totalBytes, 0) / MB));
                }
            }
        }
    }

    /** A pause or delete cancels the call; only other failures are reported. */
    private void fail(Task task, Call call, IOException e) {
        // Pause sets DOWNLOAD_PAUSE and delete sets ERROR before they cancel, so an IOException
        // that the cancel causes mid-write is also not reported.
        if (call.isCanceled() || task.status != DownloadStatus.DOWNLOADING) return;
        task.status = DownloadStatus.ERROR;
        DownloadProgressListener listener = listeners.get(task.id);
        if (listener != null) listener.error(task.id, e);
    }

    @Override
    public void addDownloadListener(int downloadId, DownloadProgressListener downloadProgressListener) {
        listeners.put(downloadId, downloadProgressListener);
    }

    @Override
    public void removeDownloadListener(int downloadId) {
        listeners.remove(downloadId);
    }

    @Override
    public void pauseDownload(int downloadId) {
        Task task = tasks.get(downloadId);
        // Only a running task can be paused. The status changes before the cancel so that the
        // failing call sees it in fail.
        if (task != null && task.status == DownloadStatus.DOWNLOADING) {
            task.status = DownloadStatus.DOWNLOAD_PAUSE;
            task.call.cancel();
        }
    }

    @Override
    public void resumeDownload(int downloadId) {
        Task task = tasks.get(downloadId);
        // Resuming restarts from the part file's length through start; a task that is already
        // running or finished is left alone.
        if (task != null && (task.status == DownloadStatus.DOWNLOAD_PAUSE || task.status == DownloadStatus.ERROR)) {
            start(task);
        }
    }

    @Override
    public void deleteDownload(int downloadId) {
        // Removing the task and its listener first means no later callback can find either.
        // Setting ERROR before the cancel keeps fail silent. Only the part file is deleted; a
        // finished file at savePath is not touched.
        Task task = tasks.remove(downloadId);
        listeners.remove(downloadId);
        if (task != null) {
            task.status = DownloadStatus.ERROR;
            task.call.cancel();
            task.partFile().delete();
        }
    }

    @Override
    public void pauseAllDownload() {
        // Iterates over a snapshot of the ids, so tasks added or removed during the loop do not
        // change it.
        for (int id : new ArrayList<>(tasks.keySet())) pauseDownload(id);
    }

    @Override
    public void resumeAllDownload() {
        for (int id : new ArrayList<>(tasks.keySet())) resumeDownload(id);
    }

    @Override
    public void deleteAllDownload() {
        for (int id : new ArrayList<>(tasks.keySet())) deleteDownload(id);
    }

    @Override
    public List<String> getAllDownloadInfo() {
        List<String> info = new ArrayList<>();
        for (Task task : tasks.values()) info.add(task.toString());
        return info;
    }

    @Override
    public String getDownloadInfo(int downloadId) {
        Task task = tasks.get(downloadId);
        return task == null ? null : task.toString();
    }

    @Override
    public List<String> getAllDownloadedInfo() {
        List<String> info = new ArrayList<>();
        for (Task task : tasks.values()) {
            // Only finished tasks are listed; paused or failed ones are left out.
            if (task.status == DownloadStatus.DOWNLOADED) info.add(task.toString());
        }
        return info;
    }

    /** Stops every download and forgets all tasks and listeners; finished files stay. */
    @Override
    public void onDestroy() {
        deleteAllDownload();
        downloadManagerListener = null;
    }
}
