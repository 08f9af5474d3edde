/*
 * Turns OSS multipart-upload progress into a percentage, logs it, and passes it as a Float to an
 * optional callback.
 */
package app.media;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.cynevel.lib.utils.LogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UploadProgressCallback implements OSSProgressCallback<MultipartUploadRequest> {
    public final OssUploader uploader;
    public final Function1 callback;

    public UploadProgressCallback(OssUploader uploader, Function1<? super Float, Unit> callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void onProgress(MultipartUploadRequest request, long currentSize, long totalSize) {
        // For example, 256 of 1024 gives 25.0, while a totalSize of 0 gives NaN or Infinity from
        // float division rather than throwing.
        float percent = ((float) currentSize / (float) totalSize) * 100f;
        LogUtil.i("UpLoadManager", "文本上传：" + percent);
        Function1 callback = this.callback;
        // With no callback, progress is only logged.
        if (callback != null) {
            callback.invoke(percent);
        }
    }
}
