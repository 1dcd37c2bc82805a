/*
 * Shows a VR house tour in a full-screen WebView, with a title bar, an agent contact bar and a
 * share button laid over it. Callers start it through startMySelf, which packs the URL, the source
 * type and the house keys into extras. onCreate reads them back and then either loads the URL at
 * once (ZHONG_QU source) or first asks VRPresenter for the listing details. VRPresenter is built
 * with this activity. The public methods updateVRDetailData, loadVRDetailDataFail and
 * showShareDialog take its results: the detail handler sets top_height in the URL, loads the page,
 * and stores the phone number and chat id as view tags that the call and chat buttons read.
 * WebView callbacks hide the overlay when the first page starts and show it again as loading
 * progresses.
 */
package com.belvotec.android.ui.vr

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.com.belvotec.module_base.image.loadAgentCircle
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.SafeMainHandler
import cn.com.belvotec.module_base.util.UIUtil
import cn.com.belvotec.module_base.util.appendValue
import cn.com.belvotec.module_base.view.StatusPager

import com.google.common.base.Splitter
import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.entity.HouseInfo
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailShareBean
import com.belvotec.android.ui.vr.bean.VRDetailBean
import com.belvotec.android.ui.vr.presenter.VRPresenter
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.IMMessageUtils
import com.belvotec.android.utils.ShareUtils
import com.umeng.socialize.UMShareAPI

class VRActivity : AppBaseActivity() {
    /**
     * Lets onPageStarted change the overlay only once, even when the page navigates or reloads.
     */
    private var isFirstStart = true
    /**
     * Comes from the web_url extra; updateVRDetailData may add or change its top_height parameter
     * before loading it.
     */
    private var vrUrl = ""
    private var houseType = "secondHouses"
    private var houseId = ""
    private var listingType = "SALE"
    private var mVRPresenter: VRPresenter? = null
    private var houseInfo: HouseInfo? = null

    companion object {
        fun startMySelf(
            activity: Activity,
            url: String,
            vrSourceType: String,
            houseType: String,
            listingType: String,
            houseId: String
        ) {
            activity.startActivity(
                getIntent(
                    activity,
                    url,
                    vrSourceType,
                    houseType,
                    listingType,
                    houseId
                )
            )
        }

        /**
         * Always uses source AN_JU_KE. This is the only entry point that passes a HouseInfo, and
         * onChatClick needs one before it sends a chat message.
         */
        fun startMySelf(
            activity: Activity,
            url: String,
            houseType: String,
            listingType: String,
            houseId: String,
            houseInfo: HouseInfo?
        ) {
            activity.startActivity(
                getIntent(
                    activity,
                    url,
                    vrSourceType = "AN_JU_KE",
                    houseType,
                    listingType,
                    houseId,
                    houseInfo
                )
            )
        }

        /**
         * Null or empty house fields are left out of the extras, so the defaults in onCreate
         * apply. For example, an empty listingType is read back as "SALE" and a missing houseType
         * as "secondHouses".
         */
        private fun getIntent(
            activity: Activity,
            url: String,
            vrSourceType: String,
            houseType: String? = null,
            listingType: String? = null,
            houseId: String? = null,
            houseInfo: HouseInfo? = null
        ): Intent {
            val intent = Intent(activity, VRActivity::class.java)
            intent.putExtras(Bundle().apply {
                putString("web_url", url)
                putString("vrSourceType", vrSourceType)
                if (!listingType.isNullOrEmpty()) {
                    putString("listingType", listingType)
                }
                if (!houseType.isNullOrEmpty()) {
                    putString("houseType", houseType)
                }
                if (!houseId.isNullOrEmpty()) {
                    putString("houseId", houseId)
                }
                if (houseInfo != null) {
                    putSerializable("houseInfo", houseInfo)
                }
            })
            return intent
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vr)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        val attributes = window.attributes
        // Clears only the FLAG_FULLSCREEN bit and keeps the other window flags, so the status bar
        // stays visible while the layout extends under it.
        attributes.flags = attributes.flags and (WindowManager.LayoutParams.FLAG_FULLSCREEN).inv()
        window.attributes = attributes

        // Click listeners are attached before the extras are read; they take their data from view
        // tags later, not from the fields.
        initView()
        val bundle = intent.extras
        // The WebView is configured before any loadUrl call below, so its settings and clients
        // apply to the first page.
        initWebsetting()
        if (bundle != null) {
            vrUrl = bundle.getString("web_url", "")
            vrSourceType = bundle.getString("vrSourceType", "AN_JU_KE")
            listingType = bundle.getString("listingType", "SALE")
            houseType = bundle.getString("houseType", "secondHouses")
            houseId = bundle.getString("houseId", "")
            houseInfo = bundle.getSerializable("houseInfo") as? HouseInfo
        }

        val titleBarParams =
            findViewById<ConstraintLayout>(R.id.title_bar).layoutParams as? ConstraintLayout.LayoutParams
        // Pushes the title bar below the status bar, because the window layout now extends under
        // it.
        titleBarParams?.topMargin = UIUtil.getStatusBarHeight()
        findViewById<ConstraintLayout>(R.id.title_bar).layoutParams = titleBarParams

        mVRPresenter = VRPresenter(this)

        findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        // Any source other than ZHONG_QU fetches the listing details first. The URL is then loaded
        // only in updateVRDetailData, once top_height can be added.
        when {
            vrSourceType != "ZHONG_QU" -> {
                findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                loadVRDetail()
            }
            else -> {
                findViewById<ImageView>(R.id.backImg).setImageResource(R.drawable.ic_back_black)
                findViewById<WebView>(R.id.webview)?.loadUrl(vrUrl)
            }
        }
    }

