/*
 * Shows the user's uploaded emojis in a four-column grid backed by an activity-scoped
 * EmojiToVideoViewModel. initData requests the uploads, and initEvents pushes each successful
 * result into StickerGridAdapter. The delete button removes the selected items and leaves
 * selection mode. activityLauncher takes a result with code 10002 and an "emoji" extra and hands
 * that emoji to the view model as a used history emoji.
 */
package app.sytedex

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingFragment
import com.syvavan.clip.module.bean.CardEmojiData
import com.syvavan.clip.module.databinding.FragmentStickerUploadBinding
import com.syvavan.clip.module.module.emojitovideo.EmojiToVideoViewModel

/**
 * 上传表情数据
 */
class StickerUploadFragment : BaseBindingFragment<FragmentStickerUploadBinding>() {
    var viewModel: EmojiToVideoViewModel? = null
    var emojiAdapter: StickerGridAdapter? = null
    var activityLauncher: ActivityResultLauncher<Intent>? = null
    override fun createBinding(): ViewBinding {
        return FragmentStickerUploadBinding.inflate(layoutInflater)
    }

    override fun initData() {
        viewModel?.getUploadedEmojis()
    }

    override fun initObservers() {
        binding?.let { binding ->
            emojiAdapter?.listener = StickerUploadListener(this)
            binding.ivDelete.setOnClickListener {
                val selectEmojiList = emojiAdapter?.getSelectedData()
                if (!selectEmojiList.isNullOrEmpty()) {
                    viewModel?.deleteUploadedEmoji(selectEmojiList)
                }
                // Selection is cleared even when nothing was selected, so tapping delete always
                // ends selection mode and hides the button.
                emojiAdapter?.selectedMap?.clear()
                emojiAdapter?.selectionMode = false
                emojiAdapter?.notifyDataSetChanged()
                this.binding!!.ivDelete.isVisible = false
            }
            // Any other result code, or a result without an emoji extra, is ignored.
            activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == 10002) {
                    var cardEmojiData = result.data?.getParcelableExtra<CardEmojiData>("emoji")
                    cardEmojiData?.let { viewModel?.useHistoryEmoji(it) }
                }
            }
        }
    }

    override fun initViews() {
        binding?.let { binding ->
            emojiAdapter = StickerGridAdapter(true)
            binding.recyclerViewSticker.layoutManager = GridLayoutManager(context, 4)
            binding.recyclerViewSticker.adapter = emojiAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Scoped to the activity, so fragments of the same activity share this view model and its
        // emoji data; the cast throws if the context is not a FragmentActivity.
        viewModel = ViewModelProvider(context as FragmentActivity).get(
            EmojiToVideoViewModel::class.java
        )
        super.onCreate(savedInstanceState)
    }

    override fun initEvents() {
        // Loading states are skipped. On success the delivered list replaces the grid's data, and
        // error states change nothing.
        viewModel?.localEmojiLiveDataData?.observe(this) {
            if (it.isLoading) {
                return@observe
            }
            if (it.isSuccess) {
                val localEmojis: List<CardEmojiData> = it.data as List<CardEmojiData>
                emojiAdapter?.setDataList(localEmojis)
                emojiAdapter?.notifyDataSetChanged()
            } else if (it.isError) {
            }
        }
    }
}
