/*
 * Tracks the files of one DownloadTask as they complete and reports group progress and group
 * completion to the task's IDownloadListener. Each completed id is added to task.paths, progress
 * is reported as the url count and the finished count capped at that total, and the manager's
 * listener for that id is then removed. When paths holds at least as many entries as urls, the
 * group completed callback fires once, guarded by task.downloading. Errors are logged and passed
 * on per file, while pending and per-file progress events are ignored.
 */
package app.media;

import android.os.SystemClock;

import com.syvavan.lib.download.IDownloadListener;
import com.syvavan.lib.download.download.DownloadManager;
import com.syvavan.lib.download.download.DownloadProgressListener;
import com.cynevel.lib.utils.LogUtil;

import kotlin.Unit;
import app.util.NetSpeedUtils;

public final class DownloadTaskListener implements DownloadProgressListener{
    public final DownloadTask task;

    public DownloadTaskListener(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void pending(int downloadId) {
    }

    @Override
    public void progress(int downloadId, int totalPercent, int percent) {
    }

    @Override
    public void completed(int downloadId) {
        final DownloadTask task = this.task;

        // Calls to completed on this instance run one at a time, which keeps the check-and-set of
        // task.downloading below from firing completed twice through this listener.
        synchronized (this) {
            if (task.debugEnabled) {
                LogUtil.i("DownloadTask", task.groupId + " " + "addDownloadTask completed:" + downloadId + "  url:" + (task.taskUrls.get(downloadId)));
            }

            task.paths.add(downloadId);
            int sourceSize = task.urls.size();
            int downloadedSize = task.paths.size();

            // The count is capped, so 5 urls with 6 recorded ids still report 5 of 5.
            if(downloadedSize > sourceSize) {
                downloadedSize = sourceSize;
            }

            final IDownloadListener listener = task.listener;
            if (listener != null) {
                listener.progress(sourceSize, downloadedSize);
            }

            if(task.debugEnabled) {
                LogUtil.i("DownloadTask", task.groupId + " " + "addDownloadTask completed  downloadTaskId.size:" + task.urls.size() + "  downloadedTaskId.size:" + task.paths.size() + "  isCompleted:" + task.downloading);
                LogUtil.i("DownloadTask", "当前网速:" + NetSpeedUtils.getNetSpeedText());
            }

            // Blocks the calling thread for 80 ms while the lock is held, which also holds back
            // other completions on this listener.
            SystemClock.sleep(80L);

            DownloadManager.getInstance().removeDownloadListener(downloadId);

            // The check uses <= rather than equality, so extra entries in paths still count as
            // done.
            if (task.urls.size() <= task.paths.size()) {
                //线程同步
                if (!task.downloading) {
                    // The flag is set before the callback, so completions that come after the
                    // total is reached never call completed() a second time.
                    task.downloading = true;
                    final IDownloadListener l = task.listener;
                    if (l != null) {
                        l.completed();
                    }
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public void error(int downloadId, Throwable e) {
        final DownloadTask task = this.task;
        // This error log is written even when debugEnabled is off.
        LogUtil.i("DownloadTask", "addDownloadTask error:" + downloadId + "  url:" + task.taskUrls.get(downloadId) + " e:" + (e != null ? e.getMessage() : null));

        if(task.debugEnabled) {
           LogUtil.i("DownloadTask", "当前网速:" + NetSpeedUtils.getNetSpeedText());
        }

        final IDownloadListener listener = task.listener;
        if (listener != null) {
            // An error never adds to paths, so a failed file keeps the group from reaching
            // completion through this listener.
            listener.error(downloadId, e);
        }
    }
}
