package app.callback2;

public abstract class ConstantsHolder {
    /**
     * One shared MusicViewHolder, created when this class first loads.
     */
    public static final MusicViewHolder MUSIC_VIEW_HOLDER = new MusicViewHolder();
}
