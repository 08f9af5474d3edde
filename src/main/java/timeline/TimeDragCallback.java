package timeline;

/**
 * Reports a pressed time together with whether the press is active.
 */
public interface TimeDragCallback {
    void onTimeDragged(long pressedTime, boolean isPressed);
}
