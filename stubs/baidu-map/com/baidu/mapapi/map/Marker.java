// Plain stand-in for the Baidu Map SDK's Marker: an icon at a position, drawn with its anchor on the point.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    String title;
    float anchorX = 0.5f, anchorY = 1f;
    float rotate;

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; changed(); }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; changed(); }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public float getRotate() { return rotate; }
    public void setRotate(float rotate) { this.rotate = rotate; changed(); }

    public void setAnchor(float x, float y) {
        anchorX = x;
        anchorY = y;
        changed();
    }

    /** Screen rectangle of the icon, or null when there is nothing to draw. */
    Rect bounds(Projection projection) {
        Bitmap b = icon == null ? null : icon.bitmap;
        if (b == null || position == null) return null;
        Point p = projection.toScreenLocation(position);
        int left = Math.round(p.x - anchorX * b.getWidth()), top = Math.round(p.y - anchorY * b.getHeight());
        return new Rect(left, top, left + b.getWidth(), top + b.getHeight());
    }

    @Override void draw(Canvas canvas, Projection projection) {
        Rect r = bounds(projection);
        if (r != null) canvas.drawBitmap(icon.bitmap, r.left, r.top, null);
    }
}
