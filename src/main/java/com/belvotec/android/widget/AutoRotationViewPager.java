/*
 * Advances a ViewPager one page at a fixed interval while it is shown, wrapping from the last page
 * back to the first. An RxJava interval drives the ticks, which are delivered on the main thread.
 * The single Disposable field holds the running timer, and startAutoRotation cancels it before
 * creating a new one, so at most one timer runs. Setting an adapter or the window becoming visible
 * starts the timer; the window being hidden or the view being detached stops it.
 */
package com.belvotec.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvotec.android.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * @Description: 可无限循环、自动播放的ViewPager
 */
public class AutoRotationViewPager extends ViewPager {

    /**
     * Used as the delay before the first tick after each start, whatever period is configured.
     */
    private static final long DEFAULT_AUTO_ROTATION_TIME = 5000;

    private Disposable mAutoRotationDisposable;
    /**
     * Period between ticks after the first one; a change applies only on the next
     * startAutoRotation.
     */
    private long mAutoRotationTime = 5000;
    private int mCurrentPageIndex = 0;

    public long getAutoRotationTime() {
        return mAutoRotationTime;
    }

    public void setAutoRotationTime(long autoRotationTime) {
        this.mAutoRotationTime = autoRotationTime;
    }

    public AutoRotationViewPager(@NonNull Context context) {
        this(context, null);
    }

    public AutoRotationViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before detaching ends the timer, so it no longer drives this view.
        stopAutoRotation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            startAutoRotation();
        } else {
            stopAutoRotation();
        }
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Restarts the timer so the new adapter's page count decides whether rotation runs.
        startAutoRotation();
    }

    public void startAutoRotation() {
        stopAutoRotation();
        Logger.d("startAutoRotation");

        // adapter数量如果大于1，则启动自动播放
        if (getAdapter() != null && getAdapter().getCount() > 1) {
            // With the default settings the first page change comes 5000 ms after the start and
            // then every 5000 ms; ticks are delivered on the main thread because setCurrentItem
            // changes views.
            mAutoRotationDisposable = Observable
                    .interval(DEFAULT_AUTO_ROTATION_TIME, mAutoRotationTime, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Ticks keep arriving while the view itself is hidden, but they are
                            // skipped, so no page changes happen then.
                            if (AutoRotationViewPager.this.getVisibility() == VISIBLE) {
                                // The modulo wraps the last page to the first, e.g. with 3 pages
                                // the index goes 0, 1, 2, 0.
                                AutoRotationViewPager.this.setCurrentItem((AutoRotationViewPager.this.getCurrentItem() + 1)
                                        % AutoRotationViewPager.this.getAdapter().getCount());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // 出错时取消自动播放
                            stopAutoRotation();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }

    public void stopAutoRotation() {
        Logger.d("stopAutoRotation");
        // A call when no timer is running does nothing; clearing the field lets the next start
        // create a fresh timer.
        if (mAutoRotationDisposable != null && !mAutoRotationDisposable.isDisposed()) {
            mAutoRotationDisposable.dispose();
            mAutoRotationDisposable = null;
        }
    }

}
