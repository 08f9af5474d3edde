/*
 * Exercises DrawRect, the frame over the video, through its static hit tests and through raw
 * MotionEvents sent to onTouchEvent. A Recorder listener turns each callback into a labelled
 * string, so each test compares the exact sequence of callbacks a gesture produces. The frame is a
 * 200 px square from (100,100) to (300,300), and taps on its corners each bring a different
 * callback. Setting drawMode to 5 switches it to the region frame.
 */
package com.syvavan.clip.module.view

import android.graphics.PointF
import android.view.MotionEvent
import app.clip.ClipTouchListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The frame over the video: which caption or region a point hits, and how touches reach the editors' listeners. */
@RunWith(RobolectricTestRunner::class)
class DrawRectTest {
    /**
     * Each callback appends a fixed label with its arguments; the labels, not the method names,
     * are what the assertions compare.
     */
    private class Recorder : ClipTouchListener {
        val calls = mutableListOf<String>()
        override fun onStart() { calls += "up" }
        override fun onEnd() { calls += "action" }
        override fun onDown(x: Float, y: Float, p: PointF?) { calls += "pinch $x $y ${p!!.x},${p.y}" }
        /**
         * x is formatted to one decimal, so a scale of 2.0 compares as text.
         */
        override fun onUp(x: Float, y: Float, p: PointF?) { calls += "scale ${"%.1f".format(x)} at ${p!!.x},${p.y}" }
        override fun onMove(p: PointF?) { calls += "press ${p!!.x},${p.y}" }
        override fun onScale(a: PointF?, b: PointF?) { calls += "drag ${a!!.x},${a.y}>${b!!.x},${b.y}" }
        override fun onReset() { calls += "orientation" }
        override fun onUndo() { calls += "align" }
        override fun onRedo() { calls += "outside" }
    }

    /**
     * JUnit makes a new test instance per test, so each test gets a fresh recorder and frame.
     */
    private val recorder = Recorder()
    private val rect = DrawRect(RuntimeEnvironment.getApplication()).apply {
        // Corners in the order top-left, bottom-left, bottom-right, top-right of the square.
        drawRect = listOf(PointF(100f, 100f), PointF(100f, 300f), PointF(300f, 300f), PointF(300f, 100f))
        setOnTouchListener(recorder)
    }

    private fun touch(action: Int, x: Float, y: Float) = rect.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    /**
     * Clears the log first, so the returned copy holds only the callbacks from one down-up pair.
     */
    private fun tap(x: Float, y: Float): List<String> {
        recorder.calls.clear()
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_UP, x, y)
        return recorder.calls.toList()
    }

    @Test
    fun hitTestFollowsThePolygonNotItsBox() {
        val diamond = listOf(PointF(200f, 100f), PointF(100f, 200f), PointF(200f, 300f), PointF(300f, 200f))
        // (200,200) is the diamond's centre, and (260,210) lies inside it since 60 + 10 ≤ 100;
        // (110,110) is inside its bounding box but outside the diamond, since 90 + 90 > 100.
        assertTrue(DrawRect.isPointInRect(diamond, 200, 200))
        assertTrue(DrawRect.containsPoint(diamond, 260, 210))
        assertFalse(DrawRect.isPointInRect(diamond, 110, 110))
        assertFalse(DrawRect.curPointIsInnerDrawRect(diamond, 400, 200))
        // A null list and a two-point list form no polygon, so neither is hit.
        assertFalse(DrawRect.isPointInRect(null, 200, 200))
        assertFalse(DrawRect.isPointInRect(diamond.take(2), 150, 150))
    }

    @Test
    fun captionFrameDragsScalesAndAnswersItsIcons() {
        // A down at the centre followed by moves; each move reports the previous point and the
        // current one.
        touch(MotionEvent.ACTION_DOWN, 200f, 200f)
        touch(MotionEvent.ACTION_MOVE, 210f, 220f)
        assertTrue(rect.isMoving)
        touch(MotionEvent.ACTION_MOVE, 215f, 220f)
        touch(MotionEvent.ACTION_UP, 215f, 220f)
        assertEquals(listOf("press 200.0,200.0", "drag 200.0,200.0>210.0,220.0", "drag 210.0,220.0>215.0,220.0", "up"), recorder.calls)
        assertFalse(rect.isMoving)

        // the bottom-right icon scales about the centre: twice as far from it is twice the size
        recorder.calls.clear()
        // The corner is 141 px from the centre (200,200), and (400,400) is 283 px from it, a
        // factor of 2.0.
        touch(MotionEvent.ACTION_DOWN, 300f, 300f)
        touch(MotionEvent.ACTION_MOVE, 400f, 400f)
        assertTrue(rect.isScaling)
        touch(MotionEvent.ACTION_UP, 400f, 400f)
        assertEquals(listOf("press 300.0,300.0", "scale 2.0 at 200.0,200.0", "up"), recorder.calls)

        // Taps on the other three corners, and one outside the frame, each bring one distinct
        // callback between press and up.
        assertEquals(listOf("press 100.0,100.0", "action", "up"), tap(100f, 100f))
        assertEquals(listOf("press 300.0,100.0", "orientation", "up"), tap(300f, 100f))
        assertEquals(listOf("press 100.0,300.0", "align", "up"), tap(100f, 300f))
        assertEquals(listOf("press 500.0,500.0", "outside", "up"), tap(500f, 500f))
    }

    @Test
    fun regionFrameHasNoScaleIconAndZoomsWithTwoFingers() {
        rect.drawMode = 5
        // (295,295) lies near the bottom-right corner, yet in mode 5 it drags instead of scaling.
        touch(MotionEvent.ACTION_DOWN, 295f, 295f)
        touch(MotionEvent.ACTION_MOVE, 290f, 290f)
        assertEquals(listOf("press 295.0,295.0", "drag 295.0,295.0>290.0,290.0"), recorder.calls)
        touch(MotionEvent.ACTION_UP, 290f, 290f)

        recorder.calls.clear()
        touch(MotionEvent.ACTION_DOWN, 150f, 200f)
        // The second finger goes down as pointer 1; its index is shifted into the action's high
        // bits.
        rect.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150f, 250f))
        rect.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 100f, 300f))
        assertTrue(rect.isZooming)
        // The fingers start 100 px apart (150 to 250) and spread to 200 px (100 to 300), so 200 /
        // 100 = 2.0, about their midpoint (200,200).
        assertEquals(listOf("press 150.0,200.0", "pinch 2.0 1.0 200.0,200.0"), recorder.calls)
    }

    private fun twoFingers(action: Int, x0: Float, x1: Float): MotionEvent {
        // Pointer ids 0 and 1, both fingers at y = 200, so only the x values change the span.
        val props = Array(2) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = arrayOf(x0, x1).map { MotionEvent.PointerCoords().apply { x = it; y = 200f } }.toTypedArray()
        return MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }
}
