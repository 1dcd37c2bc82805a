// Plain stand-in for the Umeng push SDK's UmengMessageHandler: the app overrides it to build
// notifications; no message arrives here, so it is never asked.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
