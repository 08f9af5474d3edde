/*
 * Holds one final PartialRedrawActivity reference as a PartialRedrawCallback, declaring no methods
 * beyond its constructor.
 */
package app.clip.listeners;

import com.syvavan.clip.module.ui.act.PartialRedrawActivity;

public final class PartialRedrawActivityRef implements PartialRedrawCallback {
    public final PartialRedrawActivity activity;

    public PartialRedrawActivityRef(PartialRedrawActivity activity) {
        this.activity = activity;
    }
}
