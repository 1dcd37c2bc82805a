// Plain stand-in for the Baidu Map SDK's Overlay: something added to a BaiduMap (marker, polygon,
// polyline) that keeps its extra info and can remove itself.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.os.Bundle;

public abstract class Overlay {
    BaiduMap map;
    Bundle extraInfo;
    boolean visible = true;
    int zIndex;

    public Bundle getExtraInfo() { return extraInfo; }
    public void setExtraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; changed(); }
    public int getZIndex() { return zIndex; }
    public void setZIndex(int zIndex) { this.zIndex = zIndex; changed(); }

    public void remove() {
        if (map != null) map.removeOverlay(this);
        map = null;
    }

    void changed() {
        if (map != null) map.invalidate();
    }

    abstract void draw(Canvas canvas, Projection projection);
}
