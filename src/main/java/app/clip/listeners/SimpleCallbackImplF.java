package app.clip.listeners;

import app.clip.SimpleCallbackB;

/**
 * Implements SimpleCallbackB with no members; instances carry no state.
 */
public final class SimpleCallbackImplF implements SimpleCallbackB {
}
