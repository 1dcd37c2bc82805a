// Plain stand-in for the Baidu Map SDK's MapStatusUpdateFactory: builds status changes (centre, zoom, bounds).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate((cur, w, h) -> {
            MapStatus.Builder b = new MapStatus.Builder(cur);
            // A status built with only a zoom keeps the current centre.
            if (status.target != null) b.target(status.target);
            return b.zoom(status.zoom).rotate(status.rotate).overlook(status.overlook).build();
        });
    }

    public static MapStatusUpdate newLatLng(final LatLng latLng) {
        return new MapStatusUpdate((cur, w, h) -> new MapStatus.Builder(cur).target(latLng).build());
    }

    public static MapStatusUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new MapStatusUpdate((cur, w, h) -> new MapStatus.Builder(cur).target(latLng).zoom(zoom).build());
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate((cur, w, h) -> new MapStatus.Builder(cur).zoom(zoom).build());
    }

    public static MapStatusUpdate zoomBy(final float amount) {
        return new MapStatusUpdate((cur, w, h) -> new MapStatus.Builder(cur).zoom(cur.zoom + amount).build());
    }

    public static MapStatusUpdate zoomIn() { return zoomBy(1f); }

    public static MapStatusUpdate zoomOut() { return zoomBy(-1f); }

    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return newLatLngBounds(bounds, 0, 0);
    }

    /** Centres on the bounds and picks the largest zoom at which they fit in width x height (or the view). */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height) {
        return new MapStatusUpdate((cur, w, h) -> {
            int fw = width > 0 ? width : w, fh = height > 0 ? height : h;
            float zoom = cur.zoom;
            if (fw > 0 && fh > 0) {
                double dx = Projection.worldX(bounds.northeast.longitude) - Projection.worldX(bounds.southwest.longitude);
                double dy = Projection.worldY(bounds.southwest.latitude) - Projection.worldY(bounds.northeast.latitude);
                double scale = Math.min(fw / Math.max(dx, 1e-12), fh / Math.max(dy, 1e-12));
                zoom = (float) Math.min(BaiduMap.MAX_ZOOM, Math.log(scale / Projection.TILE) / Math.log(2));
            }
            return new MapStatus.Builder(cur).target(bounds.getCenter()).zoom(zoom).build();
        });
    }
}
