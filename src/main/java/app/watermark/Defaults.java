/*
 * Mutable static defaults for caption font, text and size, and for the current background music.
 */
package app.watermark;

/**
 * 字幕默认值
 */
public abstract class Defaults {

    /**
     * 默认字体名称
     */
    public static String DEFAULT_FONT = "";
    /**
     * 默认显示文字
     */
    public static String DEFAULT_TEXT = "";
    /**
     * 默认字体大小
     */
    public static int DEFAULT_SIZE = 50;
    /**
     * 当前背景音乐：名称、路径（网络地址、本地路径或 "common"）、音量（0~100）
     */
    public static String curMusicName = "";
    /**
     * Public and non-final, so any code may change these values.
     */
    public static String curMusicPath = "";
    public static int curVolume = 50;
}
