// Plain stand-in for the Baidu Map SDK's GeoCodeResult: the position found for an address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private String address;
    private LatLng location;

    public GeoCodeResult() {
    }

    GeoCodeResult(ERRORNO error, String address) {
        super(error);
        this.address = address;
    }

    public String getAddress() { return address; }
    public LatLng getLocation() { return location; }
}
