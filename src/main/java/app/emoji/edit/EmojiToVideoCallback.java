/*
 * Wraps an EmojiToVideoActivity as a ClipCallback, keeping the activity in a public final field
 * that the constructor sets once.
 */
package app.emoji.edit;

import app.clip.ClipCallback;

import com.syvavan.clip.module.module.emojitovideo.EmojiToVideoActivity;

public final class EmojiToVideoCallback implements ClipCallback {
    public final EmojiToVideoActivity activity;

    public EmojiToVideoCallback(EmojiToVideoActivity activity) {
        this.activity = activity;
    }
}
