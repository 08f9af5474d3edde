/*
 * Pairs a FullScreenPreviewAct with a Runnable in two final fields; the class runs nothing itself.
 */
package app.clip.listeners;

import com.syvavan.clip.module.ui.act.FullScreenPreviewAct;

public final class PreviewTask {
    public final FullScreenPreviewAct activity;
    public final Runnable runnable;

    public PreviewTask(FullScreenPreviewAct act,Runnable run){
        activity = act;
        runnable = run;
    }
}
