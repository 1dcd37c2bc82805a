/*
 * Base for objects exposed to a WebView's JavaScript. It holds the host Activity, and optionally a
 * Fragment, through weak references. It registers itself as a lifecycle observer when the Activity
 * is a LifecycleOwner. It reports its bridge name through toString and lets subclasses close the
 * host page with finish.
 */
package com.belvotec.android.base.web.javaScript

import android.app.Activity
import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

open abstract class BaseWebJavaScriptObject :
        LifecycleObserver {
    var activityRef: WeakReference<Activity>
    val javaScriptName:String

    var fragmentRef: WeakReference<Fragment>? = null

    constructor(fragment: androidx.fragment.app.Fragment, javaScriptName: String) {
        this.fragmentRef = WeakReference(fragment)
        // Throws a NullPointerException if the fragment is not yet attached to an activity.
        this.activityRef = WeakReference(fragment.activity!!)
        this.javaScriptName = javaScriptName

        initJavaSript()
    }

    constructor(activity: Activity, javaScriptName: String) {
        this.activityRef = WeakReference(activity)
        this.javaScriptName = javaScriptName

        initJavaSript()
    }

    private fun initJavaSript() {
        (activityRef.get() as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    @JavascriptInterface
    override fun toString(): String {
        return javaScriptName
    }

    /**
     * Does nothing once the activity has been collected or is already finishing.
     */
    fun finish() {
        activityRef.get()?.takeIf {
            it.isFinishing.not()
        }?.run {
            activityRef.get()?.finish()
        }
    }

}
