// Plain stand-in for MPAndroidChart's Chart: a View that keeps its data, description, legend,
// no-data text, marker and value-selected listener; draws the no-data text when empty, else lets the
// subclass draw, then the description and the marker of the tapped value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    private Description description = new Description();
    /**
     * Kept as settings only; MPAndroidChart draws the legend, this stub never does.
     */
    private final Legend legend = new Legend();
    /**
     * Never consulted by the drawing here; in MPAndroidChart it holds the content area and zoom
     * state.
     */
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean touchEnabled = true;
    private boolean highlightPerTap = true;
    private IMarker marker;
    private OnChartValueSelectedListener selectionListener;
    protected Highlight highlighted;
    protected Entry highlightedEntry;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        highlighted = null;
        highlightedEntry = null;
        invalidate();
    }

    public T getData() { return mData; }

    public void clear() {
        mData = null;
        highlighted = null;
        highlightedEntry = null;
        invalidate();
    }

    public boolean isEmpty() { return mData == null || mData.getEntryCount() <= 0; }

    public void notifyDataSetChanged() { invalidate(); }

    public void setNoDataText(String text) { noDataText = text; }
    public void setNoDataTextColor(int color) { noDataTextColor = color; }
    public Description getDescription() { return description; }
    public void setDescription(Description d) { description = d; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return mXAxis; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }
    /**
     * Ignored, as there is no dragging in this stub.
     */
    public void setDragDecelerationEnabled(boolean enabled) { }
    public void setDragDecelerationFrictionCoef(float coef) { }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { selectionListener = l; }
    public void setMarker(IMarker marker) { this.marker = marker; invalidate(); }
    public IMarker getMarker() { return marker; }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                textPaint.setColor(noDataTextColor);
                textPaint.setTextSize(dp(12));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        drawChart(canvas);
        if (description != null && description.isEnabled() && description.getText() != null) {
            textPaint.setColor(description.getTextColor());
            textPaint.setTextSize(dp(description.getTextSize()));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dp(5), getHeight() - dp(5), textPaint);
        }
        if (highlighted != null && highlightedEntry != null && marker != null) {
            float[] p = valueToPixel(highlightedEntry.getX(), highlightedEntry.getY());
            marker.refreshContent(highlightedEntry, highlighted);
            marker.draw(canvas, p[0], p[1]);
        }
    }

    /** Draws axes and data (subclasses). */
    protected abstract void drawChart(Canvas canvas);

    /** Screen position of a value. */
    protected abstract float[] valueToPixel(float x, float y);

    /** The value nearest a touch point, or null. */
    protected abstract Highlight highlightAt(float x, float y);

    protected abstract Entry entryFor(Highlight h);

    /**
     * Only a finished tap is handled here; MPAndroidChart also drags and zooms on touch.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
            if (highlightPerTap && !isEmpty()) {
                Highlight h = highlightAt(event.getX(), event.getY());
                if (h == null || (highlighted != null && h.getX() == highlighted.getX() && h.getDataSetIndex() == highlighted.getDataSetIndex())) {
                    highlighted = null;
                    highlightedEntry = null;
                    if (selectionListener != null) selectionListener.onNothingSelected();
                } else {
                    highlighted = h;
                    highlightedEntry = entryFor(h);
                    if (selectionListener != null) selectionListener.onValueSelected(highlightedEntry, h);
                }
                invalidate();
            }
        }
        return true;
    }

    @Override public boolean performClick() {
        return super.performClick();
    }
}
