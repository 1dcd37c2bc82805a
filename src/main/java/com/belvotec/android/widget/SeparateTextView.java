/*
 * Draws the view's text as a row of separate tags. The text is split with a regular expression,
 * and each piece is painted inside its own rounded rectangle, with a fixed gap between pieces on
 * one line. Measuring and drawing share the same per-piece width and height helpers, so the size
 * reported in onMeasure matches what onDraw lays out. Colors come from one of two sources: one
 * shared rectangle paint plus the view's own text paint, or, after setIsSingleColor(false),
 * per-index paint arrays built from two four-entry color tables.
 */
package com.belvotec.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.belvotec.android.R;
import com.belvotec.android.utils.DisplayUtils;

/*
 * 类别显示 TextView
 * gravity 必须为 LEFT
 */
public class SeparateTextView extends AppCompatTextView {

    /**
     * Applied to every rectangle paint; it only has an effect when the paint style is STROKE.
     */
    private int defaultStrokeWidth = 2;//画笔粗细
    /**
     * These initial values are replaced in the constructor by stv_padding-based dimensions, which
     * default to 4dp on every side.
     */
    private float roundRectPaddingStart = DisplayUtils.dp2px(8);//绘制矩形与文字间隔
    private float roundRectPaddingEnd = DisplayUtils.dp2px(8);
    private float roundRectPaddingTop = DisplayUtils.dp2px(4);
    private float roundRectPaddingBottom = DisplayUtils.dp2px(4);
    private float mTextGap = DisplayUtils.dp2px(4);//两段文字间隙
    /**
     * Read with getInt in the constructor and passed as both corner radii in pixels; 0 gives
     * square corners.
     */
    private int roundRectRadius = 0;//圆角框圆角半径
    private boolean isRountRectFill = true;//圆角框是否填充(填充|描边)
    /**
     * Passed to String.split, so regex characters such as '.' or '|' need escaping, and split
     * drops trailing empty pieces.
     */
    private String textSplitString = "/";//切割文字正则表达式
    private Paint mRoundRectPaint;
    private int roundRectColor = 0xff000000;
    /**
     * The TextView's own paint from getPaint(), so text size changes made through the view also
     * reach it.
     */
    private TextPaint mTextPaint;
    /**
     * Index i of this table and of textPaintColors colors the i-th piece in multi-color mode; with
     * four entries each, multi-color mode is capped at four pieces.
     */
    private int[] roundRectColors;//矩形颜色集合
    private int[] textPaintColors;//文字颜色集合
    /**
     * Null until setIsSingleColor(false) builds them; onDraw reads these arrays only when
     * isSingleColor is false.
     */
    private Paint[] mRoundRectPaints;//矩形画笔集合
    private TextPaint[] mTextPaints;//文字画笔集合
    private boolean isSingleColor = true;


    public SeparateTextView(Context context) {
        this(context, null);
    }

