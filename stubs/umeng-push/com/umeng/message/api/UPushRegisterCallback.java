// Plain stand-in for the Umeng push SDK's UPushRegisterCallback: told the device token after register().
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
