/*
 * Exposes one method to JavaScript in a WebView page. When the page calls notificationWeb, the
 * base class's finish runs.
 */
package com.belvotec.android.ui.mybooking.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.belvotec.android.base.web.javaScript.BaseWebJavaScriptObject;

public class ReservationServiceJs extends BaseWebJavaScriptObject {

    public ReservationServiceJs(Activity activity, String webTitle) {
        super(activity, webTitle);
    }

    @JavascriptInterface
    public void notificationWeb() {
        finish();
    }

}
