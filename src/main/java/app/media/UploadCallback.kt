/*
 * Turns an OSS multipart upload callback into the result of a suspended coroutine. Failure resumes
 * the continuation with an exception, and success resumes it with a URL built from the token. A
 * continuation can be resumed only once, so each instance serves a single upload.
 */
package app.media

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.syvavan.clip.module.bean.httpbean.UploadTokenResp
import com.cynevel.lib.utils.LogUtil
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class UploadCallback(
    private val uploader: OssUploader,
    private val token: UploadTokenResp,
    private val continuation: CancellableContinuation<String>
) : OSSCompletedCallback<MultipartUploadRequest<*>, CompleteMultipartUploadResult> {
    override fun onFailure(
        request: MultipartUploadRequest<*>?,
        clientException: ClientException?,
        serviceException: ServiceException?
    ) {
        LogUtil.i("UpLoadManager", "上传失败")
        clientException?.printStackTrace()
        serviceException?.printStackTrace()
        // The client exception wins when both are set, and a bare IllegalStateException still
        // fails the caller when neither is.
        continuation.resumeWithException(clientException ?: serviceException ?: IllegalStateException())
    }

    override fun onSuccess(request: MultipartUploadRequest<*>?, result: CompleteMultipartUploadResult) {
        LogUtil.i("UpLoadManager", "上传成功")
        // For example, domain "d" and objectName "a/b.mp4" give "d/a/b.mp4".
        continuation.resume("${token.domain}/${token.objectName}")
    }
}
