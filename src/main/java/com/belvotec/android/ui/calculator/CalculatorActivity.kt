/*
 * Hosts a web-based calculator page. The activity places an AppWebFragment in frame_content,
 * loading a URL built from a base address, the calculator path and a city code from the selected
 * city. Back presses go to the fragment first. As a WebJavaScriptCallback, it registers the
 * "mid_calculator" JavaScript object on that fragment when asked, and its share and route
 * callbacks do nothing. All of these find the same fragment through one tag, which also lets a
 * recreated activity reuse the restored fragment.
 */
package com.belvotec.android.ui.calculator

import android.os.Bundle

import androidx.core.os.bundleOf

import cn.com.belvotec.module_base.singleton.LocationSingleton

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.base.web.AppWebFragment
import com.belvotec.android.base.web.callback.WebJavaScriptCallback
import com.belvotec.android.base.web.wrap.MidJavaScriptObjectWrap

class CalculatorActivity: AppBaseActivity(), WebJavaScriptCallback {

    companion object {
        const val HOUSE_CALCULATOR = "staticResource/calculator"
        /**
         * The one tag onCreate, onBackPressed and addWebJavaScriptCallback use to find the single
         * web fragment.
         */
        private const val WEB_FRAGMENT_TAG = "web_fragment_tag"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_web)
        // After recreation, the FragmentManager restores the fragment under this tag, so it is
        // reused instead of a second copy being added.
        var appWebFragment =
            supportFragmentManager.findFragmentByTag(WEB_FRAGMENT_TAG)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (appWebFragment != null
            && !appWebFragment.isRemoving
            && !appWebFragment.isDetached) {
            fragmentTransaction.show(appWebFragment)
        } else {
            // A new fragment receives the built URL under the "web_url" key.
            appWebFragment =
                AppWebFragment.newInstance(bundleOf(
                    "web_url" to getLinkUrl()
                ))
            fragmentTransaction.add(R.id.frame_content, appWebFragment, WEB_FRAGMENT_TAG)
            fragmentTransaction.commit()
        }
    }

    override fun onBackPressed() {
        val appWebFragment = supportFragmentManager
            .findFragmentByTag(WEB_FRAGMENT_TAG) as? AppWebFragment
        if (appWebFragment != null) {
            // A true result means the fragment consumed the press, so the activity stays.
            // Otherwise the default back handling runs.
            if (appWebFragment.onBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    private fun getLinkUrl(): String {
        // Example: with the selected city 成都, the base gets
        // "staticResource/calculator?citycode=089&type=app" appended.
        val linkBuffer = StringBuffer("https://api.example/zfapi/api/")
        linkBuffer.append(HOUSE_CALCULATOR).append("?citycode=" + appendCitycode(
            LocationSingleton.get().selectCity)).append("&type=app")
        return linkBuffer.toString()
    }

    /**
     * Maps the selected city name to a code string. Any name not listed falls back to "085", the
     * same code as the 深圳 branch.
     */
    fun appendCitycode(cityName: String): String {
        return when(cityName) {
            "北京" -> {
                "100"
            }
            "广州" -> {
                "084"
            }
            "深圳" -> {
                "085"
            }
            "成都" -> {
                "089"
            }
            "重庆" -> {
                "4"
            } else -> {
                "085"
            }
        }
    }

    override fun addWebJavaScriptCallback() {
        // Returns early while finishing, so nothing is attached to a page that is being torn down.
        if(isFinishing) {
            return
        }
        val appWebFragment =
            supportFragmentManager.findFragmentByTag(WEB_FRAGMENT_TAG) as? AppWebFragment
        if(appWebFragment != null) {
            if(!appWebFragment.isDetached && !appWebFragment.isRemoving) {
                // A null object from the wrap means nothing is registered. Otherwise the object is
                // added under its own javaScriptName.
                val javaScriptObject =
                    MidJavaScriptObjectWrap(this)
                        .getJavaScriptObject("mid_calculator")
                if (javaScriptObject != null) {
                    appWebFragment.addJavaScriptInteface(
                        javaScriptObject,
                        javaScriptObject.javaScriptName,
                    )
                }
            }
        }
    }

    /**
     * Callbacks the calculator page does not use are left empty, so such calls from the page are
     * ignored.
     */
    override fun hideShareBtn() {

    }

    override fun setShareContent(
        shareContent: String,
        title: String,
        value: String,
        url: String,
        sharePlatform: Int,
        shareImage: String,
    ) {

    }

    override fun startAppRoute(url: String) {

    }
}
