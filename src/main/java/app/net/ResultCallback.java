/*
 * Callback interface with one method that delivers a single String result.
 */
package app.net;

public interface ResultCallback {
    void onResult(String result);
}
