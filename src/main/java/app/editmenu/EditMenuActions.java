/*
 * Turns bottom-menu callbacks of the video editor into editor actions on the fragment's
 * VideoEditingActivityV2. Every handler except onOption9 first pauses the shared NvsSteamManager
 * singleton, then, if activity2 is present, calls onBottomMenuAction with one EditType, passing
 * the fragment's image adapter only for some types. onRemoveSubtitle is the only handler that
 * opens no page. When activity2 is null a handler does nothing beyond the pause, and no handler
 * reports that it did nothing.
 */
package app.editmenu;

import app.clip.editor.BottomMenuHolder2;
import app.clip.editor.EditType;
import app.clip.editor.MenuCallbackAdapter;

import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager;
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2;

/**
 * 菜单切换响应集合
 */
public final class EditMenuActions extends MenuCallbackAdapter {

    /**
     * Every action reads activity2 and imgAdapter from this fragment at call time, not at
     * construction.
     */
    public final EliminationFragment panel;

    public EditMenuActions(EliminationFragment panel) {
        this.panel = panel;
    }

    /**
     * Unlike every other handler here, this one opens the cut page without pausing playback first.
     */
    @Override
    public final void onOption9() {
//        进入剪辑页
        VideoEditingActivityV2 activity2 = panel.activity2;
        if (activity2 != null) activity2.onBottomMenuAction(EditType.CUT, null);
    }

    @Override
    public final void onTitle() {
        // Pausing comes before the null check, so playback stops even when activity2 is null and
        // no title page opens.
        NvsSteamManager instance = NvsSteamManager.Companion.getInstance();
        instance.pause();
//        进入：文字修改页
        VideoEditingActivityV2 activity2 = panel.activity2;
        if (activity2 != null) activity2.onBottomMenuAction(EditType.TITLE, null);
    }

    @Override
    public final void onSubtitle() {
        NvsSteamManager instance = NvsSteamManager.Companion.getInstance();
        instance.pause();
//        进入：字幕修改页
        VideoEditingActivityV2 activity2 = panel.activity2;
        if (activity2 != null) activity2.onBottomMenuAction(EditType.SUBTITLE, null);
    }

    @Override
    public final void onBorder() {
        NvsSteamManager instance = NvsSteamManager.Companion.getInstance();
        instance.pause();
//        进入：画面修改页
        VideoEditingActivityV2 activity2 = panel.activity2;
        // Only the border, filter and sticker pages receive panel.imgAdapter; the other pages get
        // null.
        if (activity2 != null) activity2.onBottomMenuAction(EditType.Border, panel.imgAdapter);
    }

    @Override
    public final void onFilters() {
        NvsSteamManager instance = NvsSteamManager.Companion.getInstance();
        instance.pause();
//        进入：滤镜修改页
        VideoEditingActivityV2 activity2 = panel.activity2;
        if (activity2 != null) activity2.onBottomMenuAction(EditType.FILTER, panel.imgAdapter);
    }

    /**
     * Despite its name, this handler routes to EditType.STICKER, the same page its own comment
     * names.
     */
    @Override
    public final void onSpecialEffects() {
        NvsSteamManager instance = NvsSteamManager.Companion.getInstance();
        instance.pause();
//        进入：贴纸修改页
        VideoEditingActivityV2 activity2 = panel.activity2;
        if (activity2 != null) activity2.onBottomMenuAction(EditType.STICKER, panel.imgAdapter);
    }

    @Override
    public final void onMusic() {
        NvsSteamManager instance = NvsSteamManager.Companion.getInstance();
        instance.pause();
//        进入：音乐编辑页
        VideoEditingActivityV2 activity2 = panel.activity2;
        if (activity2 != null) activity2.onBottomMenuAction(EditType.MUSIC, null);
    }

    @Override
    public final void onRemoveSubtitle() {
        // This pause also runs when the wipe-off editor ends up not being enabled.
        NvsSteamManager instance = NvsSteamManager.Companion.getInstance();
        instance.pause();
        // Commentary turns on the wipe-off editor of the bottom menu holder's activity instead of an
        // edit page; nothing opens if activity2 or the holder is null.
        VideoEditingActivityV2 activity2 = panel.activity2;
        if (activity2 != null) {
            final BottomMenuHolder2 bottomMenuHolder2 = activity2.getBottomMenuHolder();
            if (bottomMenuHolder2 != null) bottomMenuHolder2.activity.getWipeOffCaptionUI().enableWipeOff();
        }
    }

    @Override
    public final void onFrameExtraction() {
        NvsSteamManager instance = NvsSteamManager.Companion.getInstance();
        instance.pause();
//        进入：抽帧设置页
        VideoEditingActivityV2 activity2 = panel.activity2;
        if (activity2 != null) activity2.onBottomMenuAction(EditType.FRAME_EXTRACTION, null);
    }

    @Override
    public final void onBlur() {
        NvsSteamManager instance = NvsSteamManager.Companion.getInstance();
        instance.pause();
//        进入：模糊页
        VideoEditingActivityV2 activity2 = panel.activity2;
        if (activity2 != null) activity2.onBottomMenuAction(EditType.BLUR, null);
    }

    /**
     * Speed follows the same pause-then-open order as the other page handlers and passes no
     * adapter.
     */
    @Override
    public final void onSpeed() {
        NvsSteamManager instance = NvsSteamManager.Companion.getInstance();
        instance.pause();
//        进入：倍速编辑页
        VideoEditingActivityV2 activity2 = panel.activity2;
        if (activity2 != null) activity2.onBottomMenuAction(EditType.SPEED, null);
    }

}
