/*
 * Draws the image through a rounded-rectangle path onto a pooled bitmap of the same size, so that
 * everything outside the path stays undrawn. The path is inset by margin on every side, and the
 * radii array rounds the two upper corners. Radius, margin and cornerType all go into the disk
 * cache key.
 */
package com.syvavan.imageloader.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the corners of one side by the radius in pixels, inside a transparent margin.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "com.syvavan.imageloader.transformation.RoundedCornersTransformation";

    public enum CornerType {
        TOP
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result has the source's own size; outWidth and outHeight are not used.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the bitmap as holding alpha, so the undrawn margin and corners are treated as
        // transparent.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints each source pixel at its own coordinates, so the path works as a mask
        // over the image in place; the margin cuts off the image's edge and does not shrink it.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        // TOP: the two upper corners round, the lower ones stay square.
        float[] radii = {r, r, r, r, 0, 0, 0, 0};
        Path path = new Path();
        // With a 100x80 bitmap and margin 5, the rectangle spans 5..95 across and 5..75 down,
        // which leaves a 5-pixel border outside it.
        path.addRoundRect(new RectF(margin, margin, width - margin, height - margin), radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + "," + margin + "," + cornerType).getBytes(StandardCharsets.UTF_8));
    }
}
