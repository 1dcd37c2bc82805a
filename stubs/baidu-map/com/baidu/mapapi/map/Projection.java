// Plain stand-in for the Baidu Map SDK's Projection: converts between screen points and LatLng with a
// Mercator projection of the current map status at Baidu's scale (one Baidu-Mercator metre a pixel at
// zoom 18, so the world is about 153 px wide at zoom 0), centre at the view centre.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    static final double TILE = 40075016.686 / (1 << 18);
    private final double centerX, centerY, scale;
    private final int screenCx, screenCy;

    Projection(MapStatus status, int width, int height) {
        centerX = worldX(status.target.longitude);
        centerY = worldY(status.target.latitude);
        scale = TILE * Math.pow(2, status.zoom);
        if (status.targetScreen != null) {
            screenCx = status.targetScreen.x;
            screenCy = status.targetScreen.y;
        } else {
            screenCx = width / 2;
            screenCy = height / 2;
        }
    }

    static double worldX(double lng) {
        return (lng + 180.0) / 360.0;
    }

    static double worldY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng latLng) {
        if (latLng == null) return null;
        double x = (worldX(latLng.longitude) - centerX) * scale + screenCx;
        double y = (worldY(latLng.latitude) - centerY) * scale + screenCy;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null) return null;
        double wx = centerX + (point.x - screenCx) / scale;
        double wy = centerY + (point.y - screenCy) / scale;
        double lng = wx * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * wy)));
        return new LatLng(lat, lng);
    }
}
