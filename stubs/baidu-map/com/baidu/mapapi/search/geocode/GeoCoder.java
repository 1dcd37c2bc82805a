// Plain stand-in for the Baidu Map SDK's GeoCoder: there is no geocoding service here. An address
// lookup answers RESULT_NOT_FOUND; a position lookup answers NO_ERROR with that position, an empty
// address and no nearby places. Answers reach the listener on the main looper.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.SearchDelivery;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(final GeoCodeOption option) {
        if (option == null || destroyed) return false;
        SearchDelivery.post(() -> {
            if (listener != null && !destroyed) {
                listener.onGetGeoCodeResult(new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, option.address));
            }
        });
        return true;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (option == null || destroyed) return false;
        SearchDelivery.post(() -> {
            if (listener != null && !destroyed) {
                SearchResult.ERRORNO e = option.location == null ? SearchResult.ERRORNO.SEARCH_OPTION_ERROR : SearchResult.ERRORNO.NO_ERROR;
                listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(e, option.location));
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
