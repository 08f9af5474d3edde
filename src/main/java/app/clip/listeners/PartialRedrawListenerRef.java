/*
 * Implements PartialRedrawListener while keeping one final PartialRedrawActivity reference; it
 * declares no methods beyond its constructor.
 */
package app.clip.listeners;

import com.syvavan.clip.module.ui.act.PartialRedrawActivity;

import canvas.ui.PartialRedrawListener;

public final class PartialRedrawListenerRef implements PartialRedrawListener {
    public final PartialRedrawActivity activity;

    public PartialRedrawListenerRef(PartialRedrawActivity activity) {
        this.activity = activity;
    }
}
