/*
 * Callback from a short video view to its host. It covers follow, call, share and message taps,
 * scheduling and cancelling runnables, seek bar thumb and progress changes, and a ninety flag.
 */
package com.belvotec.android.ui.shortvideo.callback;

public interface OnVideoCallback {
    void onClickFollowListener(int videoId, int followStatus);
    void onClickCallListener();
    void onClickShareListener();
    void onClickMessageListener();
    void startRunnable(Runnable runnable, long delayMillis);
    void stopRunnable(Runnable runnable);
    void hideSeekbarThum(long delayMillis);
    void stopHideSeekbarThum();
    void changeSeekBarProgress(long duration);
    void stopChangeSeekBarProgress();
    void setVideoPlayNinety(boolean isNinety);
}
