/*
 * Shows the detail page for one house listing, identified by nid, houseType and listingType, which
 * come from intent extras or from a deep-link URI. onCreate reads those keys, builds the views and
 * asks the presenter for the detail. The public update methods then fill sortList, the ordered
 * list of sections that mDetailsAdapter renders, and splice in agent, same-garden, comment and
 * recommendation sections as they arrive. Agents load asynchronously, so a bottom-button tap made
 * before they arrive is stored in clickBottomType and replayed by clickBottomBtn. A LoginEvent
 * sets isRefresh, which makes the next onResume reload the page.
 */
package com.belvotec.android.ui.housedetails.secondHouse

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.singleton.PointSingleton
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.UIUtil
import cn.com.belvotec.module_base.view.StatusPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.Gson
import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.aop.annotation.NeedLogin
import com.belvotec.android.entity.HouseInfo
import com.belvotec.android.nim.main.activity.SessionListActivity
import com.belvotec.android.pk.entity.LoginEvent
import com.belvotec.android.pk.entity.UpdateCollectionEvent
import com.belvotec.android.ui.advertisement.AdCallBackActivity
import com.belvotec.android.ui.booking.BookingRoomActivity
import com.belvotec.android.ui.booking.bean.HouseDetailToLookBean
import com.belvotec.android.ui.customer.Live800ChattingActivity
import com.belvotec.android.ui.houseCompare.activity.HouseCompareListActivity
import com.belvotec.android.ui.housedetails.newhouse.adapter.HouseAgentAdapter
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseBannerBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailShareBean
import com.belvotec.android.ui.housedetails.newhouse.callback.HouseDetailAgentHolderClickListener
import com.belvotec.android.ui.housedetails.secondHouse.adapter.SecondHandHouseDetailsAdapter
import com.belvotec.android.ui.housedetails.secondHouse.bean.PriceReductionModel
import com.belvotec.android.ui.housedetails.secondHouse.bean.RentHouseMatchingBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseAddressBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseCommunityBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseCommunityHouseBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseDetailBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseLookBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseAgentListBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseEvaluationBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseRecommendHouseListBean
import com.belvotec.android.ui.housedetails.secondHouse.callback.ConsultingGuidanceDialogClickListener
import com.belvotec.android.ui.housedetails.secondHouse.callback.PriceReductionReminderClickListener
import com.belvotec.android.ui.housedetails.secondHouse.callback.SecondHandHouseLookCallback
import com.belvotec.android.ui.housedetails.secondHouse.callback.SecondHandHouseLookClickListener
import com.belvotec.android.ui.housedetails.secondHouse.callback.SecondHandHousePriceReductionClickListener
import com.belvotec.android.ui.housedetails.secondHouse.callback.ShareClickCallback
import com.belvotec.android.ui.housedetails.secondHouse.dialog.ConsultingGuidanceDialog
import com.belvotec.android.ui.housedetails.secondHouse.dialog.PriceReductionReminderDialog
import com.belvotec.android.ui.housedetails.secondHouse.presenter.SecondHandHouseDetailsPresenter
import com.belvotec.android.ui.housedetails.secondHouse.singleton.SecondHandHouseAdSingleton
import com.belvotec.android.ui.navigation.bean.HomePresentBean
import com.belvotec.android.utils.AppBarStateChangeListener
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.ShareUtils
import com.belvotec.android.widget.ColorDivItemDecoration
import com.belvotec.android.widget.gyroscope.GyroscopeManager
import com.umeng.socialize.UMShareAPI

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_second_hand_house_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is its own click listener for the bottom bar and the collect, compare and message
 * icons. It also receives agent-row callbacks, price-reduction clicks and look-section callbacks
 * from the detail sections.
 */
