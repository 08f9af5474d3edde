package app.callback2;

/**
 * Confirm callback that carries one string value to the listener.
 */
public interface StringConfirmCallback {
    void onConfirm(String str);
}
