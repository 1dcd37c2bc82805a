package com.belvotec.android.ui.customer

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.config.AppConfig

/**
 * 在线客服
 *
 * Web page of the online customer service ([AppConfig.ONLINE_CUSTOMER_URL]). Other pages can be
 * shown here too through the "url" extra (About opens the ICP filing site this way). With
 * "h5_nav_hidden" true the page has no navigation of its own, so the native title bar with a back
 * button is shown; otherwise the page's own navigation is used and the title bar stays hidden.
 */
class Live800ChattingActivity : AppBaseActivity() {

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_H5_NAV_HIDDEN = "h5_nav_hidden"

        private const val REQUEST_FILE_CHOOSER = 0x3a1

        /**
         * Opens the online customer service. A null context does nothing.
         */
        @JvmStatic
        fun startChatting(context: Context?) {
            context ?: return
            val intent = Intent(context, Live800ChattingActivity::class.java)
            intent.putExtra(EXTRA_URL, AppConfig.ONLINE_CUSTOMER_URL)
            intent.putExtra(EXTRA_H5_NAV_HIDDEN, true)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var mWebView: WebView
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live800_chatting)
        val url = intent?.getStringExtra(EXTRA_URL)
        val isNavHidden = intent?.getBooleanExtra(EXTRA_H5_NAV_HIDDEN, false) ?: false

        findViewById<View>(R.id.live800_title_layout).visibility = if (isNavHidden) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.online_customer_service)

        mWebView = findViewById(R.id.live800_webview)
        initWebView()
        mWebView.loadUrl(if (url.isNullOrEmpty()) AppConfig.ONLINE_CUSTOMER_URL else url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val progressBar = findViewById<ProgressBar>(R.id.live800_progress)
        mWebView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            allowFileAccess = true
        }
        mWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Phone links of the agents in the chat open the dialer; web links stay here.
                if (url.startsWith("tel:")) {
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                    return true
                }
                if (url.startsWith("http")) {
                    return false
                }
                // Other schemes (app links) are handed to the system when something can open them.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
                return true
            }
        }
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progressBar.progress = newProgress
                progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                if (!title.isNullOrEmpty() && !title.startsWith("http")) {
                    findViewById<TextView>(R.id.tv_title).text = title
                }
            }

            /**
             * Picture sending in the chat: opens the system picker; the result goes back to the
             * page in onActivityResult.
             */
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                mFilePathCallback?.onReceiveValue(null)
                mFilePathCallback = filePathCallback
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "image/*"
                return try {
                    startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER)
                    true
                } catch (e: Exception) {
                    mFilePathCallback = null
                    false
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_FILE_CHOOSER) {
            val uri = if (resultCode == RESULT_OK) data?.data else null
            mFilePathCallback?.onReceiveValue(if (uri != null) arrayOf(uri) else null)
            mFilePathCallback = null
        }
    }

    override fun onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        mWebView.stopLoading()
        mWebView.destroy()
        super.onDestroy()
    }
}
