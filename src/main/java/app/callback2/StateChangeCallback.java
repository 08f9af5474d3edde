package app.callback2;

/**
 * Reports an enabled flag together with an int state in one call.
 */
public interface StateChangeCallback {
    void onStateChanged(boolean isEnabled, int state);
}
