// Working replacement for the PhotoView library's PhotoView, written from this project's calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that shows its picture fitted into the view and lets the user zoom it with a
 * pinch or a double tap and move it with a drag. It draws through an image matrix: the base
 * matrix fits the drawable (by the requested scale type, FIT_CENTER unless set), and the user's
 * zoom and pan are kept in a second matrix applied on top. While the picture sits at an edge
 * the parent (e.g. a ViewPager) may take over a horizontal drag.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];

    private ScaleType mPendingScaleType;
    private ScaleType mScaleType = ScaleType.FIT_CENTER;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private boolean mReady;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, @Nullable AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, @Nullable AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        if (mPendingScaleType != null && mPendingScaleType != ScaleType.MATRIX) {
            mScaleType = mPendingScaleType;
        }
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE * 0.75f || factor > 1f)) {
                    mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (getScale() < MIN_SCALE) {
                    setScale(MIN_SCALE, getWidth() / 2f, getHeight() / 2f);
                }
            }
        });
        // No fling is handled here, so a drag stops where the finger lifts; the library's
        // PhotoView keeps the picture gliding after a fling.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                mSuppMatrix.postTranslate(-dx, -dy);
                checkAndDisplayMatrix();
                // At a horizontal edge (or when not zoomed) the parent may take the drag.
                RectF rect = getDisplayRect();
                boolean atLeft = rect == null || rect.left >= -0.5f;
                boolean atRight = rect == null || rect.right <= getWidth() + 0.5f;
                if ((dx < 0 && atLeft) || (dx > 0 && atRight) || getScale() <= MIN_SCALE) {
                    allowParentIntercept(true);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target = scale < MID_SCALE ? MID_SCALE : (scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE);
                // The zoom changes at once here, while the library animates its double-tap zoom.
                setScale(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
        mReady = true;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (!mReady) {
            // Called from ImageView's constructor (android:scaleType) before this class is set up.
            mPendingScaleType = scaleType;
            super.setScaleType(scaleType);
            return;
        }
        // A MATRIX scale type is silently ignored here, whereas the library's PhotoView throws an
        // IllegalStateException for it.
        if (scaleType != null && scaleType != ScaleType.MATRIX && scaleType != mScaleType) {
            mScaleType = scaleType;
            update();
        }
    }

    @Override
    public ScaleType getScaleType() {
        return mReady ? mScaleType : super.getScaleType();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        update();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        update();
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        super.setImageURI(uri);
        update();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            update();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mReady || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            allowParentIntercept(false);
        }
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled |= mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Only a zoom below the minimum is reset here, and at once; the library animates back to
        // the minimum, and also back to the maximum when a pinch ends above it.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < MIN_SCALE) {
            setScale(MIN_SCALE, getWidth() / 2f, getHeight() / 2f);
        }
        return handled || action == MotionEvent.ACTION_DOWN;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void allowParentIntercept(boolean allow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(!allow);
        }
    }

    /** The current zoom relative to the fitted picture (1 = fitted). */
    private float getScale() {
        mSuppMatrix.getValues(mValues);
        return (float) Math.sqrt(mValues[Matrix.MSCALE_X] * mValues[Matrix.MSCALE_X]
                + mValues[Matrix.MSKEW_Y] * mValues[Matrix.MSKEW_Y]);
    }

    private void setScale(float scale, float focusX, float focusY) {
        float current = getScale();
        if (current <= 0f) {
            return;
        }
        float factor = scale / current;
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        checkAndDisplayMatrix();
    }

    /** Recomputes the base matrix for the current drawable and view size and resets the zoom. */
    private void update() {
        if (!mReady) {
            return;
        }
        Drawable drawable = getDrawable();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            setImageMatrix(mBaseMatrix);
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            // No intrinsic size (e.g. a colour): stretch over the view.
            setImageMatrix(mBaseMatrix);
            return;
        }
        float sx = viewWidth / dw;
        float sy = viewHeight / dh;
        switch (mScaleType) {
            case CENTER:
                mBaseMatrix.postTranslate((viewWidth - dw) / 2f, (viewHeight - dh) / 2f);
                break;
            case CENTER_CROP: {
                float s = Math.max(sx, sy);
                mBaseMatrix.postScale(s, s);
                mBaseMatrix.postTranslate((viewWidth - dw * s) / 2f, (viewHeight - dh * s) / 2f);
                break;
            }
            case CENTER_INSIDE: {
                float s = Math.min(1.0f, Math.min(sx, sy));
                mBaseMatrix.postScale(s, s);
                mBaseMatrix.postTranslate((viewWidth - dw * s) / 2f, (viewHeight - dh * s) / 2f);
                break;
            }
            case FIT_XY:
                mBaseMatrix.postScale(sx, sy);
                break;
            case FIT_START:
            case FIT_END:
            case FIT_CENTER:
            default: {
                float s = Math.min(sx, sy);
                mBaseMatrix.postScale(s, s);
                float tx = (viewWidth - dw * s);
                float ty = (viewHeight - dh * s);
                if (mScaleType == ScaleType.FIT_START) {
                    tx = 0;
                    ty = 0;
                } else if (mScaleType != ScaleType.FIT_END) {
                    tx /= 2f;
                    ty /= 2f;
                }
                mBaseMatrix.postTranslate(tx, ty);
                break;
            }
        }
        mBaseMatrix.postTranslate(getPaddingLeft(), getPaddingTop());
        setImageMatrix(getDrawMatrix());
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /** Keeps the picture on screen: centred when smaller than the view, edges at the view's edges otherwise. */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        mSuppMatrix.postTranslate(dx, dy);
        setImageMatrix(getDrawMatrix());
    }
}
