package app.callback;

import app.clip.ClipEventMarker;

/**
 * The editor's sticker-mute marker for DrawRect (setStickerMuteListenser); it carries no state.
 */
public final class StickerMuteHandler implements ClipEventMarker {
}
