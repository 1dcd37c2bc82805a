/*
 * Plots a multi-day forecast as equal-width columns across the view. setData copies the entries
 * and loads one icon per entry into a second list, then requests layout and a redraw. onDraw lays
 * out a fixed band for the icon and text, then scales all temperatures into a chart band running
 * from the lowest low to the highest high. It draws every point and label, and finally strokes the
 * high and low curves.
 */
package com.belvotec.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.belvotec.android.utils.WeatherHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 未来几天天气趋势
 * <p>
 * One column per day: the weather icon and text on top, then the high (upper line) and low (lower
 * line) temperatures as two connected curves with their values.
 */
public class WeatherView extends View {

    /**
     * One day of the forecast. minTemp and maxTemp stay 0 when the temperature was not readable.
     */
    public static class Weather {
        /** 天气描述，如"多云" */
        public String weather;
        /** 天气图标id，见 WeatherHelper */
        public String wid;
        public int minTemp;
        public int maxTemp;
    }

    /**
     * mData and mIcons are cleared together and filled in the same loop, so each icon index
     * matches its entry.
     */
    private final List<Weather> mData = new ArrayList<>();
    private final List<Bitmap> mIcons = new ArrayList<>();

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMaxLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMinLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIconPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private final float mDp;

    public WeatherView(Context context) {
        this(context, null);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mMaxLinePaint.setColor(Color.parseColor("#FFAC62"));
        mMaxLinePaint.setStyle(Paint.Style.STROKE);
        mMaxLinePaint.setStrokeWidth(2 * mDp);
        mMinLinePaint.setColor(Color.parseColor("#77A6FF"));
        mMinLinePaint.setStyle(Paint.Style.STROKE);
        mMinLinePaint.setStrokeWidth(2 * mDp);
        mPointPaint.setStyle(Paint.Style.FILL);
    }

    public void setData(List<Weather> data) {
        mData.clear();
        mIcons.clear();
        if (data != null) {
            mData.addAll(data);
            WeatherHelper helper = new WeatherHelper();
            for (Weather weather : mData) {
                Bitmap icon = null;
                // A null entry, a null or empty wid, or a failed load adds a null icon, which
                // keeps the two lists aligned; that column then shows no icon.
                if (weather != null && weather.wid != null && weather.wid.length() > 0) {
                    try {
                        icon = helper.getWeatherBitmap(getContext(), weather.wid);
                    } catch (Exception ignored) {
                    }
                }
                mIcons.add(icon);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is always the full size offered; the height defaults to 200 dp unless the
        // parent fixes or caps it.
        int height = resolveSize((int) (200 * mDp), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mData.size();
        if (count == 0) {
            return;
        }
        float columnWidth = getWidth() / (float) count;
        float iconSize = 24 * mDp;
        float textHeight = mTextPaint.getTextSize();
        float top = 8 * mDp;
        float iconTop = top;
        // With mDp 2 and a 24 px text size, the icon spans 16 to 64, the weather text baseline is
        // at 96 and chartTop is at 136; in a 400 px view chartBottom is 360, and the lowest
        // label's baseline lands at 396.
        float weatherTextY = iconTop + iconSize + 4 * mDp + textHeight;
        float chartTop = weatherTextY + 8 * mDp + textHeight;
        float chartBottom = getHeight() - 8 * mDp - textHeight;
        // In a view too short for the chart, this keeps a band 1 px high, so the band never
        // becomes zero or negative.
        if (chartBottom <= chartTop) {
            chartBottom = chartTop + 1;
        }

        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (Weather weather : mData) {
            if (weather == null) {
                continue;
            }
            max = Math.max(max, weather.maxTemp);
            min = Math.min(min, weather.minTemp);
        }
        // The range is at least 1, so when every high and low is equal there is no division by
        // zero; all points then sit on chartBottom.
        float range = Math.max(1, max - min);

        Path maxPath = new Path();
        Path minPath = new Path();
        for (int i = 0; i < count; i++) {
            Weather weather = mData.get(i);
            float cx = columnWidth * i + columnWidth / 2f;
            Bitmap icon = mIcons.get(i);
            if (icon != null) {
                Rect dst = new Rect((int) (cx - iconSize / 2), (int) iconTop,
                        (int) (cx + iconSize / 2), (int) (iconTop + iconSize));
                canvas.drawBitmap(icon, null, dst, mIconPaint);
            }
            if (weather == null) {
                continue;
            }
            if (weather.weather != null) {
                canvas.drawText(weather.weather, cx, weatherTextY, mTextPaint);
            }
            // The highest high maps to chartTop and the lowest low to chartBottom; with min 20,
            // max 30 and a 224 px band, a high of 25 sits 112 px above chartBottom.
            float maxY = chartBottom - (weather.maxTemp - min) / range * (chartBottom - chartTop);
            float minY = chartBottom - (weather.minTemp - min) / range * (chartBottom - chartTop);
            // Only column 0 starts the paths with moveTo; each later column adds a straight
            // segment from the previous point.
            if (i == 0) {
                maxPath.moveTo(cx, maxY);
                minPath.moveTo(cx, minY);
            } else {
                maxPath.lineTo(cx, maxY);
                minPath.lineTo(cx, minY);
            }
            mPointPaint.setColor(mMaxLinePaint.getColor());
            canvas.drawCircle(cx, maxY, 3 * mDp, mPointPaint);
            mPointPaint.setColor(mMinLinePaint.getColor());
            canvas.drawCircle(cx, minY, 3 * mDp, mPointPaint);
            canvas.drawText(weather.maxTemp + "°", cx, maxY - 6 * mDp, mTextPaint);
            canvas.drawText(weather.minTemp + "°", cx, minY + 6 * mDp + textHeight, mTextPaint);
        }
        // The curves are stroked after the loop, so they are drawn over the points and labels.
        canvas.drawPath(maxPath, mMaxLinePaint);
        canvas.drawPath(minPath, mMinLinePaint);
    }
}