    public SeparateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeparateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundRectColors = new int[]{
                ContextCompat.getColor(context,R.color.color_433D32),
                ContextCompat.getColor(context,R.color.color_FFECD7),
                ContextCompat.getColor(context,R.color.color_E0EBFF),
                ContextCompat.getColor(context,R.color.color_FFEEEE)
        };
        textPaintColors = new int[]{
                ContextCompat.getColor(context,R.color.color_DABB84),
                ContextCompat.getColor(context,R.color.color_ffac62),
                ContextCompat.getColor(context,R.color.color_77a6ff),
                ContextCompat.getColor(context,R.color.color_ff8888)
        };
        mTextPaint = getPaint();
        // The view's paint takes the current text color, so single-color mode draws text in the
        // XML textColor.
        mTextPaint.setColor(getCurrentTextColor());
        //得到自定义属性
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SeparateTextView);
        isRountRectFill = mTypedArray.getBoolean(R.styleable.SeparateTextView_stv_fillRoundRect, isRountRectFill);
        roundRectColor = mTypedArray.getColor(R.styleable.SeparateTextView_stv_roundRectColor, roundRectColor);
        roundRectRadius = mTypedArray.getInt(R.styleable.SeparateTextView_stv_roundRectRadius, roundRectRadius);
        // A missing stv_textSplit keeps the "/" default.
        if (mTypedArray.getString(R.styleable.SeparateTextView_stv_textSplit) != null) {
            textSplitString = mTypedArray.getString(R.styleable.SeparateTextView_stv_textSplit);
        }
        // Single-color rectangle paint; setRoundRectColor later changes only its color.
        mRoundRectPaint = new Paint();
        mRoundRectPaint.setAntiAlias(true);
        mRoundRectPaint.setColor(roundRectColor);
        mRoundRectPaint.setStrokeWidth(defaultStrokeWidth);
        if (isRountRectFill) {
            mRoundRectPaint.setStyle(Paint.Style.FILL);
        } else {
            mRoundRectPaint.setStyle(Paint.Style.STROKE);
        }
        // stv_padding is the shared fallback for the four rectangle paddings, and each
        // stv_padding* attribute overrides its own side.
        float defaultSpace = mTypedArray.getDimension(R.styleable.SeparateTextView_stv_padding, DisplayUtils.dp2px(4));
        roundRectPaddingStart = mTypedArray.getDimension(R.styleable.SeparateTextView_stv_paddingStart, defaultSpace);
        roundRectPaddingEnd = mTypedArray.getDimension(R.styleable.SeparateTextView_stv_paddingEnd, defaultSpace);
        roundRectPaddingTop = mTypedArray.getDimension(R.styleable.SeparateTextView_stv_paddingTop, defaultSpace);
        roundRectPaddingBottom = mTypedArray.getDimension(R.styleable.SeparateTextView_stv_paddingBottom, defaultSpace);
        mTextGap = mTypedArray.getDimension(R.styleable.SeparateTextView_stv_textGap, mTextGap);
        // Tags are laid out on one line only; onDraw never wraps.
        setMaxLines(1);
        mTypedArray.recycle();
    }

    public int getRoundRectColor() {
        return roundRectColor;
    }

    /**
     * Affects single-color mode only; the per-index paints keep their table colors.
     */
    public void setRoundRectColor(int roundRectColor) {
        this.roundRectColor = roundRectColor;
        mRoundRectPaint.setColor(roundRectColor);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an EXACTLY spec keeps the parent's size; AT_MOST and UNSPECIFIED both take the
        // content size computed from the pieces, without clamping to the spec's size.
        setMeasuredDimension(
                MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : mesureTextWidth(),
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : mesureTextHeight()
        );
    }

    /**
     * 计算文字高度
     */
    public int mesureTextHeight() {
        String strText = getText().toString();
        if (strText.isEmpty())
            return 0;

        // Every piece shares one row height, so that height plus the vertical view padding is the
        // whole height.
        return measureEachTextHeight() + getPaddingTop() + getPaddingBottom();
    }

    /**
     * 计算文字宽度
     */
    public int mesureTextWidth() {
        // Starts from the horizontal view padding; empty text returns just that.
        int tempTextWidth = getPaddingStart() + getPaddingEnd();
        String strText = getText().toString();
        if (strText.isEmpty())
            return tempTextWidth;

        String[] array = strText.split(textSplitString);

        for (int i = 0; i < array.length; i++) {
            // Each piece adds its tag width plus one gap, so the total includes a gap after the
            // last piece; the extra 0.5 makes Math.round raise a whole number by one, e.g. 20 + 36
            // + 4 = 60 becomes 61.
            tempTextWidth = Math.round(tempTextWidth + measureEachTextWidth(array[i]) + mTextGap + 0.5f);
        }
        ViewGroup parentView = (ViewGroup) getParent();
        return tempTextWidth;
    }

    /**
     * 计算字符串实际占测量后的总长度
     * 四舍五入
     */
    private int measureEachTextWidth(String str) {
        Rect textRect = new Rect();
        // Uses the glyph bounds of the piece rather than its advance width.
        mTextPaint.getTextBounds(str, 0, str.length(), textRect);
        // Adds the left and right rectangle padding, then rounds up, e.g. 27.3 + 8 + 8 = 43.3
        // gives 44, and a whole 43.0 also gives 44.
        return Math.round(textRect.width() + roundRectPaddingStart + roundRectPaddingEnd + 0.5f);
    }


    /**
     * 计算每段字符串的高度
     */
    private int measureEachTextHeight() {
        // Uses font ascent and descent, not the piece's glyphs, so every tag has the same height;
        // e.g. ascent -30, descent 8 and paddings 4 and 4 give round(46.5) = 47.
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        return Math.round(
                fontMetrics.descent -
                        fontMetrics.ascent +
                        roundRectPaddingTop +
                        roundRectPaddingBottom +
                        0.5f);
    }

    private int getTextNum() {
        String text = getText().toString();
        if (TextUtils.isEmpty(text))
            return 0;
        // Counts pieces the same way measuring and drawing do; empty text gives 0 instead of
        // split's single empty piece.
        return text.split(textSplitString).length;
    }

    public void setIsSingleColor(boolean singleColor) {
        // With more pieces than color entries, the call does nothing and the mode stays as it was;
        // the check uses only the current text, and onDraw falls back to the single paints if a
        // later text has more pieces than the arrays.
        if (getTextNum() > roundRectColors.length)
            return;
        this.isSingleColor = singleColor;
        // The arrays are built once and reused by later calls, so their fill style and text size
        // are those at first build.
        if (!isSingleColor && (mRoundRectPaints == null || mTextPaints == null)) {
            mRoundRectPaints = new Paint[roundRectColors.length];
            mTextPaints = new TextPaint[textPaintColors.length];
            for (int i = 0; i < textPaintColors.length; i++) {
                Paint roundRectPaint = new Paint();
                roundRectPaint.setAntiAlias(true);
                roundRectPaint.setColor(roundRectColors[i]);
                roundRectPaint.setStrokeWidth(defaultStrokeWidth);
                if (isRountRectFill) {
                    roundRectPaint.setStyle(Paint.Style.FILL);
                } else {
                    roundRectPaint.setStyle(Paint.Style.STROKE);
                }
                mRoundRectPaints[i] = roundRectPaint;
                TextPaint textPaint = new TextPaint();
                // Copies the text size at build time; later size changes do not reach these
                // paints.
                textPaint.setTextSize(getPaint().getTextSize());
                textPaint.setColor(textPaintColors[i]);
                mTextPaints[i] = textPaint;
            }
        }
        invalidate();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Piece count and widths depend on the text, so every change requests a new layout pass
        // and a redraw.
        super.setText(text, type);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String strText = getText().toString();
        if (strText.isEmpty())
            return;
        // Pieces are placed left to right from the start padding; right-to-left layouts are not
        // mirrored.
        int tempStart = getPaddingStart();
        int tempTop = getPaddingTop();
        String[] array = strText.split(textSplitString);
        if (array.length >= 1) {
            for (int i = 0; i < array.length; i++) {
                String str = array[i];
                // A piece whose tag plus a gap would reach the end padding is skipped without
                // advancing tempStart, so a later, shorter piece can still take its place.
                if (tempStart + mTextGap + (float) measureEachTextWidth(str) >= getWidth() - getPaddingEnd()) {
                    continue;
                }
                // The isSingleColor check comes first, so the paint arrays, which are null in
                // single-color mode, are never read there; more pieces than paints also falls back
                // to the shared paint.
                if (isSingleColor || array.length > mRoundRectPaints.length) {
                    RectF mDrawRect = new RectF(tempStart, tempTop, tempStart + measureEachTextWidth(str), tempTop + measureEachTextHeight());
                    canvas.drawRoundRect(mDrawRect, roundRectRadius, roundRectRadius, mRoundRectPaint);
                } else {
                    RectF mDrawRect = new RectF(tempStart, tempTop, tempStart + measureEachTextWidth(str), tempTop + measureEachTextHeight());
                    // Colors follow piece position, so the first piece always takes the first
                    // table color.
                    canvas.drawRoundRect(mDrawRect, roundRectRadius, roundRectRadius, mRoundRectPaints[i]);
                }
                if (isSingleColor || array.length > mTextPaints.length) {
                    // The baseline sits at about three quarters of the tag height, using integer
                    // halves and quarters, e.g. height 47 gives 23 + 11 = 34 below the tag top.
                    canvas.drawText(str,
                            tempStart + roundRectPaddingStart,
                            tempTop + measureEachTextHeight() / 2 + measureEachTextHeight() / 4,
                            mTextPaint);
                } else {
                    canvas.drawText(str,
                            tempStart + roundRectPaddingStart,
                            tempTop + measureEachTextHeight() / 2 + measureEachTextHeight() / 4,
                            mTextPaints[i]);
                }
                // Advances by the tag width plus the gap, truncated to whole pixels.
                tempStart += (int) mTextGap + measureEachTextWidth(str);
            }
        }
    }

}
