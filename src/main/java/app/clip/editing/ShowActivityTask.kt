/*
 * Requests media permissions for the activity, passing the suspended coroutine's continuation
 * wrapped in ContinuationCallback as the callback.
 */
package app.clip.editing

import androidx.fragment.app.FragmentActivity
import app.media.PermissionHelper
import kotlin.coroutines.Continuation

class ShowActivityTask(
    private val activity: FragmentActivity,
    private val continuation: Continuation<*>
) {
    fun run() {
        PermissionHelper.requestMediaPermissions(
            activity,
            ContinuationCallback(continuation)
        )
    }
}
