/*
 * Constants shared by the location screens: intent extra keys, a default zoom level, and two
 * halves of a static map image URL.
 */
package com.belvotec.android.nim.location.activity;

public interface LocationExtras {
    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";
    String ZOOM_LEVEL = "zoom_level";
    String IMG_URL = "img_url";
    String CALLBACK = "callback";
    String ADDRESS = "address";

    int DEFAULT_ZOOM_LEVEL = 15;

    /**
     * This half ends inside the markers parameter, so a marker position goes between it and
     * STATIC_MAP_URL_2.
     */
    String STATIC_MAP_URL_1 = "http://maps.google.cn/maps/api/staticmap?size=200x100&zoom=13&markers=color:red|label:YourPosition|";
    String STATIC_MAP_URL_2 = "&maptype=roadmap&sensor=false&format=jpg";
}
