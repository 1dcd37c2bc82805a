// Plain stand-in for the Baidu Map SDK's Marker: an icon at a position, drawn with its bottom centre on the point.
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
    final float anchorX = 0.5f, anchorY = 1f;

    public LatLng getPosition() { return position; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; changed(); }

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
