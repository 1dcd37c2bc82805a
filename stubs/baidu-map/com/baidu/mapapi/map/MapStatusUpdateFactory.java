// Plain stand-in for the Baidu Map SDK's MapStatusUpdateFactory: builds status changes (centre, zoom).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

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

}
