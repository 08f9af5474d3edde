/*
 * When either picture selector activity is created and PartialRedrawCallback is enabled, passes
 * that activity's content view to PartialRedrawCallback.redraw; all other lifecycle events are
 * ignored.
 */
package app.callback

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity

class PictureSelectorLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is PictureSelectorSupporterActivity || activity is PictureSelectorTransparentActivity) {
            if (PartialRedrawCallback.isEnabled) {
                // The content view lookup is nullable, so redraw is skipped if that view is not
                // found when the activity is created.
                activity.window
                    .decorView
                    .findViewById<View?>(android.R.id.content)
                    ?.apply { PartialRedrawCallback.redraw(this) }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
