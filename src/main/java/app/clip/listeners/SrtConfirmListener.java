/*
 * On confirm, reloads the subtitle configuration stored for the current draft at the activity's
 * video height and applies it with the flag set to true.
 */
package app.clip.listeners;

import com.syvavan.clip.module.bean.SrtConfig;
import com.syvavan.clip.module.ui.act.VideoEditingAct;
import com.syvavan.clip.module.util.PersistStore;

import app.callback2.ConfirmListener;

/**
 * [Class purpose]
 * - Applies the stored subtitle configuration when confirmed.
 *
 */
public final class SrtConfirmListener implements ConfirmListener {
    public final VideoEditingAct activity;

    public SrtConfirmListener(VideoEditingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Long draftId = activity.mViewModel.getDraftId();
        // A null draft id falls back to 0L, so the lookup still runs.
        SrtConfig config = PersistStore.INSTANCE.getCartoonSrtConfig(activity.videoHeight, draftId == null ? 0L : draftId);
        activity.applySrtConfig(config, true);
    }
}
