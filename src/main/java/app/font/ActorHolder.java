/*
 * Immutable wrapper that holds one WatermarkColorFragment reference in a public final field.
 */
package app.font;

public final class ActorHolder {
    public final WatermarkColorFragment dao;

    public ActorHolder(WatermarkColorFragment dao) {
        this.dao = dao;
    }
}
