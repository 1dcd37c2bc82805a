/*
 * Static helpers that set up and feed an MPAndroidChart BarChart, keeping no state of their own.
 * initChart turns off zoom, drag, borders, description and legend, sets the empty-chart text, and
 * then delegates to initAxes. setXAxis fixes the visible window. notifyDataSetChanged installs an
 * index-to-label formatter and then pushes entries through setChartData. setChartData reuses the
 * first data set if one exists and otherwise builds a styled one.
 */
package com.belvotec.android.utils;

import android.graphics.Color;
import android.graphics.Matrix;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.List;

public class BarChartUtils {

    /**
     * Touch stays on while drag and scale are off, so taps can still highlight bars. Returns the
     * same chart for chaining.
     */
    public static BarChart initChart(final BarChart barChart, boolean isHorizontal, boolean showLeftYText, boolean showRightYText) {
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setTouchEnabled(true);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setPinchZoom(false);

        Description description = barChart.getDescription();
        description.setEnabled(false);
        barChart.setDescription(description);

        barChart.setDragDecelerationEnabled(false);
        barChart.setDragDecelerationFrictionCoef(1f);
        barChart.setDrawBarShadow(false);

        barChart.getLegend().setEnabled(false);

        barChart.setNoDataTextColor(Color.parseColor("#999999"));
        barChart.setNoDataText("你还没有记录数据");

        initAxes(barChart, isHorizontal, showLeftYText, showRightYText);

        barChart.invalidate();

        return barChart;
    }

    /**
     * Configures only the bar chart's three axes.
     */
    public static void initAxes(BarChart barChart, boolean isHorizontal, boolean showLeftYText, boolean showRightYText) {
        setXAxisBasic(barChart, isHorizontal);
        setLeftYAxisBasic(barChart, showLeftYText);
        setRightYAxisBasic(barChart, showRightYText);
    }

    /**
     * 设置x轴基本信息，包括颜色、位置、网格线等
     */
    public static void setXAxisBasic(BarChart barChart, boolean isHorizontal) {
        XAxis xAxis = barChart.getXAxis();
        // isHorizontal only decides whether the x axis is drawn. The other settings below are
        // applied either way.
        xAxis.setEnabled(isHorizontal);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(Color.GRAY);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(3f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
    }

    /**
     * 设置左侧y坐标轴基本信息，包括颜色、网格线等
     */
    public static void setLeftYAxisBasic(BarChart barChart, boolean showLeftYText) {
        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setEnabled(showLeftYText);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(true);
        yAxis.setGridColor(Color.parseColor("#DDDDDD"));
        yAxis.setTextSize(6f);
        yAxis.setTextColor(Color.parseColor("#D8BA84"));
    }

    /**
     * 隐藏右侧y坐标轴
     */
    public static void setRightYAxisBasic(BarChart barChart, boolean showRightYText) {
        YAxis yAxis = barChart.getAxisRight();
        yAxis.setEnabled(false);
    }

    /**
     * 设置x坐标轴的标签数量、范围、粒度及可见范围
     */
    public static void setXAxis(BarChart barChart, int locateSize, float xMax, int chartRange) {
        // Resetting scale minima and refreshing the viewport with an identity matrix drops any
        // earlier zoom or pan before the new range applies.
        barChart.setScaleMinima(1f, 1f);
        barChart.getViewPortHandler().refresh(new Matrix(), barChart, true);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setLabelCount(locateSize, true);
        // Padding one unit on each side keeps the bars at x = 0 and x = xMax off the edges. With
        // xMax 9, the axis runs from -1 to 10.
        xAxis.setAxisMinimum(-1);
        xAxis.setAxisMaximum(xMax + 1);
        xAxis.setGranularity(1f);
        // At most chartRange x units are visible at once, and the view then starts at x = 0.
        barChart.setVisibleXRangeMaximum(chartRange);
        barChart.setScaleEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.moveViewToX(0f);
    }

    public static void notifyDataSetChanged(BarChart barChart, List<BarEntry> mValue, final List<String> datelist) {
        XAxis xAxis = barChart.getXAxis();
        // Truncates each x value to an int index into datelist. Negative values and indexes past
        // the list end get empty labels, which blanks the -1 padding slot.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value < 0) {
                    return "";
                }
                int index = (int) value;

                if (index >= datelist.size()) {
                    return "";
                }

                // With 15 or more dates, even indexes are blanked to thin the axis. With 20 dates,
                // index 0 shows nothing and index 1 shows datelist.get(1).
                if (datelist.size() >= 15) {
                    if (index % 2 == 0) {
                        return "";
                    }
                    return datelist.get(index);
                } else {
                    return datelist.get(index);
                }

            }
        });
        barChart.invalidate();
        setChartData(barChart, mValue);
    }

    public static void setChartData(BarChart barChart, List<BarEntry> yVals) {
        BarDataSet set1;
        // An existing data set only gets new values, keeping its earlier styling. Otherwise a new
        // set is built and styled once.
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(yVals, "");
            set1.setColors(Color.parseColor("#7D5D23"));
            set1.setDrawValues(false);
            set1.setHighlightEnabled(true);
            set1.setHighLightColor(Color.parseColor("#DDDDDD"));
            // Groups thousands with no decimals, so 1234567 shows as 1,234,567. It takes effect
            // only if value drawing, disabled above, is turned on.
            final DecimalFormat format = new DecimalFormat("###,###,##0");
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return format.format(value);
                }
            });
            BarData data = new BarData(set1);
            // Width is in x units, so each bar takes 5% of one index step.
            data.setBarWidth(0.05f);
            barChart.setFitBars(true);
            barChart.setData(data);
            barChart.invalidate();
        }
    }

    /**
     * Clearing removes the data, so the next draw shows the gray no-data text set here.
     */
    public static void NotShowNoDataText(Chart chart) {
        chart.clear();
        chart.notifyDataSetChanged();
        chart.setNoDataTextColor(Color.parseColor("#999999"));
        chart.setNoDataText("你还没有记录数据");

        chart.invalidate();
    }
}
