package app.callback2;

/**
 * Receives the current text as a string; SrtTextWatcher calls it after edits.
 */
public interface TextChangeCallback {
    void onTextChange(String str);
}
