package com.belvotec.android.nim.location.helper;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location helpers of the IM location messages.
 */
public class NimLocationManager {

    private NimLocationManager() {
    }

    /**
     * Whether the device's location service is on: true when the GPS or the network provider is
     * enabled. A device without a location manager counts as off.
     */
    public static boolean isLocationEnable(Context context) {
        if (context == null) {
            return false;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        boolean gps = false;
        boolean network = false;
        try {
            gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }
        try {
            network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }
        return gps || network;
    }
}
