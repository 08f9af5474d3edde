/*
 * Reports download progress, failure and completion to a StateLiveData as loading, error and
 * success states.
 */
package app.clip.editing;

import com.syvavan.lib.download.IDownloadListener;
import com.cynevel.basekotlinui.livedata.StateLiveData;

public final class ResourceDownloadListener implements IDownloadListener {
    public final StateLiveData liveData;

    public ResourceDownloadListener(StateLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void progress(int count, int progress) {
        // Uses floating-point division, so 3 of 4 gives 75.0, posted as "75". A count of 0 yields
        // NaN or Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
        double result = (double) progress / count * 100;
        String sd = String.valueOf((int) result);
        liveData.postLoading(sd);
    }
    @Override
    public void error(int code, Throwable throwable) {
        liveData.postError(-1, "资源下载失败");
    }
    @Override
    public void completed() {
        liveData.postSuccess(true);
    }

}
