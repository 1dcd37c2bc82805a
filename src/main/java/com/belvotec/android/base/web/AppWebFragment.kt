/*
 * Shows a web page in a fragment whose URL and optional title come from its arguments, and
 * switches a loading, success or error overlay from the WebView callbacks. Three flags track each
 * load: isLoadError keeps the error view up until a retry or a success, isLoadFinished records the
 * first finished load, and isSubmitToken holds an add-token request that arrived too early so
 * onPageFinished can deliver it. EventBus handlers pass the stored token into the page through
 * JavaScript calls, or open a coupon page. The activity title follows the current history item's
 * title, and otherwise falls back to the argument title, the page title, then the app name.
 */
package com.belvotec.android.base.web

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JsResult
import android.webkit.WebBackForwardList
import android.webkit.WebHistoryItem
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.app.webview.BaseWebViewFragment
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.base.web.callback.WebJavaScriptCallback
import com.belvotec.android.pk.entity.AddTokenEvent
import com.belvotec.android.pk.entity.CouponEvent
import com.belvotec.android.pk.entity.LoginEvent
import com.belvotec.android.pk.entity.TokenEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import cn.com.belvotec.module_base.R as BaseR

/**
 * Open so subclasses can reuse the status overlay, title and token handling; newInstance only
 * builds this base class.
 */
open class AppWebFragment : BaseWebViewFragment() {

    override fun getWebViewLayout(): Int {
        return R.layout.fragment_webview
    }

    /**
     * Returns the "web_url" argument, or an empty string when there are no arguments or the key is
     * absent.
     */
    override fun getLinkUrl(): String {
        val bundle = arguments
        if (bundle != null) {
            if (bundle.containsKey("web_url")) {
                return bundle.getString("web_url", "")
            }
        }
        return ""
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

    /**
     * Set by showError and cleared by showSuccess or the retry click; while it is true,
     * showStatusLoading does nothing and onPageFinished does not show success.
     */
    private var isLoadError = false
    /**
     * Becomes true after the first load that finishes without error and is never reset here, so
     * later progress events stop showing loading and add-token events run at once.
     */
    private var isLoadFinished = false
    /**
     * Marks an add-token event that came before the first load finished; onPageFinished clears it
     * and calls loadAddToken once.
     */
    private var isSubmitToken = false

    /**
     * Loading shows for any progress under 100 only until the first load finishes; for example,
     * progress 40 before that shows the overlay, while progress 40 on a later navigation does
     * nothing.
     */
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        if (newProgress < 100 && !isLoadFinished) {
            showStatusLoading()
        }
    }

