package app.clip.listeners;

/**
 * Marker for the partial-redraw screen's callbacks; it has no methods.
 */
public interface PartialRedrawCallback {
}
