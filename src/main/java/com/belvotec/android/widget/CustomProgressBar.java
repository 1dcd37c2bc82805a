/*
 * Draws a progress indicator as a horizontal line or as a clockwise arc, filled in proportion to
 * progress divided by max. The constructors read XML attributes into fields first, and init then
 * builds the paints from those fields, so that order matters. onMeasure uses fixed default sizes
 * when the parent does not give an exact size. onDraw works out all geometry from the measured
 * size, the stroke width and the progress ratio on every pass. Setters update fields, and only
 * some of them also update paints or request a redraw.
 */
package com.belvotec.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belvotec.android.R;
import com.belvotec.android.utils.DisplayUtils;

/**
 * 进度条，线形和圆形
 */
public class CustomProgressBar extends View {
    private int mBackGroundColor = Color.parseColor("#000000");//背景色
    private int mProgressBarColor = Color.parseColor("#00FF00");//进度条颜色
    private ProgressBarType mProgressBarType = ProgressBarType.LINE;//进度条样式，LINE：线形(default)  CIRCLE：圆形   CIRCLE_FULL
    private Paint.Cap mCap = Paint.Cap.BUTT;//划线笔样式，Paint.Cap.BUTT:平头 Paint.Cap.ROUND:圆头 Paint.Cap.SQUARE:正方形头
    private boolean mShowProgressText = false;//是否显示进度
    private String mProgressText = "";//显示指定进度文本
    private float mStokeWidth = DisplayUtils.dp2px(10);//进度条线的宽度
    private int mMax = 100;//最大值
    private int mProgress = 0;//当前进度所占的值
    /**
     * Draws the background track and, when progress text is shown, the bubble bitmap behind the
     * text.
     */
    private Paint mBgPaint;
    private Paint mProgressPaint;
    /**
     * Draws progress text at a fixed size of 24 pixels in a color resource; no attribute or setter
     * changes either.
     */
    private Paint mTextPaint;

    public enum ProgressBarType {LINE, CIRCLE, CIRCLE_FULL}

