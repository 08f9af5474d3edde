/*
 * Callback contract for a touch gesture's start and end, its position and scale changes, and
 * requests to reset, undo or redo.
 */
package app.clip;

import android.graphics.PointF;

public interface ClipTouchListener {

    void onStart();

    void onEnd();

    void onDown(float x, float y, PointF scale);

    void onUp(float x, float y, PointF scale);

    void onMove(PointF scale);

    void onScale(PointF scaleCenter, PointF scaleOffset);

    void onReset();

    void onUndo();

    void onRedo();
}
