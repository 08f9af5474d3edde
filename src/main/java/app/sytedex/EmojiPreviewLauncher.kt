/*
 * Opens EmojiPreviewActivity with the chosen emoji as the "emoji" extra, through the host
 * fragment's previewLauncher. Nothing launches while that launcher is null, and confirm and
 * dismiss do nothing.
 */
package app.sytedex

import android.content.Intent
import com.syvavan.clip.module.bean.CardEmojiData
import com.syvavan.clip.module.module.emojitovideo.EmojiPreviewActivity

class EmojiPreviewLauncher(private val host: StickerSearchFragment) : EmojiPickerListener {
    override fun onEmojiSelected(emoji: CardEmojiData) {
        val intent = Intent(host.context, EmojiPreviewActivity::class.java)
        intent.putExtra("emoji", emoji)
        host.previewLauncher?.launch(intent)
    }

    override fun onConfirm() {
    }

    override fun onDismiss() {
    }
}
