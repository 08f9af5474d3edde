package app.clip.editor;

/**
 * Paired callbacks, one for when a state is entered and one for when it is exited.
 */
public interface StateListener {

    void onEnter();

    void onExit();

}
