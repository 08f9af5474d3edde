package com.syvavan.clip.module.view

import android.view.View
import app.clip.FlowLayoutParams
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The font picker's tiles flow left to right and wrap to a new row when the next one does not fit. */
@RunWith(RobolectricTestRunner::class)
class FlowLayoutTest {
    @Test
    fun tilesWrapIntoRows() {
        val context = RuntimeEnvironment.getApplication()
        val flow = FlowLayout(context)
        repeat(3) {
            flow.addView(View(context), FlowLayoutParams(80, 48).apply { marginEnd = 8; bottomMargin = 8 })
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        flow.layout(0, 0, 200, flow.measuredHeight)
        assertEquals(listOf(0 to 0, 88 to 0, 0 to 56), (0 until 3).map { flow.getChildAt(it).run { left to top } })
        assertEquals(112, flow.measuredHeight)
    }
}
