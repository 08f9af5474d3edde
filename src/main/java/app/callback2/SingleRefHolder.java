package app.callback2;

/**
 * Holds one BackgroundMusicDialog reference, fixed at construction.
 */
public final class SingleRefHolder {
    public final BackgroundMusicDialog dialog;

    public SingleRefHolder(BackgroundMusicDialog dialog) {
        this.dialog = dialog;
    }
}
