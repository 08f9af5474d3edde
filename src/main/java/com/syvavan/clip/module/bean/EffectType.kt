package com.syvavan.clip.module.bean

/**
 * 视频特效类型常量类
 * 
 * 定义了视频编辑过程中可用的各种特效类型
 */
object EffectType {
    /** 无效果 */
    const val none = -1
    
    /** 从顶部到底部 */
    const val topToBottom = 0
    
    /** 从底部到顶部 */
    const val bottomToTop = 1
    
    /** 从左到右 */
    const val leftToRight = 2
    
    /** 从右到左 */
    const val rightToLeft = 3
    
    /** 放大效果 */
    const val scaleMax = 4
    
    /** 缩小效果 */
    const val scaleMin = 5
}
