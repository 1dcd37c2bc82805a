/*
 * Lets the user trace an outline with a finger. Each touch event extends a Path, which onDraw
 * strokes, and adds the touch position to a point list. On lift the path is closed back to the
 * press point. If a listener is set, it receives the points, and then the path and the list are
 * cleared for the next outline. Cancel clears both without notifying.
 */
package com.belvotec.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvotec.android.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 找房间画图
 */
public class DrawFindHouseView extends View {
    private Paint mPaint;
    private Path mPath;
    /**
     * Holds one integer-truncated Point per handled touch event, in view coordinates.
     */
    private List<Point> mPointList;
    private Point mFirstPoint;
    private onDrawFinishListener onDrawFinishListener;

    public DrawFindHouseView(Context context) {
        this(context, null);
    }

    public DrawFindHouseView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DrawFindHouseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnDrawFinishListener(onDrawFinishListener onDrawFinishListener) {
        this.onDrawFinishListener = onDrawFinishListener;
    }

    public void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(6.0f);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getResources().getColor(R.color.color_DABB84));
        mPath = new Path();
        mPointList = new LinkedList<>();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();
        // getAction includes pointer index bits, so secondary-pointer events match no case and
        // only cause a redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按下
                mFirstPoint = new Point((int) event.getX(), (int) event.getY());
                // Without a listener nothing clears the path on lift, so each new press adds
                // another subpath and more points.
                mPath.moveTo(event.getX(), event.getY());
                mPointList.add(new Point((int) eventX, (int) eventY));
                break;
            case MotionEvent.ACTION_MOVE://手指移动
                mPath.lineTo(event.getX(), event.getY());
                mPointList.add(new Point((int) eventX, (int) eventY));
                break;
            case MotionEvent.ACTION_UP://手指离开屏幕
                // The closing segment goes to the press point, but the point added to the list is
                // the lift position.
                mPath.lineTo(mFirstPoint.x, mFirstPoint.y);
                mPointList.add(new Point((int) eventX, (int) eventY));
                if (onDrawFinishListener != null) {
                    // The listener gets this same list instance, which is cleared straight after,
                    // so a listener that keeps the points must copy them.
                    onDrawFinishListener.onDrawFinish(mPointList);
                    mPointList.clear();
                    mPath.reset();
                }
                break;
            // A cancelled stroke is dropped without notifying the listener.
            case MotionEvent.ACTION_CANCEL:
                mPath.reset();
                mPointList.clear();
                break;
        }
        invalidate();
        // Returning true keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制自定义path
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * Returns the live path that onDraw strokes, which touch handling keeps changing and
     * resetting.
     */
    public Path getPath() {
        return mPath;
    }

    public interface onDrawFinishListener {
        void onDrawFinish(List<Point> pointList);
    }
}
