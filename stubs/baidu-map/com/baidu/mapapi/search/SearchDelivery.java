// Part of the Baidu Map SDK search stand-in (not an SDK class): answers are handed to listeners on the
// main looper, as the SDK answers asynchronously.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

public final class SearchDelivery {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SearchDelivery() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }
}
