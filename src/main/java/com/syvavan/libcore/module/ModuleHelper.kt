/*
 * Shortcut accessors over the ModuleManager singleton. When nothing is registered under an index,
 * they throw an IllegalStateException naming that index instead of returning null. uploadManager
 * is typed as IUploadManager, while the other named getters return plain IModule.
 */
package com.syvavan.libcore.module

/**
 * 模块便捷调用帮助类
 */
object ModuleHelper {

    /**
     * 获取上传管理器
     */
    val uploadManager: IUploadManager get() {
        // This is a getter, not a stored value, so each read looks the module up again and sees
        // any later re-registration under this index.
        return ModuleManager.getInstance().getModule<IUploadManager>(ModuleIndex.UPLOAD_MODULE)
            ?: throw IllegalStateException("模块未注册: ${ModuleIndex.UPLOAD_MODULE}")
    }

    /**
     * 获取下载管理器
     */
    fun getDownloadManager(): IModule {
        return ModuleManager.getInstance().getModule<IModule>(ModuleIndex.DOWNLOAD_MODULE)
            ?: throw IllegalStateException("模块未注册: ${ModuleIndex.DOWNLOAD_MODULE}")
    }

    /**
     * 获取网络管理器
     */
    fun getNetworkManager(): IModule {
        return ModuleManager.getInstance().getModule<IModule>(ModuleIndex.NETWORK_MODULE)
            ?: throw IllegalStateException("模块未注册: ${ModuleIndex.NETWORK_MODULE}")
    }

    /**
     * 获取缓存管理器
     */
    fun getCacheManager(): IModule {
        return ModuleManager.getInstance().getModule<IModule>(ModuleIndex.CACHE_MODULE)
            ?: throw IllegalStateException("模块未注册: ${ModuleIndex.CACHE_MODULE}")
    }

    /**
     * 获取用户管理器
     */
    fun getUserManager(): IModule {
        return ModuleManager.getInstance().getModule<IModule>(ModuleIndex.USER_MODULE)
            ?: throw IllegalStateException("模块未注册: ${ModuleIndex.USER_MODULE}")
    }

    /**
     * 获取自定义模块
     */
    fun <T : IModule> getModule(moduleIndex: String): T {
        // T is erased at runtime, so the cast inside getModule does not check it. A module of the
        // wrong type surfaces as a ClassCastException where the caller uses the result.
        return ModuleManager.getInstance().getModule<T>(moduleIndex)
            ?: throw IllegalStateException("模块未注册: $moduleIndex")
    }

    /**
     * 检查模块是否可用
     */
    fun isModuleAvailable(moduleIndex: String): Boolean {
        // Only checks that something is registered under the index, not its type.
        return ModuleManager.getInstance().isModuleRegistered(moduleIndex)
    }
}
