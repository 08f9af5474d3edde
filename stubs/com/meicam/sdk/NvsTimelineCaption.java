// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves:
// a caption over [inPoint, outPoint) of a timeline. Its text, geometry and style are stored and
// read back; styles, animations and fonts are kept by name, not rendered.
package com.meicam.sdk;

import android.graphics.PointF;

import java.util.List;

/**
 * Stores every caption setting in a plain field and returns it as set, with no layout or drawing
 * behind it. A negative duration is clamped to zero, so the out point equals the in point. The
 * colour and shadow-offset getters hand back the stored object itself, while the anchor point is
 * copied both when set and when read.
 */
public class NvsTimelineCaption extends NvsCaption {
    final boolean modular;
    private int category;
    private int roleInTheme;
    private PointF anchorPoint;
    private int textAlignment;
    private String fontFilePath = "";
    private boolean bold;
    private int weight = 50;
    private boolean drawOutline;
    private NvsColor outlineColor = new NvsColor(0, 0, 0, 1);
    private float outlineWidth;
    private NvsColor backgroundColor = new NvsColor(0, 0, 0, 0);
    private float backgroundRadius;
    private NvsColor shadowColor = new NvsColor(0, 0, 0, 0);
    private PointF shadowOffset = new PointF();
    private NvsColor textColor = new NvsColor(1, 1, 1, 1);
    private float opacity = 1;
    String captionStylePackageId = "";
    String animationPackageId = "";
    String inAnimationPackageId = "";
    String outAnimationPackageId = "";
    int animationPeriodMs;
    int inAnimationDurationMs;
    int outAnimationDurationMs;

    NvsTimelineCaption(String text, long inPoint, long duration, boolean modular) {
        super(text, inPoint, inPoint + Math.max(0, duration));
        this.modular = modular;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setZValue(float value) {
        zValue = value;
    }

    public int getCategory() {
        return category;
    }

    public int getRoleInTheme() {
        return roleInTheme;
    }

    public void translateCaption(PointF translationOffset) {
        translation.offset(translationOffset.x, translationOffset.y);
    }

    /** Scales about the anchor: the anchor stays put and the centre moves away from or towards it. */
    public void scaleCaption(float scaleFactor, PointF anchor) {
        // For example, scaling by 2 about anchor (0,0) with the translation at (10,5) doubles both
        // scales and moves the translation to (20,10); with a null anchor only the scales change.
        scaleX *= scaleFactor;
        scaleY *= scaleFactor;
        if (anchor != null) {
            translation.set(anchor.x + (translation.x - anchor.x) * scaleFactor, anchor.y + (translation.y - anchor.y) * scaleFactor);
        }
    }

    public void rotateCaption(float angle) {
        rotationZ += angle;
    }

    /** The anchor that was set, else the caption's centre. */
    public PointF getAnchorPoint() {
        return anchorPoint != null ? new PointF(anchorPoint.x, anchorPoint.y) : getCaptionTranslation();
    }

    public void setAnchorPoint(PointF point) {
        anchorPoint = point == null ? null : new PointF(point.x, point.y);
    }

    public List<PointF> getBoundingRectangleVertices() {
        return getCaptionBoundingVertices(0);
    }

    public boolean isVerticalLayout() {
        return verticalLayout;
    }

    public void setVerticalLayout(boolean vertical) {
        verticalLayout = vertical;
    }

    public int getTextAlignment() {
        return textAlignment;
    }

    public void setTextAlignment(int alignment) {
        textAlignment = alignment;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float size) {
        fontSize = size;
    }

    public String getFontFilePath() {
        return fontFilePath;
    }

    public void setFontByFilePath(String path) {
        fontFilePath = path == null ? "" : path;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean getDrawOutline() {
        return drawOutline;
    }

    public void setDrawOutline(boolean draw) {
        drawOutline = draw;
    }

    public NvsColor getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(NvsColor color) {
        outlineColor = color;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public void setOutlineWidth(float width) {
        outlineWidth = width;
    }

    public NvsColor getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(NvsColor color) {
        backgroundColor = color;
    }

    public float getBackgroundRadius() {
        return backgroundRadius;
    }

    public void setBackgroundRadius(float radius) {
        backgroundRadius = radius;
    }

    public NvsColor getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(NvsColor color) {
        shadowColor = color;
    }

    public PointF getShadowOffset() {
        return shadowOffset;
    }

    public void setShadowOffset(PointF offset) {
        shadowOffset = offset;
    }

    public NvsColor getTextColor() {
        return textColor;
    }

    public void setTextColor(NvsColor color) {
        textColor = color;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scale) {
        scaleX = scale;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scale) {
        scaleY = scale;
    }

    public void applyCaptionStyle(String packageId) {
        captionStylePackageId = packageId == null ? "" : packageId;
    }

    public void applyModularCaptionAnimation(String packageId) {
        animationPackageId = packageId == null ? "" : packageId;
    }

    public void applyModularCaptionInAnimation(String packageId) {
        inAnimationPackageId = packageId == null ? "" : packageId;
    }

    public void applyModularCaptionOutAnimation(String packageId) {
        outAnimationPackageId = packageId == null ? "" : packageId;
    }

    public void setModularCaptionAnimationPeroid(int periodMs) {
        animationPeriodMs = periodMs;
    }

    public void setModularCaptionInAnimationDuration(int durationMs) {
        inAnimationDurationMs = durationMs;
    }

    public void setModularCaptionOutAnimationDuration(int durationMs) {
        outAnimationDurationMs = durationMs;
    }

    /** Captions here hold no keyframes, so there is none to remove. */
    public boolean removeKeyframeAtTime(String key, long time) {
        return false;
    }
}
