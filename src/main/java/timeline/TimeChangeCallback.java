package timeline;

/**
 * Reports a time value together with a flag named isEnd.
 */
public interface TimeChangeCallback {
    void onTimeChanged(long currentTime, boolean isEnd);
}
