package app.clip.editor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Kinds of edit operation. Ordinals follow declaration order, so inserting a constant shifts every
 * ordinal after it.
 */
public enum EditType {
    /**
     * 字幕
     */
    SUBTITLE,
    /**
     * 标题
     */
    TITLE,
    /**
     * 马赛克/模糊
     */
    BLUR,
    /**
     * 花字
     */
    STICKER,
    /**
     * 滤镜
     */
    FILTER,
    /**
     * 转场
     */
    TRANSITION,
    /**
     * 音乐编辑
     */
    MUSIC,
    /**
     * 音效编辑
     */
    SOUND_EFFECT,
    /**
     * 变声编辑
     */
    VOICE,
    /**
     * 变速
     */
    SPEED,
    /**
     * 裁剪 变速
     */
    CUT,
    /**
     * 分割
     */
    SPLIT,
    /**
     * 反转
     */
    REVERSE,
    /**
     * 旋转
     */
    ROTATE,
    /**
     * 裁剪
     */
    CROP,
    /**
     * 边框
     */
    Border,
    /**
     * 抽帧
     */
    FRAME_EXTRACTION,
    /**
     * 去除字幕
     */
    WIPE_OFF_CAPTION;

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries<EditType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<EditType> getEntries() {
        return ENTRIES;
    }
}
