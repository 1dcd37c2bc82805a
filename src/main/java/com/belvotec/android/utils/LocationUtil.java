/*
 * Requests device location through the Baidu location SDK and forwards each result to a single
 * ShowMapLocationListener. locationCurrentPosition releases any earlier client, then builds a new
 * one with GPS, high-accuracy mode, bd09ll coordinates and address, POI and direction extras, and
 * starts it. Every result passes through MyLocationListener, which uses checkLocationIsFailure to
 * call either onFailed or onShowMapLocationListener. The listener and the interval flag are read
 * when results arrive and when locating starts, so both setters must be called before
 * locationCurrentPosition. destroy stops the client and unregisters the listener.
 */
package com.belvotec.android.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtil {

    /**
     * The scan interval, in milliseconds: 60 000, which is one minute.
     */
    private int INTERVAL = 60*1000;
    public boolean isIntervalLocate = false;
    private LocationClient locationClient = null;
    private MyLocationListener myLocationListener = new MyLocationListener();
    private ShowMapLocationListener showMapLocationListener;

    public interface ShowMapLocationListener {

        void onFailed();

        void onShowMapLocationListener(BDLocation bdLocation);
    }

    public void locationCurrentPosition(final Context activity) {

        // The privacy consent flag is set before the client is constructed.
        LocationClient.setAgreePrivacy(true);

        // Stops and unregisters any earlier client so that a repeated call leaves only one client
        // delivering to the shared listener.
        destroy();

        try {
            // 定位初始化
            locationClient = new LocationClient(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        locationClient.registerLocationListener(myLocationListener);
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true); // 打开gps

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式

        option.setCoorType("bd09ll");                           // 设置返回值的坐标类型。

        // The one-minute scan span is set only when isIntervalLocate is true.
        if (isIntervalLocate) {
            option.setScanSpan(INTERVAL);//设置间隔周期
        }

        option.setIsNeedAddress(true);                          //设置是否需要地址信息，默认为无地址

        option.setIsNeedLocationDescribe(true);                 // 设置是否需要地址描述

        option.setIsNeedLocationPoiList(true);                  // 设置是否需要设置POI结果，可以在BDLocation.getPoiList中得到

        option.setNeedDeviceDirect(true);                       // 设置是否需要返回手机的当前方向

        locationClient.setLocOption(option);

        locationClient.start();

    }


    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            if (checkLocationIsFailure(bdLocation)) showMapLocationListener.onFailed();
            else {
                showMapLocationListener.onShowMapLocationListener(bdLocation);
            }
        }

    }

    /**
     * A null result or any of the three listed error types counts as a failure; every other
     * location type is treated as a usable fix.
     */
    public static boolean checkLocationIsFailure(BDLocation bdLocation) {

        return bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError ||
                bdLocation.getLocType() == BDLocation.TypeNetWorkException ||
                bdLocation.getLocType() == BDLocation.TypeCriteriaException;
    }

    /**
     * Stops the client and unregisters the listener, but keeps the client object; it is replaced
     * on the next locationCurrentPosition call.
     */
    public void destroy() {

        if (null != locationClient) {

            locationClient.stop();

            locationClient.unRegisterLocationListener(myLocationListener);
        }

    }

    public void setIntervalLocate(boolean intervalLocate) {
        isIntervalLocate = intervalLocate;
    }

    public void setShowMapLocationListener(ShowMapLocationListener showMapLocationListener) {
        this.showMapLocationListener = showMapLocationListener;
    }

}
