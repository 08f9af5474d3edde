/*
 * Holds one TextWaterMarkStyleDialog reference in a final field and can be passed wherever a
 * TagInterface is expected.
 */
package app.font;

import app.callback2.TagInterface;

public final class DaoHolder implements TagInterface {
    public final TextWaterMarkStyleDialog dao;

    public DaoHolder(TextWaterMarkStyleDialog dao) {
        this.dao = dao;
    }
}
