package app.callback2;

/**
 * Holds one BackgroundMusicDialog reference, fixed at construction.
 */
public final class ListenerRefHolder {
    public final BackgroundMusicDialog dialog;

    public ListenerRefHolder(BackgroundMusicDialog dialog) {
        this.dialog = dialog;
    }
}
