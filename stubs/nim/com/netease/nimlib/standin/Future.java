// Part of the NetEase IM SDK stand-in (not an SDK class): a future whose outcome is handed to its
// callback on the main looper, also when the callback is set after the outcome is known.
package com.netease.nimlib.standin;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

final class Future<T> implements AbortableFuture<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private RequestCallback<T> callback;
    private boolean done, aborted, delivered;
    private T result;
    private int code;
    private Throwable error;

    @Override public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) deliver();
    }

    @Override public synchronized boolean abort() {
        aborted = true;
        return !delivered;
    }

    synchronized void success(T value) {
        result = value;
        code = 200;
        finish();
    }

    synchronized void failed(int failCode) {
        code = failCode;
        finish();
    }

    private void finish() {
        done = true;
        if (callback != null) deliver();
    }

    private void deliver() {
        MAIN.post(() -> {
            RequestCallback<T> c;
            synchronized (this) {
                if (aborted || delivered || callback == null) return;
                delivered = true;
                c = callback;
            }
            if (error != null) c.onException(error);
            else if (code == 200) c.onSuccess(result);
            else c.onFailed(code);
        });
    }
}