    /**
     * Declared after onCreate, but property initializers run at construction, so "AN_JU_KE" is
     * already set when onCreate reads the extras.
     */
    private var vrSourceType = "AN_JU_KE"
    private fun loadVRDetail() {
        findViewById<ImageView>(R.id.backImg).setImageResource(R.drawable.ic_back_black)
        // Puts the content area into its loading state; updateVRDetailData calls showSuccess and
        // loadVRDetailDataFail calls showError on this same cached pager.
        obtainStatusPager(findViewById<ConstraintLayout>(R.id.vr_content)).showLoading()
        mVRPresenter?.getHouseVRDetail(houseId, listingType)
    }

    /**
     * Returns the status pager cached for [view], building and caching one on first use.
     */
    private fun obtainStatusPager(view: View): StatusPager {
        val retryClickListener = object : StatusPager.OnClickListener {
            override fun onClick(statusPager: StatusPager?, view: View?) {

            }
        }
        // The pager is cached per view in mStatusPagerMap, so every caller gets the same instance.
        // On each fetch its retry listener is reset to the empty one above, so a caller that needs
        // a retry action must set it after obtaining the pager.
        return if (mStatusPagerMap.containsKey(view)) {
            val statePager = mStatusPagerMap[view]!!
            statePager.setRetryClickListener(retryClickListener)
            statePager
        } else {
            val statePager = StatusPager.builder(view)
                .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener(retryClickListener)
                .build()
            mStatusPagerMap[view] = statePager
            statePager
        }
    }

