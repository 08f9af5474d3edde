/*
 * No-argument callback run when the user confirms; the filter and scene confirm listeners
 * implement it.
 */
package app.callback2;

public interface ConfirmCallback {
    void onConfirm();
}
