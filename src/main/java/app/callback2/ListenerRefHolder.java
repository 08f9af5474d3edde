package app.callback2;

/**
 * Holds one reference (the BackgroundMusicDialog of the music lists), fixed at construction.
 */
public final class ListenerRefHolder<T> {
    public final T ref;

    public ListenerRefHolder(T ref) {
        this.ref = ref;
    }
}
