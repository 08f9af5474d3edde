/*
 * Empty class with no fields or behavior; EditorState keeps one as a field.
 */
package app.watermark;

public final class Placeholder {
}
