// Plain stand-in for the Baidu Map SDK's PolygonOptions: points, fill and stroke of a polygon.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions extends OverlayOptions {
    private List<LatLng> points = new ArrayList<>();
    private int fillColor = 0xff000000;
    private Stroke stroke = new Stroke(5, 0xff000000);
    private Bundle extraInfo;
    private int zIndex;
    private boolean visible = true;

    public PolygonOptions points(List<LatLng> points) { this.points = new ArrayList<>(points); return this; }
    public PolygonOptions fillColor(int color) { fillColor = color; return this; }
    public PolygonOptions stroke(Stroke stroke) { this.stroke = stroke; return this; }
    public PolygonOptions extraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; return this; }
    public PolygonOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }
    public PolygonOptions visible(boolean visible) { this.visible = visible; return this; }

    public List<LatLng> getPoints() { return points; }
    public int getFillColor() { return fillColor; }
    public Stroke getStroke() { return stroke; }
    public Bundle getExtraInfo() { return extraInfo; }

    @Override Overlay createOverlay() {
        Polygon p = new Polygon();
        p.points = new ArrayList<>(points);
        p.fillColor = fillColor;
        p.stroke = stroke;
        p.extraInfo = extraInfo;
        p.zIndex = zIndex;
        p.visible = visible;
        return p;
    }
}
