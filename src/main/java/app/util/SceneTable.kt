/*
 * Holds the transition names used by index, the subtitle palette, and timing values for picture
 * effects.
 */
package app.util

/**
 * 转场表：美摄内置转场名，下标与 SceneAssets 的图标、名称一一对应（0 为无转场）；
 * 以及字幕默认字体、调色板和画面效果的时长
 */
object SceneTable {
    /** 空路径即美摄的系统默认字体 */
    const val DEFAULT_FONT_PATH = ""

    /**
     * Index 0, the empty name, means no transition.
     */
    @JvmField
    val scenes = listOf(
        "", "Fade", "Turning", "Swap", "Stretch In", "Page Curl", "Lens Flare", "Star",
        "Dip To Black", "Dip To White", "Push To Right", "Push To Top", "Upper Left Into"
    )
    val sceneTypes = scenes
    val transitionTypes = scenes
    /**
     * The empty entry is dropped, so here index 0 is "Fade", one below its index in scenes.
     */
    val transitionList = scenes.drop(1)
    /**
     * Maps each index to its name, for example 1 to "Fade".
     */
    val sceneMap = scenes.withIndex().associate { it.index to it.value }

    val colors = listOf(
        "#FFFFFF", "#000000", "#9E9E9E", "#F44336", "#E91E63", "#FF9800", "#FFEB3B", "#8BC34A",
        "#4CAF50", "#00BCD4", "#2196F3", "#3F51B5", "#9C27B0", "#795548"
    )

    /** 画面效果结束前留出的时长（毫秒），其后才接转场 */
    const val effectPadding = 200

    /** 当前片段画面效果的时长（毫秒） */
    var sceneDuration = 6000f
}
