package app.blur;

/**
 * 字幕样式调整回调。
 */
public interface SubtitleStyleCallback {
    /**
     * 字体大小发生变化。
     *
     * @param fontSize 新的字体大小。
     */
    void setFontSize(int fontSize);

    /**
     * 透明度发生变化。
     *
     * @param alpha 新的透明度值。
     */
    void setAlpha(int alpha);
}
