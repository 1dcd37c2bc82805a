// Plain stand-in for the Baidu Map SDK's BaiduMapRoutePlan: asks Android to open a transit route in
// an installed map app through a "baidumap://map/direction" link; throws when no app takes the link.
package com.baidu.mapapi.utils.route;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapRoutePlan {
    public static void openBaiduMapTransitRoute(RouteParaOption option, Context context) {
        if (option == null || context == null) throw new IllegalArgumentException("route option and context are required");
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + point(option.startPoint)
                + "&destination=" + point(option.endPoint) + "&mode=transit");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new IllegalStateException("no map app is installed to open the route", e);
        }
    }

    private static String point(LatLng p) {
        return p == null ? "" : p.latitude + "," + p.longitude;
    }
}
