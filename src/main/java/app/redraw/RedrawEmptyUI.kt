/*
 * Redraw screen variant with only the key text field: the name is the trimmed key text, the
 * description is always empty, and selection needs non-blank key text.
 */
package app.redraw

import android.text.TextUtils
import app.util.PopupUtils
import com.syvavan.clip.module.databinding.FragRedrawBinding
import com.syvavan.libcore.base.BaseUI

class RedrawEmptyUI(viewBinding: FragRedrawBinding) : BaseUI<FragRedrawBinding>(viewBinding),
    TrackInfo {

    override fun getName(): String {
        return (viewBinding as FragRedrawBinding).textKey.text.toString().trim()
    }

    override fun getDescription(): String {
        return ""
    }

    /**
     * Empty or whitespace-only text shows a toast asking for a valid word, and the method returns
     * false.
     */
    override fun isSelected(): Boolean {
        if (!TextUtils.isEmpty((viewBinding as FragRedrawBinding).textKey.text.toString().trim())) {
            return true
        }
        PopupUtils.showToast("请编辑有效推导词", (viewBinding as FragRedrawBinding).root.context)
        return false
    }

    override fun initView() {

    }

    override fun initEvent() {

    }
}
