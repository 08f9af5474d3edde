/*
 * Holds caption style fields with defaults. clone copies every field through Object.clone.
 */
package app.watermark;

/**
 * 字幕样式依赖数据
 */
public final class CaptionStyle implements Cloneable {
    /**
     * 字体样式ID
     */
    public int styleId = -1;
    /**
     * 字体大小
     */
    public float size = 100f;
    /**
     * 字体颜色
     */
    public String color = "#000000";
    /**
     * 字体名称
     */
    public String fontName;
    /**
     * 背景模式：0 纯色（color），1 图片（imagePath），2 模糊（blurRadius）
     */
    public int mode;
    public String imagePath;
    public float blurRadius;

    @Override
    public Object clone() {
        CaptionStyle o = null;
        try {
            // Copies the fields shallowly; all reference fields are immutable Strings, so the copy
            // can change without affecting the original.
            o = (CaptionStyle) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
