// Plain stand-in for the NetEase IM SDK's NIMClient: hands out the services of an in-memory IM (see
// com.netease.nimlib.standin.InMemoryIm). init with a LoginInfo whose account and token are not empty
// starts logged in, as the SDK's auto-login does.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.standin.InMemoryIm;

public class NIMClient {
    private static Context context;
    private static SDKOptions options = SDKOptions.DEFAULT;

    public static void init(Context ctx, LoginInfo info, SDKOptions sdkOptions) {
        config(ctx, info, sdkOptions);
        initSDK();
    }

    public static void config(Context ctx, LoginInfo info, SDKOptions sdkOptions) {
        if (ctx != null) context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (sdkOptions != null) options = sdkOptions;
        if (info != null) InMemoryIm.get().autoLogin(info);
    }

    public static void initSDK() {
    }

    public static Context getContext() { return context; }

    public static SDKOptions getOptions() { return options; }

    public static StatusCode getStatus() { return InMemoryIm.get().getStatus(); }

    /** The service of the given interface (AuthService, AuthServiceObserver, MsgService, MsgServiceObserve). */
    public static <T> T getService(Class<T> clazz) {
        Object im = InMemoryIm.get();
        if (clazz.isInstance(im)) return clazz.cast(im);
        throw new IllegalArgumentException("service not available in the stand-in IM: " + clazz.getName());
    }
}
