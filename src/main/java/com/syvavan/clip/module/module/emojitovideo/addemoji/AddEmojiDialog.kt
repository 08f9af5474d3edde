/*
 * Shows a full-screen dialog that hosts three sticker pages (search, upload and history) in a
 * pager that changes page only when a tab label is tapped. onCreate gets the activity-scoped
 * EmojiToVideoViewModel first and then, after super.onCreate, builds the pager, subscribes to the
 * view model's user-emoji state and wires the clicks, in that order. Every state update drives one
 * progress dialog. A successful result with data goes to onEmojiAddListener and closes this
 * dialog, and an error shows a toast.
 */
package com.syvavan.clip.module.module.emojitovideo.addemoji

import app.base.BaseBindingFragment
import app.sytedex.StickerHistoryFragment
import app.sytedex.StickerPagerAdapter
import app.sytedex.StickerSearchFragment
import app.sytedex.StickerUploadFragment
import app.util.PopupUtils
import android.content.Context
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.syvavan.clip.module.bean.CardEmojiData
import com.syvavan.clip.module.databinding.DialogAddEmojiBinding
import com.syvavan.clip.module.module.emojitovideo.EmojiToVideoViewModel
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.syvavan.libcore.R
import com.renberia.app.base.dialog.BaseViewBindFullDialog
import com.cynevel.basekotlinui.livedata.StateData

class AddEmojiDialog(context: FragmentActivity) :
    BaseViewBindFullDialog<DialogAddEmojiBinding>(context) {
    // Tab 切换颜色
    private val selectedColor by lazy {
        // Resolved on first use, so the color lookup happens only when a tab is first recolored.
        resolveSelectedColor(context)
    }
    private val normalColor by lazy {
        resolveNormalColor(context)
    }

    // Fragment 列表
    val fragments: List<BaseBindingFragment<out ViewBinding>> = listOf(
        StickerSearchFragment(),
        StickerUploadFragment(),
        StickerHistoryFragment()
    )

    /**
     * normalColor comes from the libcore color resources, while selectedColor comes from this
     * module's own R.
     */
    private companion object {
        fun resolveNormalColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.text_weak)
        }

        fun resolveSelectedColor(context: Context): Int {
            return ContextCompat.getColor(context, com.syvavan.clip.module.R.color.photoed_text_selected)
        }
    }

    // ViewModel 与添加回调监听器
    var viewModel: EmojiToVideoViewModel? = null
    /**
     * Receives the created emoji. A success with data still closes the dialog when no listener is
     * set, so it should be assigned before a result can arrive.
     */
    var onEmojiAddListener: ((CardEmojiData) -> Unit)? = null

    /**
     * Runs after initView, from onCreate. If viewModel is null nothing is observed, so the loading
     * dialog never appears. The observer captures one LoadingDialog, so every state update shows
     * or hides the same instance.
     */
    override fun initData() {
        // 创建 LoadingDialog
        val loadingDialog = LoadingDialog(context)

        // 观察用户表情状态
        viewModel?.userEmojiLiveData?.observe(this) { handleUserEmojiState(loadingDialog, it) }
    }

    private fun handleUserEmojiState(loadingDialog: LoadingDialog, it: StateData<CardEmojiData>) {
        // Each update is handled by at most one branch, checked in the order loading, success,
        // error. A state with none of these flags set is ignored.
        if (it.isLoading){
            // 显示进度对话框
            if (!loadingDialog.isShow) {
                // The isShow check stops repeated loading updates from showing the dialog again
                // when they only change the text.
                loadingDialog.show()
            }
            // A null or empty loadingText leaves the previous text in place.
            it.loadingText?.takeIf { text -> text.isNotEmpty() }?.let { text ->
                loadingDialog.setText(text)
            }
        } else if (it.isSuccess) {
            // 用户表情创建成功
            loadingDialog.dismiss()
            (it.data as CardEmojiData?)?.let { userEmoji ->
                // 通知监听器用户表情已添加
                onEmojiAddListener?.invoke(userEmoji)
                // Runs only when data is non-null. A success with null data hides the progress but
                // leaves this dialog open.
                dismiss()
            }
        } else if (it.isError) {
            loadingDialog.dismiss()
            PopupUtils.showToast(it.error)
        }
    }

    override fun initEvent() {
        viewBinding?.apply {
            // Any tap on the root view closes the dialog.
            rootView.setOnClickListener {
                dismiss()
            }
            // Indices 0, 1 and 2 match the order of the fragments list.
            tvTabSearch?.setOnClickListener {  updateTabSelection(0) }
            tvTabUpload?.setOnClickListener{ updateTabSelection(1) }
            tvTabHistory?.setOnClickListener{ updateTabSelection(2) }
        }
    }

    override fun initView() {
        viewBinding?.apply {
            // The adapter gets the same fragments list, so pager positions follow its order:
            // search, upload, history.
            viewPagerSticker?.adapter = StickerPagerAdapter(context as FragmentActivity,fragments)
            viewPagerSticker?.isUserInputEnabled = false // 禁用滑动切换
        }
    }

    /**
     * viewModel must be assigned before initData, which reads it to attach the observer. Using the
     * activity as owner gives the same instance to anything else that requests it from that
     * activity.
     */
    override fun onCreate() {
        // 使用 Activity 作用域获取 ViewModel
        viewModel = ViewModelProvider(context as FragmentActivity)[EmojiToVideoViewModel::class.java]
        super.onCreate()
        initView()
        initData()
        initEvent()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun getRootViewBind(): DialogAddEmojiBinding = DialogAddEmojiBinding.inflate(
        LayoutInflater.from(context))

    /**
     * Recolors all three tabs so that only the one at position is highlighted, then jumps the
     * pager without animation. A position outside 0 to 2 leaves every tab in the normal color.
     */
    fun updateTabSelection(position: Int) {
        viewBinding?.apply {
            tvTabSearch?.setTextColor(if (position == 0) selectedColor else normalColor)
            tvTabUpload?.setTextColor(if (position == 1) selectedColor else normalColor)
            tvTabHistory?.setTextColor(if (position == 2) selectedColor else normalColor)
            viewPagerSticker?.setCurrentItem(position, false)
        }
    }
}
