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
}
