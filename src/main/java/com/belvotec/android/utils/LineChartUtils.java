/*
 * Sets up an MPAndroidChart LineChart and loads data into it. initChart fixes touch, zoom,
 * description, legend and empty-chart text, then calls initLineChart to style the axes before
 * redrawing. setXAxis resets the viewport and bounds the x axis to one slot beyond each end of the
 * points. notifyDataSetChanged installs label formatters that read the caller's date list and
 * scale the left axis to thousands, then hands the entries to setChartData. setChartData and
 * setEventChartData build and style data sets only when the chart has none; later calls just swap
 * the values of data set 0, so the first call's styling persists.
 */
package com.belvotec.android.utils;

import android.graphics.Color;
import android.graphics.Matrix;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class LineChartUtils {

    /**
     * Returns the same chart it was given, so the call can be chained. Dragging, scaling and
     * double-tap zoom are all switched off, but touch stays on so that a tap can still highlight a
     * point.
     */
    public static LineChart initChart(LineChart lineChart, boolean isShowXAxis, boolean isShowLeftYAxis, boolean isShowRightYAxis) {
        lineChart.setDrawGridBackground(false);

        //是否展示边框
        lineChart.setDrawBorders(false);
        //是否可以拖动
        lineChart.setDragEnabled(false);
        //是否可以缩放 x和y轴, 默认是true
        lineChart.setScaleEnabled(false);
        //设置点击chart图表方便查看Y轴数据
        lineChart.setTouchEnabled(true);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setHighlightPerTapEnabled(true);

        lineChart.setPinchZoom(false);

        /** 不显示数据描述 **/
        Description description = lineChart.getDescription();
        description.setEnabled(false);
        // Turning the description off hides the chart's corner caption text.
        lineChart.setDescription(description);

        //启用拖拽图表的减速动画
        lineChart.setDragDecelerationEnabled(false);
        //设置拖拽减速摩擦系数
        lineChart.setDragDecelerationFrictionCoef(0.88f);

        //图例
        lineChart.getLegend().setEnabled(false);

        // This grey text is drawn only while the chart holds no data.
        lineChart.setNoDataTextColor(Color.parseColor("#999999"));
        lineChart.setNoDataText("你还没有记录数据");

        // Axes are styled before the redraw below, so the first frame already uses them.
        initLineChart(lineChart, isShowXAxis, isShowLeftYAxis, isShowRightYAxis);

        lineChart.invalidate();

        return lineChart;
    }

    public static void initLineChart(LineChart lineChart, boolean isShowXAxis, boolean isShowLeftYAxis, boolean isShowRightYAxis) {
        //X轴设置显示位置在底部
        setXAxisBasic(lineChart, isShowXAxis);

        //Y轴默认有2个，分别为左侧Y轴和右侧Y轴我们可以通过：
        //获取左边Y轴
        setLeftYAxisBasic(lineChart, isShowLeftYAxis);

        //获取右边Y轴
        setRightYAxisBasic(lineChart, isShowRightYAxis);
    }

    public static void setXAxisBasic(LineChart lineChart, boolean hasShowXAxis) {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(hasShowXAxis);
        xAxis.setDrawAxisLine(true);
        //不显示X轴网格线
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(Color.GRAY);
        //设置X轴显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(6f);
        //设置x轴文字颜色
        xAxis.setTextColor(Color.parseColor("#999999"));
        //设置x轴不偏移
        xAxis.setAvoidFirstLastClipping(true);
        //设置x轴虚线
        xAxis.enableGridDashedLine(10f, 10f, 0f);

    }

    public static void setLeftYAxisBasic(LineChart lineChart, boolean hasShowLeftYXAxis) {
        YAxis leftYAxis = lineChart.getAxisLeft();
        leftYAxis.setEnabled(hasShowLeftYXAxis);
        leftYAxis.setDrawAxisLine(false);
        //设置Y轴网格线
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setGridColor(Color.parseColor("#DDDDDD"));
        leftYAxis.setTextSize(6f);
        //设置Y轴文字颜色
        leftYAxis.setTextColor(Color.parseColor("#D8BA84"));

    }

    public static void setRightYAxisBasic(LineChart lineChart, boolean hasShowRightYXAxis) {
        YAxis rightYAxis = lineChart.getAxisRight();
        rightYAxis.setEnabled(false);
    }

    /**
     * For example, pointListSize 10 gives an axis from -1 to 11, so the first and last points sit
     * one unit in from each edge.
     */
    public static void setXAxis(LineChart lineChart, int showSize, float pointListSize, int visibleRange) {
        //设置最小的缩放
        lineChart.setScaleMinima(1f, 1f);
        //重置视图矩阵
        lineChart.getViewPortHandler().refresh(new Matrix(), lineChart, true);
        XAxis xAxis = lineChart.getXAxis();
        //底部显示的label数
        xAxis.setLabelCount(showSize, true);
        xAxis.setAxisMinimum(-1);
        xAxis.setAxisMaximum(pointListSize + 1);
        //设置x方向最小颗粒
        xAxis.setGranularity(1f);
        //最大可见范围
        lineChart.setVisibleXRangeMaximum(visibleRange);
        //不可缩放
        lineChart.setScaleEnabled(false);
        //禁止双击放大
        lineChart.setDoubleTapToZoomEnabled(false);
        //移动chart
        lineChart.moveViewToX(0);
    }

    /**
     * clear() removes the chart's data, so the redraw at the end shows the grey no-data message.
     */
    public static void NotShowNoDataText(Chart chart) {
        chart.clear();
        chart.notifyDataSetChanged();
        chart.setNoDataTextColor(Color.parseColor("#999999"));
        chart.setNoDataText("你还没有记录数据");
        chart.invalidate();
    }

    /**
     * The formatters keep a reference to dateList and read it on every draw, so later changes to
     * that list appear on the next redraw.
     */
    public static void notifyDataSetChanged(LineChart lineChart, List<Entry> entries, List<String> dateList, List<Entry> eventEntries) {
        //格式化X轴标签，数据较多时只显示奇数位
        lineChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                // Negative positions, such as the -1 minimum set by setXAxis, get no label.
                if (value < 0) return "";
                BigDecimal bigDecimal = new BigDecimal(value);
                // The float position is rounded half-up to a list index, e.g. 2.5 becomes 3 and
                // 2.4 becomes 2.
                int index = bigDecimal.setScale(0, RoundingMode.HALF_UP).intValue();

                // Positions past the end of the list, such as the extra slot after the last point,
                // get no label.
                if (index >= dateList.size()) return "";

                // With 15 or more dates, only odd indices are labelled: indices 0, 2 and 4 are
                // blank while 1, 3 and 5 show their dates.
                if (dateList.size() >= 15) {
                    if (index % 2 == 0) {
                        return "";
                    } else {
                        return dateList.get(index);
                    }
                } else {
                    return dateList.get(index);
                }

            }
        });
        //格式化左侧坐标显示
        lineChart.getAxisLeft().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Zero and any negative value both print as "0K".
                if (value <= 0) {
                    return "0K";
                }
                try {
                    BigDecimal bigDecimal = new BigDecimal(value);
                    BigDecimal thousand = new BigDecimal(1000);
                    // The value is divided by 1000, rounded half-up to one decimal, and trailing
                    // zeros are stripped: 1250 becomes "1.3K" and 2000 becomes "2K".
                    return bigDecimal.divide(thousand).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "K";
                } catch (Exception e) {
                    // BigDecimal cannot hold NaN or an infinite value, so those print as the raw
                    // float followed by K.
                    return value + "K";
                }
            }
        });

        lineChart.invalidate();

        // Mode is always LINEAR on this path.
        setChartData(lineChart, entries, eventEntries, LineDataSet.Mode.LINEAR);
    }

    /**
     * On the first call this builds two data sets: the main line at index 0 and the event markers
     * at index 1. On later calls only the values at index 0 are replaced with entries;
     * eventEntries and mode are not read.
     */
    public static void setChartData(LineChart chart, List<Entry> entries, List<Entry> eventEntries, LineDataSet.Mode mode) {
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            // The cast relies on data set 0 being the LineDataSet built in the else branch.
            LineDataSet dataSetLine = (LineDataSet) chart.getData().getDataSetByIndex(0);
            // The data object is notified first so it recomputes its min and max, then the chart
            // is notified so it recalculates its axes from them.
            dataSetLine.setValues(entries);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            //设置数据
            LineDataSet dataSetLine = new LineDataSet(entries, "走势图");
            dataSetLine.setColor(Color.parseColor("#D8BA84"));

            // A null mode falls back to cubic Bezier curves.
            if (mode == null) {
                //设置显示类型，CUBIC_BEZIER是贝塞尔曲线
                dataSetLine.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            } else {
                dataSetLine.setMode(mode);
            }
            //绘制圆点
            dataSetLine.setDrawCircles(true);
            // Value labels are not drawn, so the formatter set below takes effect only if they are
            // turned on.
            dataSetLine.setDrawValues(false);
            //线的宽度
            dataSetLine.setLineWidth(1f);
            dataSetLine.setCircleRadius(3f);

            /** 高亮线 **/
            dataSetLine.setHighlightEnabled(true);
            dataSetLine.enableDashedHighlightLine(1f, 1f, 0f);
            dataSetLine.setHighlightLineWidth(1f);
            //设置高亮线条颜色
            dataSetLine.setHighLightColor(Color.parseColor("#DDDDDD"));
            //设置折线中描点 的颜色
            dataSetLine.setCircleColor(Color.parseColor("#D8BA84"));
            dataSetLine.setDrawFilled(false);
            dataSetLine.setDrawCircleHole(false);

            //数值格式
            DecimalFormat decimalFormat = new DecimalFormat("###,###,##0");
            dataSetLine.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return decimalFormat.format(value);
                }
            });

            // The event set draws its line transparent and zero-width, so only its points show.
            // Each point is an orange circle of radius 5 with a hole of radius 4, which leaves a
            // ring 1 unit wide.
            LineDataSet eventDataSet = new LineDataSet(eventEntries, "楼市大事");
            eventDataSet.setColor(Color.TRANSPARENT);

            if (mode == null) {
                //设置显示类型，CUBIC_BEZIER是贝塞尔曲线
                eventDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            } else {
                eventDataSet.setMode(mode);
            }

            //绘制圆点
            eventDataSet.setDrawCircles(true);
            eventDataSet.setDrawValues(false);
            //线的宽度
            eventDataSet.setLineWidth(0f);
            eventDataSet.setCircleRadius(5f);
            eventDataSet.setCircleHoleRadius(4f);

            /** 高亮线 **/
            eventDataSet.setHighlightEnabled(true);
            eventDataSet.enableDashedHighlightLine(1f, 1f, 0f);
            eventDataSet.setHighlightLineWidth(1f);
            //设置高亮线条颜色
            eventDataSet.setHighLightColor(Color.parseColor("#DDDDDD"));
            eventDataSet.setCircleColor(Color.parseColor("#FFA628"));
            eventDataSet.setDrawFilled(false);
            eventDataSet.setDrawCircleHole(true);

            //数值格式
            DecimalFormat decimalFormatEvent = new DecimalFormat("###,###,##0");
            eventDataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return decimalFormatEvent.format(value);
                }
            });


            // The order matters: the update branch above assumes that index 0 is the main line.
            LineData data = new LineData(dataSetLine, eventDataSet);
            //设置数据
            chart.setData(data);
            chart.invalidate();

        }
    }

    /**
     * Builds a chart with a single data set of event entries and an empty label. If the chart
     * already holds data, eventEntries replace the values of data set 0, whichever method built
     * that set.
     */
    public static void setEventChartData(LineChart chart, List<Entry> eventEntries) {
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            LineDataSet dataSetLine = (LineDataSet) chart.getData().getDataSetByIndex(0);
            dataSetLine.setValues(eventEntries);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            //设置数据
            LineDataSet dataSetLine = new LineDataSet(eventEntries, "");

            dataSetLine.setColor(Color.parseColor("#D8BA84"));

            //绘制圆点
            dataSetLine.setDrawCircles(true);
            dataSetLine.setDrawValues(false);
            //线的宽度
            dataSetLine.setLineWidth(1f);
            dataSetLine.setCircleRadius(3f);

            /** 高亮线 **/
            dataSetLine.setHighlightEnabled(true);
            dataSetLine.enableDashedHighlightLine(1f, 1f, 0f);
            dataSetLine.setHighlightLineWidth(1f);
            //设置高亮线条颜色
            dataSetLine.setHighLightColor(Color.parseColor("#DDDDDD"));
            //设置折线中描点 的颜色
            dataSetLine.setCircleColor(Color.parseColor("#D8BA84"));
            dataSetLine.setDrawFilled(false);
            dataSetLine.setDrawCircleHole(false);

            //数值格式
            DecimalFormat format = new DecimalFormat("###,###,##0");
            dataSetLine.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return format.format(value);
                }
            });

            LineData data = new LineData(dataSetLine);
            //设置数据
            chart.setData(data);
            chart.invalidate();

        }
    }
}
