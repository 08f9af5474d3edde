/*
 * ClipStateMarker implementation with no members; instances carry no state.
 */
package app.clip.listeners;

import app.clip.ClipStateMarker;

public final class SimpleCallbackImplA implements ClipStateMarker {
}
