/*
 * Bridge for the housekeeper page. setMidHouse wraps a title and content and posts them through
 * LiveData. An observer bound to the activity's lifecycle forwards them to the activity's
 * WebJavaScriptCallback.setShareContent, leaving path, url, platform and image at their defaults.
 */
package com.belvotec.android.base.web.javaScript

import android.app.Activity
import android.webkit.JavascriptInterface
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.belvotec.android.base.web.callback.WebJavaScriptCallback

class MLHousekeeperJavaScript constructor(

        activity: Activity,
        javaScriptName: String

) : BaseWebJavaScriptObject(activity, javaScriptName) {

    class MidHouseShareData constructor(
         var shareTitle:String,
         var shareContent:String
            )

    private val mOnJavaScriptLiveData = MutableLiveData<MidHouseShareData>()

    init {
        (activity as? LifecycleOwner)?.run {
            mOnJavaScriptLiveData.observe(this, Observer {
                it?.run {
                    (activityRef.get() as? WebJavaScriptCallback)?.setShareContent(shareContent,shareTitle)
                }
            })
        }
    }

    @JavascriptInterface
    fun setMidHouse(title:String,shareContent: String) {
        // Posted because the call arrives off the main thread; delivery happens on the main thread
        // once the activity is started.
        mOnJavaScriptLiveData.postValue(MidHouseShareData(title,shareContent))
    }

}
