// Plain stand-in for the Baidu Map SDK's MapPoi: a clicked base-map point of interest (the stand-in map
// has no base-map points, so none is ever made).
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
