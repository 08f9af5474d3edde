/*
 * Maps seek bar progress to a custom sound volume, stores it in PersistStore under the
 * "sound_volume" key, and notifies the dialog's listener when one is set.
 */
package canvas.ui;

import android.widget.SeekBar;

import com.syvavan.clip.module.ui.dialog.VideoVolumeAdjustmentDialog;
import com.syvavan.clip.module.util.PersistStore;

public final class CustomVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
   public final VideoVolumeAdjustmentDialog dialog;

   public CustomVolumeSeekListener(VideoVolumeAdjustmentDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Uses the same 0.4 scale as the BGM slider, so progress 3 gives 1.2. It is saved on every
      // change, whether or not the user made it.
      float volume = progress / 10.0F * 4;
      PersistStore.INSTANCE.setVolumeCustom(volume, "sound_volume");
      VolumeChangeListener listener = this.dialog.getOnVolumeChangeListener();
      if (listener != null) {
         listener.onCustomVolumeChanged(volume);
      }

   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }
}
