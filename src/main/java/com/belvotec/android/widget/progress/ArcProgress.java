/*
 * Draws a circular progress gauge. setProgress clamps the value into [0, max], and setMax accepts
 * only positive values; each triggers a redraw. onDraw fits a square ring into the view, paints
 * the full track and then the filled part in proportion to progress. It then writes the
 * whole-number progress in the centre. Every size is worked out on each draw from the current view
 * size, with the stroke fixed at 4 dp.
 */
package com.belvotec.android.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A score ring: a 270° grey arc with a coloured arc for progress out of max (100), and the
 * progress value in the middle.
 */
public class ArcProgress extends View {

    /**
     * Canvas angles run clockwise from 3 o'clock. The arc starts at the lower left (135°), and its
     * 270° sweep ends at the lower right (45°), leaving a 90° gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float progress = 0f;
    private float max = 100f;
    private final float strokeWidth;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(Color.parseColor("#BFA475"));
        textPaint.setColor(Color.parseColor("#BFA475"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // With max 100, 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0f, Math.min(progress, max));
        invalidate();
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        // Zero or negative values are ignored, so the division by max in onDraw always has a
        // positive divisor.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float half = strokeWidth / 2f;
        // Half a stroke is inset on each side so the round-capped stroke stays inside the square.
        // A 200×300 view gives size 200; with a 12 px stroke the rect spans 6..194 across and
        // 56..244 down.
        float left = (getWidth() - size) / 2f + half;
        float top = (getHeight() - size) / 2f + half;
        arcRect.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, backgroundPaint);
        // The sweep scales with progress over max: 60 of 100 sweeps 162°.
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * progress / max, false, progressPaint);
        textPaint.setTextSize(size / 3f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent plus descent puts the glyphs' middle
        // on the view's centre line.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        // The cast truncates, so 59.9 shows as 59.
        canvas.drawText(String.valueOf((int) progress), getWidth() / 2f, baseline, textPaint);
    }
}
