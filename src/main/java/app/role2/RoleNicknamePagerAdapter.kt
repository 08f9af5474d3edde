/*
 * Builds one NicknameListFragment per Rule once, at construction, and serves them by index, with
 * each page titled by its Rule's name or an empty string. Each fragment's selection writes the
 * chosen child name into the owning dialog's nickname input.
 */
package app.role2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.syvavan.clip.module.bean.httpbean.Rule

/**
 * @describe：昵称选择弹框适配器 昵称列表页面，ViewPager适配器 根据rules创建Fragment
 */

class RoleNicknamePagerAdapter(
    val dialog: RoleNicknameDialog,
    val data: List<Rule>,
    fm: FragmentManager
) : FragmentStatePagerAdapter(
    fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    val fragments = ArrayList<NicknameListFragment>()

    /**
     * Count follows the fragments list, which matches the size of data as given at construction.
     */
    override fun getCount(): Int = fragments.size
    override fun getItem(position: Int): Fragment = fragments[position]
    override fun getPageTitle(position: Int): CharSequence? {
        return data[position].name ?: ""
    }

    init {
        fragments.clear()
        for (rule in data) {
            // The selection callback dereferences dialog.binding with !!, so a tap while the
            // dialog has no binding throws NullPointerException.
            val fragment = NicknameListFragment().apply {
                arguments = Bundle().apply {
                    // The key "rule" must equal NicknameListFragment's PARAM_RULE or the page
                    // shows no children.
                    putParcelable("rule", rule)
                }
                // 选中昵称后填入弹框的输入框
                onChildSelected = { child ->
                    dialog.binding!!.etNicknameInput.setText(child.name)
                }
            }
            fragments.add(fragment)
        }
    }
}
