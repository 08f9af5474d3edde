package com.syvavan.libcore.module

/**
 * 上传管理器接口
 */
interface IUploadManager : IModule {
    /**
     * 上传文件 (协程版)
     */
    suspend fun uploadFile(
        localPath: String,
        type: FileType,
        progressBack: ((Float) -> Unit)? = null
    ): String
}
