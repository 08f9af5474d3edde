/*
 * Handles a tap on the cover image by opening SettingCoverAct for result with request code 123456.
 * This happens only while the timeline adapter's visible flag is true.
 */
package ui.timeline

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.syvavan.clip.module.ui.act.SettingCoverAct

class CoverClickListener(
    private val imageView: ImageView,
    private val adapter: ImgTimelineAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        imageView.isClickable = false
        // The image stops taking clicks right away, and ImageViewEnabler is queued to run on it
        // after 500 ms.
        imageView.postDelayed(ImageViewEnabler(imageView), 500)
        if (adapter.visible) {
            val intent = Intent(adapter.activity, SettingCoverAct::class.java)
            // The extras named rateWidth and rateHeight carry the adapter's leftOffset and
            // headerIndex values.
            intent.putExtra("rateWidth", adapter.leftOffset)
            intent.putExtra("rateHeight", adapter.headerIndex)
            (adapter.activity as Activity).startActivityForResult(intent, 123456)
        }
    }
}
