/*
 * Shows a seek bar's value as a percent label and passes the same value to the wipe-off controller
 * as the blur size. The controller is reached through the fragment's context, but only when that
 * context is a ShortVideoActivity.
 */
package app.role;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import app.caption.WipeOffController;
import com.syvavan.clip.module.module.shortvideo.ShortVideoActivity;

/**
 * SeekBar 百分比监听 Lambda 实现类
 */
public final class PercentSeekAltListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;
    public final SubtitleRemoveFragment fragment;

    public PercentSeekAltListener(TextView label, SubtitleRemoveFragment fragment) {
        this.label = label;
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label updates on every change before any controller lookup, including programmatic
        // changes, since fromUser is not checked.
        label.setText(progress + "%");
        Context context = fragment.getContext();
        // A detached fragment gives a null context, which fails the instanceof test, so only the
        // label changes.
        ShortVideoActivity activity = (context instanceof ShortVideoActivity)
                ? (ShortVideoActivity) context : null;
        WipeOffController controller;
        if (activity != null && (controller = activity.getWipeOffCaptionUI()) != null) {
            controller.updateBlurSize(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) { }
}
