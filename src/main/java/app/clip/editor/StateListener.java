package app.clip.editor;

/**
 * Opens the title or the subtitle menu once a caption edit ends.
 */
public interface StateListener {

    void showTitleMenu();

    void showSubtitleMenu();

}
