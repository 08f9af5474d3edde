package app.callback

import android.view.View

/**
 * Whether the picture selector's screens are redrawn once created (off unless a caller turns it
 * on), and the redraw itself: the content view is laid out and drawn again.
 */
object PartialRedrawCallback {
    var isEnabled = false

    fun redraw(content: View) {
        content.requestLayout()
        content.invalidate()
    }
}
