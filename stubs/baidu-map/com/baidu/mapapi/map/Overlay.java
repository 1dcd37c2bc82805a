// Plain stand-in for the Baidu Map SDK's Overlay: something added to a BaiduMap (marker, polygon,
// polyline) that keeps its extra info and can remove itself.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.os.Bundle;

public abstract class Overlay {
    BaiduMap map;
    Bundle extraInfo;

    public Bundle getExtraInfo() { return extraInfo; }

    public void remove() {
        if (map != null) map.removeOverlay(this);
        map = null;
    }

    void changed() {
        if (map != null) map.invalidate();
    }

    abstract void draw(Canvas canvas, Projection projection);
}
