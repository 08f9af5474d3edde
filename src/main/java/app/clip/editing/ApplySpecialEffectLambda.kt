/*
 * Attaches a special effect to an image clip once the effect files for the config are available.
 * The clip stores the config's show name and package id, and the clip's time range is logged.
 */
package app.clip.editing

import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.FilterConfig
import com.syvavan.clip.module.bean.VideoFilterConfig
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import com.cynevel.lib.utils.LogUtil

class ApplySpecialEffectLambda(
    private val editingModel: VideoEditingVModel
) {
    suspend operator fun invoke(clip: CartoonImgClip, config: VideoFilterConfig) {
        // Nothing on the clip changes when the download call returns false; null names or ids are
        // stored as empty strings.
        if (editingModel.downLoadEffectsFileFile(config)) {
            clip.specialEffect =
                FilterConfig(config.showName ?: "", config.packageId ?: "")
            LogUtil.i(
                editingModel.TAG,
                "应用特效：" + config.showName + " 到时间 " + clip.start + "-" + clip.end + "ms"
            )
        }
    }
}
