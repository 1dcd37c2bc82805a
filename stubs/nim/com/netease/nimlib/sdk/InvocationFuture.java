// Plain stand-in for the NetEase IM SDK's InvocationFuture: where the result of a request is delivered.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
