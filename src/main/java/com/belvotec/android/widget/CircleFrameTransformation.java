/*
 * Crops an image to a circle for Glide and draws a coloured ring along its edge. The ring colour
 * and width are part of the disk cache key, so images with different rings are cached apart.
 */
package com.belvotec.android.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CircleFrameTransformation extends BitmapTransformation {

    private static final String ID = "com.belvotec.android.widget.CircleFrameTransformation.1";
    private static final int VERSION = 1;
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private int mStrokeColor = Color.parseColor("#DABB84");
    private int mStrokeSize = 4;

    public CircleFrameTransformation(int strokeColor, int strokeSize) {
        this.mStrokeColor = strokeColor;
        this.mStrokeSize = strokeSize;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The circle crop leaves transparent corners, and the ring is then drawn directly onto its
        // result.
        Bitmap bitmap = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mStrokeSize);
        paint.setAntiAlias(true);
        paint.setColor(mStrokeColor);
        // Shrinking the radius by half the stroke keeps the ring inside the bitmap, e.g. 100 by
        // 100 with stroke 4 gives radius 48, so the ring covers 46 to 50 from the centre.
        float radius = Math.max(bitmap.getWidth(), bitmap.getHeight()) / 2f - mStrokeSize / 2f;
        // Integer division puts the centre on whole pixels, e.g. a width of 101 gives 50.
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, radius, paint);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The eight bytes hold the colour and then the size as two ints.
        messageDigest.update(ByteBuffer.allocate(8).putInt(mStrokeColor).putInt(mStrokeSize).array());
    }

}
