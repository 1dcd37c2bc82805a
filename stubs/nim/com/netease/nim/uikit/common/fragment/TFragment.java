// Plain stand-in for the NetEase IM UIKit's TFragment: a Fragment that knows the container it goes in.
package com.netease.nim.uikit.common.fragment;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class TFragment extends Fragment {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private int containerId;

    public int getContainerId() { return containerId; }

    public void setContainerId(int containerId) { this.containerId = containerId; }

    protected final Handler getHandler() { return HANDLER; }

    protected final void postRunnable(final Runnable runnable) {
        HANDLER.post(() -> {
            if (isAdded()) runnable.run();
        });
    }
}
