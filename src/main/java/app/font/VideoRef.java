/*
 * Immutable wrapper that holds one FontPickerFragment reference in a public final field.
 */
package app.font;

public final class VideoRef {
    public final FontPickerFragment dao;

    public VideoRef(FontPickerFragment dao) {
        this.dao = dao;
    }
}
