package app.callback2

import android.content.Context
import com.syvavan.clip.module.widget.SrtStyleNewPopup
import com.syvavan.clip.module.widget.StyleTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * One tab title per entry of titles; tapping a title turns the popup's pager to that page.
 */
class StyleTitleAdapter(val titles: List<String>, val popup: SrtStyleNewPopup) : CommonNavigatorAdapter() {

    override fun getCount(): Int = titles.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = StyleTitleView(context)
        titleView.setText(titles[index])
        titleView.setOnClickListener { popup.pager.currentItem = index }
        return titleView
    }
}
