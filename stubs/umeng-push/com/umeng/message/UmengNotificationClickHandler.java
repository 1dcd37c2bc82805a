// Plain stand-in for the Umeng push SDK's UmengNotificationClickHandler: the app overrides it to act
// on notification clicks; no notification is shown here, so it is never called.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
