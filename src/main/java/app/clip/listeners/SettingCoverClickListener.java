/*
 * Handles clicks on the cover container by testing the last touch point against the activity's
 * caption polygon, and shows the drawRect frame only when that point lies inside and a caption is
 * selected.
 */
package app.clip.listeners;

import android.view.View;

import com.syvavan.clip.module.ui.act.SettingCoverAct;
import com.cynevel.lib.utils.LogUtil;

import app.scene.PolygonBitmapUtils;

/**
 * [Class purpose]
 * - Shows the caption frame when tapping inside the caption polygon while a caption is selected.
 *
 */
public final class SettingCoverClickListener implements View.OnClickListener {
    public final SettingCoverAct activity;

    public SettingCoverClickListener(SettingCoverAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogUtil.i(activity.logTag, "外侧容器被点击");
        // Coordinates come from the container's last recorded touch, because onClick receives only
        // the View.
        float downX = activity.getBinding().drawRectContainer.getLastX();
        float downY = activity.getBinding().drawRectContainer.getLastY();
        if (PolygonBitmapUtils.INSTANCE.containsPoint(downX, downY, activity.pointList)) {
            // With no selected caption the click ends here and the frame stays as it was.
            if(null == activity.selectedCaption) return;
            LogUtil.i(activity.logTag, "点击到字幕");
            activity.getBinding().drawRect.setVisibility(View.VISIBLE);
        }
    }
}
