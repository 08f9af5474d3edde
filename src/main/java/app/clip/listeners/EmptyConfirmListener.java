package app.clip.listeners;

import app.callback2.ConfirmListener;

/**
 * Confirm has no effect, and the instance holds no state.
 */
public final class EmptyConfirmListener implements ConfirmListener {
    @Override
    public void onConfirm() {
        // Left empty intentionally.
    }
}
// Empty confirm listener.
