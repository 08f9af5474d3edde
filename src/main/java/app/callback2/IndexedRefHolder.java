/*
 * Pairs a background music dialog with an int index, both fixed at construction.
 */
package app.callback2;

public final class IndexedRefHolder {
    public final BackgroundMusicDialog dialog;
    public final int index;

    public IndexedRefHolder(BackgroundMusicDialog dialog, int i) {
        this.dialog = dialog;
        this.index = i;
    }
}
