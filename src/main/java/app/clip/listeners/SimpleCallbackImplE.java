package app.clip.listeners;

import app.clip.SelectableMarker;

/**
 * Another member-less SelectableMarker implementation; instances carry no state.
 */
public final class SimpleCallbackImplE implements SelectableMarker {
}
