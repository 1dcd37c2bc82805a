// Plain stand-in for the NetEase IM SDK's NIMClient: hands out the services of an in-memory IM (see
// com.netease.nimlib.standin.InMemoryIm). A LoginInfo given to config whose account and token are not
// empty is logged in by initSDK, as the SDK's auto-login does.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.standin.InMemoryIm;

public class NIMClient {
    private static LoginInfo autoLoginInfo;

    public static void config(Context context, LoginInfo info, SDKOptions options) {
        autoLoginInfo = info;
    }

    public static void initSDK() {
        if (autoLoginInfo != null) InMemoryIm.get().autoLogin(autoLoginInfo);
    }

    /** The service of the given interface (AuthService, MsgService, MsgServiceObserve). */
    public static <T> T getService(Class<T> clazz) {
        Object im = InMemoryIm.get();
        if (clazz.isInstance(im)) return clazz.cast(im);
        throw new IllegalArgumentException("service not available in the stand-in IM: " + clazz.getName());
    }
}
