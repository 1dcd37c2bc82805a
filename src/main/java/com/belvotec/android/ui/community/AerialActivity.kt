/*
 * Reads the aerial URL, garden id and garden name from the launch intent, records a CLICK_ARERIAL
 * point for the garden, and loads the URL into a JavaScript-enabled WebView with the garden name
 * as title. The share button records a CLICK_ARERIAL_SHARE point and asks AerialPresenter for the
 * share data. The presenter answers through showShareDialog, which passes that data and the same
 * aerial URL to ShareUtils. Back walks the WebView's history before leaving, and the WebView is
 * destroyed along with the activity.
 */
package com.belvotec.android.ui.community

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import cn.com.belvotec.module_base.annotation.PointType
import cn.com.belvotec.module_base.singleton.PointSingleton
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.community.bean.CommunityShareBean
import com.belvotec.android.ui.community.presenter.AerialPresenter
import com.belvotec.android.utils.ShareUtils

/**
 * 小区航拍
 * Shows the community's aerial view page in a WebView; the share button asks for the share data
 * (appconfig/share_aerial) and opens the share dialog with the aerial link.
 */
class AerialActivity : AppBaseActivity() {

    private var mAerialUrl = ""
    private var mGardenId = ""
    private var mGardenName = ""
    private var mPresenter: AerialPresenter? = null

    companion object {
        private const val EXTRA_AERIAL_URL = "extra_aerial_url"
        private const val EXTRA_GARDEN_ID = "extra_garden_id"
        private const val EXTRA_GARDEN_NAME = "extra_garden_name"

        /**
         * The three extras are the only input onCreate reads, so their keys must stay in step with
         * the getStringExtra calls there.
         */
        fun startMySelf(activity: Activity, aerialUrl: String, gardenId: String, gardenName: String) {
            activity.startActivity(Intent(activity, AerialActivity::class.java).apply {
                putExtra(EXTRA_AERIAL_URL, aerialUrl)
                putExtra(EXTRA_GARDEN_ID, gardenId)
                putExtra(EXTRA_GARDEN_NAME, gardenName)
            })
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aerial)
        // A missing extra becomes an empty string, not null. loadUrl then gets an empty string,
        // and with an empty garden id the share button does nothing.
        intent?.let {
            mAerialUrl = it.getStringExtra(EXTRA_AERIAL_URL) ?: ""
            mGardenId = it.getStringExtra(EXTRA_GARDEN_ID) ?: ""
            mGardenName = it.getStringExtra(EXTRA_GARDEN_NAME) ?: ""
        }
        mPresenter = AerialPresenter(this)
        PointSingleton.get().addPointData(this, PointType.CLICK_ARERIAL, mapOf("gardenId" to mGardenId))

        findViewById<TextView>(R.id.tv_title).text = mGardenName
        findViewById<ImageView>(R.id.backImg).setOnClickListener { onBackPressed() }
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            // Without a garden id no share point is recorded and the presenter is not asked, so
            // showShareDialog is never reached.
            if (mGardenId.isNotEmpty()) {
                PointSingleton.get().addPointData(this, PointType.CLICK_ARERIAL_SHARE, mapOf("gardenId" to mGardenId))
                mPresenter?.onGetAerialShareValue(mGardenId)
            }
        }
        findViewById<WebView>(R.id.webview).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
            loadUrl(mAerialUrl)
        }
    }

    /**
     * Called by the presenter with the share data of the community.
     */
    fun showShareDialog(data: CommunityShareBean) {
        ShareUtils.getInstance().shareOfAerial(this, data, mAerialUrl, null)
    }

    /**
     * The back icon also calls this, so both the icon and system back first step back through
     * pages opened inside the aerial view.
     */
    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.webview)
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy, and the safe call skips this when the
        // view is not found.
        findViewById<WebView>(R.id.webview)?.destroy()
        super.onDestroy()
    }
}
