/*
 * Immutable wrapper that holds one ColorAllDialog reference in a public final field.
 */
package app.font;

public final class ActorRef {
    public final ColorAllDialog dao;

    public ActorRef(ColorAllDialog dao) {
        this.dao = dao;
    }
}
