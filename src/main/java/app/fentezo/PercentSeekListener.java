/*
 * Reacts to a seek bar by writing its progress into a label as a percentage. When the owning
 * SubtitleRemoveFragment is hosted by a FenteZoActivity, it also sends the same value to that
 * activity's WipeOffController as the blur strength. Only onProgressChanged does any work; the
 * touch start and stop callbacks are empty.
 */
package app.fentezo;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import app.caption.WipeOffController;

import com.syvavan.clip.module.module.fentezo.FenteZoActivity;

public final class PercentSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label; public final SubtitleRemoveFragment owner;

    public PercentSeekListener(TextView label, SubtitleRemoveFragment owner) {
        this.label = label;
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label changes with or without a host activity; progress 40 shows as "40%".
        label.setText(progress + "%");
        Context context = owner.getContext();
        // Only a FenteZoActivity host gets a blur update. A detached fragment, whose
        // getContext() is null, just updates the label.
        if (!(context instanceof FenteZoActivity)) {
            context = null;
        }
        // This cast cannot fail, because context is now either a FenteZoActivity or null.
        FenteZoActivity activity = (FenteZoActivity) context;
        if (activity != null) {
            WipeOffController controller = activity.getWipeOffCaptionUI();
            // If the activity has no WipeOffController, the new strength is dropped and only the
            // label shows it.
            if (controller != null) {
                controller.updateBlurStrength(progress);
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
