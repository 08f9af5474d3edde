/*
 * Backs a ViewPager2 on the redraw screen with a fragment list that callers fill. The page count
 * and each page's fragment come directly from that list.
 */
package app.clip.listeners

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.syvavan.clip.module.ui.act.NewRedrawActivity

class RedrawPagerAdapter(fragmentActivity: NewRedrawActivity) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Must be filled before the pager binds; createFragment returns these stored instances by
     * index.
     */
    val fragments = ArrayList<Fragment>()

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
    }
}
