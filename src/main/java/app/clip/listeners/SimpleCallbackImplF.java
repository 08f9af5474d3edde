package app.clip.listeners;

import app.clip.ClipEventMarker;

/**
 * Implements ClipEventMarker with no members; instances carry no state.
 */
public final class SimpleCallbackImplF implements ClipEventMarker {
}
