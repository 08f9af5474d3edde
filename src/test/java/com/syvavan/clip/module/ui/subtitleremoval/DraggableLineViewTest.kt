package com.syvavan.clip.module.ui.subtitleremoval

import android.view.MotionEvent
import app.blur.SubtitleStyleCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The subtitle-removal scrub line: thousandths of its width while dragging, the last one on release. */
@RunWith(RobolectricTestRunner::class)
class DraggableLineViewTest {
    @Test
    fun dragReportsPositionsAndReleaseTheStop() {
        val line = DraggableLineView(RuntimeEnvironment.getApplication())
        line.layout(0, 0, 500, 48)
        val dragged = mutableListOf<Int>()
        val stopped = mutableListOf<Int>()
        line.onScrollTouchListener = object : SubtitleStyleCallback {
            override fun setFontSize(fontSize: Int) { stopped += fontSize }
            override fun setAlpha(alpha: Int) { dragged += alpha }
        }
        fun touch(action: Int, x: Float) = line.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0))
        touch(MotionEvent.ACTION_DOWN, 100f)
        touch(MotionEvent.ACTION_MOVE, 225f) // the line moves by the finger's delta: 0 → 125
        touch(MotionEvent.ACTION_MOVE, 900f) // past the end stays at the width
        touch(MotionEvent.ACTION_UP, 900f)
        assertEquals(listOf(250, 1000), dragged)
        assertEquals(listOf(1000), stopped)
    }
}
