// Plain stand-in for the NetEase IM SDK's Observer: receives events of an observed kind.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
