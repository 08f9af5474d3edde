package app.clip;

/**
 * Marker for the picture-in-picture touch listener a TransformView is given; it has no methods.
 */
public interface ClipCallback {
}
