/*
 * Routes sticker grid events to StickerHistoryFragment. A tap opens EmojiPreviewActivity through
 * the fragment's launcher, with the sticker under the "emoji" extra. A long press shows the delete
 * icon and switches the fragment's adapter into selection mode with an empty selection. Tapping
 * the upload tile does nothing.
 */
package app.sytedex

import android.content.Intent
import androidx.core.view.isVisible
import com.syvavan.clip.module.bean.CardEmojiData
import com.syvavan.clip.module.databinding.FragmentStickerHistoryBinding
import com.syvavan.clip.module.module.emojitovideo.EmojiPreviewActivity

/**
 * 贴纸历史记录回调类
 */
class StickerHistoryActions(private val owner: StickerHistoryFragment) : EmojiPickerListener {

    // 选择表情回调
    override fun onEmojiSelected(emoji: CardEmojiData) {
        // 打开表情预览页
        val intent = Intent(owner.context, EmojiPreviewActivity::class.java)
        intent.putExtra("emoji", emoji)
        // If previewLauncher is null, the tap has no effect.
        owner.previewLauncher?.launch(intent)
    }

    // 长按进入多选模式
    override fun onDismiss() {
        (owner.binding!! as FragmentStickerHistoryBinding).ivDelete.isVisible = true
        owner.adapter?.apply {
            selectedMap.clear()
            selectionMode = true
            notifyDataSetChanged()
        }
    }

    // 点击上传项回调
    override fun onConfirm() {
    }
}
