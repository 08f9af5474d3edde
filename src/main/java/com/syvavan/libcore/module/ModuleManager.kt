/*
 * Process-wide registry that maps string indexes to IModule instances and drives their lifecycle.
 * Registration calls init before the module is mapped, and replacement or removal calls destroy.
 * The double-checked singleton and the ConcurrentHashMap let lookups run from any thread without
 * locking. Register and unregister report failure as false instead of throwing.
 */
package com.syvavan.libcore.module

import com.cynevel.lib.utils.LogUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * 模块管理器 - 负责模块的注册、注销和获取
 */
class ModuleManager private constructor() {

    /**
     * 模块映射表 - 存储模块索引和模块实例的映射关系
     */
    private val moduleMap = ConcurrentHashMap<String, IModule>()

    companion object {
        @Volatile
        private var INSTANCE: ModuleManager? = null

        /**
         * 获取单例实例
         */
        @JvmStatic
        fun getInstance(): ModuleManager {
            // The volatile INSTANCE plus the second null check inside the lock mean racing threads
            // create only one instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: ModuleManager().also { INSTANCE = it }
            }
        }
    }

    /**
     * 注册模块
     * @param moduleIndex 模块索引
     * @param module 模块实例
     * @return 注册是否成功
     */
    fun registerModule(moduleIndex: String, module: IModule): Boolean {
        return try {
            // 如果模块已存在，先销毁旧模块
            moduleMap[moduleIndex]?.destroy()

            // The new module is mapped only after init returns, so getModule does not hand it out
            // before initialization completes.
            module.init()
            moduleMap[moduleIndex] = module

            LogUtil.i("模块注册成功: $moduleIndex -> ${module.getModuleName()}")
            true
        } catch (e: Exception) {
            println("模块注册失败: $moduleIndex, 错误: ${e.message}")
            false
        }
    }

    /**
     * 注销模块
     * @param moduleIndex 模块索引
     * @return 注销是否成功
     */
    fun unregisterModule(moduleIndex: String): Boolean {
        return try {
            // remove returns null for an unknown index, which leads to the false branch without
            // calling destroy.
            val module = moduleMap.remove(moduleIndex)
            module?.destroy()

            if (module != null) {
                LogUtil.i("模块注销成功: $moduleIndex -> ${module.getModuleName()}")
                true
            } else {
                println("模块注销失败: 未找到模块 $moduleIndex")
                false
            }
        } catch (e: Exception) {
            println("模块注销失败: $moduleIndex, 错误: ${e.message}")
            false
        }
    }

    /**
     * 获取模块
     * @param moduleIndex 模块索引
     * @return 模块实例或null
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : IModule> getModule(moduleIndex: String): T? {
        // T is erased, so this cast never fails here and a wrong T is not caught at this point.
        return moduleMap[moduleIndex] as? T
    }

    /**
     * 检查模块是否已注册
     * @param moduleIndex 模块索引
     * @return 是否已注册
     */
    fun isModuleRegistered(moduleIndex: String): Boolean {
        return moduleMap.containsKey(moduleIndex)
    }

    /**
     * 获取所有已注册的模块索引
     */
    fun getAllRegisteredModules(): List<String> {
        // Copies the keys, so the returned list does not change with later registrations.
        return moduleMap.keys.toList()
    }

    /**
     * 销毁所有模块
     */
    fun clearAllModules() {
        try {
            // Each destroy runs in its own try, so one failing module does not stop the rest from
            // being destroyed.
            moduleMap.values.forEach { module ->
                try {
                    module.destroy()
                } catch (e: Exception) {
                    println("销毁模块失败: ${module.getModuleName()}, 错误: ${e.message}")
                }
            }
            moduleMap.clear()
            println("所有模块已清除")
        } catch (e: Exception) {
            println("清除所有模块失败: ${e.message}")
        }
    }

    /**
     * 获取模块数量
     */
    fun getModuleCount(): Int {
        return moduleMap.size
    }
}
