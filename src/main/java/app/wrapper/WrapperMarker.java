/*
 * Empty interface with no methods; AdapterHolder implements it as a type tag.
 */
package app.wrapper;

public interface WrapperMarker {
}
