/*
 * Shows a seek bar's progress as a percentage label and, when the owning SubtitleRemoveFragment
 * sits in a FenteZoActivity, passes that value to the activity's WipeOffController as the blur
 * size. The touch start and stop callbacks do nothing.
 */
package app.fentezo;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import app.caption.WipeOffController;

import com.syvavan.clip.module.module.fentezo.FenteZoActivity;

public final class SecondaryPercentSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label; public final SubtitleRemoveFragment owner;

    public SecondaryPercentSeekListener(TextView label, SubtitleRemoveFragment owner) {
        this.label = label;
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 25 shows as "25%", whether or not the blur size is sent.
        label.setText(progress + "%");
        Context context = owner.getContext();
        // Any context that is not a FenteZoActivity, including the null from a detached fragment,
        // skips the blur update.
        if (!(context instanceof FenteZoActivity)) {
            context = null;
        }
        FenteZoActivity activity = (FenteZoActivity) context;
        if (activity != null) {
            WipeOffController controller = activity.getWipeOffCaptionUI();
            if (controller != null) {
                // A null controller means the change stays in the label only.
                controller.updateBlurSize(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
