/*
 * Exposes to page script a single method that finishes the host by calling the base bridge
 * object's finish().
 */
package com.belvotec.android.ui.calculator.js

import android.app.Activity
import android.webkit.JavascriptInterface

import com.belvotec.android.base.web.javaScript.BaseWebJavaScriptObject

class CalculatorJavaScript(activity: Activity, javaScriptName: String) : BaseWebJavaScriptObject(activity, javaScriptName) {

    @JavascriptInterface
    fun notificationWeb() {
        this.finish()
    }
}
