/*
 * Relative endpoint path used to fetch area data.
 */
package com.belvotec.android.ui.house.net;

public interface RegionUrls {

    //地区
    String HOUSE_GETAREA = "house/area/getArea";

}
