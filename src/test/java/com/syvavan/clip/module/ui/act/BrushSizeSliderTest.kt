/*
 * Drags the slider from its left end past its right end and records which values its listener
 * reports while dragging and which on release.
 */
package com.syvavan.clip.module.ui.act

import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The partial-redraw screen's brush size slider: values from 1 to 100 while dragging, the last one on release. */
@RunWith(RobolectricTestRunner::class)
class BrushSizeSliderTest {
    @Test
    fun dragReportsChangingValuesAndReleaseTheFinalOne() {
        val bar = CustomProgressBar(RuntimeEnvironment.getApplication())
        val thumb = 8 * bar.resources.displayMetrics.density
        // The width is 198 pixels plus one thumb width, 8 dp, on each side, so that 198 pixels lie
        // between the thumb margins.
        bar.measure(View.MeasureSpec.makeMeasureSpec((198 + 2 * thumb).toInt(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY))
        bar.layout(0, 0, bar.measuredWidth, 80)
        val changing = mutableListOf<Int>()
        val changed = mutableListOf<Int>()
        bar.setOnProgressChangeListener(object : CustomProgressBar.OnProgressChangeListener {
            override fun onProgressChanged(progress: Int) { changed += progress }
            override fun onProgressChanging(progress: Int) { changing += progress }
        })
        // Each x is offset by one thumb width, so it counts from the left margin: 0 is the left
        // end and 99 is the midpoint of the 198 pixels.
        fun touch(action: Int, x: Float) = bar.onTouchEvent(MotionEvent.obtain(0, 0, action, thumb + x, 10f, 0))
        touch(MotionEvent.ACTION_DOWN, 0f)
        touch(MotionEvent.ACTION_MOVE, 99f)
        touch(MotionEvent.ACTION_MOVE, 500f) // past the end stays at 100
        touch(MotionEvent.ACTION_UP, 500f)
        // Down and both moves each report a changing value, starting at 1 on the left end. The up
        // reports only the final value.
        assertEquals(listOf(1, 51, 100), changing)
        assertEquals(listOf(100), changed)
    }
}
