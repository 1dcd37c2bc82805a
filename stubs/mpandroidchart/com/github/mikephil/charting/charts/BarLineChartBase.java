// Plain stand-in for MPAndroidChart's BarLineChartBase: a chart with an x axis and left/right y axes.
// Draws the y grid and labels, the x labels (through the axes' value formatters) and lets LineChart or
// BarChart draw the values; no zoom or drag (the whole x range is shown).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final RectF content = new RectF();
    protected float xMin, xMax, yMin, yMax;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    /**
     * Grid background and borders are never drawn here, whatever these are set to, unlike
     * MPAndroidChart.
     */
    public void setDrawGridBackground(boolean enabled) { }
    public void setDrawBorders(boolean enabled) { }
    /**
     * These drag, zoom and visible-range settings do nothing in this stub; the whole x range is
     * always shown, while MPAndroidChart applies them to its viewport.
     */
    public void setDragEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setDoubleTapToZoomEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void setScaleMinima(float scaleX, float scaleY) { }
    public void setVisibleXRangeMaximum(float maxXRange) { }
    /**
     * Only redraws; MPAndroidChart moves the left edge of the viewport to this x value.
     */
    public void moveViewToX(float xValue) { invalidate(); }

    /** Extra x room on each side of the data when the axis has no set range (bars need half a bar). */
    protected float xPadding() { return 0f; }

    /** Whether the y range starts at zero (bars). */
    protected boolean yFromZero() { return false; }

    private void computeRanges() {
        xMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : mData.getXMin() - xPadding();
        xMax = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : mData.getXMax() + xPadding();
        if (xMax <= xMin) { xMin -= 1; xMax += 1; }
        float lo = mData.getYMin(), hi = mData.getYMax();
        if (yFromZero()) lo = Math.min(0, lo);
        float pad = (hi - lo) * 0.1f;
        if (pad == 0) pad = Math.max(1, Math.abs(hi) * 0.1f);
        yMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : (yFromZero() && lo >= 0 ? 0 : lo - pad);
        yMax = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum() : hi + pad;
        if (yMax <= yMin) yMax = yMin + 1;
    }

    @Override protected float[] valueToPixel(float x, float y) {
        float px = content.left + (x - xMin) / (xMax - xMin) * content.width();
        float py = content.bottom - (y - yMin) / (yMax - yMin) * content.height();
        return new float[]{px, py};
    }

    @Override protected void drawChart(Canvas canvas) {
        computeRanges();
        float left = mAxisLeft.isEnabled() ? dp(36) : dp(8);
        // The right axis only reserves margin here; its labels and grid lines are never drawn,
        // unlike MPAndroidChart.
        float right = mAxisRight.isEnabled() ? dp(36) : dp(8);
        float bottom = mXAxis.isEnabled() ? dp(18) : dp(8);
        content.set(left, dp(8), getWidth() - right, getHeight() - bottom);
        if (content.width() <= 0 || content.height() <= 0) return;

        // y grid and labels
        if (mAxisLeft.isEnabled()) {
            int n = mAxisLeft.getLabelCount();
            textPaint.setTextSize(dp(mAxisLeft.getTextSize()));
            textPaint.setColor(mAxisLeft.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            linePaint.setStrokeWidth(1);
            for (int i = 0; i < n; i++) {
                float v = yMin + (yMax - yMin) * i / (n - 1);
                float y = valueToPixel(xMin, v)[1];
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    linePaint.setColor(mAxisLeft.getGridColor());
                    canvas.drawLine(content.left, y, content.right, y, linePaint);
                }
                canvas.drawText(mAxisLeft.getValueFormatter().getAxisLabel(v, mAxisLeft), content.left - dp(4), y + dp(3), textPaint);
            }
        }
        // x axis line and labels
        if (mXAxis.isEnabled()) {
            if (mXAxis.isDrawAxisLineEnabled()) {
                linePaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, linePaint);
            }
            textPaint.setTextSize(dp(mXAxis.getTextSize()));
            textPaint.setColor(mXAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            int n = mXAxis.getLabelCount();
            float step = mXAxis.isForceLabelsEnabled() ? (xMax - xMin) / (n - 1)
                    : Math.max(mXAxis.getGranularity(), (float) Math.ceil((xMax - xMin) / n));
            float start = mXAxis.isForceLabelsEnabled() ? xMin : (float) Math.ceil(xMin / step) * step;
            for (float v = start; v <= xMax + 1e-3f; v += step) {
                String label = mXAxis.getValueFormatter().getAxisLabel(v, mXAxis);
                if (label == null || label.isEmpty()) continue;
                canvas.drawText(label, valueToPixel(v, yMin)[0], content.bottom + dp(4) + textPaint.getTextSize(), textPaint);
            }
        }
        int save = canvas.save();
        canvas.clipRect(content.left - dp(6), content.top - dp(6), content.right + dp(6), content.bottom + dp(1));
        drawData(canvas);
        canvas.restoreToCount(save);
    }

    /** Draws the data sets inside the content rectangle. */
    protected abstract void drawData(Canvas canvas);

    @Override protected Highlight highlightAt(float x, float y) {
        Highlight best = null;
        float bestDist = dp(40);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) continue;
            for (Entry e : set.getValues()) {
                float[] p = valueToPixel(e.getX(), e.getY());
                float d = Math.abs(p[0] - x);
                if (d < bestDist) {
                    bestDist = d;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    @Override protected Entry entryFor(Highlight h) {
        DataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) return null;
        for (Entry e : set.getValues()) if (e.getX() == h.getX() && e.getY() == h.getY()) return e;
        return null;
    }
}
