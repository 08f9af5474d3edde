package app.clip;

/**
 * Holds one mutable index, starting at 0, shared through ClipHolder.state.
 */
public final class ClipState {
    public int index = 0;
    /** HDR display mode that new live windows apply. */
    public int liveModel = 0;
}
