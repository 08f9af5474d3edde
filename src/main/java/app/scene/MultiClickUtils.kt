/*
 * Counts rapid clicks on a view group and runs the callback once enough have come quickly. The
 * count and the last click time live in this object, so every registered view group shares them.
 */
package app.scene

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup

object MultiClickUtils {

    private var lastClickTime = 0L
    private var clickCount = 0

    fun setOnMultiClickListener(viewGroup: ViewGroup, onMultiClick: () -> Unit) {
        viewGroup.setOnClickListener { view ->
            handleClick(onMultiClick, view)
        }
    }

    private fun handleClick(function: () -> Unit, view: View?) {
        val currentTime = SystemClock.elapsedRealtime()

        // Example: after a reset, clicks two to five, each under 500 ms after the one before,
        // raise the count to 4; the sixth click then runs the callback whatever its delay and
        // resets the count, while a slow click earlier resets it to 0.
        if (currentTime - lastClickTime < 500 && clickCount < 4) {
            clickCount++
        } else if (clickCount == 4) {
            clickCount = 0
            function()
        } else {
            clickCount = 0
        }

        lastClickTime = currentTime
    }
}
