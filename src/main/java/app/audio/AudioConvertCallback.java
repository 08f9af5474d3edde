/*
 * Receives callbacks from a ConvertFileManager audio extraction and reports the result through the
 * given StateLiveData: a File on success, or an error with code -1 on failure or cancel. Finish
 * and cancel both close the loading popup first, and progress is only logged.
 */
package app.audio;

import app.util.Logger;
import app.util.PopupUtils;

import android.text.TextUtils;

import com.syvavan.clip.module.util.ConvertFileManager;
import com.cynevel.basekotlinui.livedata.StateLiveData;

import java.io.File;

public final class AudioConvertCallback implements ConvertFileManager.OnConvertListener {
   public final StateLiveData<File> liveData;

   public AudioConvertCallback(StateLiveData<File> liveData) {
      this.liveData = liveData;
   }

   @Override
   public void onConvertProgress(float progress) {
      Logger.debug("progress:" + progress);
   }

   @Override
   public void onConvertFinish(String outputPath, boolean success) {
      PopupUtils.dismissLoading();
      // TextUtils.isEmpty treats null as empty, so a null or empty path, or a false success flag,
      // goes to the failure branch below.
      if (!TextUtils.isEmpty(outputPath) && success) {
         File file = outputPath != null ? new File(outputPath) : null;
         if (file != null) {
            this.liveData.postSuccess(file);
            return;
         }
         this.liveData.postError(-1, "提取音频失败");
         return;
      }

      PopupUtils.showToast("提取音频失败");
      this.liveData.postError(-1, "提取音频失败");
   }

   @Override
   public void onConvertCancel() {
      // Cancel posts the same error as a failed finish but shows no toast.
      PopupUtils.dismissLoading();
      this.liveData.postError(-1, "提取音频失败");
   }
}
