/*
 * Turns seek bar moves into a background music volume, saves it in PersistStore keyed by the
 * dialog's current BGM play URL, and passes it to the dialog's volume listener if one is set.
 * Touch start and stop do nothing.
 */
package canvas.ui;

import android.widget.SeekBar;

import com.syvavan.clip.module.bean.BgmInfoWrapper;
import com.syvavan.clip.module.ui.dialog.VideoVolumeAdjustmentDialog;
import com.syvavan.clip.module.util.PersistStore;

public final class BgmVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
   public final VideoVolumeAdjustmentDialog dialog;

   public BgmVolumeSeekListener(VideoVolumeAdjustmentDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Scales progress by 0.4: progress 5 gives 2.0, and progress 10 gives 4.0. It runs whether
      // or not the user made the change.
      float volume = progress / 10.0F * 4;
      PersistStore store = PersistStore.INSTANCE;
      BgmInfoWrapper bgmInfo = this.dialog.getBgmInfo();
      String playUrl;
      // With no BGM info or no play URL, the volume is saved under an empty URL.
      if (bgmInfo == null || (playUrl = bgmInfo.getPlayUrl()) == null) {
         playUrl = "";
      }
      store.saveBgmVolume(playUrl, volume);
      VolumeChangeListener listener = this.dialog.getOnVolumeChangeListener();
      if (listener != null) {
         listener.onBgmVolumeChanged(volume);
      }

   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }
}
