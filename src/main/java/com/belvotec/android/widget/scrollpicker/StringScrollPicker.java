/*
 * Draws a wheel picker's text items: each visible item gets a text size and colour set by how far
 * it sits from the middle slot, is laid out with a StaticLayout, and is centred in its cell.
 * Sizes, colours, line width and alignment come from XML attributes in init, from the setters, or
 * from the field defaults. The line width, if still unset, is taken from the view on its first
 * size change. One TextPaint is reused for every item, and drawItem sets its size and colour again
 * for each item.
 */
package com.belvotec.android.widget.scrollpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.belvotec.android.R;
import com.belvotec.android.utils.ColorUtil;

import java.util.List;

/**
 * 文字滚动选择器
 * <p>
 * Each item is one text. The middle item is drawn with the large size and the start colour; the
 * others shrink and fade to the small size and end colour with their distance from the middle.
 * Attributes (R.styleable.StringScrollPicker, shared with DayScrollPicker): spv_alignment
 * (1 centre, 2 normal, 3 opposite), spv_endColor, spv_maxLineWidth, spv_maxTextSize,
 * spv_minTextSize, spv_startColor.
 */
public class StringScrollPicker extends ScrollPickerView<CharSequence> {

    /**
     * These are the defaults in pixels, used when no attribute is given. setTextSize does not
     * check that min <= max, and with min above max the text grows as items move away from the
     * middle.
     */
    private int mMinTextSize = 24;
    private int mMaxTextSize = 32;
    private int mStartColor = 0xff000000;
    private int mEndColor = 0xffaaaaaa;
    /**
     * -1 means unset. onSizeChanged then fills it in once, and drawItem falls back to the item
     * width whenever this is 0 or less.
     */
    private int mMaxLineWidth = -1;
    private Layout.Alignment mAlignment = Layout.Alignment.ALIGN_CENTER;

    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public StringScrollPicker(Context context) {
        this(context, null);
    }

    public StringScrollPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StringScrollPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mStartColor);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // With no attributes, as when built from code, the field defaults above stay.
        if (attrs == null) {
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StringScrollPicker);
        mMinTextSize = a.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_minTextSize, mMinTextSize);
        mMaxTextSize = a.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_maxTextSize, mMaxTextSize);
        mStartColor = a.getColor(R.styleable.StringScrollPicker_spv_startColor, mStartColor);
        mEndColor = a.getColor(R.styleable.StringScrollPicker_spv_endColor, mEndColor);
        mMaxLineWidth = a.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_maxLineWidth, mMaxLineWidth);
        // Any value other than 2 or 3, including a missing attribute that reads as 1, gives
        // centred text.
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

    public void setColor(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        invalidate();
    }

    public void setTextSize(int minSize, int maxSize) {
        mMinTextSize = minSize;
        mMaxTextSize = maxSize;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only an unset width is filled in, so the first measured size sticks and later resizes
        // leave it unchanged. A horizontal picker wraps at one item's width, a vertical one at the
        // view's width.
        if (mMaxLineWidth < 0) {
            mMaxLineWidth = isHorizontal() ? getItemWidth() : getWidth();
        }
    }

    @Override
    public void drawItem(Canvas canvas, List<CharSequence> data, int position, int relItemPosition,
                         float startY, float startX) {
        CharSequence text = data.get(position);
        if (text == null) {
            return;
        }
        int itemSize = getItemSize();
        // distance of the item's centre from the middle slot, in items (0 in the middle)
        float distance = Math.abs(relItemPosition * itemSize + startY) / (float) itemSize;
        // The fraction is clamped so items one slot or more away get exactly the minimum size and
        // the end colour. Example: item size 100, relItemPosition -1 and startY 30 give distance
        // 0.7, so the text size is 32 - 8 * 0.7 = 26.4 and the colour fraction is 0.7.
        float fraction = Math.min(1f, distance);
        mPaint.setTextSize(mMaxTextSize - (mMaxTextSize - mMinTextSize) * fraction);
        mPaint.setColor(ColorUtil.computeGradientColor(mStartColor, mEndColor, fraction));

        // StaticLayout needs a positive width; max(1, ...) keeps it at least one pixel before the
        // item width is known.
        int lineWidth = mMaxLineWidth > 0 ? mMaxLineWidth : Math.max(1, getItemWidth());
        StaticLayout layout = new StaticLayout(text, 0, text.length(), mPaint, lineWidth,
                mAlignment, 1f, 0f, true, null, 0);
        float x;
        float y;
        if (isHorizontal()) {
            // The text is centred in its cell on both axes; for a horizontal picker startX is the
            // cell's left edge.
            x = startX + (getItemWidth() - layout.getWidth()) / 2f;
            y = (getItemHeight() - layout.getHeight()) / 2f;
        } else {
            x = (getWidth() - layout.getWidth()) / 2f;
            // In a vertical picker the cell's top comes from the startX argument, and the layout
            // is centred across the full view width.
            y = startX + (getItemHeight() - layout.getHeight()) / 2f;
        }
        // save/restore undoes the translate, so the next item is drawn from the canvas's own
        // origin.
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
    }
}
