/*
 * Byte codes for a download's state: error, downloading, downloaded, paused.
 */
package com.syvavan.lib.download.download;

public class DownloadStatus {
    public static final byte ERROR = -1;
    public static final byte DOWNLOADING = 0;
    public static final byte DOWNLOADED = 1;
    public static final byte DOWNLOAD_PAUSE = 2;
}
