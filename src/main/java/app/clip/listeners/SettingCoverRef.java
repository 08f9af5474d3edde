/*
 * Holds a single final reference to a SettingCoverAct and declares no behavior.
 */
package app.clip.listeners;

import com.syvavan.clip.module.ui.act.SettingCoverAct;

public final class SettingCoverRef {
    public final SettingCoverAct activity;

    public SettingCoverRef(SettingCoverAct activity) {
        this.activity = activity;
    }
}
