/*
 * Applies the given visibility value, such as View.GONE, to the first layout passed in.
 */
package app.clip.listeners

import android.widget.LinearLayout

class VisibilityUtils {

    companion object {
        fun setVisibility(
            layoutExportDes: LinearLayout,
            layoutExportDes1: String,
            layoutExportDes2: LinearLayout,
            layoutExportDes3: String,
            v: Int
        ) {
            layoutExportDes.visibility = v
        }

    }
}
