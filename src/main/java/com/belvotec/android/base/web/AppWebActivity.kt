/*
 * Hosts one web fragment under a custom action bar, configured entirely by extras in the launching
 * Intent. Companion builders pack the URL, title, share data, script type and flags into a Bundle.
 * onCreate reads that Bundle, finishes if it is missing, and adds or reshows the fragment under a
 * fixed tag. The action bar turns share extras into share and customer-service buttons. Page
 * script calls through the callback interface can replace or clear the share fields later, and the
 * share SDK receives activity results and is released on destroy.
 */
package com.belvotec.android.base.web

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import cn.com.belvotec.module_base.util.RouterUtils
import com.belvotec.android.R
import com.belvotec.android.base.web.callback.WebJavaScriptCallback
import com.belvotec.android.base.web.wrap.MidJavaScriptObjectWrap
import com.belvotec.android.ui.advertisement.AdCallBackActivity
import com.belvotec.android.ui.customer.Live800ChattingActivity
import com.belvotec.android.utils.ShareUtils
import com.umeng.socialize.UMShareAPI

class AppWebActivity : AdCallBackActivity(), WebJavaScriptCallback {

    companion object {
        fun startMySelf(activity: Activity, url: String, title: String) {
            activity.startActivity(AppWebActivity.getIntent(activity, url, title))
        }

        /**
         * A call with only activity, url and title resolves to the three-parameter overload above,
         * because Kotlin prefers candidates that need no default arguments.
         */
        fun startMySelf(activity: Activity, url: String, title: String, javaSrciptType: String = "mid_html") {
            activity.startActivity(AppWebActivity.getIntent(activity, url, title, javaSrciptType = javaSrciptType))
        }

        fun startMySelf(activity: Activity, url: String, title: String, isNeedService: Boolean = false, javaSrciptType: String = "mid_html") {
            activity.startActivity(AppWebActivity.getIntent(activity, url, title, isNeedService = isNeedService, javaSrciptType = javaSrciptType))
        }

        fun startMySelf(activity: Activity, url: String, title: String, shareUrl: String, shareImgUrl: String = "", shareMiniPath: String) {
            activity.startActivity(AppWebActivity.getIntent(activity, url, title, shareUrl, shareImgUrl, shareMiniPath))
        }

        fun startMySelf(activity: Activity, url: String, title: String, shareUrl: String, shareImgUrl: String = "") {
            activity.startActivity(AppWebActivity.getIntent(activity, url, title, shareUrl, shareImgUrl))
        }

        fun startMySelf(activity: Activity, url: String, title: String, isNeedRegisterMessage: Boolean) {
            activity.startActivity(AppWebActivity.getIntent(activity, url, title, isNeedRegisterMessage = isNeedRegisterMessage))
        }

        /**
         * Empty strings are left out of the Bundle, so readers fall back to their own defaults,
         * while the booleans are always written. For example, startMySelf(a, url, t) yields
         * web_need_customer=false, web_javascript_type="mid_html" and
         * web_need_register_message=true.
         */
        private fun getIntent(activity: Activity, url: String, title: String, shareUrl: String = "", shareImgUrl: String = "", shareMiniPath: String = "", isNeedService: Boolean = false, javaSrciptType: String = "mid_html", isNeedRegisterMessage: Boolean = true): Intent {
            val intent = Intent(activity, AppWebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("web_url", url)
            bundle.putString("web_title", title)
            bundle.putBoolean("web_need_customer", isNeedService)

            if (shareUrl.isNotEmpty()) {
                bundle.putString("web_share_url", shareUrl)
            }
            if (shareImgUrl.isNotEmpty()) {
                bundle.putString("web_share_img_url", shareImgUrl)
            }
            if (javaSrciptType.isNotEmpty()) {
                bundle.putString("web_javascript_type", javaSrciptType)
            }
            if (shareMiniPath.isNotEmpty()) {
                bundle.putString("mini_share_path", shareMiniPath)
            }

            bundle.putBoolean("web_need_register_message", isNeedRegisterMessage)

            intent.putExtras(bundle)
            return intent
        }

        /**
         * Writes only URL and title, so later readers use their defaults: script type "mid_html",
         * no customer button, and message registration left on.
         */
        fun getIntent(context: Context, url: String, title: String): Intent {
            val intent = Intent(context, AppWebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("web_url", url)
            bundle.putString("web_title", title)
            intent.putExtras(bundle)
            return intent
        }
    }


    private var linkUrl = ""
    /**
     * Share state starts from extras in onPreActionBarViewDisplay and is then overwritten by
     * setShareContent or reset by hideShareBtn.
     */
    private var shareUrl = ""
    private var shareImgUrl = ""
    private var shareContent = ""
    private var shareTitle = ""
    private var sharePath = ""
    private var sharePlatform = 1


    override fun onCreate(savedInstanceState: Bundle?) {

        setNeedRegisterMessage()
        // initData may call requestFeature, which Android only accepts before content is set. That
        // is why it runs before super.onCreate and setContentView.
        initData()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_web)

        //上個頁面是否有傳遞參數
        val intent = getIntent()
        val bundle = intent.extras
        // Without extras there is no URL to load, so the activity closes at once.
        if (bundle == null) {
            finish()
            return
        }

        // After recreation the fragment manager restores the tagged fragment itself, so a new one
        // is added only when none is usable; otherwise a second copy would stack in frame_content.
        var webFragment = supportFragmentManager.findFragmentByTag("web_fragment_tag")
        var transaction = supportFragmentManager.beginTransaction()
        if (webFragment == null || webFragment.isRemoving || webFragment.isDetached) {
            webFragment = AppWebFragment.newInstance(bundle)
            transaction.add(R.id.frame_content, webFragment, "web_fragment_tag")
            transaction.commit()
        } else {
            transaction.show(webFragment)
        }
    }

    override fun onPreActionBarViewDisplay(actionBarView: View) {
        var isNeedCustomer = false
        val bundle = intent.extras
        if (bundle != null) {
            // These fields must be filled before getShareVisibility below, which reads shareUrl.
            shareUrl = bundle.getString("web_share_url", "") ?: ""
            shareImgUrl = bundle.getString("web_share_img_url", "") ?: ""
            sharePath = bundle.getString("mini_share_path", "")
            isNeedCustomer = bundle.getBoolean("web_need_customer", false)
        }

        actionBarView.findViewById<ImageView>(R.id.iv_share).visibility = getShareVisibility()
        actionBarView.findViewById<ImageView>(R.id.iv_customer_service).visibility = if (isNeedCustomer) View.VISIBLE else View.GONE

        actionBarView.findViewById<ImageView>(R.id.iv_share).setOnClickListener { onShare() }
        // Both listeners are attached even when the buttons start hidden, so a later visibility
        // change is enough to make them usable.
        actionBarView.findViewById<ImageView>(R.id.iv_customer_service).setOnClickListener { Live800ChattingActivity.startChatting(this) }
    }

    private fun setNeedRegisterMessage() {
        val intent = this.intent
        val bundle = intent.extras
        bundle?.let {
            // The flag defaults to true, so only an explicit false turns message registration off.
            if (it.getBoolean("web_need_register_message", true) != true) {
                setNeedRegisterMessage(false)
            }
        }
    }

    /**
     * Type "mid_house_keeper" always shows the button. Otherwise it shows only when a share URL
     * exists: "" gives GONE, any non-empty URL gives VISIBLE.
     */
    private fun getShareVisibility(): Int {
        val bundle = intent.extras
        val shareType = bundle?.getString("web_javascript_type", "") ?: ""

        if (shareType == "mid_house_keeper")
            return View.VISIBLE

        return if (TextUtils.isEmpty(shareUrl)) View.GONE else View.VISIBLE
    }

    /**
     * Uses the share URL if set, else the WebView's current URL from a live fragment; if both are
     * empty, nothing is shared. A non-empty sharePath selects the mini-program share. A missing
     * title falls back to the page title.
     */
    private fun onShare() {
        var linkUrl = shareUrl

        if (linkUrl.isEmpty()) {
            val webFragment = supportFragmentManager.findFragmentByTag("web_fragment_tag") as? AppWebFragment
            if ((webFragment?.isRemoving == false) && (webFragment.isDetached == false)) {
                linkUrl = webFragment.getWebView().url ?: ""
            }
        }

        if (linkUrl.isNotEmpty()) {
            if (sharePath.isNotEmpty()) {
                val shareTitle = (if (shareTitle.isEmpty()) getPageTitle() else shareTitle)
                ShareUtils.getInstance().shareOfMini(this, shareTitle, linkUrl, shareContent, shareImgUrl, sharePath, 1)
            } else {
                val shareTitle = (if (shareTitle.isEmpty()) getPageTitle() else shareTitle)
                ShareUtils.getInstance().share(this, shareTitle, linkUrl, shareContent, shareImgUrl)
            }
        }

    }

    private fun initData() {
        val intent = getIntent()
        val bundle = intent.extras

        if (bundle != null) {
            linkUrl = bundle.getString("web_url", "")
            var isOverLay = bundle.getBoolean("isOverLay", false)
            if (isOverLay) {
                var window = window
                window?.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The share SDK needs these results to finish its own flows after a share returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }


    override fun onBackPressed() {
        val webFragment = supportFragmentManager.findFragmentByTag("web_fragment_tag") as? AppWebFragment
        // The fragment decides first; only when it does not report the back press as handled does
        // the default back behaviour run.
        if (webFragment?.onBackPressed() == true) {
            return
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Frees the share SDK's hold on this activity before teardown.
        UMShareAPI.get(this).release()
        super.onDestroy()
    }

    override fun getActionBarLayoutResId(): Int {
        return  R.layout.activity_app_web_actionbar
    }

    /**
     * Skipped while finishing. A missing type key falls back to "mid_html". The script object is
     * added only to a fragment that is attached and not being removed, and only if the wrap
     * returns one for this type.
     */
    override fun addWebJavaScriptCallback() {

        if (isFinishing) {
            return
        }
        val bundle = intent.extras
        val javaScriptType = bundle?.getString("web_javascript_type", "mid_html") ?: ""

        if (javaScriptType.isNotEmpty()) {
            val webFragment = supportFragmentManager.findFragmentByTag("web_fragment_tag") as? AppWebFragment
            if ((webFragment?.isDetached == false) && (webFragment.isRemoving == false)) {
                val javaScript = MidJavaScriptObjectWrap(this).getJavaScriptObject(javaScriptType)
                javaScript?.let { webFragment.addJavaScriptInteface(it, it.javaScriptName) }
            }
        }
    }

    /**
     * Shows the share button whatever values arrive; onShare then uses them, still falling back to
     * the page title or URL when they are empty.
     */
    override fun setShareContent(shareContent: String, shareTitle: String, sharePath: String, shareUrl: String, sharePlatform: Int, shareImage: String) {
        findViewById<ImageView>(R.id.iv_share).visibility = View.VISIBLE
        this.shareContent = shareContent
        this.shareTitle = shareTitle
        this.sharePath = sharePath
        this.shareUrl = shareUrl
        this.sharePlatform = sharePlatform
        this.shareImgUrl = shareImage
    }

    override fun startAppRoute(url: String) {

        Log.d("ml=", url)
        // The prefix check is case-sensitive, so "http" and "https" URLs open in a fresh instance
        // of this activity with an empty title.
        if(url.startsWith(prefix = "http", ignoreCase = false)){
            AppWebActivity.startMySelf(this,url,"")
            return
        }
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)

        // Only URIs that some activity can handle are followed; anything else is silently ignored.
        val targetComponent: ComponentName? = intent.resolveActivity(this.getPackageManager())
        if (targetComponent != null) {
            var isLogin = true

            //判断是否需要登录
            if (RouterUtils.isActivityNeedLogin(this, targetComponent)) {
                if (!this.isUserLogin()) {
                    isLogin = false
                    this.jumpToLogin()
                }
            }

            if (isLogin) {
                // CLEAR_TOP brings an existing instance of the target forward and drops the
                // activities above it, instead of stacking a duplicate.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                this.startActivity(intent)
            }
        }

    }

    override fun hideShareBtn() {
        // Resets every share field to its initial value, so a later share has to rely on the page
        // title and URL again.
        findViewById<ImageView>(R.id.iv_share).visibility = View.GONE
        shareContent = ""
        shareTitle = ""
        sharePath = ""
        shareUrl = ""
        sharePlatform = 1
        shareImgUrl = ""
    }
}
