/*
 * Callbacks an emoji picker sends: one for a chosen emoji, one for confirming, and one for
 * dismissing.
 */
package app.sytedex;

import com.syvavan.clip.module.bean.CardEmojiData;

public interface EmojiPickerListener {
    void onEmojiSelected(CardEmojiData emojiData);

    void onConfirm();

    void onDismiss();
}
