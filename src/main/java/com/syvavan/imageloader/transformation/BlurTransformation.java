/*
 * Blurs a Glide bitmap and returns it at reduced size. transform scales the image down, runs
 * boxBlur across the rows from pixels into pass, then down the columns from pass back into pixels,
 * and writes the result into a pooled ARGB_8888 bitmap. The result keeps the reduced size, since
 * outWidth and outHeight are never read. updateDiskCacheKey puts radius and sampling into the key,
 * so each setting is cached apart.
 */
package com.syvavan.imageloader.transformation;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Blurs the image: it is scaled down by the sampling factor, then each pixel becomes the mean of
 * the (2 * radius + 1)-wide box around it, across and then down.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.syvavan.imageloader.transformation.BlurTransformation";
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        this.radius = radius;
        // Floored at 1 so the divisions in transform never divide by zero; a sampling of 0 or
        // below means no downscaling.
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division, floored at one pixel: 1000x600 with sampling 4 becomes 250x150, and a
        // 3-pixel-wide image with sampling 4 becomes 1 wide, not 0.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pass = new int[pixels.length];
        boxBlur(pixels, pass, width, height, 1, width);
        // The vertical pass swaps the roles: each column is a line of height pixels whose
        // neighbours lie width apart, and the columns lie one index apart.
        boxBlur(pass, pixels, height, width, width, 1);
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** Averages along lines of the given length; step moves along a line, lineStep to the next. */
    private void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at both ends of the line and n counts only the pixels
                // inside it; with radius 2, pixel 0 averages indices 0 to 2, so n = 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    // The unsigned shift keeps alpha in 0..255, where a signed shift would make it
                    // negative for opaque pixels.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + "," + sampling).getBytes(StandardCharsets.UTF_8));
    }
}
