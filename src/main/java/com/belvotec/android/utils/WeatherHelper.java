/*
 * Loads a weather icon by looking up, at runtime, a drawable named "weather_" followed by the
 * condition name.
 */
package com.belvotec.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class WeatherHelper {
    public Bitmap getWeatherBitmap(Context aContext, String aWeatherName) {
        return getBitmapById(aContext, "weather_" + aWeatherName);
    }

    /**
     * An unknown name gives resource id 0, and decodeResource then returns null.
     */
    public Bitmap getBitmapById(Context aContext, String aName) {
        Resources aResource = aContext.getResources();
        return BitmapFactory.decodeResource(aResource,
                aResource.getIdentifier(aName,
                        "drawable",
                        aContext.getPackageName()));
    }
}
