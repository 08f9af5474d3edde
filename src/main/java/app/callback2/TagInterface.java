package app.callback2;

/**
 * Empty interface with no methods, usable only as a type.
 */
public interface TagInterface {
}
