package com.syvavan.clip.module.bean

/**
 * 滤镜调整配置数据类
 * 
 * 用于表示滤镜效果调整参数的配置信息
 * 包含调整项的基本属性和取值范围
 * 
 * @property name 调整项显示名称
 * @property default 默认值
 * @property min 最小值
 * @property max 最大值
 * @property type 调整类型
 * @property key 配置键名
 */
data class FilterAdjustConfig(
    var name: String,
    var default: Float,
    var min: Float,
    var max: Float,
    var type: Int,
    var key: String
) {
    /**
     * Repeats the data-class format by hand, so any added property must be listed here too.
     */
    override fun toString(): String {
        return "FilterAdjustConfig(name=$name, default=$default, min=$min, max=$max, type=$type, key=$key)"
    }
}
