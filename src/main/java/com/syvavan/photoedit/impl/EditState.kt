package com.syvavan.photoedit.impl

/**
 * Editing mode; only these two values exist.
 */
enum class EditState {
    IDLE,       // 待机
    EDITING       // 编辑中
}
