// Plain stand-in for the NetEase IM UIKit's LocationProvider (in the form this app's UIKit uses):
// picks a location to send.
package com.netease.nim.uikit.api.model.location;

import android.content.Context;

import java.io.File;

public interface LocationProvider {
    interface Callback {
        void onSuccess(double longitude, double latitude, String address, String buildName, File snapshot);
    }

    void requestLocation(Context context, Callback callback);
}
