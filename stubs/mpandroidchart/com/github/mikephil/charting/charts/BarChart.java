// Plain stand-in for MPAndroidChart's BarChart: draws each BarEntry as a bar from zero, BarData's bar
// width wide (in x units); the tapped bar gets the highlight colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ignored, so no shadow is drawn; MPAndroidChart draws a shadow behind each bar when this is
     * enabled.
     */
    public void setDrawBarShadow(boolean enabled) { }

    /**
     * Ignored; xPadding always adds half a bar on each side here, where MPAndroidChart adds that
     * room only after setFitBars(true).
     */
    public void setFitBars(boolean enabled) { }

    @Override protected float xPadding() {
        return mData == null ? 0.5f : mData.getBarWidth() / 2f;
    }

    @Override protected boolean yFromZero() { return true; }

    @Override protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] a = valueToPixel(e.getX() - half, e.getY());
                float[] b = valueToPixel(e.getX() + half, 0);
                boolean lit = highlighted != null && highlighted.getDataSetIndex() == s && highlighted.getX() == e.getX();
                paint.setColor(lit ? set.getHighLightColor() : set.getColor(i));
                // at least one pixel wide, so narrow bars stay visible
                float r = Math.max(b[0], a[0] + 1);
                canvas.drawRect(a[0], Math.min(a[1], b[1]), r, Math.max(a[1], b[1]), paint);
            }
        }
    }
}
