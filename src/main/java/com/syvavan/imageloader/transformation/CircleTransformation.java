/*
 * Cuts a Glide bitmap to a centred circle of the requested size with
 * TransformationUtils.circleCrop.
 */
package com.syvavan.imageloader.transformation;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops the image to the largest centred circle.
 */
public class CircleTransformation extends BitmapTransformation {
    private static final String ID = "com.syvavan.imageloader.transformation.CircleTransformation";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // With no parameters, the fixed ID alone is the cache key, so every use of this
        // transformation shares one cached result per image.
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }
}
