/*
 * Redraw screen variant that adds a similarity slider: it hides the clip title and subtitle views,
 * shows the similarity section, and reports the key text as name and the similarity value as
 * description. SimilarityListener writes the similarity field and calls setSimilarityColor to
 * highlight one of three band labels. Selection needs non-blank key text, as in the empty variant.
 */
package app.redraw

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import app.util.PopupUtils
import com.syvavan.clip.module.R
import com.syvavan.clip.module.databinding.FragRedrawBinding
import com.syvavan.libcore.base.BaseUI
import com.cynevel.lib.utils.LogUtil

class RedrawUI(viewBinding: FragRedrawBinding) : BaseUI<FragRedrawBinding>(viewBinding), TrackInfo {

    val tag = "BaskCartoonUI"
    val context: Context = viewBinding.root.context
    /**
     * Written by SimilarityListener on each slider change, where 100 is stored as 99; the init
     * block sets it to 50.
     */
    var similarity: Int = 0


    companion object {
        /**
         * Resets all three labels to grey, then whitens one: type 0 low, 2 moderate, 3 high; any
         * other type leaves all grey. A null ui throws.
         */
        fun setSimilarityColor(ui: RedrawUI?, type: Int) {
            (ui!!.viewBinding as FragRedrawBinding).tvLowSimilarity
                .setTextColor(ContextCompat.getColor(ui.context, R.color.color_FF999999))
            (ui.viewBinding as FragRedrawBinding).tvModerateSimilarity
                .setTextColor(ContextCompat.getColor(ui.context, R.color.color_FF999999))
            (ui.viewBinding as FragRedrawBinding).tvHighSimilarity
                .setTextColor(ContextCompat.getColor(ui.context, R.color.color_FF999999))
            when (type) {
                0 -> (ui.viewBinding as FragRedrawBinding).tvLowSimilarity
                    .setTextColor(ContextCompat.getColor(ui.context, R.color.white))

                2 -> (ui.viewBinding as FragRedrawBinding).tvModerateSimilarity
                    .setTextColor(ContextCompat.getColor(ui.context, R.color.white))

                3 -> (ui.viewBinding as FragRedrawBinding).tvHighSimilarity
                    .setTextColor(ContextCompat.getColor(ui.context, R.color.white))

                else -> {}
            }
        }
    }

    /**
     * The fields above are already set here, so initView can use tag; the default of 50 is stored
     * directly and does not move the slider.
     */
    init {
        initView()
        initEvent()
        similarity = 50 // 默认为50
    }

    override fun initEvent() {
        (viewBinding as FragRedrawBinding).sbSimilarity
            .setOnSeekBarChangeListener(SimilarityListener(this))
    }

    override fun getName(): String {
        return (viewBinding as FragRedrawBinding).textKey.text.toString().trim()
    }

    /**
     * Gives the similarity as a decimal string, for example "50" before the slider is touched.
     */
    override fun getDescription(): String {
        return similarity.toString()
    }

    override fun isSelected(): Boolean {
        if (!TextUtils.isEmpty((viewBinding as FragRedrawBinding).textKey.text.toString().trim())) {
            return true
        }
        PopupUtils.showToast("请编辑有效推导词", (viewBinding as FragRedrawBinding).root.context)
        return false
    }

    override fun initView() {
        LogUtil.i(tag, "BaskCartoonUI initView")
        (viewBinding as FragRedrawBinding).tvClipTitle.visibility = View.GONE
        (viewBinding as FragRedrawBinding).textSrt.visibility = View.GONE
        (viewBinding as FragRedrawBinding).clSimilarity.visibility = View.VISIBLE
    }
}
