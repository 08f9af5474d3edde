package com.syvavan.libcore.module

/**
 * 模块接口 - 所有模块都需要实现此接口
 */
interface IModule {
    /**
     * 获取模块名称
     */
    fun getModuleName(): String

    /**
     * 初始化模块
     */
    fun init()

    /**
     * 销毁模块
     */
    fun destroy()
}
