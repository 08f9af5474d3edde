/*
 * Serves a fixed list of prebuilt fragments to ViewPager2, with one page per list entry. Asking
 * again for the same position returns the same instance.
 */
package app.sytedex

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 贴纸页面适配器
 */
class StickerPagerAdapter(
    fragmentActivity: FragmentActivity,
    val fragments: List<Fragment>,
) :
    FragmentStateAdapter(fragmentActivity) {

    /**
     * 根据位置返回页面
     * @param position 页面位置
     * @return 对应位置的 Fragment
     */
    override fun createFragment(position: Int): Fragment {
        // A position outside fragments throws IndexOutOfBoundsException.
        return fragments[position]
    }

    /**
     * 获取页面总数
     * @return 总页面数
     */
    override fun getItemCount(): Int = fragments.size
}
