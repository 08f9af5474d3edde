package app.callback2;

/**
 * Three separate int callbacks, one per value, each called on its own.
 */
public interface ThreeStepCallback {
    void onFirstValue(int value);

    void onSecondValue(int value);

    void onThirdValue(int value);
}
