package com.syvavan.clip.module.bean

/**
 * 可编辑文本项实体类
 */
class EditableItem {
    /** 文本内容，默认为空字符串 */
    var content: String = ""
}
