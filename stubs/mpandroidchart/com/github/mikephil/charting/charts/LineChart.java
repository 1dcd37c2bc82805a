// Plain stand-in for MPAndroidChart's LineChart: draws each LineDataSet as straight segments with its
// circles, and a vertical highlight line at the tapped value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override protected void drawData(Canvas canvas) {
        // Only a vertical line marks the highlight here; MPAndroidChart also draws a horizontal
        // one by default.
        if (highlighted != null) {
            LineDataSet hs = mData.getDataSetByIndex(highlighted.getDataSetIndex());
            if (hs != null) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(hs.getHighLightColor());
                paint.setStrokeWidth(dp(hs.getHighlightLineWidth()));
                float x = valueToPixel(highlighted.getX(), 0)[0];
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            if (set.getLineWidth() > 0 && set.getEntryCount() > 1) {
                Path path = new Path();
                boolean first = true;
                for (Entry e : set.getValues()) {
                    float[] p = valueToPixel(e.getX(), e.getY());
                    if (first) path.moveTo(p[0], p[1]); else path.lineTo(p[0], p[1]);
                    first = false;
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(set.getColor());
                paint.setStrokeWidth(dp(set.getLineWidth()));
                canvas.drawPath(path, paint);
            }
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float[] p = valueToPixel(e.getX(), e.getY());
                    paint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(p[0], p[1], dp(set.getCircleRadius()), paint);
                    if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                        // Always white here, whereas MPAndroidChart uses the set's circle hole
                        // colour, which is white by default.
                        paint.setColor(0xffffffff);
                        canvas.drawCircle(p[0], p[1], dp(set.getCircleHoleRadius()), paint);
                    }
                }
            }
        }
    }
}
