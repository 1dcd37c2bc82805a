/*
 * A Glide bitmap transformation that enlarges a picture so a panning image view has spare width.
 * The view size comes from the constructor; any dimension that is not positive falls back to
 * Glide's target size. One uniform scale is then chosen from that size. equals, hashCode and the
 * disk cache key all depend on the same width and height, so results for different view sizes are
 * cached apart.
 */
package com.belvotec.android.widget.gyroscope;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Scales a picture for a GyroscopeImageView of width × height: it fills the height and is at least
 * WIDTH_RATIO times the view width, so there is room to pan sideways.
 */
public class GyroscopeTransFormation extends BitmapTransformation {

    private static final String ID = "com.belvotec.android.widget.gyroscope.GyroscopeTransFormation";
    private static final float WIDTH_RATIO = 1.3f;

    private final int width;
    private final int height;

    public GyroscopeTransFormation(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int viewWidth = width > 0 ? width : outWidth;
        int viewHeight = height > 0 ? height : outHeight;
        // With no usable size the source bitmap is returned as it is.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return toTransform;
        }
        // The larger factor wins, so both conditions hold. A 1000×500 picture for a 1000×800 view
        // needs 1.6 for the height and 1.3 for the width, so scale 1.6 gives 1600×800.
        float scale = Math.max((float) viewHeight / toTransform.getHeight(),
                viewWidth * WIDTH_RATIO / toTransform.getWidth());
        int targetWidth = Math.round(toTransform.getWidth() * scale);
        int targetHeight = Math.round(toTransform.getHeight() * scale);
        // A bitmap without a config falls back to ARGB_8888 so the pool can still supply a target.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(targetWidth, targetHeight, config);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The matrix scales from the origin, so the whole source fills the pooled bitmap exactly,
        // and the filter flag smooths the enlarged pixels.
        new android.graphics.Canvas(result).drawBitmap(toTransform, matrix, new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GyroscopeTransFormation)) {
            return false;
        }
        GyroscopeTransFormation other = (GyroscopeTransFormation) o;
        return other.width == width && other.height == height;
    }

    @Override
    public int hashCode() {
        // Built from the ID and both dimensions, so transformations that equals treats as the same
        // also share a hash.
        return ID.hashCode() * 31 * 31 + width * 31 + height;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Any change of width or height gives a different disk cache key.
        messageDigest.update((ID + width + "x" + height).getBytes(Charset.forName("UTF-8")));
    }
}
