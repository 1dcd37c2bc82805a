// Plain stand-in for the Baidu Map SDK's RouteParaOption: start, end and bus strategy of a route to
// open in an installed map app.
package com.baidu.mapapi.utils.route;

import com.baidu.mapapi.model.LatLng;

public class RouteParaOption {
    public enum EBusStrategyType { bus_time_first, bus_transfer_little, bus_walk_little, bus_no_subway, bus_recommend_way }

    LatLng startPoint, endPoint;
    EBusStrategyType busStrategyType = EBusStrategyType.bus_recommend_way;

    public RouteParaOption startPoint(LatLng p) { startPoint = p; return this; }
    public RouteParaOption endPoint(LatLng p) { endPoint = p; return this; }
    public RouteParaOption busStrategyType(EBusStrategyType type) { busStrategyType = type; return this; }
}
