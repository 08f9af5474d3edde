/*
 * Seek bar listener for the redraw similarity slider: each progress change updates the shown
 * value, the RedrawUI similarity field and the highlighted band label; a null ui throws.
 */
package app.redraw

import android.widget.SeekBar
import com.syvavan.clip.module.databinding.FragRedrawBinding
import com.cynevel.lib.utils.LogUtil

class SimilarityListener(private val ui: RedrawUI?) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        LogUtil.i(ui!!.tag, "progress:$progress")
        (ui.viewBinding as FragRedrawBinding).tvProgressValue.text = progress.toString()
        ui.similarity = progress

        // Progress 100 is still displayed as 100 but stored as 99.
        if (progress >= 100) {
            ui.similarity = 99
        }

        //0-34 低相似度 34-67 中相似度 67-100 高相似度
        if (progress >= 0 && progress < 34) {
            // Example: progress 50 falls in 34 to 66 and highlights the moderate label; 100 falls
            // in the third band.
            RedrawUI.setSimilarityColor(ui, 0)
        } else if (progress >= 34 && progress < 67) {
            RedrawUI.setSimilarityColor(ui, 2)
        } else if (progress >= 67 && progress < 101) {
            RedrawUI.setSimilarityColor(ui, 3)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