class SecondHandHouseDetailActivity : AdCallBackActivity(), HouseDetailAgentHolderClickListener,
    View.OnClickListener, SecondHandHousePriceReductionClickListener,
    SecondHandHouseLookClickListener {
    /**
     * Holds the current follow state of the house. attentionHouse reads it to choose between
     * collect and cancel. Only updateCollectStatus and updateCollectIcon change it, so a tap does
     * not flip it until a result comes back.
     */
    var mHouseCollected = false
    private var mDetailsAdapter: SecondHandHouseDetailsAdapter? = null
    lateinit var presenter: SecondHandHouseDetailsPresenter
    /**
     * These defaults apply when neither the extras nor the URI supply a value. The pair
     * "secondHouses"/"SALE" turns on the compare icon, the message icon, the read dot and the
     * guidance dialog.
     */
    private var listingType = "SALE"
    private var houseType = "secondHouses"
    private var nid: String = ""
    /**
     * Stays empty unless the five-argument startMySelf supplied it. visitStatistic is sent only
     * when it is non-empty.
     */
    private var moduleType: String = ""
    /**
     * Holds the banner image URLs set by updateBanner. getHouseInfo uses the first URL as housePic
     * when the house has no imgPath, so the result depends on whether updateBanner ran first.
     */
    private var bannerList: List<String>? = null

    /**
     * Records which bottom action is waiting for agents: 0 for none, 1 for ask price, 2 for online
     * chat, 3 for the guidance dialog. clickBottomBtn replays the action and resets the value to
     * 0.
     */
    private var clickBottomType = 0
    /**
     * Becomes true once an agent list has arrived, even an empty one. The click handlers use it to
     * tell "still loading" (show loading) apart from "no agent" (toast).
     */
    private var isLoadAgentSuccess = false
    /**
     * The agent list for the house. Each contact action uses only its first entry.
     */
    private var agentListData: List<HouseDetailAgentBean>? = null
    var secondHouseBean: SecondHouseBean? = null
    var priceReductionModel: PriceReductionModel? = null
    /**
     * Built in setDetailsData from nid and solrCore. Booking refuses to start unless both values
     * are non-empty.
     */
    private var model: HouseDetailToLookBean? = null

    /**
     * The sections in display order. notifyDataSetChange rebuilds the list from scratch. Later
     * async results are inserted relative to anchor section types, and each insert is followed by
     * notifyDataSetChanged.
     */
    private val sortList = ArrayList<SecondHandHouseBean>()

    /**
     * Set by onLoginPost so that the next onResume reloads the detail once, with the logged-in
     * state.
     */
    private var isRefresh = false

    /**
     * Supplied through bindCallBack and invoked whenever the collect icon is updated.
     */
    private var lookCallback: SecondHandHouseLookCallback? = null

    /**
     * Opens the price-reduction dialog and chooses a presenter call from two things: whether
     * priceReductionModel already exists and what the dialog returns. With no existing model, a
     * non-null result sets a condition and a null result does nothing. With an existing model, a
     * non-null result updates the condition and a null result cancels it. The model is sent as
     * Gson JSON.
     */
    @NeedLogin
    override fun priceReductionClick() {
        setClickWayPoint("27")
        val priceReductionReminderDialog = PriceReductionReminderDialog(this).apply {
            setClickCallBack(object :
                PriceReductionReminderClickListener {
                override fun requestClick(callBackPriceReductionModel: PriceReductionModel?) {
                    if (priceReductionModel == null) {
                        if (callBackPriceReductionModel != null) {
                            presenter.setSecondHandHousePriceReductionCondition(
                                nid,
                                houseType,
                                listingType,
                                Gson().toJson(callBackPriceReductionModel)
                            )
                        }
                    } else {
                        if (callBackPriceReductionModel != null) {
                            presenter.updateSecondHandHousePriceReductionCondition(
                                nid,
                                houseType,
                                listingType,
                                Gson().toJson(callBackPriceReductionModel)
                            )
                        } else {
                            presenter.cancelSecondHandHousePriceReductionCondition(
                                nid,
                                houseType,
                                listingType
                            )
                        }
                    }
                }
            })
        }
        priceReductionReminderDialog.show()
    }

    /**
     * Toggles the follow state of one agent row, based on the row's current isCollected flag. Both
     * isCollected and id are force-unwrapped, so they must be non-null. The result comes back
     * through updateAgentCollectStatus with the same position and adapter.
     */
    @NeedLogin
    override fun attention(data: HouseDetailAgentBean, position: Int, adapter: HouseAgentAdapter) {
        if (data.isCollected!!) {
            presenter.onCancelCollectAgent(data.id!!, position, adapter)
        } else {
            presenter.onCollectAgent(data.id!!, position, adapter)
        }
    }

    @NeedLogin
    override fun attention() {
        attentionHouse()
    }

    /**
     * Records the waypoint first and sets the pending type to 2. If agents have not loaded yet,
     * the chat opens automatically once they do.
     */
    @NeedLogin
    override fun consultingPriceClick(inWay: String) {
        setClickWayPoint(inWay)
        clickBottomType = 2
        clickOnlineCallBtn()
    }

    /**
     * The order matters here. setContentView must run before the synthetic views are touched.
     * parseIntent runs inside initCreate before initView, because the adapter is built with
     * houseType and listingType. The presenter must exist before loadSecondHandHouseDetail sends
     * the first request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_second_hand_house_detail)
        // Pushes the toolbar down by the status bar height, because the status bar colour is
        // transparent and the content draws underneath it.
        val layoutParams = toolbar.layoutParams as? CollapsingToolbarLayout.LayoutParams
        val statusBarHeight = UIUtil.getStatusBarHeight()
        layoutParams?.topMargin = statusBarHeight
        toolbar.layoutParams = layoutParams
        presenter = SecondHandHouseDetailsPresenter(this)
        initCreate()
        initPresentView()
        loadSecondHandHouseDetail()
        if (moduleType.isNotEmpty()) presenter.visitStatistic(
            nid,
            listingType,
            houseType,
            moduleType
        )
        // The floating chat button is hidden only when the selected city is "北京".
        if (LocationSingleton.get().selectCity == "北京") {
            asou_floatBtn.isVisible = false
        } else {
            asou_floatBtn.isVisible = true
        }
    }

    /**
     * A logged-in user never sees the present banner. For other users, the close icon hides the
     * banner, and a tap reads the HomePresentBean data that updatePersentContent stored in the
     * view's tag. The dialog opens only when the user is logged in and that tag is set; otherwise
     * the tap goes to login. onLoginPost calls this again so the banner is hidden after login.
     */
    private fun initPresentView() {
        if (isUserLogin()) {
            present_layout.isGone = true
        } else {
            present_layout.apply {
                findViewById<ImageView>(R.id.close_present_img).setOnClickListener {
                    isVisible = false
                }
                setOnClickListener {
                    val data = (it.tag as? HomePresentBean.HomePresentData)
                    if (isUserLogin() && data != null) {
                        showPresentDialog(data)
                        return@setOnClickListener
                    }
                    jumpToLogin()
                }
            }
        }
    }

    /**
     * Resets the page for a fresh load. It scrolls to the top and hides the popup. It reuses the
     * StatusPager cached in mStatusPagerMap for content, or builds and caches one. It then shows
     * loading and hides the header and bottom bar until notifyDataSetChange shows them again.
     * notifyDataSetChange and getHouseDetailFail repeat the same get-or-build block.
     */
    fun loadSecondHandHouseDetail() {
        second_hand_house_rv.scrollToPosition(0)
        pop_online_call.isVisible = false
        //显示请求网络loading
        val pager: StatusPager = if (mStatusPagerMap.containsKey(content)) {
            mStatusPagerMap[content]!!.apply {
                setRetryClickListener { _, _ ->
                }
            }
        } else {
            StatusPager.builder(content)
                .loadingViewLayout(R.layout.base_page_loading)
                .emptyViewLayout(R.layout.base_page_empty)
                .errorViewLayout(R.layout.base_page_error)
                .addRetryButtonId(R.id.base_retry_click)
                .setRetryClickListener { _, _ ->
                }
                .build().also {
                    mStatusPagerMap[content] = it
                }
        }
        pager.showLoading()
        header_content_layout.isGone = true
        house_detail_bottom.isGone = true
        presenter.onGetSecondHandHouseDetail(nid, houseType, listingType)
    }

    private fun initCreate() {
        parseIntent()
        initView()
        listener()
    }

    /**
     * Reads the extras first. When the intent carries a URI, its query parameters overwrite nid,
     * listingType and houseType, so a deep link takes priority. The compare icon is set here
     * because it depends on the final values.
     */
    private fun parseIntent() {
        if (intent.hasExtra(EXTRA_NID)) {
            nid = "${intent.getStringExtra(EXTRA_NID)}"
        }
        if (intent.hasExtra(EXTRA_TYPE)) {
            listingType = "${intent.getStringExtra(EXTRA_TYPE)}"
        }
        if (intent.hasExtra(EXTRA_HOUSE_TYPE)) {
            houseType = "${intent.getStringExtra(EXTRA_HOUSE_TYPE)}"
        }
        if (intent.hasExtra(EXTRA_MODULE_TYPE)) {
            moduleType = "${intent.getStringExtra(EXTRA_MODULE_TYPE)}"
        }
        intent.data?.let {
            nid = "${it.getQueryParameter(EXTRA_NID)}"
            listingType = "${it.getQueryParameter(EXTRA_TYPE)}"
            houseType = "${it.getQueryParameter(EXTRA_HOUSE_TYPE)}"
        }
        iv_compared.isVisible = houseType == "secondHouses" && listingType == "SALE"

    }

    private fun listener() {
        iv_collect.setOnClickListener(this)
        ll_booking_house.setOnClickListener(this)
        iv_compared.setOnClickListener(this)
        tv_online_call.setOnClickListener(this)
        house_message.setOnClickListener(this)
        asou_floatBtn.setOnClickListener {
            Live800ChattingActivity.startChatting(this)
        }
        // Chooses the number to dial. It takes the first agent's mobile, or that agent's realPhone
        // when mobile is empty. If there are no agents or no number, it dials bj_phone_number when
        // the city is "北京" and sz_phone_number in every other case.
        tv_phone_call.setOnClickListener {
            if (pop_online_call.isVisible) pop_online_call.isGone = true
            secondHouseBean?.nid?.let {
                PointSingleton.get().addPointData(
                    this, "CLICK_MOBILE_ASK",
                    mutableMapOf("houseType" to houseType, "listingType" to listingType, "houseId" to it)
                )
            }
            val phone = if (!agentListData.isNullOrEmpty()) {
                if (agentListData!![0].mobile.isNullOrEmpty()) agentListData!![0].realPhone else agentListData!![0].mobile
            } else {
                ""
            }
            if (!phone.isNullOrEmpty()) {
                CommonUtils.onSystemDial(this, phone)
            } else {
                CommonUtils.onSystemDial(
                    this,
                    if (LocationSingleton.get().selectCity == "北京") getString(R.string.bj_phone_number) else getString(
                        R.string.sz_phone_number
                    )
                )
            }
        }
        // Sets the pending type to 1 before acting, so the ask-price request is replayed when
        // agents finish loading.
        tv_ask_price.setOnClickListener {
            clickBottomType = 1
            clickAskPriceBtn()
        }
    }

    /**
     * Ties the title and status-bar icons to the app bar state. Expanded passes false to
     * setStatusBarIconColor and hides the titles. Collapsed passes true and shows the titles and
     * the booking text. Any in-between state passes true but keeps the titles hidden.
     */
    private fun initView() {
        abl_title.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.EXPANDED -> {
                        CommonUtils.setStatusBarIconColor(this@SecondHandHouseDetailActivity, false)
                        tv_title.isGone = true
                        tv_title_secondary.isGone = true
                        ll_booking_house_text.isGone = true
                    }
                    State.COLLAPSED -> {
                        CommonUtils.setStatusBarIconColor(this@SecondHandHouseDetailActivity, true)
                        tv_title.isVisible = true
                        tv_title_secondary.isVisible = true
                        ll_booking_house_text.isVisible = true
                    }
                    else -> {
                        CommonUtils.setStatusBarIconColor(this@SecondHandHouseDetailActivity, true)
                        tv_title.isGone = true
                        tv_title_secondary.isGone = true
                        ll_booking_house_text.isGone = true
                    }
                }
            }
        })
        second_hand_house_rv.layoutManager = LinearLayoutManager(this)

        // The divider height is 10 between items and 0 above the first item, so the first section
        // sits flush with the header.
        second_hand_house_rv.addItemDecoration(
            ColorDivItemDecoration.Builder()
                .divHeight(10)
                .firstDivHeight(0)
                .build()
        )
        // The adapter takes houseType and listingType once, at construction. Later changes to
        // these fields do not reach it.
        mDetailsAdapter = SecondHandHouseDetailsAdapter(houseType, listingType)
        second_hand_house_rv.adapter = mDetailsAdapter
        house_message.isVisible =
            houseType == "secondHouses" && listingType == "SALE"
    }

    /**
     * Shows the present image in a dialog that fills the window on a transparent background.
     * Tapping the image or the close icon dismisses it. A null argument shows nothing.
     */
    private fun showPresentDialog(presentData: HomePresentBean.HomePresentData?) {
        if (presentData == null) return
        Dialog(this, R.style.showContentDialog).apply {
            setContentView(R.layout.layout_dialog_home_present)
            val imgPresent = findViewById<ImageView>(R.id.img_present)
            imgPresent.loadImage(
                presentData.img,
                R.drawable.ic_present_logo,
                R.drawable.ic_present_logo,
                R.drawable.ic_present_logo
            )
            imgPresent.setOnClickListener {
                dismiss()
            }
            findViewById<ImageView>(R.id.img_present_close).setOnClickListener {
                dismiss()
            }
            window?.let {
                it.setGravity(Gravity.CENTER)
                it.decorView?.setPadding(0, 0, 0, 0)
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.attributes = window!!.attributes.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }.show()
    }

    private fun jumpToHouseCompare() {
        HouseCompareListActivity.startMySelf(this)
    }

    override fun getStatusBarColor() = android.R.color.transparent

    override fun isStatusBarIconDrak(): Boolean = false

    /**
     * Returns the activity itself as the Context.
     */
    fun getContext(): Context {
        return this
    }

    /**
     * Dispatches on the identity of the clicked view, comparing it against the synthetic view
     * references.
     */
    @DoubleClick
    @NeedLogin
    override fun onClick(v: View?) {
        when (v) {
            iv_collect -> {
                if (ll_collect_tip.visibility == View.VISIBLE) ll_collect_tip.visibility =
                    View.GONE
                attentionHouse()
            }
            // Without a bound phone, this shows a dialog sized to 80% of the screen width; for
            // example, a 1080 px display gives 864 px. Its cancel and bind buttons both dismiss
            // it. With a bound phone, booking goes ahead.
            ll_booking_house -> {
                if (!isUserBindPhone()) {
                    val dialog =
                        Dialog(
                            this,
                            R.style.showContentDialog
                        )
                    dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_need_bind_layout, null).apply {
                        findViewById<TextView>(R.id.btn_dialog_cancel).setOnClickListener {
                            dialog.dismiss()
                        }
                        findViewById<TextView>(R.id.btn_dialog_bind).setOnClickListener {
                            dialog.dismiss()
                        }
                    })
                    val layoutParams = dialog.window!!.attributes.apply {
                        width = (resources.displayMetrics.widthPixels * 0.8).toInt()
                    }
                    dialog.window!!.attributes = layoutParams
                    dialog.show()
                } else {
                    // Booking needs the model from setDetailsData with a non-empty id and
                    // solrCore. The loaded agents are attached to it, if there are any.
                    if (model == null || model?.id.isNullOrEmpty() || model?.solrCore.isNullOrEmpty()) return
                    if (!agentListData.isNullOrEmpty()) {
                        model?.agentList = agentListData as ArrayList<HouseDetailAgentBean>
                    }
                    BookingRoomActivity.startMySelf(this, houseType, listingType, model)
                }
            }
            // Hides the popup and logs the tap with the house id when one is known. It then sets
            // the pending type to 2, so the chat also opens if agents arrive later.
            tv_online_call -> {
                if (pop_online_call.isVisible) pop_online_call.isGone = true
                secondHouseBean?.nid?.let {
                    PointSingleton.get().addPointData(
                        this, "CLICK_ONLINE_CONSULTANT",
                        mutableMapOf("houseType" to houseType, "listingType" to listingType, "houseId" to it)
                    )
                }
                clickBottomType = 2
                clickOnlineCallBtn()
            }
            iv_compared -> {
                secondHouseBean?.nid?.let {
                    PointSingleton.get().addPointData(
                        this, "CLICK_COMPARE",
                        mutableMapOf("houseType" to houseType, "listingType" to listingType, "houseId" to it)
                    )
                }
                jumpToHouseCompare()
            }

            house_message -> startActivity(Intent(this, SessionListActivity::class.java))
        }
    }

    /**
     * Does nothing until the detail has supplied a nid. It logs CLICK_FOLLOW or
     * CLICK_CANCEL_FOLLOW from the current state, then asks the presenter to collect or cancel.
     * Collecting force-unwraps solrCore. mHouseCollected is not changed here; updateCollectIcon
     * changes it when the result comes back.
     */
    private fun attentionHouse() {
        if (secondHouseBean?.nid == null) return
        secondHouseBean?.nid?.let {
            PointSingleton.get().addPointData(
                this, if (mHouseCollected) "CLICK_CANCEL_FOLLOW" else "CLICK_FOLLOW",
                mutableMapOf("houseType" to houseType, "listingType" to listingType, "houseId" to it)
            )
            if (mHouseCollected) {
                presenter.onCancelCollectHouse(it, houseType, listingType)
            } else {
                presenter.onCollectHouse(
                    it,
                    houseType,
                    listingType,
                    secondHouseBean?.solrCore!!
                )
            }
        }
    }

    /**
     * Builds the HouseInfo that is passed to the chat, the banner and the adapter. When
     * secondHouseBean is null, the result is an empty HouseInfo with no action set. Prices follow
     * three cases. Under the "深圳" secondHouses SALE policy, it shows the average price with
     * "元/m²", the total price and, if present, the guide total price. Other SALE listings show the
     * average and total price. RENT listings leave the average empty and show the rent followed by
     * "/月".
     */
    private fun getHouseInfo(): HouseInfo {
        val isSzPolicy =
            LocationSingleton.get().selectCity == "深圳" && houseType == "secondHouses" && listingType == "SALE"
        return HouseInfo().also {
            secondHouseBean?.let { secondHouse ->
                it.setUserAction("1")
                it.actionParam = HouseInfo.ActionParamBean().apply {
                    houseTitle = secondHouse.advTitle
                    houseAddr = secondHouse.address
                    houseArea = secondHouse.preAreaName
                    houseGeography = secondHouse.areaName
                    priceShowType = secondHouse.priceShowType
                    if (!secondHouse.imgPath.isNullOrEmpty()) housePic = secondHouse.imgPath
                    else if (bannerList != null && bannerList!!.size > 0) housePic =
                        bannerList!![0]
                    houseUrl = secondHouse.houseLinkUrl
                    houseId = secondHouse.nid
                    houseTypeValue = this@SecondHandHouseDetailActivity.houseType
                    houseListingType = listingType
                    if (isSzPolicy) {
                        houseAvgPrice =
                            CommonUtils.retainZeroDecimals(secondHouse.avgprice) + "元/m²"
                        // price is force-unwrapped on the SALE paths and rent on the RENT path.
                        // Whichever one the listing type uses must be non-null.
                        housePrice = CommonUtils.modifyTotalPrice(this@SecondHandHouseDetailActivity, secondHouse.price!!)
                        if (!secondHouse.guideTotalPrice.isNullOrEmpty()) houseReferencePrice =
                            secondHouse.guideTotalPrice
                    } else {
                        houseAvgPrice =
                            if (listingType == "SALE") CommonUtils.retainZeroDecimals(secondHouse.avgprice) + "元/m²" else ""
                        housePrice = if (listingType == "SALE") {
                            CommonUtils.modifyTotalPrice(this@SecondHandHouseDetailActivity, secondHouse.price!!)
                        } else {
                            CommonUtils.modifyTotalPrice(
                                this@SecondHandHouseDetailActivity,
                                secondHouse.rent!!.toDouble()
                            ) + "/月"
                        }
                    }
                    houseCity = secondHouse.cityName
                    val sb = StringBuilder()
                    val bedroom = secondHouse.bedroom
                    val livingroom = secondHouse.livingroom
                    val bathroom = secondHouse.bathroom
                    // Room text appears only when at least one count is non-empty and not "0".
                    // Each non-empty count is then appended with its unit. For bedroom "3",
                    // livingroom "2" and bathroom "1", the result is "3" plus the bedroom string,
                    // "2" plus the living-room string and "1" plus the bathroom string. If all
                    // three counts are "0" or empty, there is no room text.
                    val isHouseTypeEffective =
                        (!bedroom.isNullOrEmpty() && bedroom != "0") || (!livingroom.isNullOrEmpty() && livingroom != "0") || (!bathroom.isNullOrEmpty() && bathroom != "0")
                    if (isHouseTypeEffective) {
                        if (!bedroom.isNullOrEmpty()) sb.append(bedroom + resources.getString(R.string.bedroom))
                        if (!livingroom.isNullOrEmpty()) sb.append(livingroom + resources.getString(R.string.livingroom))
                        if (!bathroom.isNullOrEmpty()) sb.append(bathroom + resources.getString(R.string.bathroom))
                    }
                    // Adds two spaces to separate the room text from the area, but only when room
                    // text exists.
                    if (sb.isNotEmpty()) {
                        sb.append("  ")
                    }
                    // buildAreaDecimal is force-unwrapped. A negative value gives no area text;
                    // zero or more is formatted with two decimals into the R.string.m2 template.
                    val buildArea =
                        if (secondHouse.buildAreaDecimal!! >= 0) secondHouse.buildAreaDecimal!!.let {
                            resources.getString(
                                R.string.m2,
                                CommonUtils.retainTwoDecimalsClear(secondHouse.buildAreaDecimal)
                            )
                        } else ""
                    sb.append(buildArea)
                    houseValue = sb.toString()
                }
            }
        }
    }

    /**
     * With agents loaded, this asks for the first agent's WeChat QR code using that agent's
     * realPhone and name. The reply arrives in getWxQrCodeByPhoneSuccess. Without agents, it shows
     * a toast if the list has already loaded empty, or shows loading while the pending type waits
     * for replay.
     */
    private fun clickAskPriceBtn() {
        if (!agentListData.isNullOrEmpty()) {
            presenter.getWxQrCodeByPhone(agentListData!![0].realPhone, agentListData!![0].name)
            return
        }
        if (isLoadAgentSuccess) {
            ToastUtil.shortToast("没有经纪人，无法咨询")
        } else {
            showLoading()
        }
    }

    /**
     * Works like clickAskPriceBtn, but starts a message chat with the first agent. It passes a
     * freshly built HouseInfo, so the chat gets the current prices and picture.
     */
    private fun clickOnlineCallBtn() {
        if (!agentListData.isNullOrEmpty()) {
            presenter.starMessageChat(getHouseInfo(), agentListData!![0])
            return
        }
        if (isLoadAgentSuccess) {
            ToastUtil.shortToast("没有经纪人，无法咨询")
        } else {
            showLoading()
        }
    }

    /**
     * Keeps only imgUrls, for the housePic fallback in getHouseInfo. The banner itself is driven
     * by bannerDataList and vrSourceType.
     */
    fun updateBanner(
        imgUrls: List<String>?, vrUrl: String?,
        vrSourceType: String? = "AN_JU_KE",
        bannerDataList: List<HouseBannerBean>? = mutableListOf()
    ) {
        bannerList = imgUrls
        detail_banner.setBannerData(vrSourceType, bannerDataList)
    }

    /**
     * Sets the collapsed title and the price text. For secondHouses SALE, it runs the guidance
     * check on every call. The collect tip and the chat tip appear only on the first detail page
     * ever opened, because the preference flag is cleared at the end. For secondHouses SALE, the
     * collect tip's right margin is set to 24dp first.
     */
    fun setToolbarData(name: String, price: String) {
        tv_title.text = name
        tv_title_secondary.text = setToolbarPrice(price)
        if (houseType == "secondHouses" && listingType == "SALE") setShowGuidanceConfig()
        if (!PreferenceHelper.getInstance(this).firstIntoHouseDetail) return
        if (houseType == "secondHouses" && listingType == "SALE") {
            ll_collect_tip.layoutParams = (ll_collect_tip.layoutParams as? RelativeLayout.LayoutParams)
                ?.apply {
                    rightMargin = UIUtil.dip2px(24f)
                }
        }

        ll_collect_tip.isVisible = true
        ll_collect_tip.setOnClickListener {
            ll_collect_tip.isGone = true
        }
        rl_asou_tip.isVisible = true
        btn_asou_tip.setOnClickListener {
            rl_asou_tip.isGone = true
        }
        PreferenceHelper.getInstance(this).firstIntoHouseDetail = false
    }

    /**
     * Colours the text from "参考价" up to the first space. For example, "参考价 300万" gets a span over
     * indices 0 to 3, so only the label is red. Text without "参考价" is returned without a span.
     */
    private fun setToolbarPrice(price: String): SpannableString {
        return if (price.contains("参考价")) {
            SpannableString(price).apply {
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this@SecondHandHouseDetailActivity,
                            R.color.color_FF2641
                        )
                    ),
                    price.indexOf("参考价"), price.indexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else SpannableString(price)
    }

    /**
     * Chooses when the guidance dialog appears, using settings held in SecondHandHouseAdSingleton.
     * In count mode, each call adds one read, and the dialog shows only when the count equals
     * checkNum exactly; with checkNum 3, it shows on the third qualifying page. If count mode does
     * not fire, the timer mode can still run.
     */
    private fun setShowGuidanceConfig() {
        val secondHandHouseAdSingleton = SecondHandHouseAdSingleton.get()
        if (!secondHandHouseAdSingleton.isNeedShowAdDialog()) return
        if (secondHandHouseAdSingleton.numStatus &&
            secondHandHouseAdSingleton.checkNum > 0
        ) {
            secondHandHouseAdSingleton.addReadCount()
            if (secondHandHouseAdSingleton.readCount == secondHandHouseAdSingleton.checkNum) {
                showGuidanceDialog()
                return
            }
        }
        if (secondHandHouseAdSingleton.secondsStatus &&
            secondHandHouseAdSingleton.checkSecond > 0
        ) {
            val compositeDisposable = CompositeDisposable()
            // Emits checkSecond ticks, the first after 100 ms and the rest every 1000 ms, then
            // completes. With checkSecond 5, the last tick comes at 100 + 4 × 1000 = 4100 ms, and
            // completion then shows the dialog on the main thread.
            compositeDisposable.add(
                Flowable.intervalRange(
                    0L,
                    secondHandHouseAdSingleton.checkSecond.toLong(),
                    100L,
                    1000L,
                    TimeUnit.MILLISECONDS
                )
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {

                    }
                    .doOnNext {

                    }
                    .doOnComplete {
                        compositeDisposable.dispose()
                        showGuidanceDialog()
                    }
                    .subscribe()
            )
            // Disposing on ON_DESTROY stops the timer, so the dialog is never shown for a
            // destroyed activity.
            lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    compositeDisposable.dispose()
                }
            })
        }
    }

    /**
     * Shows the guidance dialog for the first agent and records the show time in the singleton.
     * The return inside apply leaves this method, so the pending type is not touched. With no
     * agents, the pending type becomes 3, and clickBottomBtn shows the dialog once agents arrive.
     */
    fun showGuidanceDialog() {
        if (!agentListData.isNullOrEmpty()) {
            setClickWayPoint("25")
            ConsultingGuidanceDialog(this, agentListData!![0]).apply {
                setClickCallBack(object :
                    ConsultingGuidanceDialogClickListener {
                    override fun clickCall() {
                        setClickWayPoint("26")
                    }
                })
                show()
                SecondHandHouseAdSingleton.get().addSecondHandHouseAdTime()
                return
            }
        }
        clickBottomType = 3
    }

    /**
     * Logs a CLICK_INCIDENT point with the inWay code, but only when the house nid is known.
     */
    private fun setClickWayPoint(inWay: String) {
        secondHouseBean?.nid?.let {
            PointSingleton.get().addPointData(
                this, "CLICK_INCIDENT",
                mutableMapOf("houseType" to houseType, "listingType" to listingType, "houseId" to it).apply {
                    put("inWay", inWay)
                })
        }
    }

    /**
     * Rebuilds the page from the detail response. Sections are added in a fixed order: detail,
     * then rent matching (secondHouses RENT only), address, look, then community (secondHouses
     * outside "北京" only). secondHouseBean is force-unwrapped, so setDetailsData must run first.
     * Clearing the list drops any agent, comment, same-garden or recommendation sections added
     * earlier. The follow-up requests below add them again.
     */
    fun notifyDataSetChange(data: List<SecondHandHouseBean>) {
        if (!isUserLogin() && houseType == "secondHouses" && listingType == "SALE") {
            presenter.getPresentData(LocationSingleton.get().selectCity)
        }
        sortList.clear()
        pop_online_call.isVisible = true
        //二手房详情
        sortList.addAll(data.filterIsInstance<SecondHandHouseDetailBean>())
        //租房详情
        if (houseType == "secondHouses" && listingType == "RENT")
            sortList.addAll(data.filterIsInstance<RentHouseMatchingBean>())
        //地址
        sortList.addAll(data.filterIsInstance<SecondHandHouseAddressBean>())
        //解读
        sortList.addAll(data.filterIsInstance<SecondHandHouseLookBean>())
        //获取小区信息
        if (houseType == "secondHouses" && LocationSingleton.get().selectCity != "北京") sortList.addAll(
            data.filterIsInstance<SecondHandHouseCommunityBean>()
        )
        //set houseInfo
        mDetailsAdapter?.mHouseInfo = getHouseInfo()
        //set policy
        mDetailsAdapter?.isSzPolicy = presenter.isSzPolicy(secondHouseBean!!)
        //list
        mDetailsAdapter?.setData(sortList)
        //show page
        header_content_layout.isVisible = true
        house_detail_bottom.isVisible = true
        val pager: StatusPager = if (mStatusPagerMap.containsKey(content)) {
            mStatusPagerMap[content]!!.apply {
                setRetryClickListener { _, _ ->
                }
            }
        } else {
            StatusPager.builder(content)
                .loadingViewLayout(R.layout.base_page_loading)
                .emptyViewLayout(R.layout.base_page_empty)
                .errorViewLayout(R.layout.base_page_error)
                .addRetryButtonId(R.id.base_retry_click)
                .setRetryClickListener { _, _ ->
                }
                .build().also {
                    mStatusPagerMap[content] = it
                }
        }
        pager.showSuccess()
        val isShowBottom = MyApplication.getInstance().pankeVersion == "v2"
        // Uses the first detail bean to send the follow-up requests. It always asks for agents and
        // recommendations. It asks for identified agents only under the Shenzhen policy, for
        // same-garden houses only for secondHouses, and for comments only on version "v2". Each
        // result is inserted into sortList by its own method.
        data.filterIsInstance<SecondHandHouseDetailBean>().apply {
            if (isNotEmpty()) {
                //经纪人
                presenter.onGetAgentByHouseId(
                    this[0].data.secondHouse.nid,
                    this[0].data.secondHouse.listingType
                )
                //深圳政策
                if (presenter.isSzPolicy(secondHouseBean!!))
                    presenter.onGetIdentAgentByHouseId(
                        this[0].data.secondHouse.nid,
                        this[0].data.secondHouse.listingType
                    )
                //同小区在售房源
                if (houseType == "secondHouses") presenter.onGetSameGardenSecondHouse(
                    this[0].data.secondHouse.gardenid,
                    this[0].data.secondHouse.gardenname,
                    this[0].data.secondHouse.preAreaName,
                    this[0].data.secondHouse.areaName,
                    this[0].data.secondHouse.cityName,
                    this[0].data.secondHouse.nid
                )
                //点评
                if (isShowBottom) presenter.onGetComment(
                    this[0].data.secondHouse.nid,
                    this[0].data.secondHouse.listingType,
                    this[0].data.secondHouse.cityName
                )
                //猜你喜欢
                presenter.onGetRecommendByHouseId(
                    this[0].data.secondHouse.nid,
                    this[0].data.secondHouse.listingType
                )
            }
        }
        // Outside version "v2", the ask-price and online buttons are hidden, and the phone button
        // is restyled so it is the only visible action.
        if (isShowBottom) {
            tv_ask_price.isVisible = true
            tv_online_call.isVisible = true
        } else {
            tv_ask_price.isVisible = false
            tv_online_call.isVisible = false
            tv_phone_call.background =
                ActivityCompat.getDrawable(this, R.drawable.bg_round_8_dabb84_fill)
            tv_phone_call.setTextColor(ActivityCompat.getColor(this, R.color.color_black_333333))
        }
        // Under the Shenzhen secondHouses SALE case, the online popup is hidden again after being
        // shown at the top of this method.
        if (LocationSingleton.get().selectCity == "深圳"
            && listingType == "SALE"
            && houseType == "secondHouses"
        ) {
            pop_online_call.isVisible = false
        }
        mDetailsAdapter?.notifyDataSetChanged()
    }

    /**
     * Switches the pager to its error view with the message and the network-error image. The retry
     * button there moves the pager to its loading view and wires that view's retry button to
     * loadSecondHandHouseDetail.
     */
    fun getHouseDetailFail(error: String = getString(R.string.base_error_text)) {
        val pager: StatusPager = if (mStatusPagerMap.containsKey(content)) {
            mStatusPagerMap[content]!!.apply {
                setRetryClickListener { _, _ ->
                }
            }
        } else {
            StatusPager.builder(content)
                .loadingViewLayout(R.layout.base_page_loading)
                .emptyViewLayout(R.layout.base_page_empty)
                .errorViewLayout(R.layout.base_page_error)
                .addRetryButtonId(R.id.base_retry_click)
                .setRetryClickListener { _, _ ->
                }
                .build().also {
                    mStatusPagerMap[content] = it
                }
        }
        pager.showError().apply {
            setImageResource(R.id.base_page_image, R.drawable.ic_base_page_network_error)
            setText(R.id.base_page_message, error)
            setOnClickListener(R.id.base_retry_click, View.OnClickListener {
                pager.showLoading().apply {
                    setImageResource(R.id.base_page_image, R.drawable.ic_base_page_network_error)
                    setText(R.id.base_page_message, error)
                    setOnClickListener(R.id.base_retry_click, View.OnClickListener {
                        //显示请求网络loading
                        pager.showLoading()
                        loadSecondHandHouseDetail()
                    })
                }
            })
        }
    }

    /**
     * Identified agents are always shown as their own section.
     */
    fun getIdentData(data: SecondHouseAgentListBean) {
        showAgentData(data)
    }

    /**
     * Under the Shenzhen policy, the first agent's sfzxurl, name, license number and compliance
     * status are copied onto the detail bean. Missing values become "" or 0. The bean is then put
     * back at the same index, so no new section is added. Outside that policy, the agents become a
     * separate section.
     */
    fun getAgentData(data: SecondHouseAgentListBean) {
        if (secondHouseBean == null) return
        if (presenter.isSzPolicy(secondHouseBean!!)) {
            val indexOfFirst =
                sortList.indexOfFirst { row -> row is SecondHandHouseDetailBean }
            sortList.filterIsInstance<SecondHandHouseDetailBean>().apply {
                this[0].data.secondHouse.sfzxurl =
                    data.data?.get(0)?.sfzxurl ?: ""
                this[0].data.secondHouse.agentName =
                    data.data?.get(0)?.name ?: ""
                this[0].data.secondHouse.agentLis =
                    data.data?.get(0)?.licenseNo ?: ""
                this[0].data.secondHouse.complianceRecordStatus =
                    data.data?.get(0)?.complianceRecordStatus ?: 0
                sortList.removeAt(indexOfFirst)
                sortList.add(indexOfFirst, this[0])
            }
            mDetailsAdapter?.notifyDataSetChanged()
        } else showAgentData(data)
    }

    /**
     * Inserts the agent section right after an anchor. For secondHouses RENT, the anchor is the
     * rent-matching section, falling back to the detail section; in every other case, it is the
     * detail section. With [detail, rentMatching, address], the agents go in at index 2. The
     * policy flag is set on the bean so the adapter can render it.
     */
    private fun showAgentData(data: SecondHouseAgentListBean) {
        if (secondHouseBean == null) return
        val policy = presenter.isSzPolicy(secondHouseBean!!)
        val anchorIndex =
            if (houseType == "secondHouses" && listingType == "RENT") {
                var index =
                    sortList.indexOfFirst { row -> row is RentHouseMatchingBean }
                if (index < 0) index =
                    sortList.indexOfFirst { row -> row is SecondHandHouseDetailBean }
                index
            } else {
                sortList.indexOfFirst { row -> row is SecondHandHouseDetailBean }
            }
        val insertIndex = anchorIndex + 1
        data.isSzPolicy = policy
        sortList.add(insertIndex, data)
        mDetailsAdapter?.notifyDataSetChanged()
    }

    /**
     * Replays the action the user tapped before agents arrived. With an empty agent list, it shows
     * a toast instead. Type 0 returns at once, and any replay resets the type to 0.
     */
    private fun clickBottomBtn() {
        if (clickBottomType == 0) return
        if (agentListData.isNullOrEmpty()) {
            ToastUtil.shortToast("没有经纪人，无法咨询")
            return
        }
        when (clickBottomType) {
            1 -> {
                clickAskPriceBtn()
            }
            2 -> {
                clickOnlineCallBtn()
            }
            3 -> {
                showGuidanceDialog()
            }
        }
        clickBottomType = 0
    }

    /**
     * Adds the same-garden section only when the list for the current listing type is non-empty.
     * It is placed before the recommendation section when that section exists, and appended
     * otherwise. This keeps same-garden above recommendations whichever response arrives first.
     */
    fun getSameGardenData(data: SecondHandHouseCommunityHouseBean) {
        val dataIsEffective: Boolean = listingType == "SALE" && !data.data.sale.isNullOrEmpty()
                || listingType == "RENT" && !data.data.rent.isNullOrEmpty()
        if (dataIsEffective) {
            val index =
                sortList.indexOfFirst { row ->
                    row is SecondHouseRecommendHouseListBean
                }
            if (index >= 0) sortList.add(
                index,
                data
            )
            else sortList.add(sortList.size, data)
            mDetailsAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Adds the comment section right after the address section, and only when comments exist.
     */
    fun getCommentData(data: SecondHouseEvaluationBean) {
        if (data.data != null && data.data.comment.isNotEmpty()) {
            val index =
                sortList.indexOfFirst { row ->
                    row is SecondHandHouseAddressBean
                }
            sortList.add(
                index + 1,
                data
            )
            mDetailsAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Recommendations always go at the end of the list.
     */
    fun getRecommendData(data: SecondHouseRecommendHouseListBean) {
        sortList.add(sortList.size, data)
        mDetailsAdapter?.notifyDataSetChanged()
    }

    /**
     * Stores the house and builds the booking model. It then configures the banner with ids, the
     * policy flag and a HouseInfo. On version "v2", it requests the banner matching houseType;
     * houseType values other than "secondHouses", "shops" and "offices" request nothing.
     */
    fun setDetailsData(bean: SecondHouseBean) {
        secondHouseBean = bean
        model = HouseDetailToLookBean(bean.nid, bean.solrCore)
        val housInfo = getHouseInfo()
        detail_banner?.houseId = bean.nid
        detail_banner?.houseListingType = bean.listingType
        detail_banner?.houseType = houseType
        detail_banner?.isSzPolicy = presenter.isSzPolicy(bean)
        detail_banner?.houseInfo = housInfo
        detail_banner?.isShowAgent = true
        if (MyApplication.getInstance().pankeVersion == "v2") {
            when (houseType) {
                "secondHouses" -> presenter.onGetSecondHandHouseDetailBanner(
                    nid,
                    listingType,
                    housInfo
                )
                "shops" -> presenter.onGetShopHouseDetailBanner(nid, listingType, housInfo)
                "offices" -> presenter.onGetOfficeHouseDetailBanner(nid, listingType, housInfo)
            }
        }
    }

    /**
     * Used only outside the Shenzhen policy; updateIdentAgentList covers the policy case. Only one
     * agent source fills agentListData. Marks agents as loaded, feeds the first agent to the
     * banner, then replays any pending bottom action. secondHouseBean must be set.
     */
    fun updateAgentList(agentListBean: List<HouseDetailAgentBean>) {
        if (!presenter.isSzPolicy(secondHouseBean!!)) {
            isLoadAgentSuccess = true
            agentListData = agentListBean
            if (agentListBean.isNotEmpty()) detail_banner?.agentData = agentListBean[0]
            clickBottomBtn()
        }
    }

    /**
     * The Shenzhen-policy counterpart of updateAgentList, with the same loaded flag, banner agent
     * and replay.
     */
    fun updateIdentAgentList(agentListBean: List<HouseDetailAgentBean>) {
        if (presenter.isSzPolicy(secondHouseBean!!)) {
            isLoadAgentSuccess = true
            agentListData = agentListBean
            if (agentListBean.isNotEmpty()) detail_banner?.agentData = agentListBean[0]
            clickBottomBtn()
        }
    }

    fun updateAgentCollectStatus(
        isCollected: Boolean,
        position: Int,
        adapter: HouseAgentAdapter
    ) {
        adapter.updateAgentCollectStatus(isCollected, position)
    }

    /**
     * An empty or null URL shows a toast. Otherwise the QR image and the agent name (null shown
     * through getDefaultValueEmpty) appear in a dialog that fills the window on a transparent
     * background.
     */
    fun getWxQrCodeByPhoneSuccess(qrCodeUrl: String?, name: String?) {
        if (qrCodeUrl.isNullOrEmpty()) {
            ToastUtil.shortToast("此经纪人暂无企业微信")
        } else {
            Dialog(this@SecondHandHouseDetailActivity, R.style.showContentDialog).apply {
                setContentView(R.layout.dialog_agent_wechat_code)
                val ivQrCode = findViewById<ImageView>(R.id.iv_wechat_code)
                ivQrCode.loadImage(
                    qrCodeUrl,
                    R.drawable.ic_present_logo,
                    R.drawable.ic_present_logo,
                    R.drawable.ic_present_logo
                )
                findViewById<ImageView>(R.id.img_wechat_code_close).setOnClickListener {
                    dismiss()
                }
                findViewById<TextView>(R.id.tv_save_qr_code).setOnClickListener {
                }
                findViewById<TextView>(R.id.tv_wechat_code_name).text = name.getDefaultValueEmpty()
                window?.let {
                    it.setGravity(Gravity.CENTER)
                    it.decorView?.setPadding(0, 0, 0, 0)
                    it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    it.attributes = window!!.attributes.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
            }.show()
        }
    }

    override fun getAgentWechatCode(phone: String?, name: String?) {
        presenter.getWxQrCodeByPhone(phone, name)
    }

    /**
     * Only secondHouses SALE shows the dot. INVISIBLE keeps its space in the layout when it is
     * hidden.
     */
    override fun showReadDot(isShow: Boolean) {
        if (houseType == "secondHouses" && listingType == "SALE") house_message_red.visibility =
            if (isShow) View.VISIBLE else View.INVISIBLE
    }

    /**
     * A null argument leaves both the state and the icon unchanged.
     */
    fun updateCollectStatus(isCollectionHouse: Boolean?) {
        isCollectionHouse?.let {
            mHouseCollected = it
            if (it) iv_collect.setImageResource(R.drawable.ic_attention_select)
            else iv_collect.setImageResource(R.drawable.ic_attention_normal)
        }
    }

    /**
     * After a collect or cancel, this stores the new state, notifies the bound look callback and
     * swaps the icon. It then posts UpdateCollectionEvent on EventBus for other subscribers.
     */
    fun updateCollectIcon(isCollected: Boolean) {
        mHouseCollected = isCollected
        lookCallback?.callBack()
        if (isCollected) iv_collect.setImageResource(R.drawable.ic_attention_select)
        else iv_collect.setImageResource(R.drawable.ic_attention_normal)
        EventBus.getDefault().post(UpdateCollectionEvent())
    }

    /**
     * Opens the mini-program share. The chosen share way is logged together with the house id.
     */
    fun showShareDialog(data: HouseDetailShareBean) {
        ShareUtils.getInstance().shareOfMini(this, data, object : ShareClickCallback {
            override fun clickCallback(shareWay: String) {
                secondHouseBean?.nid?.let {
                    PointSingleton.get().addPointData(this@SecondHandHouseDetailActivity, "CLICK_SHARE",
                        mutableMapOf("houseType" to houseType, "listingType" to listingType, "houseId" to it).apply {
                            put("shareWay", shareWay)
                        })
                }
            }

        })
    }

    /**
     * Maps houseType and listingType to a share type. For example, "offices" with RENT gives
     * "rentOfficeBuilding", and any unknown houseType gives "secondhand". It does nothing until
     * the nid is known.
     */
    @DoubleClick
    fun onShareClick(view: View) {
        if (secondHouseBean == null || secondHouseBean?.nid == null) return
        secondHouseBean?.nid?.let {
            val shareType = when (houseType) {
                "secondHouses" -> if (listingType == "SALE") "secondhand" else "rent"
                "offices" -> if (listingType == "SALE") "officeBuilding" else "rentOfficeBuilding"
                "shops" -> if (listingType == "SALE") "shop" else "rentShop"
                else -> "secondhand"
            }
            presenter.onGetShareValue(it, shareType)
        }
    }

    /**
     * A null argument hides the banner. Otherwise the data is stored in the view's tag for the
     * click handler in initPresentView, and the banner is shown only to users who are not logged
     * in.
     */
    fun updatePersentContent(data: HomePresentBean.HomePresentData?) {
        if (data == null) {
            present_layout.isGone = true
            return
        }

        present_layout.apply {
            tag = data
            if (!data.content.isNullOrEmpty()) present_tv.text = data.content
            if (!isUserLogin()) this.isVisible = true
        }
    }

    /**
     * Forwards results to UMShareAPI so that share flows launched from this page receive their
     * callbacks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Runs a reload requested by onLoginPost. The gyroscope listener is registered only while the
     * activity is in the foreground; onPause unregisters it.
     */
    override fun onResume() {
        super.onResume()
        if (isRefresh) {
            isRefresh = false
            loadSecondHandHouseDetail()
        }
        GyroscopeManager.getInstance().register(this)
    }

    override fun onPause() {
        super.onPause()
        GyroscopeManager.getInstance().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(this).release()
    }

    override fun bindCallBack(callback: SecondHandHouseLookCallback) {
        this.lookCallback = callback
    }

    /**
     * Does not reload straight away. It sets isRefresh so that onResume reloads the detail, and it
     * re-applies the present banner state for the logged-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginPost(data: LoginEvent) {
        isRefresh = true
        initPresentView()
    }

    /**
     * These keys name both the intent extras and the URI query parameters that parseIntent reads.
     */
    companion object {
        const val EXTRA_NID = "nid"
        const val EXTRA_TYPE = "listingType"
        const val EXTRA_HOUSE_TYPE = "houseType"
        const val EXTRA_MODULE_TYPE = "moduleType"

        /**
         * An empty or null listingType is left out, so parseIntent keeps the "SALE" default.
         */
        fun startMySelf(
            context: Context,
            houseType: String,
            nid: String,
            listingType: String?
        ) {
            val intent = Intent(context, SecondHandHouseDetailActivity::class.java)
            intent.putExtra(EXTRA_HOUSE_TYPE, houseType)
            if (!listingType.isNullOrEmpty())
                intent.putExtra(EXTRA_TYPE, listingType)
            intent.putExtra(EXTRA_NID, nid)

            context.startActivity(intent)
        }

        /**
         * Like the shorter overload, but it also passes moduleType, which makes onCreate send
         * visitStatistic.
         */
        fun startMySelf(
            activity: Activity,
            houseType: String,
            nid: String,
            listingType: String?,
            moduleType: String
        ) {
            val intent = Intent(activity, SecondHandHouseDetailActivity::class.java)
            intent.putExtra(EXTRA_HOUSE_TYPE, houseType)
            if (!listingType.isNullOrEmpty())
                intent.putExtra(EXTRA_TYPE, listingType)
            intent.putExtra(EXTRA_NID, nid)
            intent.putExtra(EXTRA_MODULE_TYPE, moduleType)
            activity.startActivity(intent)
        }
    }
}
