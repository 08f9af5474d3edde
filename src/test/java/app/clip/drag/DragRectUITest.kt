/*
 * Checks DragRectUI.computeOffset on a DrawRect laid out at 1000x1200: each call sets a
 * four-corner box and reads back the shift that brings it inside, or null when the box already
 * fits.
 */
package app.clip.drag

import android.graphics.PointF
import com.syvavan.clip.module.view.DrawRect
import com.syvavan.clip.module.view.FyLiveWindow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DragRectUITest {
    /** A dragged caption box that leaves the 1000x1200 preview is shifted back, 20 px in from the sides and 10 px vertically. */
    @Test
    fun shiftsAnOverflowingBoxBackIntoThePreview() {
        val context = RuntimeEnvironment.getApplication()
        val rect = DrawRect(context)
        rect.layout(0, 0, 1000, 1200)
        val ui = DragRectUI(rect, FyLiveWindow(context))
        fun box(l: Float, t: Float, r: Float, b: Float): PointF? {
            // Corners go in the order left-top, left-bottom, right-bottom, right-top.
            rect.setDrawRect(arrayListOf(PointF(l, t), PointF(l, b), PointF(r, b), PointF(r, t)))
            return ui.computeOffset()
        }
        assertNull(box(100f, 100f, 600f, 300f))
        // The left edge at -30 must reach 20, so the shift is 20 - (-30) = 50; a right edge at
        // 1030 goes back to 980, a shift of -50.
        assertEquals(PointF(50f, 0f), box(-30f, 100f, 400f, 300f))
        assertEquals(PointF(-50f, 0f), box(600f, 100f, 1030f, 300f))
        // A top at -15 moves to 10 (shift 25), and a bottom at 1210 moves to 1190 (shift -20).
        assertEquals(PointF(0f, -25f), box(100f, -15f, 600f, 300f))
        assertEquals(PointF(0f, 20f), box(100f, 900f, 600f, 1210f))
    }
}