    /**
     * Hides the progress bar, shows success unless an error was recorded, then delivers any
     * pending add-token, which runs even after an error.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        val progressBar = requireView().findViewById<ProgressBar>(R.id.webview_progressbar)
        if (progressBar != null && progressBar.visibility == View.VISIBLE) {
            progressBar.visibility = View.GONE
        }
        if (!isLoadError) {
            isLoadFinished = true
            showSuccess()
        }

        if (isSubmitToken) {
            isSubmitToken = false
            loadAddToken()
        }
    }

    /**
     * Only a failure of the request whose URL equals webUrl shows the error view, so a failed
     * sub-resource such as an image leaves the page in place; the version check guards
     * WebResourceRequest, which exists from Lollipop.
     */
    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val url = request!!.url.toString()
            if (url == webUrl) {
                showError()
            }
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        updateWebviewTitle()
    }

    /**
     * A non-empty message becomes a toast and the alert is confirmed so the page's script can go
     * on; returning true tells the WebView the alert was handled, while null or empty messages use
     * the base behaviour.
     */
    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        if (message.isNullOrEmpty()) {
            return super.onJsAlert(view, url, message, result)
        } else {
            ToastUtil.shortToast(message)
            if (null != result) {
                result.confirm()
            }
            return true
        }
    }

    /**
     * Any main-frame load error shows the error view, whatever the URL.
     */
    override fun onReceivedError(
        view: WebView?, errorCode: Int, description: String?, failingUrl: String?
    ) {
        showError()
    }

    /**
     * Each show method looks up the StatusPager for the web_content layout in the activity's
     * mStatusPagerMap and builds and stores one on first use, so the three states share a single
     * overlay per layout.
     */
    private fun showStatusLoading() {
        // Once an error is shown, progress events must not replace the error view with loading.
        if (isLoadError) {
            return
        }
        val baseActivity: BaseActivity? = activity as? BaseActivity
        if (baseActivity != null) {
            val view: RelativeLayout = requireView().findViewById<RelativeLayout>(R.id.web_content)

            val statusPager: StatusPager
            if (baseActivity.mStatusPagerMap.containsKey(view)) {
                statusPager = baseActivity.mStatusPagerMap[view]!!
                statusPager.setRetryClickListener(object : StatusPager.OnClickListener {
                    override fun onClick(statusPager: StatusPager, v: View) {

                    }
                })
            } else {
                statusPager = StatusPager.builder(view)
                    .loadingViewLayout(BaseR.layout.base_page_loading)
                    .emptyViewLayout(BaseR.layout.base_page_empty)
                    .errorViewLayout(BaseR.layout.base_page_error)
                    .addRetryButtonId(BaseR.id.base_retry_click)
                    .setRetryClickListener(object : StatusPager.OnClickListener {
                        override fun onClick(statusPager: StatusPager,
                            v: View) {

                        }
                    }).build()
                baseActivity.mStatusPagerMap[view] = statusPager
            }
            statusPager.showLoading()
        }
    }

    /**
     * Clears isLoadError first, so later progress events may show loading again.
     */
    private fun showSuccess() {
        isLoadError = false
        val baseActivity: BaseActivity? = activity as? BaseActivity
        if (baseActivity != null) {
            val view: RelativeLayout = requireView().findViewById<RelativeLayout>(R.id.web_content)

            val statusPager: StatusPager
            if (baseActivity.mStatusPagerMap.containsKey(view)) {
                statusPager = baseActivity.mStatusPagerMap[view]!!
                statusPager.setRetryClickListener(object : StatusPager.OnClickListener {
                    override fun onClick(statusPager: StatusPager, v: View) {

                    }
                })
            } else {
                statusPager = StatusPager.builder(view)
                    .loadingViewLayout(BaseR.layout.base_page_loading)
                    .emptyViewLayout(BaseR.layout.base_page_empty)
                    .errorViewLayout(BaseR.layout.base_page_error)
                    .addRetryButtonId(BaseR.id.base_retry_click)
                    .setRetryClickListener(object : StatusPager.OnClickListener {
                        override fun onClick(statusPager: StatusPager,
                            v: View) {

                        }
                    }).build()
                baseActivity.mStatusPagerMap[view] = statusPager
            }
            statusPager.showSuccess()
        }
    }

    private fun showError() {
        // Set before the overlay changes, so an onPageFinished that follows an error callback for
        // the same load leaves the error view in place.
        isLoadError = true
        val baseActivity: BaseActivity? = activity as? BaseActivity
        if (baseActivity != null) {
            val view: RelativeLayout = requireView().findViewById<RelativeLayout>(R.id.web_content)
            val iconResId: Int = BaseR.drawable.ic_base_page_network_error
            val hintText: CharSequence = baseActivity.getString(R.string.app_web_error)

            val statusPager: StatusPager
            if (baseActivity.mStatusPagerMap.containsKey(view)) {
                statusPager = baseActivity.mStatusPagerMap[view]!!
                statusPager.setRetryClickListener(object : StatusPager.OnClickListener {
                    override fun onClick(statusPager: StatusPager, v: View) {
                    }
                })
            } else {
                statusPager = StatusPager.builder(view)
                    .loadingViewLayout(BaseR.layout.base_page_loading)
                    .emptyViewLayout(BaseR.layout.base_page_empty)
                    .errorViewLayout(BaseR.layout.base_page_error)
                    .addRetryButtonId(BaseR.id.base_retry_click)
                    .setRetryClickListener(object : StatusPager.OnClickListener {
                        override fun onClick(statusPager: StatusPager, v: View) {
                        }
                    }).build()
                baseActivity.mStatusPagerMap[view] = statusPager
            }
            // The helper from showError fills in the error page's icon, message and retry button.
            val helper: StatusPager.ViewHelper = statusPager.showError()
            helper.setImageResource(BaseR.id.base_page_image, iconResId)
            helper.setText(BaseR.id.base_page_message, hintText)
            helper.setOnClickListener(
                BaseR.id.base_retry_click,
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Cleared before reloading so that the reload's progress events can show
                        // the loading overlay.
                        isLoadError = false
                        reloadUrl()
                    }
                })
        }
    }

    /**
     * Before the WebView is set up, lets the host activity add its JavaScript callback if it
     * implements WebJavaScriptCallback, then sets a first title.
     */
    override fun onPreInitWebView(webView: WebView) {
        val webJavaScriptCallback: WebJavaScriptCallback? = activity as? WebJavaScriptCallback
        webJavaScriptCallback?.addWebJavaScriptCallback()
        setPreWebviewTitle()
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // tel: links go to whichever app handles ACTION_VIEW for them, and returning true keeps
        // the WebView from loading them; other URLs use the base handling.
        if (url.startsWith("tel:")) {
            val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity?.startActivity(intent)
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    private fun setPreWebviewTitle() {
        // An argument title wins whenever it is non-empty.
        var title: String = ""
        val bundle: Bundle? = arguments
        if (bundle != null) {
            if (bundle.containsKey("web_title")) {
                title = bundle.getString("web_title", "")
            }
        }
        // Fall back to the page title, then to the app name
        if (title.isEmpty()) {
            // The WebView title can be null before any page has loaded, hence the null-or-empty
            // test.
            val webTitle: String? = requireView().findViewById<WebView>(R.id.base_webview).title
            if (webTitle == null || webTitle.isEmpty()) {
                title = ResUtil.getString(R.string.app_name)
            } else {
                title = requireView().findViewById<WebView>(R.id.base_webview).title!!
            }
        }
        val baseActivity: BaseActivity? = activity as? BaseActivity
        baseActivity?.setTitle(title)
    }

    private fun updateWebviewTitle() {
        // Reads the current back/forward history item, so after navigation the activity title
        // follows the page shown; with an empty history the title is left unchanged.
        val webBackForwardList: WebBackForwardList = requireView().findViewById<WebView>(R.id.base_webview).copyBackForwardList()
        val item: WebHistoryItem? = webBackForwardList.currentItem
        if (item != null) {
            val title: CharSequence? = item.title
            if (title != null && title.isNotEmpty()) {
                val baseActivity: BaseActivity? = activity as? BaseActivity
                baseActivity?.setTitle(title)
            } else {
                setPreWebviewTitle()
            }
        }
    }

    /**
     * Login and token events both pass the stored token to the page's setToken function.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) fun onLoginPost(data: LoginEvent) {
        loadSetToken()
    }

    @Subscribe(threadMode = ThreadMode.MAIN) fun onSetTokenPost(data: TokenEvent) {
        loadSetToken()
    }

    @Subscribe(threadMode = ThreadMode.MAIN) fun onAddTokenPost(data: AddTokenEvent) {
        // Defer until the page has finished loading
        if (!isLoadFinished) {
            // onPageFinished reads this flag once, so several add-token events before the load
            // finishes lead to a single addToken call.
            isSubmitToken = true
        } else {
            loadAddToken()
        }
    }

    /**
     * Navigates the WebView away from the current page to the coupon list, with the stored token
     * as a query parameter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) fun onCouponPost(data: CouponEvent) {
        val view = requireView().findViewById<WebView>(R.id.base_webview)
        val instance = PreferenceHelper.getInstance(activity)
        view.loadUrl("https://api.example/zfapi/api/staticResource/couponList?token=" + instance.token)
    }

    /**
     * Calls the page's setToken function with the stored token inside single quotes and the
     * literal '2' as the second argument.
     */
    private fun loadSetToken() {
        val view = requireView().findViewById<WebView>(R.id.base_webview)
        val instance = PreferenceHelper.getInstance(activity)
        view.loadUrl("javascript:setToken('" + instance.token + "','2')")

    }

    /**
     * Same shape as loadSetToken but calls addToken; it is reached either straight from
     * onAddTokenPost or later from onPageFinished.
     */
    private fun loadAddToken() {
        val view = requireView().findViewById<WebView>(R.id.base_webview)
        val instance = PreferenceHelper.getInstance(activity)
        view.loadUrl("javascript:addToken('" + instance.token + "','2')")
    }


    companion object {
        /**
         * The bundle should carry "web_url" and may carry "web_title", which getLinkUrl and
         * setPreWebviewTitle read back.
         */
        fun newInstance(bundle: Bundle): AppWebFragment {
            val fragment = AppWebFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
