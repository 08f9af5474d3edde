package app.callback2;

public abstract class ConstantsHolder {
    /**
     * One shared image engine for the picture selector, created when this class first loads.
     */
    public static final MusicViewHolder DEFAULT = new MusicViewHolder();
}
