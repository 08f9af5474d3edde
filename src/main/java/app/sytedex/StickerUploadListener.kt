/*
 * Connects the emoji picker's callbacks to StickerUploadFragment: a tapped emoji opens
 * EmojiPreviewActivity through the fragment's launcher, confirming starts an upload, and
 * dismissing switches the grid into multi-select delete mode.
 */
package app.sytedex

import android.content.Intent
import android.view.View
import com.syvavan.clip.module.bean.CardEmojiData
import com.syvavan.clip.module.module.emojitovideo.EmojiPreviewActivity
import java.lang.ref.WeakReference

class StickerUploadListener(private val fragment: StickerUploadFragment) : EmojiPickerListener {
    override fun onEmojiSelected(emoji: CardEmojiData) {
        val intent = Intent(fragment.context, EmojiPreviewActivity::class.java)
        intent.putExtra("emoji", emoji)
        // If the launcher has not been registered yet, the safe call skips the launch.
        fragment.activityLauncher?.launch(intent)
    }

    override fun onConfirm() {
        // The activity is passed in a WeakReference so the view model holds no strong reference to
        // it.
        fragment.viewModel?.uploadEmoji(WeakReference(fragment.activity))
    }

    override fun onDismiss() {
        fragment.binding!!.ivDelete.visibility = View.VISIBLE
        fragment.emojiAdapter?.run {
            selectedMap.clear()
            // Selection mode starts from an empty set, with the delete button shown above.
            selectionMode = true
            notifyDataSetChanged()
        }

    }
}
