/*
 * Holds one static ClipState instance that every caller of ClipHolder.state shares.
 */
package app.clip;

public abstract class ClipHolder {
    public static final ClipState state = new ClipState();
}
