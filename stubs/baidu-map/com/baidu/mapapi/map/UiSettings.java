// Plain stand-in for the Baidu Map SDK's UiSettings: keeps the gesture and compass switches (the
// stand-in map view honours the scroll switch).
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean compass = true, overlooking = true, rotate = true, zoom = true, scroll = true;

    public boolean isCompassEnabled() { return compass; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public boolean isOverlookingGesturesEnabled() { return overlooking; }
    public void setOverlookingGesturesEnabled(boolean enabled) { overlooking = enabled; }
    public boolean isRotateGesturesEnabled() { return rotate; }
    public void setRotateGesturesEnabled(boolean enabled) { rotate = enabled; }
    public boolean isZoomGesturesEnabled() { return zoom; }
    public void setZoomGesturesEnabled(boolean enabled) { zoom = enabled; }
    public boolean isScrollGesturesEnabled() { return scroll; }
    public void setScrollGesturesEnabled(boolean enabled) { scroll = enabled; }
}
