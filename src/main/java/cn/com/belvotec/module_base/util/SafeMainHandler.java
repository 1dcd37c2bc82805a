/*
 * Main-thread Handler that registers itself as an observer of the owner's Lifecycle. When that
 * owner is destroyed it drops every queued message and callback, so delayed work posted here never
 * runs after the screen is gone.
 */
package cn.com.belvotec.module_base.util;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 *
 * 安全防止内存泄露 Lifecycle 观察执行
 */
public class SafeMainHandler extends Handler implements LifecycleObserver {

    public SafeMainHandler(LifecycleOwner owner) {
        super(Looper.getMainLooper());
        bindLifecycle(owner);
    }

    public SafeMainHandler(LifecycleOwner owner, Callback callback) {
        super(Looper.getMainLooper(), callback);
        bindLifecycle(owner);
    }

    /**
     * 将其加入到 Observer 中
     */
    private void bindLifecycle(LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory() {
        // A null token matches everything, so all pending messages and posted runnables for this
        // handler are removed.
        removeCallbacksAndMessages(null);
    }
}
