/*
 * Holds an EmojiToVideoActivity in a public final field that the constructor assigns once, and has
 * no other behavior.
 */
package app.emoji.edit;

import com.syvavan.clip.module.module.emojitovideo.EmojiToVideoActivity;

public final class EmojiToVideoRef {
    public final EmojiToVideoActivity activity;

    public EmojiToVideoRef(EmojiToVideoActivity activity) {
        this.activity = activity;
    }
}
