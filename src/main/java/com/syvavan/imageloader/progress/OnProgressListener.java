package com.syvavan.imageloader.progress;

/**
 * How far an image load has come.
 */
public interface OnProgressListener {
    void onProgress(boolean isComplete, int percentage, long bytesRead, long totalBytes);
}
