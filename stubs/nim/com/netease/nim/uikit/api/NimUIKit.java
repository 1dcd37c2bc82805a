// Plain stand-in for the NetEase IM UIKit's NimUIKit: init, IM login through the in-memory IM, the
// current account, the P2P chat screen, message item view holders and providers.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class NimUIKit {
    public static void init(Context context) { NimUIKitImpl.init(context); }

    public static AbortableFuture<LoginInfo> login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        return NimUIKitImpl.login(loginInfo, callback);
    }

    public static void logout() { NimUIKitImpl.logout(); }

    public static void setAccount(String account) { NimUIKitImpl.setAccount(account); }

    public static void startP2PSession(Context context, String account) {
        NimUIKitImpl.startP2PSession(context, account);
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        NimUIKitImpl.registerMsgItemViewHolder(attach, viewHolder);
    }

    public static void setLocationProvider(LocationProvider provider) { NimUIKitImpl.setLocationProvider(provider); }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) { NimUIKitImpl.setCustomPushContentProvider(provider); }
}
