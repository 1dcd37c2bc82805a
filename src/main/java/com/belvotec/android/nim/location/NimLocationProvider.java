package com.belvotec.android.nim.location;

import android.content.Context;

import com.belvotec.android.nim.location.activity.LocationOriginActivity;
import com.netease.nim.uikit.api.model.location.LocationProvider;

/**
 * The chat's location action: picks the place to send on LocationOriginActivity, which hands it
 * to the callback.
 */
public class NimLocationProvider implements LocationProvider {

    @Override
    public void requestLocation(Context context, Callback callback) {
        LocationOriginActivity.start(context, callback);
    }
}
