/*
 * Shows the children of one Rule in a four-column grid and passes the tapped child up through
 * onChildSelected. The Rule arrives as a Parcelable in the fragment arguments; initViews creates
 * the lateinit adapter, so initData and initObservers throw if they run before it.
 */
package app.role2

import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingFragment
import com.syvavan.clip.module.bean.httpbean.Child
import com.syvavan.clip.module.bean.httpbean.Rule
import com.syvavan.clip.module.databinding.FragmentNicknameListBinding

/**
 * @describe：单个Fragment类，用于显示特定Rule下的昵称列表
 */

class NicknameListFragment : BaseBindingFragment<FragmentNicknameListBinding>() {
    lateinit var nicknameAdapter: ChildNicknameAdapter

    var onChildSelected: ((Child) -> Unit)? = null
    var rule: Rule? = null

    override fun createBinding(): ViewBinding {
        return FragmentNicknameListBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        nicknameAdapter = ChildNicknameAdapter()
        binding?.recyclerView?.layoutManager = GridLayoutManager(context, 4)
        binding?.recyclerView?.adapter = nicknameAdapter
    }

    override fun initData() {
        val bundle = arguments
        bundle?.let {
            // Read under PARAM_RULE, which must match the key the pager writes; missing arguments
            // or a missing rule leave the grid empty.
            rule = it.getParcelable(PARAM_RULE)
            rule?.let { rule ->
                nicknameAdapter.setDataList(rule.child)
            }
        }
    }

    override fun initObservers() {
        // If onChildSelected is null when a child is tapped, the tap is dropped.
        nicknameAdapter.childSelectListener = { child ->
            onChildSelected?.invoke(child)
        }
    }

    companion object {
        private const val PARAM_RULE = "rule"
    }
}
