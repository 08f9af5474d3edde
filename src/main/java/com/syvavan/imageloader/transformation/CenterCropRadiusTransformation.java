/*
 * Fits a Glide bitmap to the requested size with a centred crop, then rounds its corners with
 * Glide's TransformationUtils. The radius goes into the disk cache key, so each radius is cached
 * apart.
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
 * Crops the image to fill the target, centred, then rounds its corners by the radius in pixels.
 */
public class CenterCropRadiusTransformation extends BitmapTransformation {
    private static final String ID = "com.syvavan.imageloader.transformation.CenterCropRadiusTransformation";
    private final int radius;

    public CenterCropRadiusTransformation(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first, so the corners are rounded on the final outWidth x outHeight
        // bitmap and not on the source.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // A radius of 0 or less skips rounding and returns the cropped bitmap as it is.
        return radius > 0 ? TransformationUtils.roundedCorners(pool, cropped, radius) : cropped;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
