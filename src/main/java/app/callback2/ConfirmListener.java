/*
 * A second no-argument confirm callback, a separate type from ConfirmCallback.
 */
package app.callback2;

public interface ConfirmListener {
    void onConfirm();
}
