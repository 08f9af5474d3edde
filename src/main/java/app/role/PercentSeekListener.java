/*
 * Shows a seek bar's value as a percent label and passes the same value to the wipe-off controller
 * as the blur strength. It mirrors the blur-size listener and differs from it only in the
 * controller method it calls.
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
public final class PercentSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;
    public final SubtitleRemoveFragment fragment;

    public PercentSeekListener(TextView label, SubtitleRemoveFragment fragment) {
        this.label = label;
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label is set first and for every change, including programmatic ones, because
        // fromUser is ignored.
        label.setText(progress + "%");
        Context context = fragment.getContext();
        ShortVideoActivity activity = (context instanceof ShortVideoActivity)
                ? (ShortVideoActivity) context : null;
        WipeOffController controller;
        // A null context, a non-ShortVideoActivity host or a null controller all skip the strength
        // update silently.
        if (activity != null && (controller = activity.getWipeOffCaptionUI()) != null) {
            controller.updateBlurStrength(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) { }
}
