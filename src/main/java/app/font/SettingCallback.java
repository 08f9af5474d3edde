/*
 * Result listener: onDone reports success, and onFailed reports failure with a message.
 */
package app.font;

public interface SettingCallback {
    void onDone();

    void onFailed(String message);
}