    /**
     * Bars created in code skip getAttr, so they keep the field defaults until setters change
     * them.
     */
    public CustomProgressBar(Context context) {
        super(context);
        init();
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before init, because init copies color, width and cap into the
        // paints only once.
        getAttr(context, attrs);
        init();
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The paints copy color, width and cap once here. Later setters other than the two color
     * setters change only the fields, so those changes do not reach the paints.
     */
    private void init() {
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(mBackGroundColor);
        mBgPaint.setStrokeWidth(mStokeWidth);
        mBgPaint.setStrokeCap(mCap);

        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStrokeCap(mCap);
        mProgressPaint.setStrokeWidth(mStokeWidth);
        mProgressPaint.setColor(mProgressBarColor);

        if (mProgressBarType == ProgressBarType.CIRCLE) {
            mBgPaint.setStyle(Paint.Style.STROKE);
            mProgressPaint.setStyle(Paint.Style.STROKE);
        }

        mTextPaint = new Paint();
        mTextPaint.setTextSize(24);
        mTextPaint.setColor(getResources().getColor(R.color.color_FFFFFF));
    }

    private void getAttr(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);
        // Values 0, 1 and 2 map to LINE, CIRCLE and CIRCLE_FULL; any other value leaves the LINE
        // default in place.
        int type = a.getInt(R.styleable.CustomProgressBar_cpb_progressBarType, 0);
        if (type == 0) {
            mProgressBarType = ProgressBarType.LINE;
        } else if (type == 1) {
            mProgressBarType = ProgressBarType.CIRCLE;
        } else if (type == 2) {
            mProgressBarType = ProgressBarType.CIRCLE_FULL;
        }
        // Each lookup falls back to the current field value, so a missing attribute keeps the
        // default declared on the field.
        mBackGroundColor = a.getColor(R.styleable.CustomProgressBar_cpb_bgColor, mBackGroundColor);
        mProgressBarColor = a.getColor(R.styleable.CustomProgressBar_cpb_progressColor, mProgressBarColor);
        mShowProgressText = a.getBoolean(R.styleable.CustomProgressBar_cpb_showProgressText, mShowProgressText);
        String progressText = a.getString(R.styleable.CustomProgressBar_cpb_progressText);
        // 未设置文本时保留默认的空字符串
        if (progressText != null) {
            mProgressText = progressText;
        }
        mStokeWidth = a.getDimension(R.styleable.CustomProgressBar_cpb_strokeWidth, mStokeWidth);
        mMax = a.getInt(R.styleable.CustomProgressBar_cpb_max, mMax);
        mProgress = a.getInt(R.styleable.CustomProgressBar_cpb_progress, mProgress);
        // Values 0, 1 and 2 map to BUTT, ROUND and SQUARE; any other value keeps BUTT.
        int cap = a.getInt(R.styleable.CustomProgressBar_cpb_cap, 0);
        if (cap == 0) {
            mCap = Paint.Cap.BUTT;
        } else if (cap == 1) {
            mCap = Paint.Cap.ROUND;
        } else if (cap == 2) {
            mCap = Paint.Cap.SQUARE;
        }
        // Gives the TypedArray back to the framework, so every value has to be read before this
        // call.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY specs use the given size. AT_MOST and UNSPECIFIED both use the defaults below,
        // with no clamping to an AT_MOST limit.
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : measureProgressWidth(), MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : measureProgressHeight());
    }

    private int measureProgressHeight() {
        if (mProgressBarType == ProgressBarType.LINE) {
            // Height just fits the stroke plus vertical padding; for example, a 30 px stroke with
            // 8 px top and bottom padding gives 46.
            return (int) mStokeWidth + getPaddingTop() + getPaddingBottom();
        } else if ((mProgressBarType == ProgressBarType.CIRCLE) || (mProgressBarType == ProgressBarType.CIRCLE_FULL)) {
            return DisplayUtils.dp2px(200);
        }
        return 0;
    }

    private int measureProgressWidth() {
        if (mProgressBarType == ProgressBarType.LINE) {
            return DisplayUtils.dp2px(200);
        } else if ((mProgressBarType == ProgressBarType.CIRCLE) || (mProgressBarType == ProgressBarType.CIRCLE_FULL)) {
            return DisplayUtils.dp2px(200);
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Neither setMax nor setProgress validates its value, so a bad value only fails here, at
        // the next draw.
        if (mMax <= 0) {
            throw new RuntimeException("Max值不能小于等于0");
        }

        if (mProgress < 0) {
            throw new RuntimeException("Progress值不能小于0");
        }
        // 获取百分进度
        float ratio = ((float) mProgress / mMax);
        if (mProgressBarType == ProgressBarType.LINE) {
            if (isShowProgressText()) {
                Rect rect = new Rect();
                mTextPaint.getTextBounds(mProgressText, 0, mProgressText.length(), rect);
                // The text's left edge sits half the text width before span times ratio, which
                // centres the text on a point one stroke width left of the progress line's end.
                float progressX = (getMeasuredWidth() - mStokeWidth - mStokeWidth) * ratio - (rect.width() / 2);
                // In this mode the line is drawn at the bottom, inside the bottom padding, and
                // startY is the top of that stroke band, so the bubble sits above it.
                float startY = getMeasuredHeight() - getPaddingBottom() - mStokeWidth;
                // The bubble reaches 12 dp past the text on each side and runs from 20 dp above
                // the text height down to 6 dp above startY. The baseline at startY minus 16 dp
                // falls inside it.
                RectF rectF = new RectF(progressX - DisplayUtils.dp2px(12), startY - rect.height() - DisplayUtils.dp2px(20), progressX + rect.width() + DisplayUtils.dp2px(12), startY - DisplayUtils.dp2px(6));
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_exponent_quotes_bubble), null, rectF, mBgPaint);
                canvas.drawText(mProgressText, progressX, startY - DisplayUtils.dp2px(16), mTextPaint);

                canvas.drawLine(0 + mStokeWidth, getMeasuredHeight() - getPaddingBottom() - mStokeWidth / 2, getMeasuredWidth() - mStokeWidth, getMeasuredHeight() - getPaddingBottom() - mStokeWidth / 2, mBgPaint);
                // The track runs from one stroke width in from the left to one stroke width in
                // from the right, and the progress line ends at stroke plus span times ratio.
                // Example: width 600, stroke 30 and progress 30 of 100 give a span of 540 and an
                // end at 30 + 162 = 192.
                canvas.drawLine(0 + mStokeWidth, getMeasuredHeight() - getPaddingBottom() - mStokeWidth / 2, mStokeWidth + (getMeasuredWidth() - mStokeWidth - mStokeWidth) * ratio, getMeasuredHeight() - getPaddingBottom() - mStokeWidth / 2, mProgressPaint);
            } else {
                // Without text, the line sits against the top padding instead of the bottom.
                canvas.drawLine(0 + mStokeWidth, getPaddingTop() + mStokeWidth / 2, getMeasuredWidth() - mStokeWidth, getPaddingTop() + mStokeWidth / 2, mBgPaint);
                canvas.drawLine(0 + mStokeWidth, getPaddingTop() + mStokeWidth / 2, mStokeWidth + (getMeasuredWidth() - mStokeWidth - mStokeWidth) * ratio, getPaddingTop() + mStokeWidth / 2, mProgressPaint);
            }
        } else if (mProgressBarType == ProgressBarType.CIRCLE) {
            // The radius uses only the width, while the arc's oval is inset by the stroke on all
            // four edges, so circle and arc line up when the view is square.
            canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, getMeasuredWidth() / 2 - mStokeWidth, mBgPaint);
            RectF oval = new RectF(mStokeWidth, mStokeWidth, getMeasuredWidth() - mStokeWidth, getMeasuredHeight() - mStokeWidth);
            // The arc starts at -90 degrees, the top, and sweeps clockwise; ratio 0.25 gives a 90
            // degree sweep that ends at the right.
            canvas.drawArc(oval, -90f, 360 * ratio, false, mProgressPaint);
        }
    }

    public int getBackGroundColor() {
        return mBackGroundColor;
    }

    public void setBackGroundColor(int backGroundColor) {
        mBackGroundColor = backGroundColor;
        // The paint is updated too, because init copied the color into it.
        mBgPaint.setColor(backGroundColor);
        invalidate();
    }

    public int getProgressBarColor() {
        return mProgressBarColor;
    }

    public void setProgressBarColor(int progressBarColor) {
        mProgressBarColor = progressBarColor;
        mProgressPaint.setColor(progressBarColor);
        invalidate();
    }

    public ProgressBarType getProgressBarType() {
        return mProgressBarType;
    }

    public void setProgressBarType(ProgressBarType progressBarType) {
        // This setter requests no redraw or layout, so the new type shows only at a later measure
        // or draw pass.
        mProgressBarType = progressBarType;
    }

    public Paint.Cap getCap() {
        return mCap;
    }

    public void setCap(Paint.Cap cap) {
        mCap = cap;
    }

    public boolean isShowProgressText() {
        return mShowProgressText;
    }

    public void setShowProgressText(boolean showProgressText) {
        mShowProgressText = showProgressText;
    }

    public float getStokeWidth() {
        return mStokeWidth;
    }

    public void setStokeWidth(float stokeWidth) {
        // Changes onDraw geometry and the LINE height at the next pass.
        mStokeWidth = stokeWidth;
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        // A value of zero or less makes the next onDraw throw.
        mMax = max;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // A negative value makes the next onDraw throw.
        mProgress = progress;
        invalidate();
    }

    public String getProgressText() {
        return mProgressText;
    }

    public void setProgressText(String progressText) {
        // The text is drawn only when showProgressText is on and the type is LINE.
        mProgressText = progressText;
        invalidate();
    }
}
