package app.callback2;

/**
 * Holds one reference (the BackgroundMusicDialog of the music lists), fixed at construction.
 */
public final class SingleRefHolder<T> {
    public final T ref;

    public SingleRefHolder(T ref) {
        this.ref = ref;
    }
}
