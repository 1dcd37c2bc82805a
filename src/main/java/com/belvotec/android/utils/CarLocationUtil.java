package com.belvotec.android.utils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import cn.com.belvotec.module_base.bean.LocationData;
import cn.com.belvotec.module_base.singleton.LocationSingleton;

import java.util.List;

/**
 * Location helpers of the chat location picker: the last known position and the places around a
 * point.
 */
public class CarLocationUtil {

    public interface GeoCodePoiListener {
        /**
         * @param location    the point itself, with its address and a short description
         * @param poiInfoList places around it (may be null)
         */
        void onGetSucceed(BDLocation location, List<PoiInfo> poiInfoList);

        void onGetFailed();
    }

    private CarLocationUtil() {
    }

    /**
     * The last position located in the app (LocationSingleton), or null when there is none.
     */
    public static BDLocation getCachedCoordinate() {
        LocationData data = LocationSingleton.Companion.get().getLocationData();
        if (data == null || (data.getLatitude() == 0 && data.getLongitude() == 0)) {
            return null;
        }
        BDLocation location = new BDLocation();
        location.setLatitude(data.getLatitude());
        location.setLongitude(data.getLongitude());
        location.setAddrStr(data.getAddress());
        location.setLocationDescribe(data.getAddress());
        return location;
    }

    /**
     * Reverse geocodes the point and reports it with the places around it, once.
     */
    public static void getPoisByGeoCode(final double latitude, final double longitude,
                                        final GeoCodePoiListener listener) {
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                geoCoder.destroy();
                if (listener == null) {
                    return;
                }
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    listener.onGetFailed();
                    return;
                }
                BDLocation location = new BDLocation();
                LatLng point = result.getLocation();
                location.setLatitude(point != null ? point.latitude : latitude);
                location.setLongitude(point != null ? point.longitude : longitude);
                location.setAddrStr(result.getAddress());
                String describe = result.getSematicDescription();
                location.setLocationDescribe(describe == null || describe.isEmpty() ? result.getAddress() : describe);
                listener.onGetSucceed(location, result.getPoiList());
            }
        });
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
    }
}
