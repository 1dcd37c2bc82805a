// Plain stand-in for the Baidu Map SDK's MarkerOptions: position, icon, title and extra info of a marker.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private Bundle extraInfo;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions extraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; return this; }

    public LatLng getPosition() { return position; }
    public Bundle getExtraInfo() { return extraInfo; }

    @Override Overlay createOverlay() {
        Marker m = new Marker();
        m.position = position;
        m.icon = icon;
        m.title = title;
        m.extraInfo = extraInfo;
        return m;
    }
}
