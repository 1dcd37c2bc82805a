/*
 * Renders an EditText as a fixed row of code-entry cells. It draws a box or an underline for each
 * cell and a filled dot in every cell that already holds a character, instead of showing the typed
 * text. Cell count, size, gap and colors come from XML attributes read once in the constructor,
 * which then creates the two paints from those colors. onMeasure sizes the view to fit all cells
 * when the parent does not fix a size, and onDraw shrinks the cells if the view ends up smaller.
 */
package com.belvotec.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.belvotec.android.R;
import com.belvotec.android.utils.DisplayUtils;

/*
 * 验证码输入框
 */
public class VerificationInputView extends AppCompatEditText {
    public enum ChildType {
        RECT,//矩形
        LINE,//下划线
    }

    private int mVerificationCount = 6;//输入框数量
    private float mChildWidth = DisplayUtils.dp2px(58);
    private float mChildHeight = DisplayUtils.dp2px(72);
    private float mChildGap = 0;//输入框间距
    private int mChildColor = Color.parseColor("#333333");//输入框颜色
    private float mDotSize = DisplayUtils.dp2px(16);//圆点大小
    private int mDotColor = Color.parseColor("#999999");//圆点颜色
    private Paint mChildPaint;
    private Paint mDotPaint;
    private ChildType mChildType = ChildType.RECT;

    public VerificationInputView(Context context) {
        this(context, null);
    }

    public VerificationInputView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerificationInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before the paints below are made, since the paint colors come
        // from them.
        getAttrs(context, attrs);
        //设置单行输入
        setMaxLines(1);
        //设置画笔
        mChildPaint = new Paint();
        // The Paint's default FILL style is kept, so RECT cells are solid blocks of mChildColor.
        mChildPaint.setColor(mChildColor);

        mDotPaint = new Paint();
        mDotPaint.setColor(mDotColor);
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        //得到自定义属性
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.VerificationInputView);
        //子控件切割方式
        int childType = mTypedArray.getInt(R.styleable.VerificationInputView_viv_childType, 0);
        // viv_childType 0 gives RECT and 1 gives LINE; any other value keeps the RECT default.
        if (childType == 0) {
            mChildType = ChildType.RECT;
        } else if (childType == 1) {
            mChildType = ChildType.LINE;
        }
        //总共多少个输入框
        mVerificationCount = mTypedArray.getInt(R.styleable.VerificationInputView_viv_verificationCount, mVerificationCount);
        //输入框宽度
        mChildWidth = mTypedArray.getDimension(R.styleable.VerificationInputView_viv_childWidth, mChildWidth);
        //输入框高度
        mChildHeight = mTypedArray.getDimension(R.styleable.VerificationInputView_viv_childHeight, mChildHeight);
        //输入框间隔
        mChildGap = mTypedArray.getDimension(R.styleable.VerificationInputView_viv_childGap, mChildGap);
        //输入框颜色
        mChildColor = mTypedArray.getColor(R.styleable.VerificationInputView_viv_childColor, mChildColor);
        //输入框中的圆点大小
        mDotSize = mTypedArray.getDimension(R.styleable.VerificationInputView_viv_dotSize, mDotSize);
        //输入框中的圆点颜色
        mDotColor = mTypedArray.getColor(R.styleable.VerificationInputView_viv_dotColor, mDotColor);
        mTypedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Outside EXACTLY, the computed content size, cast to int, is passed to super.onMeasure in
        // place of the incoming spec.
        super.onMeasure(
                (int) (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : measureTotalWidth()),
                (int) (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : measureTotalHeight())
        );
    }

    public float measureTotalWidth() {
        float width = getPaddingStart() + getPaddingEnd();
        // Gaps sit only between cells, e.g. 6 cells of 58dp with an 8dp gap give 348 + 40 = 388dp
        // plus padding.
        return width + mChildWidth * mVerificationCount + mChildGap * (mVerificationCount - 1);
    }

    public float measureTotalHeight() {
        return (getPaddingTop() + getPaddingBottom()) + mChildHeight;
    }

    /**
     * super.onDraw is not called, so the EditText's own text and cursor are never drawn; only
     * cells and dots appear.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Cells shrink to share the space left after padding and gaps but never grow past
        // mChildWidth, e.g. a 300px view with no padding, 6 cells and 12px gaps gives (300 - 60) /
        // 6 = 40px each.
        float realChildWidth = Math.min((getMeasuredWidth() - getPaddingStart() - getPaddingEnd() - (mVerificationCount - 1) * mChildGap) / mVerificationCount, mChildWidth);
        // The clamped height only sets the dot's vertical center; the cell shapes use the full
        // padded height.
        float realChildHeight = Math.min((getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), mChildHeight);
        float tempStart = getPaddingStart();
        // RECT draws boxes spanning the full padded height, LINE an underline at the bottom; each
        // entered character shows as a dot in the middle of its box.
        for (int i = 0; i < mVerificationCount; i++) {
            if (mChildType == ChildType.RECT) {
                canvas.drawRect(tempStart, getPaddingTop(), tempStart + realChildWidth, getMeasuredHeight() - getPaddingBottom(), mChildPaint);
            } else {
                canvas.drawRect(tempStart, getMeasuredHeight() - getPaddingBottom() - DisplayUtils.dp2px(1), tempStart + realChildWidth, getMeasuredHeight() - getPaddingBottom(), mChildPaint);
            }
            // Dots follow the text length, so characters beyond the cell count draw nothing.
            if (getText() != null && i < getText().length()) {
                // The radius is half of mDotSize, e.g. 16dp gives an 8dp radius.
                canvas.drawCircle(tempStart + realChildWidth / 2, getPaddingTop() + realChildHeight / 2, mDotSize / 2, mDotPaint);
            }
            tempStart = tempStart + realChildWidth + mChildGap;
        }
    }
}
