package com.belvotec.android.base.web.wrap

import android.app.Activity

import com.belvotec.android.base.web.annotation.JavaScriptInterfaceType
import com.belvotec.android.base.web.javaScript.BaseWebJavaScriptObject
import com.belvotec.android.base.web.javaScript.ContractJavaScript
import com.belvotec.android.base.web.javaScript.HtmlJavaScript
import com.belvotec.android.base.web.javaScript.MLHousekeeperJavaScript
import com.belvotec.android.ui.calculator.js.CalculatorJavaScript
import com.belvotec.android.ui.mybooking.js.ReservationServiceJs

/**
 * Picks the JavaScript bridge a web page gets from its type (the "web_javascript_type" extra).
 * The bridge is registered in the page under the type string itself, e.g. window.mid_html.
 */
class MidJavaScriptObjectWrap(private val activity: Activity) {

    /**
     * @param javaScriptType one of [JavaScriptInterfaceType]
     * @return the bridge for the type, or null for an empty or unknown type (no bridge is added)
     */
    fun getJavaScriptObject(javaScriptType: String?): BaseWebJavaScriptObject? {
        return when (javaScriptType) {
            JavaScriptInterfaceType.NONE -> HtmlJavaScript(activity, javaScriptType)
            JavaScriptInterfaceType.MID_HOUSE_KEEPER -> MLHousekeeperJavaScript(activity, javaScriptType)
            JavaScriptInterfaceType.MID_CONTRACT -> ContractJavaScript(activity, javaScriptType)
            JavaScriptInterfaceType.MID_CALCULATOR -> CalculatorJavaScript(activity, javaScriptType)
            JavaScriptInterfaceType.MID_RESERVATION_SERVICE -> ReservationServiceJs(activity, javaScriptType)
            else -> null
        }
    }
}
