package com.syvavan.lib.download.download;

import android.content.Context;

import java.util.List;

/**
 * Every per-task call takes the int ID that addDownload returns. The info methods return each task
 * as a String, singly or in lists, rather than as typed objects.
 */
public interface IDownloadManager {

    /**
     * 添加下载任务
     *
     * @param context
     * @param downloadUrl 下载地址
     * @param savePath 保存文件的路径
     * @return 返回当前下载任务的ID
     * @throws Exception
     */
    int addDownload(Context context, String downloadUrl, String savePath) throws Exception;

    /**
     * 添加下载监听器
     *
     * @param downloadId 需要监听的下载任务ID
     */
    void addDownloadListener(int downloadId, DownloadProgressListener downloadProgressListener);

    /**
     * 移除一个下载监听器
     *
     * @param downloadId 下载任务ID
     */
    void removeDownloadListener(int downloadId);

    /**
     * 暂停下载
     *
     * @param downloadId 下载任务ID
     */
    public void pauseDownload(int downloadId);

    /**
     * 恢复下载
     *
     * @param downloadId 下载任务ID
     */
    public void resumeDownload(int downloadId);

    /**
     * 删除下载
     *
     * @param downloadId 下载任务ID
     */
    void deleteDownload(int downloadId);

    /**
     * 暂停所有下载
     */
    void pauseAllDownload();

    /**
     * 恢复所有下载
     */
    void resumeAllDownload();

    /**
     * 删除所有下载
     */
    void deleteAllDownload();

    /**
     * 返回所有下载信息
     */
    List<String> getAllDownloadInfo();

    /**
     * 返回单个下载信息
     */
    String getDownloadInfo(int downloadId);

    /**
     * 返回所有已下载信息
     */
    List<String> getAllDownloadedInfo();

    /**
     * 销毁资源
     */
    void onDestroy();
}
