/*
 * Pins the text of two formatters to fixed inputs: durations in seconds and floats to two
 * decimals.
 */
package app.callback2

import org.junit.Assert.assertEquals
import org.junit.Test

/** Times on the editors' players and values on the filter sliders. */
class EditorFormatsTest {
    @Test
    fun playerTimesShowMinutesAndSecondsWithinTheHour() {
        assertEquals("00:00", TimeFormatter.formatDuration(0))
        assertEquals("00:05", TimeFormatter.formatDuration(5))
        assertEquals("12:34", TimeFormatter.formatDuration(754))
        // 3725 s is 1 h 2 min 5 s, and the hour does not show, so only 02:05 is left.
        assertEquals("02:05", TimeFormatter.formatDuration(3725))
    }

    @Test
    fun sliderValuesKeepTwoDecimalsRoundedDown() {
        assertEquals("1.50", FloatFormatter.formatFloat(1.5f))
        assertEquals("1.23", FloatFormatter.formatFloat(1.239f))
        // Rounding down goes toward negative infinity, so -1.231 becomes -1.24, not -1.23.
        assertEquals("-1.24", FloatFormatter.formatFloat(-1.231f))
        assertEquals("0.10", FloatFormatter.formatFloat(0.1f))
    }
}
