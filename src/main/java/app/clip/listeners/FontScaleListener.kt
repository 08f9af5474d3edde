/*
 * Configuration callback that refreshes the activity's baseScaledDensity from the application's
 * display metrics whenever a change reports a positive font scale.
 */
package app.clip.listeners

import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import com.syvavan.clip.module.ui.act.VideoEditingAct

class FontScaleListener(val act: VideoEditingAct, val application: Application?) :
    ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) {
        // application must be non-null by the time a change arrives, or the !! throws.
        if (newConfig.fontScale > 0) {
            // 字体缩放有效时，更新 baseScaledDensity
            act.baseScaledDensity = application!!.resources.displayMetrics.scaledDensity
        }
    }

    override fun onLowMemory() {
        // 内存不足时回调，这里不需要处理
    }
}
