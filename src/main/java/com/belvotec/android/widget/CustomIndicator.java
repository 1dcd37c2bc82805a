/*
 * Draws a page indicator as a row of dots, a row of rounded bars, or a "current/total" text,
 * chosen by ci_indicatorType or setIndicatorType. getAttr reads sizes, colours and type before
 * init builds the paints from them. bindViewPager reads the page count once from the pager's
 * adapter and keeps the selected index in step through a page-change callback, redrawing on each
 * selection. onMeasure uses exact specs as given and otherwise sizes the view from the count, the
 * item sizes and, for text, the measured string. onDraw lays out the items from the same fields.
 */
package com.belvotec.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.belvotec.android.R;
import com.belvotec.android.utils.DisplayUtils;

public class CustomIndicator extends View {

    /**
     * Declared in the order of the attribute values 0, 1 and 2 used by getAttr and
     * setIndicatorType.
     */
    public enum IndicatorType {
        DOT,
        ROUND_LINE,
        NUMBER
    }

    private IndicatorType mIndicatorType = IndicatorType.DOT;

    private Paint mUnSelectedIndicatorPaint = null;
    private Paint mSelectedIndicatorPaint = null;

    /**
     * Bar height and, for DOT, the minimum view height; these defaults are in dp until getAttr
     * converts them to px.
     */
    private int mIndicatorHeight = 12;
    /**
     * Width of each ROUND_LINE bar.
     */
    private int mIndicatorWidth = 36;
    /**
     * Unselected items are black and the selected one white unless attributes override them.
     */
    private int mUnSelectedColor = Color.parseColor("#000000");
    private int mSelectedColor = Color.parseColor("#FFFFFF");

    private int mDotRadius = 8;
    private int mRoundLineRadius = 8;
    /**
     * Spacing around each item; the width and position formulas below show how it is counted.
     */
    private int mIndicatorMargin = 8;

    /**
     * Number of pages, set by bindViewPager; with 0 no dots or bars are drawn.
     */
    private int mIndicatorCount = 0;

    /**
     * Zero-based page index; NUMBER shows it plus one.
     */
    private int mSelectedIndex = 0;

    /**
     * Text size in dp until getAttr converts it to px.
     */
    private float mIndicatorTextSize = 24.0F;
    private int mIndicatorTextColor = Color.parseColor("#FFFFFF");

    /**
     * Stays null until the type is NUMBER.
     */
    private Paint mNumerTextPaint = null;

    public CustomIndicator(Context context) {
        this(context, null);
    }

