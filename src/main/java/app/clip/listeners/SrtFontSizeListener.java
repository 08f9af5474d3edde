/*
 * Reacts to a three-step value control: the first and third values are written as the subtitle
 * font size into the stored configuration for the current draft, which is saved back and then
 * applied, while the second value is ignored. The two active handlers differ only in the flag
 * passed to applySrtConfig, true for the first value and false for the third.
 */
package app.clip.listeners;

import com.syvavan.clip.module.bean.SrtConfig;
import com.syvavan.clip.module.ui.act.VideoEditingAct;
import com.syvavan.clip.module.util.PersistStore;

import app.callback2.ThreeStepCallback;

/**
 * [Class purpose]
 * - Updates subtitle font size in persisted storage and applies the new configuration.
 *
 */
public final class SrtFontSizeListener implements ThreeStepCallback {
    public final VideoEditingAct activity;

    public SrtFontSizeListener(VideoEditingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstValue(int p) {
        Long draftId = activity.mViewModel.getDraftId();
        SrtConfig config = PersistStore.INSTANCE.getCartoonSrtConfig(activity.videoHeight, draftId == null ? 0L : draftId);
        config.setFontSize(p);
        // The draft id is read again for the save, and a null id maps to 0L just as in the load.
        Long saveDraftId = activity.mViewModel.getDraftId();
        PersistStore.INSTANCE.setCartoonSrtConfig(config, saveDraftId == null ? 0L : saveDraftId);
        activity.applySrtConfig(config, true);
    }

    @Override
    public void onSecondValue(int p) {
        // Left empty intentionally.
    }

    @Override
    public void onThirdValue(int p) {
        Long draftId = activity.mViewModel.getDraftId();
        SrtConfig config = PersistStore.INSTANCE.getCartoonSrtConfig(activity.videoHeight, draftId == null ? 0L : draftId);
        config.setFontSize(p);
        Long saveDraftId = activity.mViewModel.getDraftId();
        PersistStore.INSTANCE.setCartoonSrtConfig(config, saveDraftId == null ? 0L : saveDraftId);
        activity.applySrtConfig(config, false);
    }
}
// Internal callback for subtitle font size changes.
