/*
 * Shows one news article as HTML inside a WebView, fetched by id through
 * HongKongNewsDetailPresenter. startMySelf passes the id and title as extras, and a deep-link
 * query id overrides the extra id. onCreate must run parseIntent before getHongKongNewsDetail so
 * the request carries that id. Content arrives through updateWebView. When a page finishes
 * loading, injected script makes each image call openImage over the JavaScript bridge, which opens
 * a BigImageDialogFragment.
 */
package com.belvotec.android.ui.hongkong

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import cn.com.belvotec.module_base.util.UIUtil

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.hongkong.presenter.HongKongNewsDetailPresenter
import com.belvotec.android.view.fragment.BigImageDialogFragment

import kotlinx.android.synthetic.main.activity_hong_kong_news_detail.*

class HongKongNewsDetailActivity : AppBaseActivity() {

    // Stays empty when neither an extra nor a deep link supplies an id, and that empty value is
    // still passed to the presenter.
    private var id: String = ""
    private lateinit var mPresenter: HongKongNewsDetailPresenter

    companion object {
        private const val EXTRA_ID = "id"
        private const val EXTRA_TITLE = "title"

        /**
         * Public entry point; both values travel as Intent extras under the keys declared above.
         */
        fun startMySelf(activity: Activity, id: String, title: String) {
            val intent = Intent(activity, HongKongNewsDetailActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_TITLE, title)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hong_kong_news_detail)
        mPresenter = HongKongNewsDetailPresenter(this)
        initTitle()
        parseIntent()
        initWebSetting()
        listener()
        mPresenter.getHongKongNewsDetail(id)
    }

    private fun initTitle() {
        val layoutParams = layout_title.layoutParams as? ConstraintLayout.LayoutParams
        val statusBarHeight = UIUtil.getStatusBarHeight()
        // The top margin is the status bar height plus 10dp, so the title clears the status bar,
        // which getStatusBarColor makes transparent.
        layoutParams?.topMargin = statusBarHeight + UIUtil.dip2px(10f)
        layout_title.layoutParams = layoutParams
    }

    private fun parseIntent() {
        intent?.apply {
            if (hasExtra(EXTRA_ID)) {
                // getStringExtra can return null, and toString then yields the text "null".
                id = getStringExtra(EXTRA_ID).toString()
            }
            if (hasExtra(EXTRA_TITLE)) {
                tv_title.text = getStringExtra(EXTRA_TITLE)
            }
            //深度链接
            if (data!=null){
                val uri = data
                // A deep link's id replaces any id taken from the extras. If the query has no id
                // parameter, the id from the extras is kept.
                uri!!.getQueryParameter("id")?.let { id = it }
            }
        }
    }

    private fun listener() {
        iv_back.setOnClickListener {
            finish()
        }
    }

    private fun initWebSetting() {
        //线面是WebView的一些配置信息
        webview?.apply {
            settings?.apply {
                //设置标记在webview的userAgent设置一下
                val userAgent = this.userAgentString
                //设置webview的userAgent
                this.userAgentString = "$userAgent" + "mrapp"
                //设置是否支持缩放
                this.setSupportZoom(false)
                //设置Js可用
                this.javaScriptEnabled = true
                //设置自动打开窗口
                this.javaScriptCanOpenWindowsAutomatically = true
                //设置是否加载图片
                this.blockNetworkImage = false
                this.allowFileAccess = false
                this.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                //设置是否显示放大缩小的按钮
                this.builtInZoomControls = true // 设置内置的缩放控件。若为false，则该WebView不可缩放
                this.useWideViewPort = true // 让webView支持可以显示更多的内容，比如HTML的viewport元属性
                this.setSupportMultipleWindows(false) // 多窗口
                this.loadWithOverviewMode = true // 以概览模式加载页面
                // This value is overwritten below; the later LOAD_DEFAULT assignment is the one
                // that takes effect.
                this.cacheMode = WebSettings.LOAD_NO_CACHE //设置 缓存模式
                this.databaseEnabled = true    //开启 database storage API 功能
                this.domStorageEnabled = true //开启 DOM storage API 功能
                this.setGeolocationEnabled(true)
                //提高渲染的优先级
                this.setRenderPriority(WebSettings.RenderPriority.HIGH)
                //改为默认缓存模式
                this.cacheMode = WebSettings.LOAD_DEFAULT
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On API 21 and above, an HTTPS page may still load some HTTP subresources,
                    // such as images.
                    this.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
            }
        }
        val imageClickInterface = ImageClickInterface(this)
        // The bridge name must match the method argument passed to setWebImageClick, because the
        // injected script calls window.imagelistner.openImage.
        webview.addJavascriptInterface(imageClickInterface, "imagelistner")
        webview.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Handlers are attached only after loading, when the img elements exist. Images
                // added to the page later get no handler.
                setWebImageClick(view!!, "imagelistner")
            }
        }
        webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }
        }
    }


    fun setWebImageClick(view: WebView, method: String) {
        // Each image is given its index as pos. With three images, clicking the second calls
        // openImage(src, 1).
        val methodClick = ("javascript:(function(){"
                + "var imgs=document.getElementsByTagName(\"img\");" + "for(var i=0;i<imgs.length;i++){"
                + "imgs[i].pos = i;imgs[i].onclick=function(){"
                + "window." + method + ".openImage(this.src,this.pos);" + "}" + "}" + "})()")
        view.loadUrl(methodClick)
    }

    fun updateWebView(title: String, html: String) {
        tv_title.text = title
        // With a null base URL, the page resolves relative links against about:blank, so the HTML
        // needs absolute resource URLs.
        webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }

    class ImageClickInterface(
        val context: Context
    ) {
        /**
         * Without this annotation, the method is not exposed to page script on API 17 and above.
         * The WebView invokes it on its own bridge thread, not the UI thread.
         */
        @JavascriptInterface
        fun openImage(img: String, pos: Int) {
            val dialog = BigImageDialogFragment().apply {
                val data = mutableListOf<String>()
                data.add(img)
                // The dialog receives a one-element list holding the clicked image source at index
                // 0.
                setData(0, data)
            }
            // The cast needs the context to be a FragmentActivity; here it is the activity passed
            // in initWebSetting.
            dialog.show((context as FragmentActivity).supportFragmentManager,"BigImage")
        }
    }

    // Returning false, together with the transparent colour below, sets how the base activity
    // styles the status bar over the title area.
    override fun isStatusBarIconDrak(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }
}
