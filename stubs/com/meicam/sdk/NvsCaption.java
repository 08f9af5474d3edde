// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves:
// what timeline and clip captions share. Geometry is in canonical coordinates (timeline pixels,
// origin at the frame centre, y up): the caption is a box centred at its translation, about one
// em per wide (CJK) character and 0.55 em per other character across, 1.2 em per line high,
// scaled by scaleX/scaleY and turned by rotationZ degrees about its centre.
package com.meicam.sdk;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public abstract class NvsCaption {
    String text;
    long inPoint;
    long outPoint;
    float zValue;
    float fontSize = 72;
    float scaleX = 1;
    float scaleY = 1;
    float rotationZ;
    boolean verticalLayout;
    final PointF translation = new PointF();

    NvsCaption(String text, long inPoint, long outPoint) {
        this.text = text;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }

    public String getText() {
        return text;
    }

    public float getZValue() {
        return zValue;
    }

    public boolean getVerticalLayout() {
        return verticalLayout;
    }

    public PointF getCaptionTranslation() {
        return new PointF(translation.x, translation.y);
    }

    public float getRotationZ() {
        return rotationZ;
    }

    /** The box's corners top-left, bottom-left, bottom-right, top-right in canonical coordinates (any bounding type). */
    public List<PointF> getCaptionBoundingVertices(int boundingType) {
        float across = 0;
        String[] lines = text == null ? new String[0] : text.split("\n", -1);
        for (String line : lines) {
            float w = 0;
            for (int i = 0; i < line.length(); i++) w += line.charAt(i) >= 0x2e80 ? 1f : 0.55f;
            across = Math.max(across, w);
        }
        float down = lines.length * 1.2f;
        float w = (verticalLayout ? down : across) * fontSize * scaleX / 2;
        float h = (verticalLayout ? across : down) * fontSize * scaleY / 2;
        double a = Math.toRadians(rotationZ);
        float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
        float[][] corners = {{-w, h}, {-w, -h}, {w, -h}, {w, h}};
        List<PointF> list = new ArrayList<>();
        for (float[] c : corners) {
            list.add(new PointF(translation.x + c[0] * cos - c[1] * sin, translation.y + c[0] * sin + c[1] * cos));
        }
        return list;
    }
}
