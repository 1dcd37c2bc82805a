// Plain stand-in for the NetEase IM SDK's RequestCallback: told how an asynchronous request ended.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
