// Plain stand-in for the Baidu Map SDK's PolylineOptions: points, colour and width of a line.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points = new ArrayList<>();
    private int color = 0xff0000ff;
    private int width = 5;
    private Bundle extraInfo;
    private int zIndex;
    private boolean visible = true;

    public PolylineOptions points(List<LatLng> points) { this.points = new ArrayList<>(points); return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions width(int width) { this.width = width; return this; }
    public PolylineOptions extraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; return this; }
    public PolylineOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }
    public PolylineOptions visible(boolean visible) { this.visible = visible; return this; }

    public List<LatLng> getPoints() { return points; }
    public int getColor() { return color; }
    public int getWidth() { return width; }

    @Override Overlay createOverlay() {
        Polyline p = new Polyline();
        p.points = new ArrayList<>(points);
        p.color = color;
        p.width = width;
        p.extraInfo = extraInfo;
        p.zIndex = zIndex;
        p.visible = visible;
        return p;
    }
}
