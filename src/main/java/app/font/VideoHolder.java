/*
 * Immutable wrapper that holds one TextWaterMarkStyleDialog reference in a public final field.
 */
package app.font;

public final class VideoHolder {
    public final TextWaterMarkStyleDialog dao;

    public VideoHolder(TextWaterMarkStyleDialog dao) {
        this.dao = dao;
    }
}
