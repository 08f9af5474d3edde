/*
 * Uploads a local file to object storage as a suspend call. uploadFile first fetches an upload
 * token from the API service, then passes it to uploadToOss, which builds a client from the STS
 * credentials in the token and starts an asynchronous multipart upload. The coroutine stays
 * suspended until the continuation handed to UploadCallback is resumed, and cancelling it is
 * routed to UploadCancelCallback with the upload task. init and destroy do nothing.
 */
package app.media

import android.net.Uri
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.syvavan.clip.module.bean.httpbean.UploadTokenResp
import com.syvavan.libcore.module.FileType
import com.syvavan.libcore.module.IUploadManager
import com.cynevel.lib.Global
import java.io.File
import java.io.FileNotFoundException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import app.net.RetrofitApiFactory

/**
 * OSS 文件上传实现（实现 IUploadManager 接口）
 */
object OssUploader : IUploadManager {
    /**
     * Returns the object itself, so callers using a getInstance accessor share the single
     * instance.
     */
    fun getInstance() = this

    override fun getModuleName(): String = "文件上传模块"

    /**
     * 初始化上传模块
     */
    override fun init() {}

    /**
     * 销毁上传模块
     */
    override fun destroy() {}

    /**
     * 上传文件到 OSS
     * @param uploadTokenResp 上传凭证（包含 OSS 相关参数）
     * @param path 本地文件路径
     * @param onProgress 进度回调
     * @return 上传结果
     */
    suspend fun uploadToOss(
        uploadTokenResp: UploadTokenResp,
        path: String,
        onProgress: ((Float) -> Unit)?,
    ): String = suspendCancellableCoroutine { con ->
        val file = File(path)
        // A missing file fails the coroutine with FileNotFoundException before any client or
        // request exists. The return stops the rest of the block from running on a continuation
        // that is already resumed.
        if (!file.exists()) {
            con.resumeWithException(FileNotFoundException("File not found: $path"))
            return@suspendCancellableCoroutine
        }

        // 从 token 中获取 OSS 配置参数
        val ossEndPoint = uploadTokenResp.domain
        // Every remote parameter comes from the token response: key id, key secret and security
        // token act only as temporary STS credentials, and bucket and object name come from the
        // server.
        val ossAccessKeyId = uploadTokenResp.accessKeyId
        val ossAccessKeySecret = uploadTokenResp.accessKeySecret
        val ossSecurityToken = uploadTokenResp.uploadToken
        val ossBucketName = uploadTokenResp.bucketName
        // Apart from the missing-file error, nothing in this block resumes the continuation, so
        // the returned string depends on UploadCallback. The cancellation handler is registered
        // only after the task is started.
        val ossObjectName = uploadTokenResp.objectName

        // 初始化 OSS 凭证提供者（使用 STS 临时授权）
        val credentialProvider = OSSStsTokenCredentialProvider(
            ossAccessKeyId,
            ossAccessKeySecret,
            ossSecurityToken
        )

        // 创建 OSS 客户端
        val oss = OSSClient(Global.getContext(), ossEndPoint, credentialProvider)
        // 使用分片上传
        val request = MultipartUploadRequest<MultipartUploadRequest<*>>(
            ossBucketName,
            ossObjectName,
            Uri.fromFile(file)
        )

        // 设置进度回调
        request.progressCallback = UploadProgressCallback(this, onProgress)

        // 执行异步上传
        val task = oss.asyncMultipartUpload(request, UploadCallback(this, uploadTokenResp, con))

        // 处理协程取消 - 当协程被取消时，取消 OSS 上传任务
        con.invokeOnCancellation(UploadCancelCallback(task))
    }

    /**
     * 上传文件的主入口方法（实现 IUploadManager 接口）
     * @param path 本地文件路径
     * @param fileType 文件类型
     * @param onProgress 进度回调
     * @return 上传结果
     */
    override suspend fun uploadFile(
        path: String,
        fileType: FileType,
        onProgress: ((Float) -> Unit)?
    ): String {
        // 1. 获取上传凭证
        val response = RetrofitApiFactory.instance.apiService.value.getUploadToken(
            type = fileType.type,
            ext = fileType.ext
        )
        // Every OSS parameter comes from this token, so the request must finish before the upload
        // starts. A null data field throws NullPointerException here, and no upload begins.
        val uploadTokenResp = response.data!!
        // 2. 上传文件到 OSS
        return uploadToOss(uploadTokenResp, path, onProgress)
    }
}
