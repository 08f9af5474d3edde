package com.syvavan.lib.download.download;

/**
 * Each callback carries the task tag, so a listener can tell tasks apart; progress sizes are
 * whole-megabyte ints.
 */
public interface DownloadProgressListener {
    /**
     * 下载正在等待的状态 回调
     * @param downloadTag
     */
    void pending(int downloadTag);

    /**
     * 实时回调 当前下载的进度
     * @param downloadTag 下载任务的标签
     * @param downloadedSizeMB
     * @param totalSizeMB
     */
    void progress(int downloadTag, int downloadedSizeMB, int totalSizeMB);

    /**
     * 下载错误
     * @param downloadTag 下载任务的标签
     * @param error
     */
    void error(int downloadTag, Throwable error);

    /**
     * 下载完成
     * @param downloadTag 下载任务的标签
     */
    void completed(int downloadTag);

}
