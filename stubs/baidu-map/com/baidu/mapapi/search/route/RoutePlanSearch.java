// Plain stand-in for the Baidu Map SDK's RoutePlanSearch: there is no routing service here; a walking
// search answers RESULT_NOT_FOUND with no route lines, on the main looper.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.SearchDelivery;
import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (option == null || destroyed) return false;
        SearchDelivery.post(() -> {
            if (listener != null && !destroyed) listener.onGetWalkingRouteResult(new WalkingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND));
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
