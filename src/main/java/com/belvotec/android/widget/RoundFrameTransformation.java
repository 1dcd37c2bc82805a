/*
 * Glide bitmap transformation that rounds an image's corners and keys the disk cache on its
 * settings. Both constructors reject any radius of zero or less, and transform checks the same
 * rule again before rounding. transform rounds every corner by mLeftRadius through
 * TransformationUtils.roundedCorners. updateDiskCacheKey feeds ID_BYTES and then all six int
 * settings into the digest, so transformations that differ in any setting get separate cache
 * entries.
 */
package com.belvotec.android.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Preconditions;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundFrameTransformation extends BitmapTransformation {
    /**
     * Glide's disk cache key is built from ID and the stroke and radius values. Change ID whenever the output for the same
     * input changes, or previously cached bitmaps are reused.
     */
    private static final String ID = "com.belvotec.android.widget.RoundFrameTransformation.1";
    /**
     * Encoded once with Glide's CHARSET so each cache-key update reuses the same bytes.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    private static final int VERSION = 1;
    private int mStrokeColor = Color.parseColor("#DABB84");
    private int mStrokeSize = 4;
    private int mLeftRadius = 0;
    private int mRightRadius = 0;
    private int mTopRadius = 0;
    private int mBottomRadius = 0;

    /**
     * Passes one radius for all four sides.
     */
    public RoundFrameTransformation(int strokeColor, int strokeSize, int radius) {
        this(strokeColor, strokeSize, radius, radius, radius, radius);
    }

    public RoundFrameTransformation(int strokeColor, int strokeSize, int leftRadius, int rightRadius, int topRadius, int bottomRadius) {
        super();
        // checkArgument throws IllegalArgumentException with this message when any radius is zero
        // or negative, so no instance is created with such a radius.
        Preconditions.checkArgument(leftRadius > 0 && rightRadius > 0 && topRadius > 0 && bottomRadius > 0, "roundingRadius must be greater than 0.");
        mStrokeColor = strokeColor;
        mStrokeSize = strokeSize;
        mLeftRadius = leftRadius;
        mRightRadius = rightRadius;
        mTopRadius = topRadius;
        mBottomRadius = bottomRadius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Preconditions.checkArgument(mLeftRadius > 0 && mRightRadius > 0 && mTopRadius > 0 && mBottomRadius > 0, "roundingRadius must be greater than 0.");
        // The result keeps the source bitmap's size; outWidth and outHeight are not used here.
        Bitmap bitmap = TransformationUtils.roundedCorners(pool, toTransform, mLeftRadius);
        Canvas canvas = new Canvas(bitmap);
        Paint strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(mStrokeSize);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(mStrokeColor);

        RectF container = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The buffer holds exactly six 4-byte ints, 24 bytes; adding a value to the key needs a
        // larger allocation, or putInt throws BufferOverflowException.
        messageDigest.update(ByteBuffer.allocate(24).putInt(mStrokeColor).putInt(mStrokeSize)
                .putInt(mLeftRadius).putInt(mRightRadius).putInt(mTopRadius).putInt(mBottomRadius).array());
    }


}
