/*
 * Draws and holds a two-state switch. mChecked is the only state, and it changes only through
 * setChecked, which redraws and notifies the listener when the value really changes. Every tap
 * goes through the wrapped click listener to toggle, so a caller's setOnClickListener can't remove
 * the toggle. The default size is 44×26 dp plus padding, and the track and knob are drawn inside
 * the padding.
 */
package com.belvotec.android.pk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * 开关按钮：点击切换开/关，状态变化时回调 OnCheckedChangeListener
 * <p>
 * The initial state comes from the layout's android:checked. The track is gold when on and grey
 * when off, with a white knob on the matching side.
 */
public class SwitchButton extends View implements Checkable {

    /**
     * Namespace used to read android:checked straight from the attribute set, without a styleable.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int COLOR_ON = Color.parseColor("#DABB84");
    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");

    /**
     * 开关状态变化回调
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean isChecked);
    }

    private boolean mChecked;
    private OnCheckedChangeListener mListener;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mKnobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mKnobPaint.setColor(Color.WHITE);
        if (attrs != null) {
            // Only the literal "true" turns the switch on, so a resource reference or any other
            // value leaves it off. No listener can be set yet, so the initial state fires no
            // callback.
            mChecked = "true".equals(attrs.getAttributeValue(ANDROID_NS, "checked"));
        }
        setClickable(true);
        // Installs the toggle wrapper, so taps toggle even when no caller listener is ever set.
        setOnClickListener(null);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // A tap always toggles; a listener given by the caller runs after the toggle.
        super.setOnClickListener(v -> {
            toggle();
            if (l != null) {
                l.onClick(v);
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // An unchanged value returns early, so setting the same state twice never fires the
        // listener.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 3 the wanted size is 132 px wide and 78 px tall plus padding; resolveSize
        // gives way to an EXACTLY spec or a smaller AT_MOST limit.
        int w = resolveSize((int) (44 * mDensity) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) (26 * mDensity) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Half the height as corner radius makes both ends semicircles, and the knob centre sits
        // one radius in from the end that matches the state.
        float radius = height / 2f;
        mRect.set(left, top, right, bottom);
        mTrackPaint.setColor(mChecked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        float inset = 2 * mDensity;
        // The knob is 2 dp smaller than the track's half-height; at density 3 and height 78,
        // radius is 39 and the knob radius is 33.
        float knobRadius = radius - inset;
        float cx = mChecked ? right - radius : left + radius;
        canvas.drawCircle(cx, top + radius, knobRadius, mKnobPaint);
    }
}
