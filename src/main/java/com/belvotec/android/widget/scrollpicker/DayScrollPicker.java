/*
 * Renders each TimeSelectBean in a scroll picker as a stacked block: the day-and-month text with
 * its first line larger than the rest, a divider line, and the weekday label below. Text sizes,
 * colours, wrap width and alignment come from StringScrollPicker XML attributes in init, or from
 * the setters. onSizeChanged fills in a missing wrap width from the item width before drawing
 * needs it. drawItem overrides the ScrollPickerView hook and has computeColor fade the date colour
 * between mStartColor and mEndColor as the item scrolls toward or away from the centre.
 */
package com.belvotec.android.widget.scrollpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.belvotec.android.R;
import com.belvotec.android.ui.booking.bean.TimeSelectBean;
import com.belvotec.android.utils.ColorUtil;

import java.util.List;

public class DayScrollPicker extends ScrollPickerView<TimeSelectBean> {

    //字号
    private int mMinTextSize = 24;
    private int mMaxTextSize = 32;
    private int mWeekTextSize = 32;

    //起始颜色和结束颜色
    private int mStartColor = 0xff000000;
    private int mEndColor = 0xff888888;

    private int mMeasureWidth;
    private int mMeasureHeight;

    //能支持的最大宽度
    private int mMaxLineWidth = -1;
    //文字在多行情况下的布局
    private Layout.Alignment mAlignment = Layout.Alignment.ALIGN_CENTER;

    private TextPaint mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private TextPaint mBottomPaint;

    private TextPaint mLinePaint;

