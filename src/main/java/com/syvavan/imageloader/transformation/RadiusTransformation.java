/*
 * Rounds all four corners of a Glide bitmap by one radius with TransformationUtils.roundedCorners,
 * and puts the radius into the disk cache key.
 */
package com.syvavan.imageloader.transformation;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds all four corners by the radius in pixels; a radius of 0 or less leaves the image as is.
 */
public class RadiusTransformation extends BitmapTransformation {
    private static final String ID = "com.syvavan.imageloader.transformation.RadiusTransformation";
    private final int radius;

    public RadiusTransformation(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // For a radius of 0 or less, the incoming bitmap itself is returned with no pooled copy.
        return radius > 0 ? TransformationUtils.roundedCorners(pool, toTransform, radius) : toTransform;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius alone sets the key, so radius 8 and radius 16 of the same image are cached
        // apart.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
