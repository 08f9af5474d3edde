package com.syvavan.libcore.module

/**
 * 模块索引 - 用于在公共层定义模块索引
 */
object ModuleIndex {

    /**
     * 上传模块
     */
    const val UPLOAD_MODULE = "upload_module"

    /**
     * 下载模块
     */
    const val DOWNLOAD_MODULE = "download_module"

    /**
     * 网络模块
     */
    const val NETWORK_MODULE = "network_module"

    /**
     * 缓存模块
     */
    const val CACHE_MODULE = "cache_module"

    /**
     * 用户模块
     */
    const val USER_MODULE = "user_module"

}