    /**
     * 初始化余下控件监听事件
     */
    private fun initView() {
        findViewById<ImageView>(R.id.backImg).setOnClickListener {
            onBackPressed()
        }

        // The tag holds the phone number set by updateVRDetailData; before details arrive, or if
        // the tag is null or empty, a tap does nothing.
        findViewById<ImageView>(R.id.iv_call).setOnClickListener {
            (it.tag as? String).apply {
                if (this.isNullOrEmpty())
                    return@setOnClickListener
                CommonUtils.onSystemDial(
                    this@VRActivity, this

                )
            }
        }

        findViewById<ImageView>(R.id.iv_chat).setOnClickListener {
            onChatClick(it)
        }

        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            onShare()
        }
    }

    /**
     * Needs both a HouseInfo from the extras and a non-empty chat id in the tag; return@let only
     * leaves the let block, so the tap then has no effect.
     */
    @DoubleClick
    fun onChatClick(view: View) {
        (view.tag as? String).apply {
            houseInfo?.let {
                if (this.isNullOrEmpty())
                    return@let
                IMMessageUtils.sendDiyMessage(this@VRActivity, this, it, true)
            }
        }
    }

    @DoubleClick
    fun onShare() {
        // Maps the house and listing type to a share category, and any listingType other than
        // "SALE" counts as rent. For example, "offices" with "RENT" gives "rentOfficeBuilding",
        // and an unknown houseType gives "secondhand".
        val shareType = when (houseType) {
            "newHouses" -> "newhouse"
            "secondHouses" -> {
                when (listingType) {
                    "SALE" -> "secondhand"
                    else -> "rent"
                }
            }
            "offices" -> {
                when (listingType) {
                    "SALE" -> "officeBuilding"
                    else -> "rentOfficeBuilding"
                }
            }
            "shops" -> {
                when (listingType) {
                    "SALE" -> "shop"
                    else -> "rentShop"
                }
            }
            else -> "secondhand"
        }
        mVRPresenter?.getShareData(houseId, shareType)
    }

    fun showShareDialog(data: HouseDetailShareBean) {
        ShareUtils.getInstance().shareOfMini(this, data, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results back to the share SDK so it can finish share flows that return through an
        // activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the share SDK's hold on this activity after it is destroyed.
        UMShareAPI.get(this).release()
    }

    fun loadVRDetailDataFail() {
        // The retry listener is set after obtainStatusPager, which resets it, so a retry here
        // calls loadVRDetail and shows the loading state again.
        obtainStatusPager(findViewById<ConstraintLayout>(R.id.vr_content))
            .apply { setRetryClickListener { _, _ -> loadVRDetail() } }
            .showError()
    }

    fun updateVRDetailData(data: VRDetailBean) {
        // With an empty URL, nothing is loaded, but the title and agent views are still filled.
        if (!TextUtils.isEmpty(vrUrl)) {
            var topHeight =
                UIUtil.getStatusBarHeight() + findViewById<ConstraintLayout>(R.id.title_bar).measuredHeight
            // Converts pixels to dp for the page. For example, a 72 px status bar plus a 144 px
            // title bar at density 3.0 gives 216 / 3.0 = 72.
            topHeight =
                (topHeight / resources.displayMetrics.density).toInt()
            val key = "top_height"
            // Everything after the first "?" is parsed. With no "?", there is no query to parse.
            // Pairs without "=" are skipped, and the first matching key is used.
            val query = vrUrl.substring(vrUrl.indexOf("?") + 1, vrUrl.length)
            val foundValue = if (!vrUrl.contains("?")) null else Splitter.on("&").split(query)
                .map { it.split("=", limit = 2) }
                .firstOrNull { it.size == 2 && it[0] == key }?.get(1)
            if (foundValue != null) {
                // Replaces the existing "top_height=<old>" text with the new value, so for example
                // "?top_height=50" becomes "?top_height=72".
                vrUrl = vrUrl.replace("$key=$foundValue", "$key=$topHeight")
            } else {
                // Adds the parameter with the right separator: "page?id=5" becomes
                // "page?id=5&top_height=72", and "page" becomes "page?top_height=72".
                vrUrl += (if (vrUrl.contains("?")) "&" else "?") + "top_height=${topHeight}"
            }
            findViewById<WebView>(R.id.webview)?.loadUrl(vrUrl)
        }

        obtainStatusPager(findViewById<ConstraintLayout>(R.id.vr_content)).showSuccess()
        val detail = data.data
        // The title is the garden name followed by the bedroom, living-room and bathroom counts,
        // each with its unit suffix.
        findViewById<TextView>(R.id.tv_title)
            .text = detail.gardenName.appendValue(" ")
            .appendValue("${detail.bedRoom}室")
            .appendValue("${detail.livingRoom}厅")
            .appendValue("${detail.bathRoom}卫")
        // With no agent, the call and chat tags stay unset, so both buttons do nothing.
        detail.agent?.apply {
            val agentImg = findViewById<ImageView>(R.id.iv_agent_header)
            agentImg.loadAgentCircle(
                this.pfphoto,
                29f,
                R.drawable.ic_midland_default_head,
                R.drawable.ic_midland_default_head,
                R.drawable.ic_midland_default_head
            )
            // Uses the agent's own phone if present. Otherwise it picks one of two hotline
            // strings, depending on whether the selected city equals the literal "北京".
            val contractMobile = if (!this.pfphone.isNullOrEmpty()) {
                this.pfphone
            } else {
                if (LocationSingleton.get().selectCity == "北京") {
                    getString(R.string.bj_phone_number)
                } else {
                    getString(R.string.sz_phone_number)
                }
            }
            findViewById<ImageView>(R.id.iv_call).tag = contractMobile
            findViewById<ImageView>(R.id.iv_chat).tag = this.neteaseImId
        }

    }

    private fun initWebsetting() {
        findViewById<WebView>(R.id.webview)?.settings?.apply {
            // Appends the token to the user agent string sent with every page request.
            userAgentString += "mrapp"
            setSupportZoom(false)
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            blockNetworkImage = false
            allowFileAccess = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            builtInZoomControls = true
            useWideViewPort = true
            setSupportMultipleWindows(false)
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            databaseEnabled = true
            domStorageEnabled = true
            setGeolocationEnabled(true)
            setRenderPriority(WebSettings.RenderPriority.HIGH)
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
        }
        findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {

            // On the first page start for AN_JU_KE, hides the agent bar, title and share button so
            // the tour starts uncluttered, leaving only the back button.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (isFirstStart && vrSourceType == "AN_JU_KE") {
                    isFirstStart = false
                    if (findViewById<ConstraintLayout>(R.id.agent_layout).visibility == View.VISIBLE) {
                        findViewById<ConstraintLayout>(R.id.agent_layout).visibility = View.GONE
                    }
                    findViewById<ImageView>(R.id.backImg).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_title).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_share).visibility = View.GONE
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }

        }
        findViewById<WebView>(R.id.webview).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Past 30% progress, the back icon turns white to show against the loaded page
                // instead of the dark icon set in onCreate.
                if (newProgress > 30) {
                    findViewById<ImageView>(R.id.backImg).setImageResource(R.drawable.ic_back_white)
                }
                // This fires for each progress update above 80, so several delayed posts may run;
                // each only sets views to VISIBLE, so repeats change nothing.
                if (newProgress > 80) {
                    if (vrSourceType == "AN_JU_KE") {
                        // After a 500 ms delay, shows the agent bar, title and share button that
                        // onPageStarted hid.
                        SafeMainHandler(this@VRActivity).postDelayed({
                            if (findViewById<ConstraintLayout>(R.id.agent_layout).visibility == View.GONE) {
                                findViewById<ConstraintLayout>(R.id.agent_layout).visibility =
                                    View.VISIBLE
                            }
                            findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.iv_share).visibility = View.VISIBLE
                        }, 500)
                    } else {
                        // For non-AN_JU_KE sources (such as ZHONG_QU) nothing was hidden, so only
                        // the share button is shown, with no delay.
                        findViewById<ImageView>(R.id.iv_share).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onPreActionBarViewDisplay(actionBarView: View) {
        super.onPreActionBarViewDisplay(actionBarView)
        // Keeps the action bar transparent so the WebView shows through behind it.
        actionBarView.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun updateStatusBar(): Boolean {
        return false
    }

    override fun setTitle(title: CharSequence) {
        // getIntent never sets web_title, so activities started through startMySelf always keep
        // the title passed in.
        val webTitle = intent.extras?.getString("web_title", "") ?: ""
        super.setTitle(if (webTitle.isEmpty()) title.toString() else webTitle)
    }
}
