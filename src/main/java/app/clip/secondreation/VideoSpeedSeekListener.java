/*
 * Ties a seek bar to the WipeOffController's blur strength and shows the bar's value as a
 * percentage label next to it.
 */
package app.clip.secondreation;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import app.caption.WipeOffController;

import com.syvavan.clip.module.ui.secondreation.VideoSecondRationActivity;

public final class VideoSpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView percentText;
    public final SubtitleRemoveFragment host;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public VideoSpeedSeekListener(TextView textView, SubtitleRemoveFragment subtitleRemoveFragment) {
        this.percentText = textView;
        this.host = subtitleRemoveFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.percentText.setText(progress + "%");
        Context context = this.host.getContext();
        // The strength is only applied when the hosting fragment's context is a
        // VideoSecondRationActivity with a non-null WipeOffController. Otherwise only the label
        // changes; for example, progress 40 just shows 40%.
        VideoSecondRationActivity videoSecondRationActivity = context instanceof VideoSecondRationActivity ? (VideoSecondRationActivity) context : null;
        if (videoSecondRationActivity != null) {
            WipeOffController wipeOffCaptionUI = videoSecondRationActivity.getWipeOffCaptionUI();
            if (wipeOffCaptionUI != null) {
                wipeOffCaptionUI.updateBlurStrength(progress);
            }
        }
    }
}
