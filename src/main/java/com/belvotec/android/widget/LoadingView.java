/*
 * Runs a looping animation by posting one Runnable to the view's own queue. Each run advances
 * progress, invalidates and reposts itself after timePeriod ms. onDraw paints a centred bar that
 * widens and fades as progress grows. startAnim and stopAnim flip the running flag, which both the
 * Runnable and onDraw check, and they show or hide the view.
 */
package com.belvotec.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A thin loading bar for the video player: while running, a line grows from the centre to both
 * sides and fades, then starts again. setTimePeriod sets the frame period in ms.
 */
public class LoadingView extends View {

    /**
     * This gives about 50 frames per cycle, so with the default 10 ms period one cycle takes
     * roughly half a second.
     */
    private static final float STEP = 0.02f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long timePeriod = 10;
    private float progress = 0f;
    private boolean running = false;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            progress += STEP;
            if (progress > 1f) {
                progress = 0f;
            }
            invalidate();
            postDelayed(this, timePeriod);
        }
    };

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setTimePeriod(int timePeriod) {
        // Periods below 1 ms become 1 ms.
        this.timePeriod = Math.max(1, timePeriod);
    }

    public void startAnim() {
        // Starting again would post a second chain of frames and double the speed, so this returns
        // early.
        if (running) {
            return;
        }
        running = true;
        progress = 0f;
        setVisibility(VISIBLE);
        removeCallbacks(frame);
        post(frame);
    }

    public void stopAnim() {
        running = false;
        removeCallbacks(frame);
        progress = 0f;
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the frame loop while detached; the view's visibility is untouched, and startAnim
        // must be called again to resume.
        running = false;
        removeCallbacks(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        float half = getWidth() / 2f * progress;
        // With width 200 and progress 0.5, the bar spans 50 to 150 at alpha 127.
        paint.setAlpha((int) (255 * (1f - progress)));
        canvas.drawRect(getWidth() / 2f - half, 0, getWidth() / 2f + half, getHeight(), paint);
    }
}
