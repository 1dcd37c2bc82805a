/*
 * Fragment that hosts a WebView found by the id base_webview in its layout. onViewCreated applies
 * shared settings, installs clients that forward every callback to this fragment's
 * BaseWebviewClient methods, builds webUrl from getLinkUrl through ApiServiceManager.pageUrl,
 * calls the onPreInitWebView hook and then loads the URL. onBackPressed steps back through the
 * page history before falling back to the base fragment. onDestroyView detaches and destroys the
 * WebView and nulls the field, so the helpers after it become no-ops from then on.
 */
package cn.com.belvotec.module_base.app.webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.com.belvotec.module_base.R
import cn.com.belvotec.module_base.app.BaseFragment
import cn.com.belvotec.module_base.http.ApiServiceManager
import cn.com.belvotec.module_base.logger.Logger

abstract class BaseWebViewFragment : BaseFragment(),BaseWebviewClient {
    /**
     * Holds only the most recent name passed to addJavaScriptInteface, so onDestroyView removes
     * just that one interface; an empty value means none was added.
     */
    private var javascriptName : String = ""
    var webUrl = ""

    /**
     * Null before onViewCreated and after onDestroyView; getWebView throws in those windows
     * because it uses !!.
     */
    var webview : WebView? = null

    abstract fun getLinkUrl() : String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout comes from getWebViewLayout, so any override must still contain a WebView
        // with the id base_webview, or onViewCreated throws.
        return inflater.inflate(getWebViewLayout(),container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webview = view.findViewById<WebView>(R.id.base_webview)
        webview?: throw NullPointerException("请设置webview的id为base_webview")
        initWebsetting()
        setWebViewClient()
        webUrl = ApiServiceManager.pageUrl(getLinkUrl())
        Logger.d("webFragment loadUrl",webUrl)
        // Runs after settings and clients are installed but before the first load, so interfaces
        // or settings added here already apply to the first page.
        onPreInitWebView(webview!!)
        if(webUrl.length > 0) {
            webview?.loadUrl(webUrl)
        }
    }
    open fun onPreInitWebView(webView: WebView ) {}
    /**
     * 设置webView的 常用信息
     */
    private fun initWebsetting() {
        /**获取webview中的配置，如果有自己的定制，请在页面中自己重载配置*/
        val webSettings = webview?.settings
        webSettings?: return
        webSettings.apply {
            val userAgent = userAgentString
            // Appends the suffix directly to the platform's default agent string, with no
            // separator.
            userAgentString = "${userAgent}mrapp"
            setSupportZoom(false);   // 不需要支持缩放功能
            javaScriptEnabled = true //设置支持javascript脚本
            javaScriptCanOpenWindowsAutomatically = true//设置可以自动打开窗口
            blockNetworkImage = false//解决图片不显示加
            allowFileAccess = true//设置可以访问系统文件存储
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING// 适配 字体变大问题
            builtInZoomControls = true //设置支持缩放
            useWideViewPort = true //充满整个浏览器屏幕
            setSupportMultipleWindows(false) // 多窗口
            // 自适应屏幕
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            databaseEnabled = true //开启数据库缓存只读
            domStorageEnabled = true//开启DOM storage API功能
            setGeolocationEnabled(true)
            setRenderPriority(WebSettings.RenderPriority.HIGH)
            // This later assignment replaces the LOAD_NO_CACHE set above, so cached content is
            // used when present and the network otherwise.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK//缓存

            // mixedContentMode exists only from API level 21.
            if(Build.VERSION.SDK_INT >= 21){
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }
    }

    open fun addJavaScriptInteface(any: Any, name: String) {
        // Registration is skipped while the fragment is being removed or is detached.
        if(isRemoving || isDetached) return
        javascriptName = name
        webview?.addJavascriptInterface(any, javascriptName)
    }
    /**
     * 监听
     */
    private fun setWebViewClient() {
        // Each callback forwards to the fragment's method of the same name, so subclasses
        // customise behaviour by overriding those methods; assigning another client to the WebView
        // would stop the forwarding.
        webview?.webViewClient = object :WebViewClient(){
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
               return this@BaseWebViewFragment.shouldOverrideUrlLoading(view,url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                this@BaseWebViewFragment.onPageStarted(view,url,favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                this@BaseWebViewFragment.onPageFinished(view,url)
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                this@BaseWebViewFragment.onReceivedError(view,errorCode,description,failingUrl)
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) {
                this@BaseWebViewFragment.onReceivedSslError(view,handler,error)
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                this@BaseWebViewFragment.onReceivedHttpError(view,request,errorResponse)
            }
        }
        webview?.webChromeClient = object :WebChromeClient(){
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                this@BaseWebViewFragment.onProgressChanged(view,newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                this@BaseWebViewFragment.onReceivedTitle(view,title)
            }

            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return this@BaseWebViewFragment.onJsAlert(view,url,message,result)
            }

            override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
                return this@BaseWebViewFragment.onJsConfirm(view,url,message,result)
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                this@BaseWebViewFragment.onGeolocationPermissionsShowPrompt(origin,callback)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        if(webview?.canGoBack() == true) {
            val webBackForwardList = webview?.copyBackForwardList()
            webBackForwardList?.let {w ->
                if(w.size > 1) {
                    // Takes the entry just before the current one, e.g. with three pages and
                    // currentIndex 2 it reads index 1.
                    val historyItem = w.getItemAtIndex(w.currentIndex - 1)
                    historyItem?.let {
                        val oriUrl = it.url // 上一条历史记录的 Url
                        webview!!.goBack()
                        // Compares the previous entry's URL with webview.url as read right after
                        // goBack(); a match hands the press to the base fragment, otherwise the
                        // press is consumed by returning true.
                        return if(oriUrl == webview!!.url) {
                            return super.onBackPressed()
                        } else {
                            true
                        }
                    }
                }
            }
        }

        return super.onBackPressed()
    }

    override fun getWebViewLayout(): Int = R.layout.base_fragment_webview

    fun getWebView():WebView {
        return webview!!
    }
    fun loadBlank() {
        webview?.loadUrl("about:blank")
    }
    fun loadUrl() {
        // Clearing history first keeps onBackPressed from stepping back into pages visited before
        // this load of webUrl.
        webview?.clearHistory()
        webview?.loadUrl(webUrl)
    }
    fun reloadUrl() {
        webview?.reload()
    }
    override fun onDestroyView() {
       webview?.let {
           (it.parent as ViewGroup?)?.removeView(it)
           if(javascriptName.isNotEmpty()) {
               it.removeJavascriptInterface(javascriptName)
           }
           it.run {
               stopLoading()
               settings.javaScriptEnabled = false
               clearHistory()
               clearCache(true)
               removeAllViews()
               destroy()
           }

           // After this every helper that uses webview?. does nothing, while getWebView throws.
           webview = null
       }
        super.onDestroyView()
    }

    override fun jumpToLogin(isClearTop: Boolean) {
    }
}
