/*
 * Bridge for general H5 pages. Login and token calls check the stored token, then post EventBus
 * events or open the login screen. Share settings and route requests are posted to LiveData
 * instead. The observers registered in init then forward those values to the activity's
 * WebJavaScriptCallback on the main thread while the activity is started.
 */
package com.belvotec.android.base.web.javaScript

import android.app.Activity
import android.text.TextUtils
import android.webkit.JavascriptInterface
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.PreferenceHelper
import com.belvotec.android.base.web.callback.WebJavaScriptCallback
import com.belvotec.android.entity.WebShareEntity
import com.belvotec.android.pk.entity.AddTokenEvent
import com.belvotec.android.pk.entity.CouponEvent
import com.belvotec.android.pk.entity.TokenEvent
import com.belvotec.android.ui.login.LoginActivity
import org.greenrobot.eventbus.EventBus

/**
 * describe:H5页面基础JavaScript
 */
class HtmlJavaScript constructor(
        activity: Activity,
        javaScriptName: String
) : BaseWebJavaScriptObject(activity, javaScriptName) {

    /**
     * Carries the parsed share fields from the JavaScript bridge thread to the observer.
     */
    class MidShareData constructor(
        var shareTitle:String,
        var shareContent:String,
        var sharePath:String,
        var shareUrl:String,
        var sharePlatform:Int,
        var shareImage:String
    )
    /**
     * A null value means hide the share button; a non-null value sets the share content.
     */
    private val mOnJavaScriptLiveData = MutableLiveData<MidShareData?>()
    private val mOnJavaStartAppLiveData = MutableLiveData<String?>()

    /**
     * If the activity is not a LifecycleOwner nothing observes, so posted values are never
     * forwarded.
     */
    init {
        (activity as? LifecycleOwner)?.run {
            mOnJavaScriptLiveData.observe(this, Observer {
                if (it != null) {
                    // 设置分享内容
                    (activityRef.get() as? WebJavaScriptCallback)?.setShareContent(it.shareContent,it.shareTitle,it.sharePath,it.shareUrl,it.sharePlatform,it.shareImage)
                } else {
                    // 隐藏分享按钮
                    (activityRef.get() as? WebJavaScriptCallback)?.hideShareBtn()
                }
            })

            mOnJavaStartAppLiveData.observe(this, Observer {
                if (it != null) {
                    // 跳转原生路由
                    (activityRef.get() as? WebJavaScriptCallback)?.startAppRoute(it)
                }
            })
        }
    }

    @JavascriptInterface
    fun goLogin() {
        PreferenceHelper.getInstance(activityRef.get()).run {
            // Already logged in, so listeners are notified instead of the login screen being
            // opened again.
            if (!TextUtils.isEmpty(this.token)) {
                EventBus.getDefault().post(TokenEvent())
            } else {
                activityRef.get()?.run {
                    startActivity(LoginActivity.getStartIntent(this))
                }
            }
        }
    }

    @JavascriptInterface
    fun goCoupon() {
        EventBus.getDefault().post(CouponEvent())
    }

    @JavascriptInterface
    fun getToken()  {
        // Posts AddTokenEvent only when a token is stored; otherwise the call has no effect.
        PreferenceHelper.getInstance(activityRef.get()).run {
            if (!TextUtils.isEmpty(this.token)) {
                EventBus.getDefault().post(AddTokenEvent())
            }
        }
    }

    @JavascriptInterface
    fun setShare(shareJson: String) {
        // Uses postValue rather than setValue because JavaScript calls run off the main thread;
        // several posts in quick succession may collapse into the latest one.
        JsonUtil.parseJsonToBean(shareJson, WebShareEntity::class.java).run {
            mOnJavaScriptLiveData.postValue(MidShareData(this.title,this.shareContent,this.path,this.url,this.platform,this.image))
        }
    }
    @JavascriptInterface
    fun startAppRoute(url: String) {
        mOnJavaStartAppLiveData.postValue(url)
    }

    /**
     * 隐藏分享
     */
    @JavascriptInterface
    fun hideShare() {
        mOnJavaScriptLiveData.postValue(null)
    }
}