    public CustomIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes have to be loaded first, because init builds the paints from the loaded
        // colours and type.
        this.getAttr(context, attrs);
        this.init();
    }

    /**
     * The text paint is created once the type is NUMBER, at construction or in setIndicatorType, and NUMBER measuring and
     * drawing rely on it. The colour setters apply only values that differ from the paint's
     * current colour; a new Paint is already opaque black, which equals the unselected default.
     */
    public void init() {
        mUnSelectedIndicatorPaint = new Paint();
        setUnSelectedIndicatorColor(mUnSelectedColor);

        mSelectedIndicatorPaint = new Paint();
        setSelectedIndicatorColor(mSelectedColor);

        if (mIndicatorType == IndicatorType.NUMBER) {
            mNumerTextPaint = new Paint();
            mNumerTextPaint.setTextSize(mIndicatorTextSize);
            mNumerTextPaint.setColor(mIndicatorTextColor);
        }
    }

    /**
     * For ci_indicatorType, a type of 0 is DOT, 1 is ROUND_LINE and 2 is NUMBER. Any other value keeps DOT.
     * The field defaults are in dp and converted to px here.
     */
    public void getAttr(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomIndicator);

        int type = ta.getInt(R.styleable.CustomIndicator_ci_indicatorType, 0);
        if (type == 0) {
            mIndicatorType = IndicatorType.DOT;
        } else if (type == 1) {
            mIndicatorType = IndicatorType.ROUND_LINE;
        } else if (type == 2) {
            mIndicatorType = IndicatorType.NUMBER;
        }

        mIndicatorHeight = ta.getDimensionPixelSize(R.styleable.CustomIndicator_ci_lineHeight, DisplayUtils.dp2px(this.mIndicatorHeight));
        mIndicatorWidth = ta.getDimensionPixelSize(R.styleable.CustomIndicator_ci_roundLineWidth, DisplayUtils.dp2px(this.mIndicatorWidth));

        mUnSelectedColor = ta.getColor(R.styleable.CustomIndicator_ci_unSelectedColor, this.mUnSelectedColor);
        mSelectedColor = ta.getColor(R.styleable.CustomIndicator_ci_selectedColor, this.mSelectedColor);

        // getDimension followed by a cast truncates, whereas getDimensionPixelSize rounds; 8.6 px
        // becomes 8 here but 9 for the bar radius.
        mDotRadius = (int) ta.getDimension(R.styleable.CustomIndicator_ci_dotRadius, DisplayUtils.dp2px(this.mDotRadius));
        mRoundLineRadius = ta.getDimensionPixelSize(R.styleable.CustomIndicator_ci_roundLineRadius, DisplayUtils.dp2px(this.mRoundLineRadius));

        mIndicatorMargin = (int) ta.getDimension(R.styleable.CustomIndicator_ci_indicatorMargin, DisplayUtils.dp2px(this.mIndicatorMargin));

        mIndicatorTextColor = ta.getColor(R.styleable.CustomIndicator_ci_indicatorTextColor, this.mIndicatorTextColor);
        // The float default is cast to int before conversion, so 24.0 is converted as 24 dp.
        mIndicatorTextSize = ta.getDimension(R.styleable.CustomIndicator_ci_indicatorTextSize, DisplayUtils.dp2px((int) this.mIndicatorTextSize));

        ta.recycle();
    }


    public void setSelectedIndicatorColor(int color) {
        // Comparing first avoids posting a redraw when the colour is unchanged.
        if (mSelectedIndicatorPaint.getColor() != color) {
            mSelectedIndicatorPaint.setColor(color);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void setUnSelectedIndicatorColor(int color) {
        if (mUnSelectedIndicatorPaint.getColor() != color) {
            mUnSelectedIndicatorPaint.setColor(color);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }


    public void setIndicatorHeight(int height) {
        // The value is used as pixels with no dp conversion; a change re-measures because both bar
        // height and view height depend on it.
        if (mIndicatorHeight != height) {
            mIndicatorHeight = height;
            requestLayout();
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void setIndicatorWidth(int width) {
        if (mIndicatorWidth != width) {
            mIndicatorWidth = width;
            requestLayout();
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void setDotRadius(int radius) {
        if (mDotRadius != radius) {
            mDotRadius = radius;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Values other than 0 to 2 keep the current type but still re-measure and redraw.
     */
    public void setIndicatorType(int type) {
        if (type == 0) {
            mIndicatorType = IndicatorType.DOT;
        } else if (type == 1) {
            mIndicatorType = IndicatorType.ROUND_LINE;
        } else if (type == 2) {
            mIndicatorType = IndicatorType.NUMBER;
            // The paint is created once, with the text size and colour current at that moment.
            if (mNumerTextPaint == null) {
                mNumerTextPaint = new Paint();
                mNumerTextPaint.setTextSize(mIndicatorTextSize);
                mNumerTextPaint.setColor(mIndicatorTextColor);
            }
        }
        requestLayout();
        invalidate();
    }

    public void bindViewPager(ViewPager2 viewPager) {
        if (viewPager != null) {
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    // Positions outside 0 to count minus one highlight no dot or bar.
                    mSelectedIndex = position;
                    postInvalidate();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }
            });
            // The count is read only here; the callback updates the selection but never the count.
            if (viewPager.getAdapter() != null) {
                this.mIndicatorCount = viewPager.getAdapter().getItemCount();
                requestLayout();
                invalidate();
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        // Only EXACTLY uses the given size; AT_MOST and UNSPECIFIED both take the computed size,
        // even when it exceeds the limit.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            width = mesureIndicatorWidth();
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            if (mIndicatorType == IndicatorType.NUMBER) {
                // Measuring the total on both sides, such as "12/12" for 12 pages, bases the
                // height on the longest string that an in-range selection can draw.
                String content = mIndicatorCount + "/" + mIndicatorCount;
                Rect rect = new Rect();
                mNumerTextPaint.getTextBounds(content, 0, content.length(), rect);
                height = getPaddingTop() + getPaddingBottom() + rect.height();
            } else if (mIndicatorType == IndicatorType.DOT) {
                // Dots need at least their diameter; a radius of 8 and a height of 12 give 16.
                height = Math.max(mIndicatorHeight, mDotRadius * 2);
            } else {
                height = mIndicatorHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    private int mesureIndicatorWidth() {
        int width;
        if (mIndicatorType == IndicatorType.DOT) {
            // Each dot counts its diameter plus two margins. For example, 3 dots with radius 8 and
            // margin 8 give 48 + 48 = 96 px.
            width = mDotRadius * 2 * mIndicatorCount + mIndicatorMargin * mIndicatorCount * 2;
        } else if (mIndicatorType == IndicatorType.ROUND_LINE) {
            // Three bars of 36 with a margin of 8 give 108 + 48 = 156.
            width = mIndicatorWidth * mIndicatorCount + mIndicatorMargin * mIndicatorCount * 2;
        } else if (mIndicatorType == IndicatorType.NUMBER) {
            String content = mIndicatorCount + "/" + mIndicatorCount;
            // Adds start and end padding plus 10 px of slack to the text width.
            width = (int) mNumerTextPaint.measureText(content) + getPaddingStart() + getPaddingEnd() + 10;
        } else {
            width = 50;
        }
        return width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndicatorType == IndicatorType.ROUND_LINE) {
            int left, top, right, bottom;
            // The row is centred horizontally. For example, a 200 px view with 156 px of content,
            // outer margins included, starts its first bar at x = 30.
            left = (getWidth() - mesureIndicatorWidth()) / 2 + mIndicatorMargin;
            // Bars are aligned to the top, not centred vertically.
            top = 0;
            for (int i = 0; i < mIndicatorCount; i++) {
                right = left + mIndicatorWidth;
                bottom = top + mIndicatorHeight;

                RectF rectF = new RectF(left, top, right, bottom);
                if (mSelectedIndex == i) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        canvas.drawRoundRect(rectF, mRoundLineRadius, mRoundLineRadius, mSelectedIndicatorPaint);
                    } else {
                        canvas.drawRect(rectF, mSelectedIndicatorPaint);
                    }

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        canvas.drawRoundRect(rectF, mRoundLineRadius, mRoundLineRadius, mUnSelectedIndicatorPaint);
                    } else {
                        canvas.drawRect(rectF, mUnSelectedIndicatorPaint);
                    }
                }
                // The next bar starts one bar width and two margins later, for example 30 + 36 +
                // 16 = 82.
                left = right + mIndicatorMargin * 2;
            }
        } else if (mIndicatorType == IndicatorType.DOT) {
            // Dots are not centred; the first centre sits at x = margin + radius. Centres step by 2 ×
            // radius + margin, for example 16, 40, 64.
            int x = mIndicatorMargin + mDotRadius;
            // Dots are centred vertically.
            int y = getHeight() / 2;
            for (int i = 0; i < mIndicatorCount; i++) {
                if (mSelectedIndex == i) {
                    canvas.drawCircle(x, y, mDotRadius, mSelectedIndicatorPaint);
                } else {
                    canvas.drawCircle(x, y, mDotRadius, mUnSelectedIndicatorPaint);
                }
                x += mDotRadius * 2 + mIndicatorMargin;
            }
        } else if (mIndicatorType == IndicatorType.NUMBER) {
            // Index 0 with 5 pages draws "1/5".
            String content = (mSelectedIndex + 1) + "/" + mIndicatorCount;
            Rect rect = new Rect();
            mNumerTextPaint.getTextBounds(content, 0, content.length(), rect);
            // Bounds height minus bounds bottom equals minus the bounds top, so the baseline puts
            // the glyph tops at paddingTop; bounds from -20 to 2 give a baseline at paddingTop +
            // 20. x centres the text width using integer division.
            canvas.drawText(content, (getWidth() - rect.width()) / 2, getPaddingTop() + rect.height() - rect.bottom, mNumerTextPaint);
        }

    }
}
