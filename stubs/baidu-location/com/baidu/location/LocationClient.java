// Plain stand-in for the Baidu Location SDK's LocationClient: there is no positioning service here.
// start() and requestLocation() report the location set by the system properties location.lat and
// location.lng (with location.province, location.city, location.district, location.street and
// location.address for the address) as a network fix (locType 161); when they are not set they report
// a fix with locType 167 (TypeServerError). Fixes reach the listeners through the main Looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    private static boolean agreePrivacy;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final List<BDLocationListener> plainListeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable deliver = this::deliver;

    public LocationClient(Context context) {
    }

    public static void setAgreePrivacy(boolean agree) { agreePrivacy = agree; }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !plainListeners.contains(listener)) plainListeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) { listeners.remove(listener); }

    public void unRegisterLocationListener(BDLocationListener listener) { plainListeners.remove(listener); }

    public void start() {
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    /** 0 when a fix is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) return 1;
        handler.post(deliver);
        return 0;
    }

    private void deliver() {
        if (!started) return;
        BDLocation location = current();
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
        for (BDLocationListener l : new ArrayList<>(plainListeners)) l.onReceiveLocation(location);
    }

    static BDLocation current() {
        BDLocation loc = new BDLocation();
        String lat = System.getProperty("location.lat"), lng = System.getProperty("location.lng");
        try {
            if (lat == null || lng == null) throw new NumberFormatException("no location set");
            loc.setLatitude(Double.parseDouble(lat.trim()));
            loc.setLongitude(Double.parseDouble(lng.trim()));
        } catch (NumberFormatException e) {
            loc.setLocType(BDLocation.TypeServerError);
            return loc;
        }
        loc.setLocType(BDLocation.TypeNetWorkLocation);
        loc.setRadius(30f);
        loc.setAddr(new Address.Builder()
                .country("中国")
                .province(System.getProperty("location.province", ""))
                .city(System.getProperty("location.city", ""))
                .district(System.getProperty("location.district", ""))
                .street(System.getProperty("location.street"))
                .address(System.getProperty("location.address"))
                .build());
        String describe = System.getProperty("location.address");
        loc.setLocationDescribe(describe != null ? describe : loc.getAddrStr());
        return loc;
    }
}
