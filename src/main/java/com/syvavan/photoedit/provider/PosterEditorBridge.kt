/*
 * Keeps one shared, nullable data provider for the whole process.
 */
package com.syvavan.photoedit.provider

object PosterEditorBridge {
    /**
     * 由业务层设置，用于提供编辑器数据
     */
    var dataProvider: PosterEditorDataProvider? = null
}
