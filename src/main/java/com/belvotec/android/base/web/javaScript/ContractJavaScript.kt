/*
 * Lets a web contract page report a signing result: signResponse broadcasts it as a SignPost on
 * the default EventBus, then closes the host activity.
 */
package com.belvotec.android.base.web.javaScript

import android.app.Activity
import android.webkit.JavascriptInterface
import com.belvotec.android.entity.eventpost.SignPost
import org.greenrobot.eventbus.EventBus

class ContractJavaScript constructor(activity: Activity, javaScriptName: String) : BaseWebJavaScriptObject(activity, javaScriptName) {
    @JavascriptInterface
    fun signResponse(isSign: Boolean){
        EventBus.getDefault().post(SignPost(isSign))
        finish()
    }
}
