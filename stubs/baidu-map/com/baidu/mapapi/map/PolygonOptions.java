// Plain stand-in for the Baidu Map SDK's PolygonOptions: points, fill and stroke of a polygon.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions extends OverlayOptions {
    private List<LatLng> points = new ArrayList<>();
    private int fillColor = 0xff000000;
    private Stroke stroke = new Stroke(5, 0xff000000);

    /**
     * This stub takes a list of any size, unlike the SDK, which throws IllegalArgumentException
     * for fewer than three points.
     */
    public PolygonOptions points(List<LatLng> points) { this.points = new ArrayList<>(points); return this; }
    public PolygonOptions fillColor(int color) { fillColor = color; return this; }
    public PolygonOptions stroke(Stroke stroke) { this.stroke = stroke; return this; }

    public List<LatLng> getPoints() { return points; }

    @Override Overlay createOverlay() {
        Polygon p = new Polygon();
        p.points = new ArrayList<>(points);
        p.fillColor = fillColor;
        p.stroke = stroke;
        return p;
    }
}