    public DayScrollPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xff000000);
        mBottomPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mBottomPaint.setStyle(Paint.Style.FILL);
        mBottomPaint.setColor(ContextCompat.getColor(context,R.color.color_BFA373));
        mLinePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setColor(ContextCompat.getColor(context,R.color.color_e5e5e5));
        init(attrs);
    }

    public DayScrollPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // DayScrollPicker shares the StringScrollPicker styleable.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StringScrollPicker);
            mMinTextSize = a.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_minTextSize, mMinTextSize);
            mMaxTextSize = a.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_maxTextSize, mMaxTextSize);
            mWeekTextSize = a.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_weekTextSize, mWeekTextSize);
            mStartColor = a.getColor(R.styleable.StringScrollPicker_spv_startColor, mStartColor);
            mEndColor = a.getColor(R.styleable.StringScrollPicker_spv_endColor, mEndColor);
            mMaxLineWidth = a.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_maxLineWidth, mMaxLineWidth);
            // Alignment codes: 2 gives ALIGN_NORMAL, 3 gives ALIGN_OPPOSITE, and 1 (the default)
            // or any other value gives ALIGN_CENTER.
            int align = a.getInt(R.styleable.StringScrollPicker_spv_alignment, 1);
            if (align == 2) {
                mAlignment = Layout.Alignment.ALIGN_NORMAL;
            } else if (align == 3) {
                mAlignment = Layout.Alignment.ALIGN_OPPOSITE;
            } else {
                mAlignment = Layout.Alignment.ALIGN_CENTER;
            }
            a.recycle();
        }

    }

    public void setColor(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        invalidate();
    }

    /**
     * sizeMax applies to the first line of the day-and-month text and sizeMin to the remainder.
     */
    public void setTextSize(int sizeMin, int sizeMax) {
        mMinTextSize = sizeMin;
        mMaxTextSize = sizeMax;
        invalidate();
    }

    public int getStartColor() {
        return mStartColor;
    }

    public int getEndColor() {
        return mEndColor;
    }

    public int getMinTextSize() {
        return mMinTextSize;
    }

    public int getMaxTextSize() {
        return mMaxTextSize;
    }

    public int getMaxLineWidth() {
        return mMaxLineWidth;
    }

    /**
     * Unlike setColor and setTextSize, this and setAlignment do not invalidate, so the change
     * shows on the next redraw.
     */
    public void setMaxLineWidth(int maxLineWidth) {
        mMaxLineWidth = maxLineWidth;
    }

    public Layout.Alignment getAlignment() {
        return mAlignment;
    }

    public void setAlignment(Layout.Alignment alignment) {
        mAlignment = alignment;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mMeasureWidth = getMeasuredWidth();
        mMeasureHeight = getMeasuredHeight();

        // Only fills the width when none was set, so a width from XML or setMaxLineWidth is kept
        // across later size changes.
        if (mMaxLineWidth < 0) {
            mMaxLineWidth = getItemWidth();
        }

    }

    @Override
    public void drawItem(Canvas canvas, List<TimeSelectBean> data, int position, int relItemPosition, float startY, float startX) {
        CharSequence text = data.get(position).getDayAndMonth();

        String weekText = data.get(position).getDayOnWeek();

        int relPositionChLen = getItemSize();

        mPaint.setTextSize(mMaxTextSize);
        mBottomPaint.setTextSize(mWeekTextSize);
        // The date text needs a newline: indexOf returns -1 otherwise, and that end index is not
        // valid for setSpan. The newline and everything after it get mMinTextSize.
        int firstLineChLen = text.toString().indexOf("\n");
        int allChLen = text.length();
        SpannableString spannableString = new SpannableString(text);

        spannableString.setSpan(
                new AbsoluteSizeSpan(mMaxTextSize), 0, firstLineChLen,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(
                new AbsoluteSizeSpan(mMinTextSize), firstLineChLen, allChLen,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //居中显示数字和天数

        StaticLayout myStaticLayout = new StaticLayout(spannableString, 0, spannableString.length(), mPaint, mMaxLineWidth,
                mAlignment, 1f, 0f, true, null, 0);
        // The layout's width equals mMaxLineWidth, so this centres the wrap box in the item. For
        // example, an item width of 200 and a line width of 160 give an x offset of 20.
        float textWidth = myStaticLayout.getWidth();

        // The divider sits at two thirds of the item height, e.g. y = 80 for a 120-pixel item.
        canvas.drawLine(startX,getItemHeight()*2/3,startX+getItemWidth(),getItemHeight()*2/3,mLinePaint);

        float startXOfLayout = startX + (getItemWidth() - textWidth) / 2;
        // For a 120-pixel item and a 60-pixel layout this puts the date top at 15.
        float startYOfLayout = (getItemHeight() - myStaticLayout.getHeight()) / 4;
        // Must run before myStaticLayout.draw, because it sets mPaint's colour. The weekday uses
        // mBottomPaint, whose colour stays fixed.
        computeColor(relItemPosition, relPositionChLen, startY);

        canvas.save();
        //移动到日期文字的起点
        canvas.translate(startXOfLayout, startYOfLayout);
        myStaticLayout.draw(canvas);

        //星期几的排版
        StaticLayout weekStaticLayout = new StaticLayout(weekText, 0, weekText.length(), mBottomPaint, mMaxLineWidth,
                mAlignment, 1f, 0f, true, null, 0);
        // The translate is relative to the date origin, so with the example above the weekday
        // starts at 15 + 70 = 85, just below the divider at 80.
        canvas.translate( 0,getItemHeight()*7/12);
        weekStaticLayout.draw(canvas);

        canvas.restore();
    }

    /**
     * relPositionChLen is the item size from getItemSize(). Each neighbour (relPosition -1 or 1)
     * moving away from the centre keeps mEndColor. Otherwise its fraction is (size - |startY|) /
     * size; for a size of 100 and startY of 30 that is 0.7. The centre item uses |startY| / size,
     * so startY 30 gives 0.3. Every other position keeps mEndColor.
     */
    private void computeColor(int relPosition, int relPositionChLen, float startY) {
        int color = mEndColor;
        if (relPosition == -1 || relPosition == 1) {
            if (relPosition == -1 && startY < 0 || relPosition == 1 && startY > 0) {
                color = mEndColor;
            } else {
                float offsetPercent = (relPositionChLen - Math.abs(startY)) / relPositionChLen;
                color = ColorUtil.computeGradientColor(mStartColor, mEndColor, offsetPercent);
            }
        } else if (relPosition == 0) {
            float offsetPercent = Math.abs(startY) / relPositionChLen;
            color = ColorUtil.computeGradientColor(mStartColor, mEndColor, offsetPercent);
        }
        mPaint.setColor(color);
    }

}
