/*
 * Keeps a picture horizontally in step with a shared turn reading. Attaching to a window adds the
 * view to the GyroscopeManager singleton, and detaching removes it. The manager pushes each new
 * progress through updateProgress, whose redraw shifts the canvas before the normal image drawing.
 */
package com.belvotec.android.widget.gyroscope;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image wider than the view (see GyroscopeTransFormation) that pans sideways as the device
 * turns: progress -1 shows its left edge, 1 its right edge, 0 its centre.
 */
public class GyroscopeImageView extends AppCompatImageView {

    private float progress = 0f;

    public GyroscopeImageView(Context context) {
        this(context, null);
    }

    public GyroscopeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // onDraw applies the shift only while the scale type stays CENTER; any other scale type
        // draws the picture unshifted.
        setScaleType(ScaleType.CENTER);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        GyroscopeManager.getInstance().addView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        GyroscopeManager.getInstance().removeView(this);
        super.onDetachedFromWindow();
    }

    void updateProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null || getScaleType() != ScaleType.CENTER) {
            super.onDraw(canvas);
            return;
        }
        // The shift is at most half of the overflow. A 1300 px drawable in a 1000 px view gives
        // extra 150, so progress 1 moves the picture 150 px left and shows its right edge. A
        // drawable no wider than the view gives 0.
        float extra = Math.max(0, drawable.getIntrinsicWidth() - getWidth()) / 2f;
        canvas.save();
        canvas.translate(-progress * extra, 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}
