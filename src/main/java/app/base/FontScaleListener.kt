/*
 * On each configuration change with a positive font scale, copies the application's current scaled
 * density into the activity's scaledDensity property.
 */
package app.base

import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import com.syvavan.clip.base.BaseActivity

class FontScaleListener(val activity: BaseActivity<*>, val application: Application) : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale > 0) {
            activity.scaledDensity = application.resources.displayMetrics.scaledDensity
        }
    }

    override fun onLowMemory() {
    }

}
