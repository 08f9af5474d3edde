package com.syvavan.clip.module.view.timelineEditor

import android.view.MotionEvent
import android.view.View
import com.meicam.sdk.NvsMultiThumbnailSequenceView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timeline.TimeChangeCallback
import timeline.TimeDragCallback

/** The cut-out screen's trim span: its handles move the in and out points, which stay within the media. */
@RunWith(RobolectricTestRunner::class)
class TrimSpanTest {
    private val inPoints = mutableListOf<Pair<Long, Boolean>>()
    private val outPoints = mutableListOf<Pair<Long, Boolean>>()
    private val span = NvsTimelineEditor(RuntimeEnvironment.getApplication()).run {
        pixelPerMicrosecond = 0.0001 // 100 px a second
        timeSpanType = "NvsTimelineTimeSpanExt"
        setThumbnailSequences(arrayListOf(NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc()), 10_000_000L)
        addTimeSpan(0L, 5_000_000L)
    }.apply {
        setOnChangeListener(TimeChangeCallback { time, isEnd -> inPoints += time to isEnd })
        setOnChangeListener(TimeDragCallback { time, isEnd -> outPoints += time to isEnd })
    }

    private fun drag(handle: View, dx: Float) {
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500f, 10f, 0))
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500f + dx, 10f, 0))
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500f + dx, 10f, 0))
    }

    @Test
    fun handlesMoveTheTrimPointsWithinTheMedia() {
        drag(span.leftHandleImage, 150f)
        assertEquals(listOf(1_500_000L to false, 1_500_000L to true), inPoints)

        drag(span.leftHandleImage, 900f) // the in point stops at the out point
        assertEquals(5_000_000L to true, inPoints.last())
        drag(span.leftHandleImage, -2000f)
        assertEquals(0L to true, inPoints.last())

        drag(span.rightHandleImage, 800f) // the out point stops at the end of the media
        assertEquals(10_000_000L to true, outPoints.last())
        assertEquals(10_000_000L, span.outPoint)
    }

    /** A slow drag, under half a pixel a move, still moves the in point by the whole way the finger went. */
    @Test
    fun slowDragOfTheStartHandleMovesTheInPoint() {
        val handle = span.leftHandleImage
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500f, 10f, 0))
        for (i in 1..10) handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500f + 0.4f * i, 10f, 0))
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 504f, 10f, 0))
        // 4 px at 100 px a second.
        assertEquals(40_000L to true, inPoints.last())
    }

    @Test
    fun arrowsNudgeByOneStep() {
        (span.startHandleView.parent as View).performClick()
        assertEquals(listOf(100_000L to true), inPoints)
        span.spanLeftView.performClick()
        assertEquals(0L to true, inPoints.last())
        span.endHandleView.performClick()
        (span.spanRightView.parent as View).performClick()
        assertEquals(listOf(4_900_000L to true, 5_000_000L to true), outPoints)
    }
}
