// Plain stand-in for the Baidu Map SDK's ReverseGeoCodeResult: the address and nearby places of a position.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private LatLng location;
    /**
     * Nothing in this stub sets address, sematicDescription or poiList, so every answer has an
     * empty address and no places, unlike the SDK, which fills them from its service.
     */
    private String address = "";
    private String sematicDescription = "";
    private List<PoiInfo> poiList = new ArrayList<>();

    public ReverseGeoCodeResult() {
    }

    ReverseGeoCodeResult(ERRORNO error, LatLng location) {
        super(error);
        this.location = location;
    }

    public LatLng getLocation() { return location; }
    public String getAddress() { return address; }
    public String getSematicDescription() { return sematicDescription; }
    public List<PoiInfo> getPoiList() { return poiList; }
}
