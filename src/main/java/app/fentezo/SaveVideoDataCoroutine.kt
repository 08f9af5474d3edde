/*
 * Saves the current draft locally under the draft's own task id, with a mutable copy of the given
 * plot data, or null.
 */
package app.fentezo

import com.syvavan.clip.module.bean.ShortVideoData
import com.syvavan.clip.module.module.fentezo.FenteZoViewModel

suspend fun saveVideoData(model: FenteZoViewModel, shortVideoData: ShortVideoData) {
    model.saveVideoDataToLocal(
        model.cartoonDraft!!.taskId!!,
        model.cartoonDraft!!,
        shortVideoData.plotData?.toMutableList()
    )
}
