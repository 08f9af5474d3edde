package com.syvavan.clip.module.bean

/**
 * 去重操作选项数据类
 * 
 * 用于表示视频去重处理的具体操作，包含操作类型、开关状态、参数配置等信息。
 * 
 * @property id 操作唯一标识符
 * @property name 操作名称
 * @property description 操作描述（可选）
 * @property type 操作类型枚举
 * @property selectedEffects 特效操作中选中的效果名称列表
 * @property value 操作数值参数
 * @property intensity 操作强度
 * @property iconPath 操作图标路径（可选）
 * @property previewImage 预览图片（可选）
 * @property isActive 操作是否激活/启用状态
 * @property duration 时长
 * @property positions 应用位置列表（可选）
 * 
 * @see DeduplicationOptionType
 */
data class DeduplicationOption(
    val id: String,
    val name: String,
    val description: String? = null,
    val type: DeduplicationOptionType,
    val selectedEffects: List<String> = emptyList(),
    val value: Double = 50.0,
    val intensity: Int = 50,
    val iconPath: String? = null,
    val previewImage: String? = null,
    var isActive: Boolean = false,
    val duration: String = "30s",
    val positions: List<Int>? = null
) {
    /**
     * 获取操作应用位置的显示名称
     * 
     * @return 位置显示名称列表，无位置时为空列表
     */
    fun getPositionDisplayNames(): List<String> {
        // Null positions give an empty list, so callers never deal with null.
        return positions?.map { VideoPosition.getDisplayName(it) } ?: emptyList()
    }

    /**
     * 获取已选特效数量
     * 
     * @return 选中的特效数量
     */
    fun getSelectedEffectCount(): Int = selectedEffects.size
    
    /**
     * 检查操作是否在指定位置应用
     * 
     * @param position 要检查的位置
     * @return 是否在该位置应用此操作
     */
    fun isAppliedAt(position: Int): Boolean {
        // A null positions list counts as applied nowhere, same as an empty one.
        return positions?.contains(position) ?: false
    }

    /**
     * 检查特效是否已选中
     * 
     * @param effectName 要检查的特效名称
     * @return 特效是否已选中
     */
    fun isEffectSelected(effectName: String): Boolean {
        return selectedEffects.contains(effectName)
    }

    /**
     * 切换特效选中状态
     * 
     * 有选中特效时副本为激活状态。
     * 
     * @param effectName 要切换的特效名称
     * @return 更新后的去重选项副本
     */
    fun toggleEffect(effectName: String): DeduplicationOption {
        // Edits a fresh mutable list, so this instance's selectedEffects stays unchanged.
        val newEffects = selectedEffects.toMutableList()
        if (effectName in newEffects) {
            // remove drops only the first match, so a name listed twice stays selected.
            newEffects.remove(effectName)
        } else {
            newEffects.add(effectName)
        }
        // isActive follows the selection. Toggling off the only selected effect returns a copy
        // with isActive = false.
        return copy(selectedEffects = newEffects, isActive = newEffects.isNotEmpty())
    }
}
