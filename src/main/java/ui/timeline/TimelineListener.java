/*
 * Timeline callbacks. SrtClickListener fires onBeforeSelect, then onAfterSelect, then
 * onSelectionFinished, in that order.
 */
package ui.timeline;

public interface TimelineListener {
    void onAfterSelect();

    void onBeforeSelect();

    void onDisplayChanged(boolean srtExpanded);

    void onReset();

    void onSelectionFinished();

    void onStart();
}
