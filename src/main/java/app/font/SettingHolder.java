/*
 * Immutable wrapper that holds one TextWaterMarkStyleDialog reference in a public final field.
 */
package app.font;

public final class SettingHolder {
    public final TextWaterMarkStyleDialog dao;

    public SettingHolder(TextWaterMarkStyleDialog dao) {
        this.dao = dao;
    }
}
