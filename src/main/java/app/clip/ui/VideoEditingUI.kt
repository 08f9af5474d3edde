/*
 * Holds the draft being edited, set through bindDraft; the view and event setup hooks do nothing.
 */
package app.clip.ui

import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.databinding.ActVideoeditingBinding
import com.syvavan.libcore.base.BaseUI

class VideoEditingUI(binding: ActVideoeditingBinding) : BaseUI<ActVideoeditingBinding>(binding) {
    init {
        var context = binding.root.context
    }

    override fun initView() {}

    override fun initEvent() {}

    /** 当前编辑的草稿，时间轴视图据此显示 */
    var draft: CartoonDraft? = null
        private set

    fun bindDraft(draft: CartoonDraft) {
        this.draft = draft
    }
}
