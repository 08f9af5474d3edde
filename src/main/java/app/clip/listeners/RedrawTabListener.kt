/*
 * Keeps the redraw screen's pager in step with its tab bar by moving to the selected tab's index.
 * Unselecting or reselecting a tab does nothing.
 */
package app.clip.listeners

import com.syvavan.clip.module.ui.act.NewRedrawActivity
import com.google.android.material.tabs.TabLayout

class RedrawTabListener(private val activity: NewRedrawActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.viewBinding.page.currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
