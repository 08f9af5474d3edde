/*
 * Receives the custom sound and background music volumes that the two seek listeners compute.
 */
package canvas.ui;

/**
 * 音量变化监听接口
 */
public interface VolumeChangeListener {
   void onCustomVolumeChanged(float volume);

   void onBgmVolumeChanged(float volume);
}
