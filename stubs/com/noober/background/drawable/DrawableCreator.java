// Stand-in for noober background's DrawableCreator (com.noober.background.drawable, not served):
// builds a GradientDrawable with a solid colour, corner radii and a stroke, all in pixels.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds only a rectangle with a solid colour, corner radii and a stroke, whereas the library's
 * builder also offers gradients, other shapes and per-state colours.
 */
public class DrawableCreator {

    public static class Builder {
        private Integer solidColor;
        private float[] radii;
        private int strokeColor;
        private int strokeWidth;

        public Builder setSolidColor(int color) {
            solidColor = color;
            return this;
        }

        public Builder setCornersRadius(int radius) {
            return setCornersRadius(radius, radius, radius, radius);
        }

        public Builder setCornersRadius(int topLeftRadius, int bottomLeftRadius, int topRightRadius, int bottomRightRadius) {
            radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
            return this;
        }

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            return this;
        }

        public Builder setStrokeWidth(int width) {
            strokeWidth = width;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            if (solidColor != null) drawable.setColor(solidColor);
            if (radii != null) drawable.setCornerRadii(radii);
            if (strokeWidth > 0) drawable.setStroke(strokeWidth, strokeColor);
            return drawable;
        }
    }
}
