// Plain stand-in for the Baidu Map SDK's BaiduMapRoutePlan: asks Android to open a transit route in
// an installed map app through a "baidumap://map/direction" link; throws when no app takes the link.
package com.baidu.mapapi.utils.route;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapRoutePlan {
    public static boolean openBaiduMapTransitRoute(RouteParaOption option, Context context) {
        return open(option, context, "transit");
    }

    public static boolean openBaiduMapWalkingRoute(RouteParaOption option, Context context) {
        return open(option, context, "walking");
    }

    public static boolean openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        return open(option, context, "driving");
    }

    public static void setSupportWebRoute(boolean support) {
    }

    public static void finish(Context context) {
    }

    private static String point(LatLng p, String name) {
        if (p == null) return name == null ? "" : Uri.encode(name);
        return "latlng:" + p.latitude + "," + p.longitude + "|name:" + Uri.encode(name == null ? "" : name);
    }

    private static boolean open(RouteParaOption option, Context context, String mode) {
        if (option == null || context == null) throw new IllegalArgumentException("route option and context are required");
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + point(option.startPoint, option.startName)
                + "&destination=" + point(option.endPoint, option.endName) + "&mode=" + mode);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            throw new IllegalStateException("no map app is installed to open the route", e);
        }
    }
}
