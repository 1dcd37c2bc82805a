// Plain stand-in for the NetEase IM UIKit's NimUIKitImpl: the state behind NimUIKit (context, account,
// providers, message item view holders) and the start of the P2P chat screen.
package com.netease.nim.uikit.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.NimCache;
import com.netease.nim.uikit.api.model.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public final class NimUIKitImpl {
    private static LocationProvider locationProvider;
    private static CustomPushContentProvider customPushContentProvider;

    /**
     * Only the context is kept here; the real NimUIKitImpl.init also does further setup of the
     * UIKit beyond storing the context.
     */
    public static void init(Context context) {
        NimCache.setContext(context);
    }

    public static void setAccount(String account) { NimCache.setAccount(account); }

    public static AbortableFuture<LoginInfo> login(final LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
        future.setCallback(new RequestCallback<LoginInfo>() {
            @Override public void onSuccess(LoginInfo param) {
                setAccount(param.getAccount());
                if (callback != null) callback.onSuccess(param);
            }

            @Override public void onFailed(int code) {
                if (callback != null) callback.onFailed(code);
            }

            @Override public void onException(Throwable exception) {
                if (callback != null) callback.onException(exception);
            }
        });
        return future;
    }

    public static void logout() {
        NimCache.clear();
    }

    public static void startP2PSession(Context context, String account) {
        if (context == null || account == null || account.isEmpty()) return;
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(P2PMessageActivity.EXTRA_ACCOUNT, account);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.register(attach, viewHolder);
    }

    public static LocationProvider getLocationProvider() { return locationProvider; }

    public static void setLocationProvider(LocationProvider provider) { locationProvider = provider; }

    public static CustomPushContentProvider getCustomPushContentProvider() { return customPushContentProvider; }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) { customPushContentProvider = provider; }
}
