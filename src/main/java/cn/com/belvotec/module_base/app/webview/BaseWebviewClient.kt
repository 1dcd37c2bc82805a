package cn.com.belvotec.module_base.app.webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * The WebViewClient / WebChromeClient callbacks that BaseWebViewFragment forwards to itself, so a
 * web fragment overrides only the ones it needs. The defaults leave everything to the WebView:
 * links load in place, JS dialogs use the WebView's own handling, an SSL error cancels the load and
 * a geolocation request is granted for this page only (the settings enable geolocation).
 */
interface BaseWebviewClient {

    /** Layout of the web fragment; it must contain the WebView. */
    fun getWebViewLayout(): Int

    fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = false

    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}

    fun onPageFinished(view: WebView?, url: String?) {}

    fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {}

    fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) {
        handler?.cancel()
    }

    fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {}

    fun onProgressChanged(view: WebView?, newProgress: Int) {}

    fun onReceivedTitle(view: WebView?, title: String?) {}

    fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean = false

    fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean = false

    fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        callback?.invoke(origin, true, false)
    }
}
