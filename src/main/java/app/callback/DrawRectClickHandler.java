package app.callback;

import app.clip.ClipEventMarker;

/**
 * The editor's click marker for DrawRect (setDrawRectClickListener); it carries no state.
 */
public final class DrawRectClickHandler implements ClipEventMarker {
}
