package app.callback2;

/**
 * Reports a single int progress value to one listener method.
 */
public interface ProgressCallback {
    void onProgressChanged(int progress);
}
