/*
 * Callback interface that receives progress as a current count and a total.
 */
package app.cartoon.effect;

public interface ProgressListener {
    void onProgress(int current, int total);
}
