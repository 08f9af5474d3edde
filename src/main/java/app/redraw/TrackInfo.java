/*
 * Read-only view of a track: its name, description and selection state.
 */
package app.redraw;

public interface TrackInfo {
    String getName();

    boolean isSelected();

    String getDescription();
}
