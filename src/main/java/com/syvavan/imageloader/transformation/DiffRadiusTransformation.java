/*
 * Rounds the four corners of a Glide bitmap by separate radii, given clockwise from the top left,
 * with TransformationUtils. All four radii go into the disk cache key.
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
 * Rounds each corner by its own radius in pixels.
 */
public class DiffRadiusTransformation extends BitmapTransformation {
    private static final String ID = "com.syvavan.imageloader.transformation.DiffRadiusTransformation";
    private final int topLeft;
    private final int topRight;
    private final int bottomRight;
    private final int bottomLeft;

    public DiffRadiusTransformation(Context context, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not passed on; only the corners of the incoming bitmap
        // change.
        return TransformationUtils.roundedCorners(pool, toTransform, topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The commas keep the radii apart in the key: without them, radii 1,23 and 12,3 would both
        // read "123" and share a cache entry.
        String key = ID + topLeft + "," + topRight + "," + bottomRight + "," + bottomLeft;
        messageDigest.update(key.getBytes(StandardCharsets.UTF_8));
    }
}
