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
    /** Background mode: 0 colour, 1 image, 2 blur. */
    public int mode;
    public String imagePath;
    public float blurRadius;

    @Override
    public Object clone() {
        CaptionStyle o = null;
        try {
            o = (CaptionStyle) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
